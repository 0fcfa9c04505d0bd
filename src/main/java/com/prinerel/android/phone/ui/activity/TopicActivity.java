/*
 * Displays one topic's tasks as horizontally paged cards, together with each task's per-activity
 * progress and download state. onCreate wires the views and the pager adapter, then loadTopicInfo
 * requests the topic. The reply reaches handler as MSG_LOAD_TOPIC, and handleTopicResult refills
 * tasks and taskIds, sets the title and icon and calls loadTasks. Its progress reply,
 * MSG_LOAD_TASKS, rebuilds progressMap, and the adapter shares both collections with this
 * activity. While the screen is visible, download changes arrive through onDataChanged and become
 * MSG_REFRESH_UI, and onRestart requests progress again.
 */
package com.prinerel.android.phone.ui.activity;

import com.prinerel.android.phone.presentation.base.BaseActivity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.adapter.TopicPagerAdapter;
import com.prinerel.android.phone.core.downloadservice.providers.DownloadProvider;
import com.prinerel.android.phone.core.network.ApiResponse;
import com.prinerel.android.phone.core.network.RequestManager;
import com.prinerel.android.phone.core.network.ResponseCallback;
import com.prinerel.android.phone.core.point.PointStackManager;
import com.prinerel.android.phone.utils.MapUtils;
import android.os.AsyncTask;
import com.prinerel.android.phone.data.RequestFactory;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.helpers.ImageLoaderProvider;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.support.RecyclerViewPager.RecyclerViewPager;
import com.prinerel.android.phone.ui.dialog.CacheSelectDialog;
import com.prinerel.android.phone.presentation.view.ContentLoadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicActivity extends BaseActivity implements DownloadProvider.DownloadObserver {

    /**
     * Intent keys: EXTRA_TOPIC_ID selects the topic to load, EXTRA_CHAPTER_ID is handed to the
     * application object, and EXTRA_BACKGROUND_COLOR tints the root layout.
     */
    public static final String EXTRA_TOPIC_ID = "topic_id";
    public static final String EXTRA_CHAPTER_ID = "chapter_id";
    public static final String EXTRA_BACKGROUND_COLOR = "background_color";
    /**
     * what codes for handler. MSG_LOAD_TOPIC and MSG_LOAD_TASKS carry the callback type in arg1,
     * the response code in arg2 and an (ApiResponse, result) Pair in obj.
     */
    private static final int MSG_LOAD_TOPIC = 100;
    private static final int MSG_LOAD_TASKS = 101;
    private static final int MSG_REFRESH_UI = 102;
    private ImageLoader imageLoader;
    private LinearLayout rootLayout;
    private RecyclerViewPager viewPager;
    private View cacheButton;
    private ContentLoadView loadView;
    private Toolbar toolbar;
    private String topicId;
    private NetworkImageView iconView;
    private DownloadProvider downloadManager;
    private int backgroundColor = Color.WHITE;
    /**
     * Only MSG_REFRESH_UI checks adapter for null; the other two messages rely on setupPager
     * having created it in onCreate before any request was sent.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_TOPIC:
                    handleTopicResult(msg.arg1, msg.arg2, msg.obj);
                    break;
                case MSG_LOAD_TASKS:
                    handleProgressResult(msg.arg1, msg.arg2, msg.obj);
                    break;
                case MSG_REFRESH_UI:
                    if (adapter != null) {
                        adapter.refreshDownloadState();
                    }
                    break;
            }
        }
    };
    private TopicPagerAdapter adapter;
    /**
     * parseTasks fills tasks and taskIds together, so index i in both refers to the same task;
     * tasks is also handed to the adapter and the cache dialog.
     */
    private List<JSONObject> tasks = new ArrayList<JSONObject>();


    private List<String> taskIds = new ArrayList<>();
    /**
     * Maps each task name to a map of activity name to passed flag, rebuilt on each successful
     * progress reply.
     */
    private Map<String, Map<String, Boolean>> progressMap = new HashMap<>();
    /**
     * Set by a type 400 topic result and never reset. Until then, 200 and 300 results switch to
     * the failed view.
     */
    private boolean dataLoaded = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Scrolls to the first task whose type equals the taskType extra; if tasks has not loaded
        // or nothing matches, pos stays -1 and the pager does not move.
        if (intent != null) {
            String taskType = intent.getStringExtra("taskType");
            if (!TextUtils.isEmpty(taskType)) {
                int pos = -1;
                for (int i = 0; i < tasks.size(); i++) {
                    JSONObject task = tasks.get(i);
                    String type = MapUtils.getString("type", task);
                    if (TextUtils.equals(type, taskType)) {
                        pos = i;
                        break;
                    }
                }
                if (pos >= 0) {
                    viewPager.scrollToPage(pos);
                    Logger.info("滚动到位置:" + pos);
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_topic_tasks);
        rootLayout = (LinearLayout) findViewById(R.id.layout);
        bindViews();
        setupListeners();
        final Intent intent = getIntent();
        topicId = intent.getStringExtra(EXTRA_TOPIC_ID); // 传进topicid
        final String chapterId = intent.getStringExtra(EXTRA_CHAPTER_ID);
        downloadManager = DownloadProvider.getInstance(this);
        ((YCMathApplication) getApplication()).setChapterId(chapterId); // 传进chapterid
        ((YCMathApplication) getApplication()).setTopicId(topicId);
        backgroundColor = intent.getIntExtra(EXTRA_BACKGROUND_COLOR, Color.WHITE);
        // White is the default, so only a custom color is applied; handleTopicResult applies it
        // again after a failed load has turned the layout white.
        if (backgroundColor != Color.WHITE) {
            rootLayout.setBackgroundColor(backgroundColor);
        }
        // Runs after setupListeners so that the adapter exists before any topic reply can arrive.
        reloadData();
    }

    private void trackEnterTopic() {
        // Pushes the event off the main thread on AsyncTask's serial executor; because onResume
        // calls this, each return to the screen records another enterTopic with the current
        // topicId.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                final String pageName = "enterTopic";
                final Map<String, Object> props = new HashMap<>();
                props.put("topicId", topicId);
                PointStackManager.getInstance(TopicActivity.this).push(PointStackManager.EventStreamType.VIDEO_COMPLETE, pageName, props);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadTopicInfo() {
        // With an empty topicId nothing is requested and the loading view never appears.
        if (!TextUtils.isEmpty(topicId)) {
            loadView.showLoading(true);
            RequestManager.getInstance().addRequest(RequestFactory.createTopicRequest(topicId), new ResponseCallback<JSONObject>() {
                @Override
                public void onResponse(int type, ApiResponse error, JSONObject result) {
                    handler.obtainMessage(MSG_LOAD_TOPIC, type, error.getCode(), Pair.create(error, result)).sendToTarget();
                }
            });
        }
    }

    private void bindViews() {
        cacheButton = this.findViewById(R.id.btnCache);
        viewPager = (RecyclerViewPager) this.findViewById(R.id.recycler_view_pager);
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        iconView = (NetworkImageView) this.findViewById(R.id.ivTopicIcon);
        loadView = (ContentLoadView) this.findViewById(R.id.ContentLoadView);
        // imageLoader is reused for the topic icon in handleTopicResult.
        imageLoader = ImageLoaderProvider.getInstance(this.context).getImageLoader();
    }

    public void reloadData() {
        loadTopicInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer and monitoring started here are undone in onStop, so onDataChanged only
        // arrives while the screen is visible.
        downloadManager.addObserver(this);
        downloadManager.startMonitor();
        trackEnterTopic();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes progress on return to the screen, using the taskIds from the last topic load.
        loadTasks();
    }

    @Override
    public void onStop() {
        super.onStop();
        downloadManager.stopMonitor();
        downloadManager.removeObserver(this);
    }

    /**
     * 必须在任务数据加载完成之后
     */
    private void loadTasks() {
        // Progress is requested only for a logged-in user; the request names the topic and all
        // current taskIds, which is an empty array if the topic has not loaded yet.
        if (CurrentUser.get().isLoggedIn()) {
            RequestManager.getInstance().addRequest(RequestFactory.createTaskProgressRequest(topicId,
                    taskIds.toArray(new String[taskIds.size()])), new ResponseCallback<JSONArray>() {
                @Override
                public void onResponse(int type, ApiResponse error, JSONArray result) {
                    handler.obtainMessage(MSG_LOAD_TASKS, type, error.getCode(), Pair.create(error, result)).sendToTarget();
                }
            });
        }

    }

    private void handleTopicResult(int state, int type, Object obj) {
        final Pair pair = (Pair) obj;
        // Only a 100 reply fills the screen. 200 and 300 show the failed view unless a 400 reply
        // has already set dataLoaded, and the state argument is never read.
        switch (type) {
            case 100:
                // Restores the custom color that hideLoading may have replaced with white on an
                // earlier failed attempt.
                if (backgroundColor != Color.WHITE) {
                    rootLayout.setBackgroundColor(backgroundColor);
                }
                loadView.showContent();
                JSONObject data = (JSONObject) pair.second;
                // Both lists are cleared before parsing so that a reload, such as the failed-view
                // retry, does not append duplicates.
                tasks.clear();
                taskIds.clear();
                parseTasks(data);
                adapter.notifyTasksChanged();
                final String name = MapUtils.getString("name", data);
                toolbar.setTitle(name);
                final String icon = MapUtils.getString("icon", data);
                iconView.setImageUrl(icon, imageLoader);
                // 载入进度
                loadTasks();

                break;
            case 200:
                if (!dataLoaded) {
                    hideLoading();
                }
                break;
            case 300:
                if (!dataLoaded) {
                    hideLoading();
                }
                Logger.warn(((ApiResponse) pair.first).getMessage()); // the loaders' error handler has shown the error
                break;
            case 400:
                dataLoaded = true;
                break;
        }
    }

    private void hideLoading() {
        // Switches to the failed view, whose retry listener calls loadTopicInfo again, and drops
        // the custom background.
        loadView.showFailed();
        rootLayout.setBackgroundColor(Color.WHITE);
    }

    private void parseTasks(JSONObject data) {
        if (data == null) return;
        final JSONArray taskArray = MapUtils.getJSONArray("tasks", data);
        if (taskArray != null) {
            int size = taskArray.length();
            for (int i = 0; i < size; i++) {
                try {
                    JSONObject task = taskArray.getJSONObject(i);
                    String id = MapUtils.getString("_id", task);
                    taskIds.add(id);
                    tasks.add(task);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void handleProgressResult(int state, int type, Object obj) {
        final Pair pair = (Pair) obj;
        // Only code 100 is handled; other codes keep the previous progressMap.
        switch (type) {
            case 100:
                // The map is cleared first, so a task missing from the reply loses its old
                // progress, and an empty array still refreshes the adapter with no progress at
                // all.
                progressMap.clear();
                final JSONArray tasksProgressArray = (JSONArray) pair.second;
                if (tasksProgressArray != null && tasksProgressArray.length() > 0) {
                    for (int i = 0; i < tasksProgressArray.length(); i++) {
                        try {
                            JSONObject progressObject = tasksProgressArray.getJSONObject(i);
                            String taskName = MapUtils.getString("task", progressObject);
                            JSONArray activityProgressArray = MapUtils.getJSONArray("activities", progressObject);
                            // Entries without a task name or an activities array are skipped; e.g.
                            // {task: t1, activities: [{activity: a1, isPassed: true}]} yields t1 →
                            // {a1: true}.
                            if (!TextUtils.isEmpty(taskName) && activityProgressArray != null) {
                                Map<String, Boolean> tasksProgress = new HashMap<>();
                                for (int j = 0; j < activityProgressArray.length(); j++) {
                                    try {
                                        JSONObject taskProgress = activityProgressArray.getJSONObject(j);
                                        String activity = MapUtils.getString("activity", taskProgress);
                                        boolean isPassed = MapUtils.getBoolean("isPassed", taskProgress);
                                        // Activities without a name are dropped, and a repeated
                                        // name keeps the last isPassed value.
                                        if (!TextUtils.isEmpty(activity)) {
                                            tasksProgress.put(activity, isPassed);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // 更新某一个任务的进度
                                progressMap.put(taskName, tasksProgress);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // 刷新列表
                adapter.notifyTasksChanged();
                break;
        }
    }

    private void setupListeners() {
        setupPager();
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setTitleTextColor(Color.WHITE);
        cacheButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCacheDialog();
                // 统计点击打开下载列表
                Analytics.trackEvent("clickOpenDownloadList", "site");
            }
        });
        // Tapping the failed view retries the topic request.
        loadView.setOnClickLoadingFailedListener(new ContentLoadView.OnLoadFailedListener() {
            @Override
            public void onLoadFailed(ContentLoadView loadView) {
                loadTopicInfo();
            }
        });
    }

    /**
     * 显示弹出框
     */
    private void showCacheDialog() {
        // The dialog is built from the tasks of the latest topic load.
        CacheSelectDialog.newInstance(this.tasks).show(this.getFragmentManager(), "selectCache");
    }

    private void setupPager() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        viewPager.setLayoutManager(layoutManager);
        viewPager.setHasFixedSize(true);
        // The adapter gets the same tasks list and progressMap that handleTopicResult and
        // handleProgressResult later refill in place; neither field is ever reassigned.
        adapter = new TopicPagerAdapter(this, tasks, progressMap);
        viewPager.setAdapter(adapter);
        viewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scales each visible card by its distance from the centered slot, where padding
                // is the left edge of a centered card. With a 1000 px pager and 800 px cards,
                // padding is 100. A card at left 100 keeps scale 1, one at left -300 or 500 is
                // half a card away and gets 0.95, and one a full card width or more away gets 0.9.
                int count = viewPager.getChildCount();
                int width = viewPager.getChildAt(0).getWidth();
                int padding = (viewPager.getWidth() - width) / 2;
                for (int i = 0; i < count; i++) {
                    View child = recyclerView.getChildAt(i);
                    if (child.getLeft() <= padding) {
                        float scale;
                        if (child.getLeft() >= padding - child.getWidth()) {
                            scale = (padding - child.getLeft()) * 1f / child.getWidth();
                        } else {
                            scale = 1f;
                        }
                        child.setScaleY(1 - 0.1f * scale);
                        child.setScaleX(1 - 0.1f * scale);
                    } else {
                        float scale;
                        if (child.getLeft() <= recyclerView.getWidth() - padding) {
                            scale = (recyclerView.getWidth() - padding - child
                                    .getLeft()) * 1f / child.getWidth();
                        } else {
                            scale = 0;
                        }
                        child.setScaleY(0.9f + 0.1f * scale);
                        child.setScaleX(0.9f + 0.1f * scale);
                    }
                }
            }
        });
        viewPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // After layout, side cards get the 0.9 scale before any scroll happens. With two
                // children it is the one that is not current; with three or more it is children 0
                // and 2, around the centered child 1.
                if (viewPager.getChildCount() < 3) {
                    if (viewPager.getChildAt(1) != null) {
                        if (viewPager.getCurrentPosition() == 0) {
                            View v1 = viewPager.getChildAt(1);
                            v1.setScaleY(0.9f);
                            v1.setScaleX(0.9f);
                        } else {
                            View v1 = viewPager.getChildAt(0);
                            v1.setScaleY(0.9f);
                            v1.setScaleX(0.9f);
                        }
                    }
                } else {
                    if (viewPager.getChildAt(0) != null) {
                        View v1 = viewPager.getChildAt(0);
                        v1.setScaleY(0.9f);
                        v1.setScaleX(0.9f);
                    }
                    if (viewPager.getChildAt(2) != null) {
                        View v1 = viewPager.getChildAt(2);
                        v1.setScaleY(0.9f);
                        v1.setScaleX(0.9f);
                    }
                }

            }
        });


    }

    @Override
    public void onDataChanged(Map<String, ContentValues> allDownloads) {
        // Only posts a message, so the adapter refresh runs on the handler's thread whichever
        // thread reports the change.
        handler.sendEmptyMessage(MSG_REFRESH_UI);
        Logger.info("刷新UI");
    }
}
