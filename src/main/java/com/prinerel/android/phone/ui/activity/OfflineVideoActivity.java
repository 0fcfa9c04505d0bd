/*
 * Keeps an in-memory model of download rows and feeds it to whichever cache fragment is showing,
 * while a timer reports storage use. On the first provider callback every row is indexed by id and
 * queued under a category; later callbacks only patch rows already known, in place, and rebuild
 * the flat finished/unfinished lists when some row reaches status 16. Fragment actions either
 * drive the provider's download manager by a row's "_id" or drop rows from the model. Lists reach
 * the fragment only through MSG_REFRESH_LISTS on uiHandler. The observer, the monitor and the
 * storage timer start in onResume and stop in onPause.
 */
package com.prinerel.android.phone.ui.activity;

import com.prinerel.android.phone.presentation.base.BaseActivity;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.utils.PreferenceStore;
import com.prinerel.android.phone.common.ContentRepository;
import com.prinerel.android.phone.e.StorageHelper;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.core.downloadservice.providers.DownloadProvider;
import com.prinerel.android.phone.presentation.callback.FragmentEventListener;
import com.prinerel.android.phone.ui.fragment.BaseVideoCacheFragment;
import com.prinerel.android.phone.ui.fragment.CacheFragment;
import com.prinerel.android.phone.ui.fragment.DownloadFragment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Screen for offline videos. It receives download updates as a DownloadProvider observer and
 * fragment actions as their FragmentEventListener, and it shows storage usage in the progress bar. Videos
 * are kept grouped by category in videosByCategory and also flattened into finishedVideos and
 * unfinishedVideos.
 */
public class OfflineVideoActivity extends BaseActivity implements DownloadProvider.DownloadObserver, FragmentEventListener {
    private static final String TAG = "DownloadList";
    /**
     * Message code for the storage text posted from the timer thread to progressHandler; the
     * handler drops queued copies after each one, so only the latest reading is shown.
     */
    private static final int PROGRESS_WHAT = 200;
    /**
     * Action codes that fragments pass to onFragmentEvent; each code handled there selects one
     * branch, and codes with no branch do nothing.
     */
    public static final int ACTION_REMOVE_VIDEOS = 100;
    public static final int ACTION_PAUSE = 101;
    public static final int ACTION_RESUME = 102;
    public static final int ACTION_RESTART = 103;
    public static final int ACTION_OPEN_LIST = 104;
    public static final int ACTION_SHOW_DOWNLOADS = 105;
    public static final int ACTION_PAUSE_ALL = 106;
    public static final int ACTION_RESUME_ALL = 107;


    public static final int MSG_REFRESH_LISTS = 1000;

    private DownloadProvider downloadProvider;

    private DownloadFragment downloadFragment;
    private CacheFragment cacheFragment;


    private TextView descView;
    private ProgressBar progressBar;
    Timer refreshTimer;
    /**
     * Last row that mergeVideos saw with status 4 in a batch; it is null after the first, seeding
     * callback and after any batch with no such update, and it is handed to the fragment on every
     * refresh.
     */
    private ContentValues latestChanged;


    private BaseVideoCacheFragment currentCacheFragment;

    /**
     * Main-thread copies of the flat lists taken at each refresh; pauseAll and retryFailed read
     * these, so they act on what the UI was last given, not on rows merged since.
     */
    private List<ContentValues> shownFinished = new ArrayList<>();
    private List<ContentValues> shownUnfinished = new ArrayList<>();


    //按照Key:类别Value:优先队列 存放数据
    TreeMap<String, PriorityQueue<ContentValues>> videosByCategory = new TreeMap<>(new CategoryComparator());
    /**
     * Rebuilt in full by rebuildLists: category order first, then comparator order inside each
     * category, split by status 16. They hold the same ContentValues objects as the queues and
     * videosById, so in-place merges show up here without a rebuild.
     */
    private List<ContentValues> finishedVideos = new ArrayList<>();
    private List<ContentValues> unfinishedVideos = new ArrayList<>();

    //按照videoId查询的索引
    private Map<String, ContentValues> videosById = new ConcurrentHashMap<>();


    /**
     * One shared instance so that every category queue orders its rows the same way.
     */
    private VideoComparator videoComparator = new VideoComparator();


    /**
     * Created with the no-argument Handler in a field initializer, so it runs on the thread that
     * builds the activity, and all fragment updates happen there whatever thread onDataChanged is
     * called on.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_LISTS:
                    // The shown lists are copies, but the fragment is given the live lists, which
                    // later merges may change.
                    shownFinished.clear();
                    shownFinished.addAll(finishedVideos);
                    shownUnfinished.clear();
                    shownUnfinished.addAll(unfinishedVideos);
                    // A fragment that is not resumed gets no update; it catches up on the next
                    // refresh, which switching fragments or pressing back also sends.
                    if (currentCacheFragment != null && currentCacheFragment.isResumed()) {
                        currentCacheFragment.updateLists(finishedVideos, unfinishedVideos, latestChanged);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Expects msg.obj as "text|progress|max"; the three parts are produced by getStorageInfo on
     * the timer thread.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case PROGRESS_WHAT:
                    String strInfo = (String) msg.obj;
                    // Exactly three parts are required, so a name that itself contains "|" gives
                    // more parts and the update is skipped.
                    if (!TextUtils.isEmpty(strInfo) && strInfo.split("\\|").length == 3) {
                        String[] infos = strInfo.split("\\|");
                        String name;
                        int progress = 0, secondaryProgress = 0;
                        name = infos[0];
                        // If a number fails to parse, the values not yet set stay 0; for example
                        // "x|abc|100" leaves both 0, so the bar gets max 0 and progress 0.
                        try {
                            progress = Integer.parseInt(infos[1]);
                            secondaryProgress = Integer.parseInt(infos[2]);
                        } catch (Exception e) {
                        }
                        descView.setText(name);
                        progressBar.setMax(secondaryProgress);
                        progressBar.setProgress(progress);
                    }
                    // Clears any readings that queued up behind this one, since the timer posts
                    // every 500 ms.
                    progressHandler.removeMessages(PROGRESS_WHAT);
                    break;
            }
        }
    };

    @Override
    public void onFragmentEvent(int action, Bundle args) {
        switch (action) {
            case ACTION_REMOVE_VIDEOS:
                // Removes every listed id, then rebuilds and refreshes once; an empty or missing
                // list changes nothing.
                ArrayList<String> videoIds = (ArrayList<String>) (args.getSerializable("videoIds"));
                if (videoIds != null && videoIds.size() > 0) {
                    for (String videoId : videoIds) {
                        // removeVideo must run first: it reads the row from videosById to get
                        // "_id" and status, and removeFromCategory deletes that entry.
                        removeVideo(videoId);
                        removeFromCategory(videoId);
                    }
                    rebuildLists();
                    uiHandler.obtainMessage(MSG_REFRESH_LISTS).sendToTarget();
                }
                break;
            case ACTION_PAUSE:
            case ACTION_RESUME:
            case ACTION_RESTART:
                handleVideoAction(action, args);
                break;
            case ACTION_SHOW_DOWNLOADS:
                // Shows the cache fragment and refreshes it at once, because the fragment only
                // gets lists through MSG_REFRESH_LISTS.
                switchFragment(cacheFragment);
                uiHandler.sendEmptyMessage(MSG_REFRESH_LISTS);
                break;
            case ACTION_PAUSE_ALL:
                pauseAll();
                break;
            case ACTION_RESUME_ALL:
                retryFailed();
                break;
        }
    }

    /**
     * The replace is committed asynchronously; currentCacheFragment changes only for
     * BaseVideoCacheFragment instances and otherwise keeps its previous value.
     */
    private void switchFragment(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        if (fragment instanceof BaseVideoCacheFragment) {
            currentCacheFragment = (BaseVideoCacheFragment) fragment;
        }
    }

    /**
     * Acts only on a "videoId" present in videosById. The row's "_id" is the id passed to the
     * download manager, and ACTION_RESTART maps to restartDownload. Exceptions, such as a row
     * without "_id", are printed and ignored.
     */
    private void handleVideoAction(int action, Bundle args) {
        if (args == null || !args.containsKey("videoId")) {
            return;
        }
        String videoId = args.getString("videoId");
        if (!TextUtils.isEmpty(videoId) && videosById.containsKey(videoId)) {
            try {
                long refId = videosById.get(videoId).getAsLong("_id");
                switch (action) {
                    case ACTION_PAUSE:
                        downloadProvider.getDownloadManager().pauseDownload(refId);
                        break;
                    case ACTION_RESUME:
                        downloadProvider.getDownloadManager().resumeDownload(refId);
                        break;
                    case ACTION_RESTART:
                        downloadProvider.getDownloadManager().restartDownload(refId);
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager);
        bindViews();
        showBackNavigate(true);

        initFragments();

        switchFragment(downloadFragment);

        // The broadcast goes out before the provider is fetched; the provider is first used in
        // onResume, which runs after onCreate.
        Intent intent = new Intent();
        intent.setAction("action_start_download_service");
        sendBroadcast(intent);
        downloadProvider = DownloadProvider.getInstance(this);
    }

    private void initFragments() {
        downloadFragment = new DownloadFragment();
        cacheFragment = new CacheFragment();
        downloadFragment.setActionListener(this);
        cacheFragment.setActionListener(this);
    }

    @Override
    public void onDataChanged(Map<String, ContentValues> videos) {
        // Replaces latestChanged on every callback, so a batch with no running row clears it to
        // null.
        latestChanged = mergeVideos(videos);
        uiHandler.obtainMessage(MSG_REFRESH_LISTS).sendToTarget();
    }

    /**
     * 合并最新的下载数据，返回最后一个正在下载的视频
     */
    private ContentValues mergeVideos(Map<String, ContentValues> videos) {
        // Holds the incoming map's monitor while iterating it, which excludes only code that locks
        // the same map.
        synchronized (videos) {
            // An empty category map means nothing is seeded yet; if the first snapshot is empty,
            // the map stays empty and the next callback seeds again. Removing videos can empty
            // queues but never removes categories, so seeding happens at most once with data.
            if (videosByCategory.size() == 0) {
                Set<String> keys = videos.keySet();
                if (keys != null && keys.size() > 0) {
                    PriorityQueue<ContentValues> queue;
                    String category;
                    for (String id : keys) {
                        ContentValues video = videos.get(id);
                        videosById.put(id, video);
                        //按照类别初始化视频列表
                        category = classifyVideo(id);
                        queue = videosByCategory.get(category);
                        if (queue == null) {
                            // Each new category gets its own queue ordered by the shared
                            // videoComparator; the initial capacity of 1 is only a starting size.
                            queue = new PriorityQueue<>(1, videoComparator);
                            videosByCategory.put(category, queue);
                        }
                        //由优先队列自动排序
                        queue.add(video);
                    }
                }
                // Seeding always rebuilds and returns null, because no row has been compared with
                // an earlier status yet.
                rebuildLists();
            } else {
                boolean changed = false;
                ContentValues runningVideo = null;
                // Ids not seen at seeding time are ignored here, so rows added after the first
                // callback never enter the model.
                for (String id : videos.keySet()) {
                    ContentValues video = videos.get(id);
                    int status = video.getAsInteger("status");
                    ContentValues current = videosById.get(id);
                    if (current != null) {
                        int currentStatus = current.getAsInteger("status");
                        // A row is copied over only when its status changed, or on every callback
                        // while its status is 4. Example: a row stored with status 4 that now
                        // reports 16 is patched and sets changed.
                        if (currentStatus != status || status == 4) {
                            //目前状态为下载中，一直更新进度
                            current.putAll(video);
                            //一旦有任务下载完成，需要重新建立视频列表
                            if (status == 16) {
                                changed = true;
                            } else if (status == 4) {
                                //记录正在下载的任务
                                runningVideo = video;
                            }
                        }
                    }
                }
                //数据发生了变化，需要重新建立视频列表
                if (changed) {
                    rebuildLists();
                }
                // When several rows are at status 4, the one seen last in the map's iteration
                // order is returned.
                return runningVideo;
            }
        }
        return null;
    }

    private void showFailureReason(ContentValues video) {
        int reason = video.getAsInteger("reason");
        String localUri = video.getAsString("local_uri");
        String failureMessage = getFailureMessage(reason, localUri);
        if (!TextUtils.isEmpty(failureMessage))
            Toaster.show(failureMessage);
    }

    /**
     * Always returns a non-null category: the "_id" from the lookup with argument 2 when present,
     * otherwise "guide_video" or "no_classify". removeFromCategory recomputes it, so it must give
     * the same answer as at seeding for a row to be found again.
     */
    @NonNull
    private String classifyVideo(String videoId) {
        JSONObject info;
        //首先按照课程分出类别
        String itemId;
        //分出的类别
        String category;
        info = ContentRepository.instance(context).fetchInfo(videoId, 2);
        itemId = MapUtils.getString("_id", info);
        if (!TextUtils.isEmpty(itemId)) {
            category = itemId;
        } else {
            // A second lookup without the extra argument; any "videoType" other than
            // "guide_video", including none, lands in "no_classify".
            info = ContentRepository.instance(context).fetchInfo(videoId);
            category = MapUtils.getString("videoType", info);
            if (TextUtils.equals(category, "guide_video")) {
                //引导视频单独引导
                category = "guide_video";
            } else {
                category = "no_classify";
            }

        }
        return category;
    }

    /**
     * 重新建立视频列表
     */
    private void rebuildLists() {
        finishedVideos.clear();
        unfinishedVideos.clear();
        // Categories come out in CategoryComparator order. Example: keys "c2", "guide_video",
        // "no_classify" and "c1" are visited as no_classify, guide_video, c1, c2.
        for (PriorityQueue<ContentValues> videos : videosByCategory.values()) {
            //取出优先队列中的元素
            PriorityQueue<ContentValues> queue = new PriorityQueue<>(videos);
            ContentValues video = queue.poll();
            while (video != null) {
                if (video.getAsInteger("status") == 16) {
                    finishedVideos.add(video);
                } else {
                    unfinishedVideos.add(video);
                }
                video = queue.poll();
            }
        }

    }

    private void bindViews() {
        descView = (TextView) findViewById(R.id.tvDes);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    public void onBackPressed() {
        // Any fragment other than downloadFragment returns to it and refreshes instead of leaving
        // the activity.
        if (currentCacheFragment != downloadFragment) {
            switchFragment(downloadFragment);
            uiHandler.sendEmptyMessage(MSG_REFRESH_LISTS);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        //注册下载回调
        downloadProvider.addObserver(this);
        // The observer is added before monitoring starts; onPause undoes these steps in reverse
        // order.
        downloadProvider.startMonitor();
        refreshTimer = new Timer();
        // A new Timer on each resume; the first reading is taken at once, then every 500 ms on the
        // timer's own thread.
        refreshTimer.scheduleAtFixedRate(new StorageInfoTask(), 0, 500);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Once the observer is removed, no merges happen while paused, so the model can fall
        // behind until the next callback after resuming.
        downloadProvider.stopMonitor();
        downloadProvider.removeObserver(this);
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        // Drops any reading that was posted before the timer was cancelled.
        progressHandler.removeMessages(PROGRESS_WHAT);
        super.onPause();
    }

    /**
     * Reason codes 1006 and 1009 give their specific message only when the file is under a storage
     * directory; otherwise 1006 falls through to the 1007 message and 1009 to the generic body.
     */
    private String getFailureMessage(int reason, String uri) {
        String message = null;
        switch (reason) {
            case 1006:
                if (isOnExternalStorage(uri)) {
                    message = getString(R.string.dialog_insufficient_space_on_external);
                    break;
                }
            case 1007:
                message = getString(R.string.dialog_media_not_found);
                break;
            case 1008:
                message = getString(R.string.dialog_cannot_resume);
                break;
            case 1009:
                if (isOnExternalStorage(uri)) {
                    message = getString(R.string.dialog_file_already_exists);
                    break;
                }
            default:
                message = getFailedBody();
        }
        return message;
    }

    /**
     * A null uri and any scheme other than "file" give false; otherwise it is a plain prefix test
     * of the path against each storage directory.
     */
    private boolean isOnExternalStorage(String fileUri) {
        if (fileUri == null) {
            return false;
        }
        Uri uri = Uri.parse(fileUri);
        if (uri.getScheme().equals("file")) {
            String path = uri.getPath();
            List<String> externalPaths = StorageHelper.getStorageDirectories(this);
            for (String externalPath : externalPaths) {
                if (path.startsWith(externalPath)) {
                    return true;
                }
            }
        }
        return false;
    }

    private String getFailedBody() {
        return getString(R.string.dialog_failed_body);
    }

    /**
     * Pauses only rows whose snapshot status is 1, 2 or 4, one call per row.
     */
    private void pauseAll() {
        for (ContentValues video : shownUnfinished) {
            int status = video.getAsInteger("status");
            long refId = video.getAsLong("_id");
            if (isActiveStatus(status)) {
                downloadProvider.getDownloadManager().pauseDownload(refId);
            }
        }
    }

    private boolean isActiveStatus(int status) {
        return status == 2 || status == 1 || status == 4;
    }

    /**
     * Rows at status 32 are restarted, rows at status 8 are resumed, and all others are left
     * alone.
     */
    private void retryFailed() {
        for (ContentValues video : shownUnfinished) {
            int status = video.getAsInteger("status");
            long refId = video.getAsLong("_id");
            if (status == 32) {
                downloadProvider.getDownloadManager().restartDownload(refId);
            } else if (status == 8) {
                downloadProvider.getDownloadManager().resumeDownload(refId);
            }
        }
    }

    private boolean isStatusThree(int status) {
        return status == 3;
    }

    /**
     * An id that is not in videosById does nothing. Only rows with status 16 or 32 whose local_uri
     * path starts with a storage directory go to delete; every other row goes to remove.
     */
    private void removeVideo(String videoId) {
        ContentValues video = videosById.get(videoId);
        if (video == null) {
            return;
        }
        long refId = video.getAsLong("_id");
        int status = video.getAsInteger("status");
        boolean inSDCard = false;
        if ((status == 16 || status == 32)) {
            String localUri = video.getAsString("local_uri");
            if (localUri != null) {
                localUri = Uri.parse(localUri).getPath();
                List<String> sdCards = StorageHelper.getStorageDirectories(context);
                if (sdCards.size() > 0) {
                    for (String sdCard : sdCards) {
                        if (localUri.startsWith(sdCard)) {
                            inSDCard = true;
                            break;
                        }
                    }
                }
            }
        }
        if (inSDCard) {
            downloadProvider.getDownloadManager().delete(new long[]{refId});
        } else {
            downloadProvider.getDownloadManager().remove(new long[]{refId});
        }
    }

    /**
     * Deletes from the id index first, then scans the category queue; rows are matched on their
     * "refer_id", not on the map key, so only rows whose refer_id equals the given id are dropped.
     */
    private void removeFromCategory(String videoId) {
        videosById.remove(videoId);
        //查找到该类型列表中的videoId分类
        String categoryName = classifyVideo(videoId);
        PriorityQueue<ContentValues> list = videosByCategory.get(categoryName);
        if (list != null && list.size() > 0) {
            Iterator<ContentValues> iterator = list.iterator();
            while (iterator.hasNext()) {
                if (TextUtils.equals(iterator.next().getAsString("refer_id"), videoId)) {
                    iterator.remove();
                }
            }
        }
    }
    void refresh () {
    }

    /**
     * Runs on the Timer thread; it only builds the text and posts it, and all view changes happen
     * in progressHandler.
     */
    class StorageInfoTask extends TimerTask {

        @Override
        public void run() {
            Message msg = progressHandler.obtainMessage(PROGRESS_WHAT);
            msg.obj = getStorageInfo();
            msg.sendToTarget();
        }
    }

    /**
     * Result is "text|used|total" with sizes times 100 as integers. Example: if formatSize gives
     * "3.5" used and "16" total, the bar gets progress 350 and max 1600. If the size strings do
     * not parse as numbers, the no-storage text with 0 and 100 is used instead.
     */
    private String getStorageInfo() {
        String progress;
        String path = "";
        String availableSizeStr;
        String totalSizeStr;
        String usedSizeStr;

        String offLinePath = PreferenceStore.getString("off_line_cache_path");
        List<String> externalCardPaths = StorageHelper.getStorageDirectories(this);
        // With no preference the last storage directory is used; a preference of the form
        // "dir|..." uses dir, falling back to the last directory when dir is not in the list. A
        // preference with no "|" after its first character leaves the path empty.
        if (externalCardPaths.size() > 0) {
            if (TextUtils.isEmpty(offLinePath))
                path = externalCardPaths.get(externalCardPaths.size() - 1);
            else if (offLinePath.indexOf("|") > 0) {
                path = offLinePath.substring(0, offLinePath.indexOf("|"));
                if (!externalCardPaths.contains(path)) {
                    path = externalCardPaths.get(externalCardPaths.size() - 1);
                }
            }
        }
        if (TextUtils.isEmpty(path))
            progress = String.format("%1s|%2s|%3s", getText(R.string.no_external_storage).toString(), "0", "100");
        else {
            availableSizeStr = MapUtils.formatSize(StorageHelper.getAvailableSize(path));
            totalSizeStr = MapUtils.formatSize(StorageHelper.getTotalSize(path));
            usedSizeStr = MapUtils.formatSize(StorageHelper.getTotalSize(path) - StorageHelper.getAvailableSize(path));

            try {
                int availableStage = (int) (Double.parseDouble(availableSizeStr) * 100);
                int totalStage = (int) (Double.parseDouble(totalSizeStr) * 100);
                int usedStage = (int) (Double.parseDouble(usedSizeStr) * 100);
                progress = String.format("%1s|%2s|%3s", String.format(getText(R.string.storage_tick_info).toString(), usedSizeStr, availableSizeStr), usedStage + "", totalStage + "");

            } catch (Exception ex) {
                progress = String.format("%1s|%2s|%3s", getText(R.string.no_external_storage).toString(), "0", "100");
            }
        }
        return progress;
    }

    /**
     * Compares rows by the "type" of the item found through each "refer_id"; "elementary" sorts
     * before "advanced", and other types compare as plain strings. A missing id or type makes two
     * rows equal. Each comparison does two repository lookups.
     */
    class VideoComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByType((ContentValues) lhs, (ContentValues) rhs);
        }

        public int compareByType(ContentValues lhs, ContentValues rhs) {
            JSONObject lLesson;
            JSONObject rLesson;
            String leftId, rightId;
            String leftType, rightType;
            leftId = lhs.getAsString("refer_id");
            rightId = rhs.getAsString("refer_id");
            if (!TextUtils.isEmpty(leftId) && !TextUtils.isEmpty(rightId)) {
                lLesson = ContentRepository.instance(OfflineVideoActivity.this).fetchInfo(leftId, 1);
                rLesson = ContentRepository.instance(OfflineVideoActivity.this).fetchInfo(rightId, 1);
                leftType = MapUtils.getString("type", lLesson);
                rightType = MapUtils.getString("type", rLesson);
                if (!TextUtils.isEmpty(leftType) && !TextUtils.isEmpty(rightType)) {
                    // Needed because plain string order would put "advanced" before "elementary".
                    if (TextUtils.equals(leftType, "elementary") && TextUtils.equals(rightType, "advanced"))
                        return -1;
                    if (TextUtils.equals(leftType, "advanced") && TextUtils.equals(rightType, "elementary"))
                        return 1;
                    return leftType.compareTo(rightType);
                } else {
                    return 0;
                }
            }
            return 0;
        }
    }

    /**
     * Orders category keys for the TreeMap: "no_classify" first, then "guide_video", then the rest
     * as plain strings. Equal strings give 0, so each category has one entry.
     */
    class CategoryComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareCategory((String) lhs, (String) rhs);
        }

        public int compareCategory(String lhsCategory, String rhsCategory) {
            if (TextUtils.equals(lhsCategory, rhsCategory))
                return 0;
            else if (TextUtils.equals(lhsCategory, "no_classify"))
                return -1;
            else if (TextUtils.equals(rhsCategory, "no_classify"))
                return 1;
            else if (TextUtils.equals(lhsCategory, "guide_video"))
                return -1;
            else if (TextUtils.equals(rhsCategory, "guide_video"))
                return 1;
            else {
                try {
                    return lhsCategory.compareTo(rhsCategory);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return 0;
                }
            }
        }
    }
}
