/*
 * Lists offline videos in two tabs, finished and still downloading, under a storage bar. While the
 * activity is resumed, DownloadDataManager passes maps of download rows keyed by video id to
 * datePrepared. mergeVideos folds them into videosById and topicGroups, and rebuildGroups splits
 * the topics into completed summaries and downloading video lists. A dataHandler message then
 * hands the result to the visible fragment and the tab title on the main thread. A Timer task
 * builds a storage string every 500 ms, and statusHandler applies it to the text and progress bar.
 * Fragments report user actions through onFragmentEvent, which pauses, resumes, restarts or
 * removes downloads via DownloadHelper.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.adapter.OfflinePagerAdapter;
import com.prinerel.android.phone.data.local.model.StoreType;
import com.prinerel.android.phone.data.local.repository.CacheRepository;
import com.prinerel.android.phone.data.provider.RepositoryProvider;
import com.prinerel.android.phone.util.DownloadHelper;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.util.StorageUtils;
import com.prinerel.android.phone.core.downloadservice.providers.DownloadDataManager;
import com.prinerel.android.phone.core.downloadservice.providers.downloads.DownloadStates;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.manager.SettingsManager;
import com.prinerel.android.phone.presentation.base.BaseActivity;
import com.prinerel.android.phone.presentation.fragment.OfflineVideoFragment;
import com.prinerel.android.phone.presentation.fragment.DownloadingVideoFragment;
import com.prinerel.android.phone.presentation.fragment.CachedVideoFragment;
import com.prinerel.android.phone.presentation.callback.FragmentEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class OfflineVideoActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener, DownloadDataManager.Listener, FragmentEventListener {

    /**
     * Receives the "info|used|total" string posted by CacheStatusTask and handles it on the thread
     * that created the activity; the text goes to descriptionText, total becomes the bar maximum
     * and used becomes its progress.
     */
    private Handler statusHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_UPDATE_STORAGE:
                    String source = (String) msg.obj;
                    // Strings that do not split into exactly three fields are ignored. If either
                    // number fails to parse, both stay 0 while the text is still shown. Example:
                    // "X|320|1600" sets max 1600 and progress 320.
                    if (!TextUtils.isEmpty(source) && source.split("\\|").length == 3) {
                        String[] results = source.split("\\|");
                        String info = results[0];
                        int used = 0;
                        int total = 0;
                        try {
                            used = Integer.parseInt(results[1]);
                            total = Integer.parseInt(results[2]);
                        } catch (Exception e) {

                        }

                        descriptionText.setText(info);
                        progressBar.setMax(total);
                        progressBar.setProgress(used);

                    }
                    // Drops any storage updates still queued once one has been applied, so a
                    // backlog from the 500 ms timer does not redraw several times in a row.
                    statusHandler.removeMessages(WHAT_UPDATE_STORAGE);
                    break;
            }
        }
    };

    /**
     * Only the selected fragment is updated, and only while it is resumed; onPageSelected posts
     * the data message again, so a newly selected fragment is refreshed then.
     */
    private void notifyFragment() {
        if (currentFragment != null && currentFragment.isResumed()) {
            currentFragment.updateData(completedTopics, downloadingTopics, topicSummaries);
        }
    }

    /**
     * Copies the current downloading topic lists into downloadingGroups, which pauseDownloads,
     * resumeDownloads and the tab count read. The same list objects are shared rather than
     * duplicated. Keys are snapshotted first, and a topic whose list has vanished in the meantime
     * is skipped.
     */
    private synchronized void copyDownloadingGroups() {
        downloadingGroups.clear();
        String[] topics = downloadingTopics.keySet().toArray(new String[]{});
        for (String topicId : topics) {
            List<ContentValues> videos = downloadingTopics.get(topicId);
            if (videos != null) {
                downloadingGroups.put(topicId, videos);
            }
        }
    }

    /**
     * Does the same copy from completedTopics into completedGroups, holding the activity lock so
     * it cannot interleave with rebuildGroups.
     */
    private synchronized void copyCompletedGroups() {
        completedGroups.clear();
        String[] topics = completedTopics.keySet().toArray(new String[]{});
        for (String topicId : topics) {
            List<ContentValues> videos = completedTopics.get(topicId);
            if (videos != null) {
                completedGroups.put(topicId, videos);
            }
        }
    }

    /**
     * Tab 1 is the downloading tab, and its adapter title gets the count appended: title "T" with
     * 3 topics becomes "T(3)", and 0 restores the plain title. Any failure, such as a missing tab,
     * is only logged.
     */
    private void updateTabTitle(int downloadingCount) {
        try {
            TabLayout.Tab tab = tabLayout.getTabAt(1);
            String title = pagerAdapter.getPageTitle(1).toString();
            if (downloadingCount > 0) {
                tab.setText(String.format("%s(%d)", title, downloadingCount));
            } else {
                tab.setText(title);
            }
        } catch (Exception e) {
            Logger.exception(e);
        }
    }

    @Override
    public void onFragmentEvent(int event, Bundle arguments) {
        switch (event) {
            // Each topic's downloads are removed before removeTopic drops it, because deleteVideos
            // reads the topic's list from topicGroups. The groups are rebuilt once after the loop,
            // and the fragments are refreshed through dataHandler.
            case EVENT_DELETE_VIDEOS:
                ArrayList<String> classifyIds = (ArrayList<String>) arguments.getSerializable("classifyIds");
                if (classifyIds != null && classifyIds.size() > 0) {
                    for (String classifyId : classifyIds) {
                        deleteVideos(classifyId);
                        removeTopic(classifyId);
                    }
                    rebuildGroups();
                    dataHandler.obtainMessage(WHAT_DOWNLOAD_DATA_PREPARED).sendToTarget();
                }
                break;
            case EVENT_PAUSE_VIDEO:
            case EVENT_RESUME_VIDEO:
            case EVENT_RESTART_VIDEO:
                applyVideoAction(event, arguments);
                break;
            case EVENT_PAUSE_ALL_DOWNLOAD:
                pauseDownloads();
                break;
            case EVENT_RESUME_ALL_DOWNLOAD:
                resumeDownloads();
                break;
        }
    }

    /**
     * Applies one action to every video of the topic named by "classifyId", each gated by the
     * matching DownloadStates check. An empty or unknown id does nothing, and any exception ends
     * the loop after its trace is printed.
     */
    private void applyVideoAction(int action, Bundle arguments) {
        if (arguments != null && arguments.containsKey("classifyId")) {
            String classifyId = arguments.getString("classifyId");
            if (!TextUtils.isEmpty(classifyId) && topicGroups.containsKey(classifyId)) {
                try {
                    for (ContentValues videoItem : topicGroups.get(classifyId)) {
                        long id = videoItem.getAsLong("_id");
                        switch (action) {
                            case EVENT_PAUSE_VIDEO:
                                if (DownloadStates.canPause(videoItem)) {
                                    DownloadHelper.pause(this, id);
                                }
                                break;
                            case EVENT_RESUME_VIDEO:
                                if (DownloadStates.canResume(videoItem)) {
                                    DownloadHelper.resume(this, id);
                                }
                                break;
                            // Restart falls back to resume for a video that cannot be restarted
                            // but can be resumed.
                            case EVENT_RESTART_VIDEO:
                                if (DownloadStates.canRestart(videoItem)) {
                                    DownloadHelper.restart(this, id);
                                } else if (DownloadStates.canResume(videoItem)) {
                                    DownloadHelper.resume(this, id);
                                }
                                break;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Holds the activity lock and the incoming map's own lock, so the map is read consistently and
     * cannot interleave with rebuildGroups or removeTopic.
     */
    private synchronized void mergeVideos(Map<String, ContentValues> videosMap) {
        synchronized (videosMap) {
            // An empty topicGroups means the first delivery, or that every topic was deleted.
            // Every row is then stored in videosById and added to the list of the topic found by
            // getTopicId, after which the groups are built.
            if (topicGroups.size() == 0) {
                Set<String> videosIds = videosMap.keySet();
                if (videosIds != null && videosIds.size() > 0) {
                    for (String videosId : videosIds) {
                        ContentValues videoItem = videosMap.get(videosId);
                        this.videosById.put(videosId, videoItem);

                        // group
                        String topicId = getTopicId(videosId);
                        List<ContentValues> videos = topicGroups.get(topicId);
                        if (videos == null) {
                            videos = new ArrayList<>();
                            topicGroups.put(topicId, videos);
                        }
                        videos.add(videoItem);

                    }
                }
                // build topic groups
                rebuildGroups();
            } else {
                // Later deliveries only update videos already known, so ids not in videosById are
                // ignored. A row is copied into the existing ContentValues when its status changed
                // or equals 4, so topicGroups, which holds the same objects, sees the new values
                // without regrouping.
                boolean shouldRefresh = false;
                Set<String> referIds = videosMap.keySet();
                for (String referId : referIds) {
                    ContentValues videoItem = videosMap.get(referId);
                    int status = videoItem.getAsInteger("status");
                    ContentValues oldItem = this.videosById.get(referId);
                    if (oldItem != null) {
                        if (oldItem.getAsInteger("status") != status ||
                                status == 4) {
                            oldItem.putAll(videoItem);
                            // Only a change to status 16 triggers a rebuild; sizes and counts from
                            // other changes appear after the next rebuild.
                            if (status == 16) {
                                // complete status
                                shouldRefresh = true;
                            }
                        }
                    }
                }
                if (shouldRefresh) {
                    rebuildGroups();
                }
            }

        }
    }

    /**
     * Turns the row's reason code and local_uri into a message through getErrorMessage and shows
     * it as a toast when it is non-empty.
     */
    private void showFailureReason(ContentValues currentItem) {
        String details = getErrorMessage(currentItem.getAsInteger("reason"), currentItem.getAsString("local_uri"));
        if (!TextUtils.isEmpty(details)) {
            Toaster.show(details);
        }
    }

    /**
     * Looks the video id up in the relation store's "video_relation" data and reads its topic_id;
     * a video with no topic falls into defaultTopic.
     */
    @NonNull
    private String getTopicId(String courseLectureId) {
        String topicId = MapUtils.getString(
                "topic_id",
                cacheRepository.getStore(
                        StoreType.RELATION)
                        .query(
                                "video_relation", courseLectureId
                        )
        );
        return TextUtils.isEmpty(topicId) ? defaultTopic : topicId;
    }

    /**
     * Recomputes completedTopics, downloadingTopics and topicSummaries from topicGroups. It holds
     * the activity lock, so it cannot interleave with mergeVideos, removeTopic or the copy
     * methods.
     */
    private synchronized void rebuildGroups() {

        completedTopics.clear();
        downloadingTopics.clear();
        topicSummaries.clear();

        long totalSize;
        int completeCount;
        int downloadingCount;
        List<ContentValues> videoList = new ArrayList<>();
        for (String topicId : topicGroups.keySet()) {
            List<ContentValues> videos = topicGroups.get(topicId);
            totalSize = 0;
            completeCount = 0;
            downloadingCount = 0;
            videoList.clear();
            if (videos != null) {
                for (ContentValues videoItem : videos) {
                    // Status 16 counts as complete and every other status as downloading;
                    // bytes_so_far is summed over all the topic's videos into cached_bytes.
                    if (videoItem.getAsInteger("status") == 16) {
                        completeCount++;
                    } else {
                        downloadingCount++;
                    }
                    totalSize += videoItem.getAsLong("bytes_so_far");
                    videoList.add(videoItem);
                }
            }

            // A summary is made for every topic, even one later skipped for lacking relation data;
            // such a topic gets no topic_name and appears in neither tab.
            ContentValues summaryValue = topicSummaries.get(topicId);
            if (summaryValue == null) {
                summaryValue = new ContentValues();
                topicSummaries.put(topicId, summaryValue);
            }
            summaryValue.put("cached_bytes", totalSize);
            summaryValue.put("caching_count", downloadingCount);
            summaryValue.put("success_cache_count", completeCount);
            summaryValue.put("topic_id", topicId);

            // topic topic
            Map<String, Object> relationData = cacheRepository.getStore(StoreType.RELATION).query("relation_data", topicId);
            if (relationData == null || relationData.size() == 0) {
                continue;
            }

            String topicInfo = (String) relationData.get("data");
            String topicName = MapUtils.getString("name", AppUtils.fromJsonMap(topicInfo));
            summaryValue.put("topic_name", topicName);

            // Example: a topic with 2 videos at status 16 and 1 in another status gets
            // caching_count 1 and success_cache_count 2. Because one video is unfinished, it lands
            // in downloadingTopics with all 3 video rows. With all 3 at 16 it lands in
            // completedTopics as a single summary, and a topic with no videos lands in neither.
            if (downloadingCount == 0 && completeCount > 0) {
                List<ContentValues> list = completedTopics.get(topicId);
                if (list == null) {
                    list = new ArrayList<>();
                    completedTopics.put(topicId, list);
                }
                list.add(summaryValue);
            } else if (downloadingCount > 0) {
                List<ContentValues> list = downloadingTopics.get(topicId);
                if (list == null) {
                    list = new ArrayList<>();
                    downloadingTopics.put(topicId, list);
                }
                // addAll copies the references out of videoList, which is cleared and reused for
                // the next topic.
                list.addAll(videoList);
            }
        }
    }


    /**
     * Key for videos whose topic cannot be resolved from the relation store.
     */
    private final String defaultTopic = "default";

    /**
     * Set from the ARG_START_PAGE extra in onCreate.
     */
    private int startPage = PAGE_UNDEFINED;

    /**
     * 本地主键，保存所有视频条目，用视频id索引
     */
    private Map<String, ContentValues> videosById = new ConcurrentHashMap<>();

    /**
     * Runs on the Timer thread, so the storage lookup stays off the main thread and only the
     * resulting string is posted to statusHandler.
     */
    class CacheStatusTask extends TimerTask {

        @Override
        public void run() {
            android.os.Message msg = statusHandler.obtainMessage(WHAT_UPDATE_STORAGE);
            msg.obj = buildStorageInfo();
            msg.sendToTarget();
        }
    }


    /**
     * 主题，已完缓
     */
    private Map<String, List<ContentValues>> completedTopics = Collections.synchronizedMap(new LinkedHashMap<String, List<ContentValues>>());

    /**
     * 主题，未完缓
     */
    private Map<String, List<ContentValues>> downloadingTopics = Collections.synchronizedMap(new LinkedHashMap<String, List<ContentValues>>());

    /**
     * 已完成 <topic_id, summaries>
     */
    private Map<String, List<ContentValues>> completedGroups = Collections.synchronizedMap(new LinkedHashMap<String, List<ContentValues>>());

    /**
     * 主题，未完缓 <topic_id, videos>
     */
    private Map<String, List<ContentValues>> downloadingGroups = Collections.synchronizedMap(new LinkedHashMap<String, List<ContentValues>>());

    /**
     * Every known video grouped by topic id. The lists hold the same ContentValues objects as
     * videosById, so in-place updates show in both.
     */
    Map<String, List<ContentValues>> topicGroups = Collections.synchronizedMap(new LinkedHashMap<String, List<ContentValues>>());

    /**
     * One summary per topic from the last rebuildGroups, passed to the fragment alongside the two
     * topic maps.
     */
    private Map<String, ContentValues> topicSummaries = Collections.synchronizedMap(new LinkedHashMap<String, ContentValues>());

    /**
     * Created in onResume and cancelled in onPause, so storage polling only runs while the
     * activity is in the foreground.
     */
    Timer timer;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    private FragmentPagerAdapter pagerAdapter;

    private TextView descriptionText;
    private ProgressBar progressBar;

    /**
     * The fragment on the selected page, and the only one notifyFragment updates.
     */
    private OfflineVideoFragment currentFragment;

    /**
     * Intent extra choosing the first tab: PAGE_VIDEO_CACHING opens the downloading tab, and any
     * other value opens the finished one.
     */
    public static final String ARG_START_PAGE = "start_page";
    public static final int PAGE_UNDEFINED = 0;
    public static final int PAGE_VIDEO_CACHED = 1;
    public static final int PAGE_VIDEO_CACHING = 2;

    /**
     * Event codes that fragments pass to onFragmentEvent.
     */
    public static final int EVENT_DELETE_VIDEOS = 100;

    public static final int EVENT_PAUSE_VIDEO = 101;
    public static final int EVENT_RESUME_VIDEO = 102;
    public static final int EVENT_RESTART_VIDEO = 103;

    public static final int EVENT_OPEN_VIDEO = 104;

    public static final int EVENT_PAUSE_ALL_DOWNLOAD = 106;
    public static final int EVENT_RESUME_ALL_DOWNLOAD = 107;

    /**
     * WHAT_UPDATE_STORAGE is handled by statusHandler and WHAT_DOWNLOAD_DATA_PREPARED by
     * dataHandler.
     */
    private static final int WHAT_UPDATE_STORAGE = 200;
    public static final int WHAT_DOWNLOAD_DATA_PREPARED = 1000;

    private static final int WHAT_NOTIFY_FRAGMENT = 1001;

    private DownloadDataManager downloadManager;
    private CacheRepository cacheRepository;

    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is built, so the start page can be chosen once the pager exists.
        startPage = getIntent().getIntExtra(ARG_START_PAGE, PAGE_UNDEFINED);
        setContentView(R.layout.activity_download_manager);
        Toolbar toolbar = (Toolbar) findViewById(com.prinerel.android.phone.R.id.toolbar);
        setSupportActionBar(toolbar);
        showBackNavigate(true);
        setTitle(getString(com.prinerel.android.phone.R.string.title_fragment_done_cache));
        toolbar.setNavigationIcon(com.prinerel.android.phone.R.drawable.ic_arrow_back_gray);

        bindViews();
        setupPager();
        // currentFragment is set here explicitly, so data arriving before any page change has a
        // fragment to reach; this first assignment also skips the tab analytics event.
        switch (startPage) {
            case PAGE_VIDEO_CACHING:
                viewPager.setCurrentItem(1);
                updateCurrentFragment(1);
                break;
            case PAGE_VIDEO_CACHED:
            case PAGE_UNDEFINED:
            default:
                updateCurrentFragment(0);
                break;

        }
        // downloadManager is obtained here because onResume needs it, and onResume always runs
        // after onCreate.
        sendBroadcast(new Intent("action_start_download_service"));
        downloadManager = DownloadDataManager.getInstance((Context) this);
        cacheRepository = RepositoryProvider.getCacheRepository();
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Called by DownloadDataManager with rows keyed by video id. The merge runs on the caller's
     * thread, and the UI update is posted to dataHandler.
     */
    @Override
    public void datePrepared(Map<String, ContentValues> videoItems) {
        mergeVideos(videoItems);
        dataHandler.obtainMessage(WHAT_DOWNLOAD_DATA_PREPARED).sendToTarget();
    }

    private void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        descriptionText = (TextView) findViewById(R.id.tvDes);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    /**
     * Page 0 holds the finished videos and page 1 the downloading ones; this order must match tab
     * 1 in updateTabTitle and the indices chosen in onCreate. Both fragments report events to this
     * activity and also listen for page changes themselves.
     */
    private void setupPager() {
        // 做一些处理，下载完成页和下载进度页区分显示
        CachedVideoFragment completeFragment = new CachedVideoFragment();
        DownloadingVideoFragment downloadingFragment = new DownloadingVideoFragment();

        completeFragment.setEventListener(this);
        downloadingFragment.setEventListener(this);
        fragments.add(completeFragment);
        fragments.add(downloadingFragment);
        pagerAdapter = new OfflinePagerAdapter(
                getSupportFragmentManager(),
                fragments,
                Arrays.asList(getResources().getStringArray(R.array.offline_titles))
        );
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(downloadingFragment);
        viewPager.addOnPageChangeListener(completeFragment);
        tabLayout.setupWithViewPager(viewPager);
    }


    /**
     * Registering the listener and starting the manager here, and undoing both in onPause, limits
     * data deliveries to the resumed state. The timer fires at once and then every 500 ms.
     */
    @Override
    public void onResume() {
        downloadManager.addListener((DownloadDataManager.Listener) this);
        downloadManager.start();
        // 恢复数据刷新定时器

        timer = new Timer();
        timer.scheduleAtFixedRate(new CacheStatusTask(), 0, 500);
        super.onResume();
        Analytics.logEvent("enterDownloadManager", "setting");

    }

    @Override
    protected void onPause() {
        // 取消定时器
        downloadManager.stop();
        downloadManager.removeListener(this);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Removes a storage message already posted by the cancelled timer, so the views are not
        // updated after pausing.
        statusHandler.removeMessages(WHAT_UPDATE_STORAGE);
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Maps the download reason code to a message resource. For 1009 and 1006 the choice also
     * depends on whether the row's local file exists, and unlisted codes get the default failure
     * message.
     */
    private String getErrorMessage(int reason, String uri) {
        String dialogMessage;
        switch (reason) {
            case 1007:
                dialogMessage = getString(com.prinerel.android.phone.R.string.dialog_media_not_found);
                break;
            case 1009:
                if (hasLocalFile(uri)) {
                    dialogMessage = getString(com.prinerel.android.phone.R.string.dialog_file_already_exists);
                } else {
                    dialogMessage = getDefaultErrorMessage();
                }
                break;
            case 1008:
                dialogMessage = getString(com.prinerel.android.phone.R.string.dialog_cannot_resume);
                break;
            case 1006:
                if (hasLocalFile(uri)) {
                    dialogMessage = getString(com.prinerel.android.phone.R.string.dialog_insufficient_space_on_external);
                } else {
                    dialogMessage = getString(com.prinerel.android.phone.R.string.dialog_media_not_found);
                }
                break;
            default:
                dialogMessage = getDefaultErrorMessage();
                break;
        }
        return dialogMessage;
    }

    /**
     * True only for a "file" URI whose path exists according to StorageUtils; a null URI or any
     * other scheme gives false.
     */
    private boolean hasLocalFile(String uri) {
        boolean has = false;
        if (uri != null) {
            Uri fileUri = Uri.parse(uri);
            if (fileUri.getScheme().equals("file")) {
                String path = fileUri.getPath();
                File file = new File(path);
                has = StorageUtils.fileExists(file);
            }
        }
        return has;
    }

    private String getDefaultErrorMessage() {
        return getString(com.prinerel.android.phone.R.string.dialog_failed_body);
    }


    /**
     * Runs on the main thread: it copies the topic maps into the group maps, refreshes the current
     * fragment and sets the downloading tab count to the number of downloading topics.
     */
    Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case WHAT_DOWNLOAD_DATA_PREPARED:
                    copyCompletedGroups();
                    copyDownloadingGroups();

                    notifyFragment();
                    // update tabs
                    int downloadingSize = downloadingGroups.size();
                    updateTabTitle(downloadingSize);
                    break;
            }
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Posts the data message again so the newly selected fragment is refreshed with the current
     * lists.
     */
    @Override
    public void onPageSelected(int position) {
        updateCurrentFragment(position);
        dataHandler.sendEmptyMessage(WHAT_DOWNLOAD_DATA_PREPARED);
    }

    /**
     * Ignores positions beyond the fragment list and fragments that are not an
     * OfflineVideoFragment; only switches after the first assignment log a tab event.
     */
    private void updateCurrentFragment(int position) {
        if (fragments.size() > position) {
            Fragment fragment = fragments.get(position);
            if (fragment instanceof OfflineVideoFragment) {
                boolean firstTime = false;
                if(currentFragment == null) {
                    firstTime = true;
                }
                currentFragment = (OfflineVideoFragment) fragment;
                if(!firstTime) {
                    if (fragment instanceof DownloadingVideoFragment) {
                        // log 正在下载tab
                        Analytics.logEvent("clickDMDownloadingTab", "setting");
                    } else if (fragment instanceof CachedVideoFragment) {
                        // log 已下载tab
                        Analytics.logEvent("clickDMDownloadedTab", "setting");
                    }
                }
            }

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Returns "info|used|total" for statusHandler. The path is the user's setting up to its first
     * "|" when that path is among the storage paths, and otherwise the last storage path. A
     * setting that is empty uses the last path, while one with no "|" after its first character
     * leaves the path empty.
     */
    private String buildStorageInfo() {
        String resultStr = "";
        int used = 0;
        int total = 0;
        String userSetPath = SettingsManager.getString("off_line_cache_path");
        List<String> paths = StorageUtils.getStoragePaths(this);
        String path = "";

        if (paths.size() > 0) {
            if (TextUtils.isEmpty(userSetPath)) {
                path = paths.get(paths.size() - 1);
            } else {
                if (userSetPath.indexOf("|") > 0) {
                    path = userSetPath.substring(0, userSetPath.indexOf("|"));
                    if (!paths.contains(path)) {
                        path = paths.get(paths.size() - 1);
                    }
                }
            }
        }

        // With no path, or when a formatted size does not parse as a number, the result is the
        // no-storage text with 0 of 100.
        if (TextUtils.isEmpty(path)) {
            // not found
            resultStr = String.format(
                    "%1s|%2s|%3s",
                    getText(com.prinerel.android.phone.R.string.no_external_storage).toString(),
                    "0", "100"
            );
        } else {
            String freePercent = MapUtils.formatSize(StorageUtils.getAvailableBytes(path));
            String usedPerent = MapUtils.formatSize(StorageUtils.getTotalBytes(path));
            String usedStorage =  MapUtils.formatSize(StorageUtils.getTotalBytes(path) - StorageUtils.getAvailableBytes(path));
            try {
                // Sizes are scaled by 100 so two decimal places survive as integers. If formatSize
                // gave "3.2" for used and "16.0" for total, the bar gets progress 320 of max 1600.
                // The middle field is the used storage, and the text shows the used and available
                // sizes.
                used = (int) (Double.parseDouble(freePercent) * 100);
                total = (int) (Double.parseDouble(usedPerent) * 100);
                int text = (int) (Double.parseDouble(usedStorage) * 100);
                resultStr = String.format(
                        "%1s|%2s|%3s",
                        String.format(getText(com.prinerel.android.phone.R.string.storage_tick_info).toString(), usedStorage, freePercent),
                        text + "", total + ""
                );
            } catch (Exception e) {
                resultStr = String.format(
                        "%1s|%2s|%3s",
                        getText(com.prinerel.android.phone.R.string.no_external_storage).toString(),
                        "0", "100"
                );
            }
        }
        return resultStr;
    }

    private boolean isPausable(int downloadStatus) {
        return downloadStatus == 2 || downloadStatus == 1
                || downloadStatus == 4;
    }

    private boolean isDone(int downloadStatus) {
        return downloadStatus == 3;
    }

    /**
     * Pauses each video in the downloading groups whose status is 1, 2 or 4. It reads
     * downloadingGroups, so it acts on the state as of the last dataHandler message.
     */
    private void pauseDownloads() {
        for (String topicId : downloadingGroups.keySet()) {
            List<ContentValues> videos = downloadingGroups.get(topicId);
            for (ContentValues video : videos) {
                int downloadStatus = video.getAsInteger("status");
                long id = video.getAsLong("_id");
                if (isPausable(downloadStatus)) {
                    DownloadHelper.pause(OfflineVideoActivity.this, id);
                }
            }
        }
    }

    /**
     * Restarts videos in status 32 (error) and resumes those in status 8 (pause); videos in any
     * other status are left alone.
     */
    private void resumeDownloads() {
        for (String topicId : downloadingGroups.keySet()) {
            List<ContentValues> videos = downloadingGroups.get(topicId);
            for (ContentValues video : videos) {
                int downloadStatus = video.getAsInteger("status");
                long id = video.getAsLong("_id");
                if (downloadStatus == 32) {
                    // error
                    DownloadHelper.restart(OfflineVideoActivity.this, id);
                } else if (downloadStatus == 8) {
                    // pause
                    DownloadHelper.resume(this, id);
                }
            }
        }
    }

    /**
     * Asks DownloadHelper to remove each video of the topic. The topic must still be in
     * topicGroups, which is why this runs before removeTopic.
     */
    private void deleteVideos(String topicId) {
        List<ContentValues> videos = topicGroups.get(topicId);
        for (ContentValues video : videos) {
            long id = video.getAsLong("_id");
            DownloadHelper.remove(this, id);
        }
    }

    /**
     * Drops the topic's videos from videosById, empties its list and removes the topic from
     * topicGroups; callers must then rebuild the groups.
     */
    private synchronized void removeTopic(String topicId) {
        List<ContentValues> videos = topicGroups.get(topicId);
        if (videos != null && videos.size() > 0) {
            Iterator<ContentValues> iterable = videos.iterator();
            while (iterable.hasNext()) {
                ContentValues videoItem = iterable.next();

                // refer_id must match the key the row was stored under in videosById, or that
                // entry stays behind.
                String videoId = videoItem.getAsString("refer_id");

                // remove video
                videosById.remove(videoId);
                iterable.remove();
            }
        }
        topicGroups.remove(topicId);
    }

    void onReady() {

    }
}
