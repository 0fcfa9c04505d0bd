/*
 * Lists one chapter's topics as an expandable list whose groups are topic JSON objects, with only
 * one group left open at a time. The chapter id comes from a serializable map extra. A resume with
 * no topics loaded starts a topic request; success fills the shared topics list, prepends an
 * optional guide topic and reopens the last expanded topic. While the screen is in the foreground
 * it observes DownloadProvider, copying each pushed download map into taskValues and refreshing
 * the adapter through the handler. The download-all menu item collects tasks to add or resume,
 * asks for confirmation, starts them, and may then show a self-hiding offline guide.
 */
package com.prinerel.android.phone.ui.activity;

import com.prinerel.android.phone.presentation.base.BaseActivity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.adapter.TopicAdapter;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.utils.PreferenceStore;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.core.net.ResponseCallback;
import com.prinerel.android.phone.core.net.TopicRequester;
import com.prinerel.android.phone.core.downloadservice.providers.DownloadProvider;
import com.prinerel.android.phone.presentation.view.ContentLoadView;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.util.DataParser;
import com.prinerel.android.phone.util.DownloadDbHelper;
import com.prinerel.android.phone.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有的topic的视频列表展示界面
 */
public class TopicsActivity extends BaseActivity implements DownloadProvider.DownloadObserver {
    /**
     * Message codes for the handler: a list refresh sent by the download observer, and the delayed
     * hide of the offline guide.
     */
    private static final int MSG_REFRESH_LIST = 101;
    private static final int MSG_HIDE_GUIDE = 102;
    /**
     * The offline guide hides itself 30,000 ms (30 s) after showOfflineGuide schedules the hide.
     */
    private static final int GUIDE_DELAY_MILLIS = 30 * 1000;
    /**
     * Intent extra key; its value is a serializable Map<String, String> from which only
     * "chapterId" is read.
     */
    public static final String EXTRA_MAP = "extra_map";
    /**
     * Stays null when the extra is missing, and is then passed as null to the request, the adapter
     * and the referId building.
     */
    private String chapterId;
    private Context context;
    /**
     * This same instance is handed to TopicAdapter, so it is only cleared and refilled, never
     * reassigned; the guide topic, when present, is at index 0.
     */
    private List<JSONObject> topics = new ArrayList<JSONObject>();
    private ExpandableListView lessonsListView;
    private ContentLoadView loadView;
    private TopicAdapter adapter;
    private RelativeLayout offlineGuideLayout;//离线提醒
    /**
     * Download entries keyed by referId, as built by DataParser.buildReferId from chapter, topic,
     * task and video ids; written by onDataChanged and read by buildDownloadTasks and the adapter.
     */
    private Map<String, ContentValues> taskValues = Collections.synchronizedMap(new HashMap<String, ContentValues>());
    private DownloadProvider downloadProvider;
    /**
     * The last expanded topic is restored once per activity instance, on the first successful
     * load; later reloads leave the expansion as it is.
     */
    private boolean initialScrollDone = false;
    /**
     * Null until a successful response, and set to an empty list when chapter parsing throws;
     * exposed through getChapters.
     */
    private ArrayList<HashMap<String, String>> chapterItems;
    // handler
    private Handler handler = new Handler() {

        // The handler is created as a field on the main thread, so its messages are handled there
        // even when they are sent from the provider's thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_LIST:
                    adapter.notifyDataSetChanged();
                    break;
                case MSG_HIDE_GUIDE:
                    // Animates out only if the guide is still showing; it is set to GONE either
                    // way.
                    if (offlineGuideLayout.getVisibility() == View.VISIBLE) {
                        offlineGuideLayout.startAnimation(AnimationUtils.loadAnimation(
                                context, android.R.anim.slide_out_right));
                    }
                    offlineGuideLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // Drops queued messages of the same kind, so a burst of refreshes from several
            // onDataChanged calls can collapse into one notifyDataSetChanged.
            handler.removeMessages(msg.what);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topics);
        context = this;
        showBackNavigate(true);
        init();
    }

    private void init() {
        loadChapterId();
        findViews();
    }

    /**
     * Replaces the local snapshot. The source map's monitor is held while copying, so the copy is
     * taken under the same lock as any code that synchronizes on it. The provider calls from its
     * background thread, so the snapshot is replaced under its own lock, which the list's reads
     * on the UI thread take too, and the list is refreshed through the handler.
     */
    @Override
    public void onDataChanged(Map<String, ContentValues> downloadTasks) {
        synchronized (taskValues) {
            taskValues.clear();
            synchronized (downloadTasks) {
                taskValues.putAll(downloadTasks);
            }
        }
        handler.sendEmptyMessage(MSG_REFRESH_LIST);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty list means no successful load yet, so the list is set up and requested again;
        // otherwise the adapter is only refreshed.
        if (topics.isEmpty()) {
            setupList();
        } else {
            adapter.notifyDataSetChanged();
        }
        // The observer and monitor are registered here and removed in onPause, so download updates
        // arrive only while the screen is in the foreground.
        downloadProvider = DownloadProvider.getInstance((Context) this);
        downloadProvider.addObserver(this);
        downloadProvider.startMonitor();
    }

    @Override
    protected void onStop() {
        super.onStop();
        TopicRequester.cancel(this, hashCode());
    }

    @Override
    protected void onPause() {
        super.onPause();
        downloadProvider.stopMonitor();
        downloadProvider.removeObserver(this);
    }

    private void loadChapterId() {
        @SuppressWarnings("unchecked")
        Map<String, String> extras = (Map<String, String>) getIntent().getSerializableExtra(EXTRA_MAP);
        if (extras != null) {
            chapterId = extras.get("chapterId");
        }
    }

    private void findViews() {
        lessonsListView = (ExpandableListView) findViewById(R.id.expandableListView_lessons);
        loadView = (ContentLoadView) findViewById(R.id.content_load_home);
        offlineGuideLayout = (RelativeLayout) findViewById(R.id.layout_lead_to_off_line);
    }

    private void setupList() {
        // setupList can run on every resume until topics load, so the adapter is created and
        // attached only once.
        if (adapter == null) {
            adapter = new TopicAdapter(context, topics, taskValues, chapterId);
            lessonsListView.setAdapter(adapter);
        }
        lessonsListView.setGroupIndicator(null);
        loadView.setOnClickLoadingFailedListener(new ContentLoadView.OnLoadFailedListener() {
            @Override
            public void onLoadFailed(ContentLoadView loadView) {
                TopicsActivity.this.loadView.showLoading(true);
                requestTopics();
            }
        });

        lessonsListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Collapsing clears the remembered topic; expanding saves the topic's JSON under
                // topic_expand, so scrollToCurrentTopic can reopen it on a later visit.
                if (lessonsListView.isGroupExpanded(groupPosition)) {
                    collapseTopic(groupPosition);
                    PreferenceManager.putString("topic_expand", null);
                    Analytics.trackEvent("clickCloseTopic", "site");
                } else {
                    expandTopic(groupPosition);
                    JSONObject topic = (JSONObject) adapter.getGroup(groupPosition);
                    if (topic != null) {
                        String topicStr = null;
                        if (!(topic instanceof JSONObject)) {
                            topicStr = topic.toString();
                        } else {
                            topicStr = JSONObjectInstrumentation.toString(topic);
                        }
                        PreferenceManager.putString("topic_expand", topicStr);
                    }
                    Analytics.trackEvent("clickOpenTopic", "site");
                }
                // Returning true consumes the click, so the list does not also toggle the group
                // after collapseTopic or expandTopic has done so.
                return true;
            }
        });

        requestTopics();
    }

    private void collapseTopic(int groupPosition) {
        lessonsListView.collapseGroup(groupPosition);
    }

    /**
     * Keeps one group open: for example with 3 groups and position 1, groups 0 and 2 are collapsed
     * and group 1 is expanded with animation.
     */
    private void expandTopic(int groupPosition) {
        int groupCount = adapter.getGroupCount();
        for (int groupPos = 0; groupPos < groupCount; ++groupPos) {
            if (groupPosition == groupPos) {
                lessonsListView.expandGroup(groupPosition, true);
            } else {
                lessonsListView.collapseGroup(groupPos);
            }
        }
    }

    /**
     * Set by status 400 and reset at each request; it only decides whether a later 200 or 300
     * shows the failed view.
     */
    private boolean hasError = false;

    private void requestTopics() {
        loadView.showLoading(true);
        hasError = false;
        TopicRequester.getTopics(context, chapterId, new ResponseCallback<JSONObject>() {

            @Override
            public void onResponse(int tag, int status, JSONObject response) {
                // 100 loads the content and 200 shows a network toast. 200 and 300 show the failed
                // view only after a 400 in the same request, and the 400 itself changes no view.
                // So the failed view appears only when the callback runs more than once for one
                // request; other statuses leave the loading state as it is.
                switch (status) {
                    case 100:
                        loadView.showContent();
                        try {
                            TopicsActivity.this.chapterItems = DataParser.parseChapters(chapterId, response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed chapter parse still lets the topics load, and leaves an
                            // empty list for getChapters.
                            TopicsActivity.this.chapterItems = new ArrayList<HashMap<String, String>>();
                        }
                        // Cleared before parsing, so a response without a topics array leaves the
                        // list empty rather than keeping the old topics.
                        topics.clear();
                        try {
                            JSONArray array = response.getJSONArray("topics");
                            topics.addAll(DataParser.toList(array));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        JSONObject guide = buildGuideTopic(response);
                        if (guide != null) {
                            // The built guide topic becomes the first group.
                            topics.add(0, guide);
                        }
                        adapter.notifyDataSetChanged();

                        final String chapName = MapUtils.getString("name", (JSONObject) response);
                        setTitle(chapName);
                        // Runs after the list is refilled, so the group count it reads includes
                        // the new topics.
                        scrollToCurrentTopic();
                        break;
                    case 200:
                        Toaster.show(TopicsActivity.this.getText(R.string.net_unavailable).toString());
                        if (hasError) {
                            loadView.showFailed();
                        }
                        break;
                    case 300:
                        if (hasError) {
                            loadView.showFailed();
                        }
                        break;
                    case 400:
                        hasError = true;
                        break;
                }
            }
        });
    }

    /**
     * Reopens the topic saved under topic_expand by matching its _id against each group's _id.
     * With nothing saved, unreadable JSON or no match, group 0 is opened. For example, a saved _id
     * found at group 3 expands group 3 alone and scrolls it to the top.
     */
    private void scrollToCurrentTopic() {
        if (!initialScrollDone) {
            int expandPosition = 0;
            String topicStr = PreferenceManager.getString("topic_expand");
            String topicId = null;

            if (topicStr != null) {
                try {
                    final JSONObject topic = JSONObjectInstrumentation.init(topicStr);
                    topicId = MapUtils.getString("_id", (JSONObject) topic);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(topicId)) {
                final int groupCount = adapter.getGroupCount();
                for (int groupPosition = 0; groupPosition < groupCount; ++groupPosition) {
                    JSONObject topic = (JSONObject) adapter.getGroup(groupPosition);
                    String tid = MapUtils.getString("_id", (JSONObject) topic);
                    if (TextUtils.equals(topicId, tid)) {
                        expandPosition = groupPosition;
                        break;
                    }
                }
            }
            expandTopic(expandPosition);
            lessonsListView.smoothScrollToPositionFromTop(expandPosition, 0);
            initialScrollDone = true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_topics, menu);
        return true;
    }

    /**
     * Collects the tasks that download-all will act on, walking every topic's tasks array (the
     * guide topic included) and keying each task by referId. A task already in taskValues is
     * included as its stored ContentValues unless its status is 16, 4 or 2. A task with no entry
     * gets new values with status -1, which startDownloads treats as a new download. Array items
     * that are not JSON objects are skipped.
     */
    private List<ContentValues> buildDownloadTasks() {
        List<ContentValues> tasks = new ArrayList<ContentValues>();
        for (JSONObject topic : topics) {
            String topicId = MapUtils.getString("_id", topic);
            JSONArray taskJson = MapUtils.getJSONArray("tasks", topic);
            if (taskJson != null) {
                for (int k = 0; k < taskJson.length(); ++k) {
                    try {
                        JSONObject task = taskJson.getJSONObject(k);
                        String videoId = MapUtils.getString("videoId", task);
                        String taskId = MapUtils.getString("_id", (JSONObject) task);
                        String referId = DataParser.buildReferId(chapterId, topicId, taskId, videoId);
                        ContentValues value = taskValues.get(referId);
                        if (value != null) {
                            final int status = value.getAsInteger("status");
                            if (status != 16 &&
                                    status != 4 && status != 2) {
                                tasks.add(value);
                            }
                            // An existing entry is never turned into a new download, whatever its
                            // status.
                            continue;
                        }

                        String uri = MapUtils.getString("videoUrl", task);
                        String title = MapUtils.getString("name", task);
                        ContentValues downItem = new ContentValues();
                        downItem.put("uri", uri);
                        downItem.put("title", title);
                        downItem.put("refer_id", referId);
                        downItem.put("status", -1);
                        tasks.add(downItem);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return tasks;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_download_all) {
            Analytics.trackEvent("clickDownloadAll", "site");
            if (lessonsListView.getExpandableListAdapter() != null) {
                final List<ContentValues> tasks = buildDownloadTasks();
                final int count = tasks.size();
                // Nothing to start: the toast appears only when topics are loaded, so an empty
                // chapter stays silent.
                if (count == 0) {
                    if (topics.size() > 0) {
                        Toaster.show("已全部加入下载列表");
                    }
                } else {
                    final boolean whiteWifiDownload = PreferenceStore.getBoolean("cellular_video_allow_download");
                    final int networkType = NetworkUtils.getActiveNetworkType();
                    // Proceeds when the cellular-download preference is on or the active network
                    // type is not 0; otherwise only a toast is shown.
                    if (whiteWifiDownload || networkType != 0) {
                        // The dialog shows the count, and only its confirm callback starts the
                        // downloads.
                        DialogHelper.showConfirmCacheDialog(context, count, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((TopicsActivity) context).startDownloads(tasks);
                                        dialog.dismiss();

                                        Analytics.trackEvent("clickConfirmDownloadAll", "site");
                                    }
                                });
                    } else {
                        Toaster.showStringRes(R.string.toast_cellular_download);
                    }
                }
            }
        } else {
            return super.onOptionsItemSelected(item);
        }

        // Download-all is reported as handled even when nothing was started.
        return true;
    }

    /**
     * Entries with status -1 become new downloads through DownloadDbHelper. Other entries need an
     * "_id"; they are restarted when the status is 8 and resumed otherwise, and entries with
     * neither are skipped. The offline guide is offered afterwards, even if every entry was
     * skipped.
     */
    private void startDownloads(List<ContentValues> tasks) {
        for (ContentValues task : tasks) {
            final String uri = task.getAsString("uri");
            final String title = task.getAsString("title");
            final String referId = task.getAsString("refer_id");
            int status = task.getAsInteger("status");
            if (status == -1) {
                DownloadDbHelper.addDownload(this, uri, title, referId);
            } else if (task.containsKey("_id")) {
                long id = task.getAsLong("_id");
                if (status == 8) {
                    downloadProvider.getDownloadManager().restartDownload(id);
                } else if (status == 32) {
                    downloadProvider.getDownloadManager().resumeDownload(id);
                } else {
                    downloadProvider.getDownloadManager().resumeDownload(id);
                }
            }
        }
        ((TopicsActivity) context).showOfflineGuide();
    }

    // 构造topic：引入
    private JSONObject buildGuideTopic(JSONObject topic) {
        // Builds, from a chapter response passed as topic, a one-task topic for its guideVideo. It
        // returns null when the response or guideVideo is missing or a put fails. Its ids are
        // derived from the response _id: "c1" gives topic "c1topic" and task "c1task", and these
        // feed the referId used for downloads.
        JSONObject guideTopic = null;
        if (topic != null) {
            JSONObject guide = MapUtils.getJSONObject("guideVideo", topic);
            if (guide != null) {
                JSONObject newTopic = new JSONObject();
                String topicId = MapUtils.getString("_id", (JSONObject) topic);
                String topicName = MapUtils.getString("name", (JSONObject) topic);
                JSONArray taskArr = new JSONArray();
                JSONObject task = new JSONObject();

                try {
                    // 构造视频task
                    String url = MapUtils.getString("url", guide);
                    String videoId = MapUtils.getString("_id", guide);
                    task.put("_id", topicId + "task");
                    task.put("name", topicName + "的引入");
                    task.put("videoUrl", url);
                    task.put("videoId", videoId);
                    // 构造Topic
                    taskArr.put(0, task);
                    newTopic.put("_id", topicId + "topic");
                    newTopic.put("name", topicName);
                    newTopic.put("tasks", taskArr);
                    guideTopic = newTopic;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return guideTopic;
    }

    /**
     * Returns the field itself; a later successful load assigns a new list rather than changing
     * this one.
     */
    public ArrayList<HashMap<String, String>> getChapters() {
        return chapterItems;
    }

    /**
     * Shows the guide only until the user has tapped it once (lead_offline_done), and only while
     * it is hidden, so a repeat call does not restart the slide-in. A tap marks it done and opens
     * OfflineVideoActivity; otherwise MSG_HIDE_GUIDE hides it after GUIDE_DELAY_MILLIS.
     */
    public void showOfflineGuide() {
        if (!PreferenceManager.getBoolean("lead_offline_done")
                && offlineGuideLayout.getVisibility() == View.GONE) {
            offlineGuideLayout.startAnimation(AnimationUtils.loadAnimation(
                    context, android.R.anim.slide_in_left));
            offlineGuideLayout.setVisibility(View.VISIBLE);
            offlineGuideLayout
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            offlineGuideLayout.setVisibility(View.GONE);
                            PreferenceManager.putBoolean("lead_offline_done", true);

                            Intent intent = new Intent(context, OfflineVideoActivity.class);
                            startActivity(intent);
                            Analytics.trackEvent("clickViewDownloadPage", "site");
                        }
                    });
            handler.sendEmptyMessageDelayed(MSG_HIDE_GUIDE, GUIDE_DELAY_MILLIS);
        }
    }
}
