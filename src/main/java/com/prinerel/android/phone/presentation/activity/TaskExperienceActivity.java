/*
 * Shows one chapter's tasks in a list built from two server results: task rows in mChapters and
 * per-task status maps in mTaskStatus, keyed by task number. Both collections are handed to
 * TaskAdapter by reference, so every response clears, refills and notifies instead of replacing
 * them. onCreate resolves the chapter id, wires the adapter and loads the rows, and each onResume
 * refetches statuses and reports an analytics event. The public request methods change chapters,
 * submit a difficulty or claim rewards, then reload rows or statuses. After the first row load, a
 * one-shot scroll moves to the task number from the launch intent.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.a.TaskAdapter;
import com.prinerel.android.phone.databinding.ActivityTaskExperienceBinding;
import com.prinerel.android.phone.c.ChapterChangedEvent;
import com.prinerel.android.phone.utils.CircleCropTransformation;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.utils.PreferenceStore;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.SettingsManager;
import com.prinerel.android.phone.manager.TaskChapterManager;
import com.prinerel.android.phone.presentation.dialog.SelectDifficultyDialog;
import com.prinerel.android.phone.recap.request.TaskRewardRequest;
import com.prinerel.android.phone.recap.request.TasksByChapterRequest;
import com.prinerel.android.phone.recap.request.IncludeTaskChaptersRequest;
import com.prinerel.android.phone.recap.request.TaskStatusesRequest;
import com.prinerel.android.phone.recap.b.SubmitTargetRequest;
import com.prinerel.android.phone.recap.b.UpdateTask5ChapterRequest;
import com.prinerel.android.phone.recap.response.HttpException;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.callback.SafeObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class TaskExperienceActivity extends RxActivity {

    // 收到此广播时关闭页面
    public static final String ACTION_FINISH = "com.prinerel.android.phone.presentation.activity.TaskExperienceActivity.ACTION_FINISH";

    /**
     * Intent extra keys; EXTRA_CHAPTER doubles as the saved-state key in onSaveInstanceState.
     */
    private static final String EXTRA_CHAPTER = "extra:chapter";
    private static final String EXTRA_TASK_NO = "extra:task:no";
    /**
     * 0 lies below TASK_NO_RANGE[0], so the default means "no task to scroll to".
     */
    private static final int DEFAULT_TASK_NO = 0;
    private static final int MSG_SCROLL_TO_TASK = 100;

    private static final int[] TASK_NO_RANGE = new int[]{1, 6}; // 任务范围

    /**
     * Starts the page with no scroll target.
     */
    public static void intentTo(Context context, String chapterId) {
        intentTo(context, chapterId, DEFAULT_TASK_NO);

    }

    public static void intentTo(Context context, String chapterId, int no) {
        // Both range ends are inclusive here: 6 is kept, while 7 or -1 becomes 0 and so disables
        // scrolling.
        if (no < TASK_NO_RANGE[0] || no > TASK_NO_RANGE[1]) {
            no = 0;
        }

        Intent intent = new Intent(context, TaskExperienceActivity.class);
        // NEW_TASK lets a non-activity context start this screen; CLEAR_TOP removes activities
        // stacked above an existing instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_CHAPTER, chapterId);
        intent.putExtra(EXTRA_TASK_NO, no);
        context.startActivity(intent);
    }

    ActivityTaskExperienceBinding mBinding;
    private TaskAdapter mAdapter;
    private boolean mScrollToTaskPending = false; // 用来控制滚动到 Task 的动作只执行一次
    private String mChapterId;
    /**
     * The same list instance is given to TaskAdapter in onCreate, so it must be mutated in place
     * and never reassigned.
     */
    private ArrayList<Map<String, Object>> mChapters = new ArrayList<>();
    private SparseArray<Object> mTaskStatus = new SparseArray<>(); // no -> task status

    /**
     * Closes the page on an ACTION_FINISH broadcast; it is registered in onCreate and unregistered
     * in onDestroy.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    /**
     * Runs the delayed scroll posted by scrollToTask; msg.arg1 carries the task number.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SCROLL_TO_TASK: {
                    mAdapter.scrollTo(TaskExperienceActivity.this, msg.arg1);
                    break;
                }
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // onCreate prefers this saved id over the intent extra, so a recreated page keeps its
        // chapter.
        state.putString(EXTRA_CHAPTER, mChapterId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_task_experience);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);

        mChapterId = getIntent().getStringExtra(EXTRA_CHAPTER);
        if (savedInstanceState != null) {
            mChapterId = savedInstanceState.getString(EXTRA_CHAPTER);
        }

        // finish() only schedules closing, so the remaining setup below still runs.
        if (TextUtils.isEmpty(mChapterId)) {
            Logger.log("无效的章节 _id");
            finish();
        }

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setHasFixedSize(true);
        mBinding.recyclerView.setNestedScrollingEnabled(true);

        // The adapter gets the live chapter list and status array, which is why later responses
        // only need notifyDataSetChanged.
        mAdapter = new TaskAdapter(mChapterId, mChapters, mTaskStatus);
        mBinding.recyclerView.setAdapter(mAdapter);

        // scrollToPendingTask acts only while mScrollToTaskPending is true, and that flag is set
        // at the end of this method.
        loadChapters();

        IntentFilter filter = new IntentFilter(ACTION_FINISH);
        registerReceiver(mReceiver, filter);
        // Records locally that the task page has been entered.
        PreferenceStore.putBoolean("key_has_enter_task", true);
        mScrollToTaskPending = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Statuses are refetched on every resume, so returning from a task shows its current
        // state. The analytics event below uses whatever rows and statuses are held at this
        // moment.
        requestTaskStatus();
        postEnterTaskEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops any pending scroll listener and delayed scroll message; the one-shot flag was
        // already cleared, so the scroll is not retried.
        mBinding.recyclerView.clearOnScrollListeners();
        handler.removeMessages(MSG_SCROLL_TO_TASK);
    }

    // 获取 Task/Chapter UI 数据并展示
    private void loadChapters() {
        TasksByChapterRequest request = new TasksByChapterRequest(mChapterId);
        request.bindToActivity(this).load().subscribe(new SafeObserver() {
            @Override
            public void onNext(Object o) {
                handleChapters((List) o);
            }

            public void handleChapters(List<Map<String, Object>> chapters) {
                // clear plus addAll keeps the list instance shared with the adapter.
                mChapters.clear();
                mChapters.addAll(chapters);
                mAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new ChapterChangedEvent());
                // Only the first load after onCreate scrolls; later reloads find the flag cleared.
                scrollToPendingTask();
            }
        });
    }

    // 获取任务状态并展示
    public void requestTaskStatus() {
        TaskStatusesRequest request = new TaskStatusesRequest(mChapterId);
        request.bindToActivity(this).load().subscribe(new SafeObserver() {
            @Override
            public void onNext(Object o) {
                handleTaskStatuses((List) o);
            }

            public void handleTaskStatuses(List<Map<String, Object>> taskStatuses) {
                // Clearing first means tasks absent from the new response lose their old status;
                // if two entries share a number, the last one wins.
                mTaskStatus.clear();
                for (Map<String, Object> taskStatus : taskStatuses) {
                    // 存储为 TaskStatus 方便查询
                    int typeNo = MapUtils.getInt("no", taskStatus);
                    mTaskStatus.put(typeNo, taskStatus);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fetches candidate chapters and shows them in the chapter selection dialog.
     */
    public void requestTask5Chapters() {
        IncludeTaskChaptersRequest request = new IncludeTaskChaptersRequest();
        request.bindToActivity(this).load().subscribe(new SafeObserver() {
            @Override
            public void onNext(Object o) {
                handleTask5Chapters((List) o);
            }

            public void handleTask5Chapters(List<Map<String, Object>> chapters) {
                TaskChapterManager.showSelectChapterDialog(TaskExperienceActivity.this, chapters);
            }
        });
    }

    // 更新任务章节
    public void updateTask5Chapters(int taskNo, final String chapterId, final String chapterName) {
        // Sends the page's chapter id, the task number and the newly chosen chapter id.
        UpdateTask5ChapterRequest request = new UpdateTask5ChapterRequest(mChapterId, taskNo, chapterId);
        request.bindToActivity(this).load().subscribe(new SafeObserver() {
            @Override
            public void onNext(Object o) {
                handleUpdated((Map) o);
            }

            public void handleUpdated(Map<String, Object> task) {
                // The response is a single task map, and it replaces every row currently shown.
                mChapters.clear();
                mChapters.add(task);
                mAdapter.notifyDataSetChanged();
                requestTaskStatus();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // A 403 response also triggers a status refresh, as a success does.
                if (((HttpException) throwable).getCode() == 403) {
                    requestTaskStatus();
                }
            }
        });
        // The analytics event is posted as soon as the request is subscribed, without waiting for
        // its result.
        postClickTSCYes(chapterId, chapterName);
    }

    // 领取奖励
    public void requestFetchReward(String rewardId) {
        TaskRewardRequest request = new TaskRewardRequest(rewardId);
        request.bindToActivity(this).load().subscribe(new SafeObserver() {
            @Override
            public void onNext(Object o) {
                handleReward((Map) o);
            }

            public void handleReward(Map<String, Object> reward) {
                // Statuses are refreshed so the claimed reward's state updates, then the reward
                // toast is shown.
                requestTaskStatus();
                showReward(reward);
            }
        });
    }

    // 提交数据
    private void submitTarget(String target) {
        // target is the difficulty string picked in SelectDifficultyDialog; a successful submit
        // reloads the chapter rows.
        Map<String, Object> post = new HashMap<>();
        post.put("target", target);

        SubmitTargetRequest request = new SubmitTargetRequest(post);
        request.bindToActivity(this).load().subscribe(new SafeObserver() {
            @Override
            public void onNext(Object o) {
                handleSubmitted((Map) o);
            }

            public void handleSubmitted(Map<String, Object> response) {
                loadChapters();
            }
        });
    }

    // 展示选择难度的Dialog
    public void showSelectDifficultyDialog(final int taskNo) {
        // The enter-pattern event is logged when the dialog opens, and the begin event only after
        // a difficulty is picked and submitted.
        TaskChapterManager.showSelectDifficultyDialog(this, new SelectDifficultyDialog.DifficultySelectListener() {
            @Override
            public void onDifficultySelected(String target) {
                submitTarget(target);
                postClickTaskTPBeginEvent(taskNo, target);
            }
        });
        postEnterTaskPatternEvent(taskNo);
    }

    public void getSelectedTutorials() {
    }

    // 判断所有奖励都领取了
    public static boolean checkGetAllRewards(Map<String, Object> taskStatus) {
        List<Map<String, Object>> rewards = MapUtils.getList("rewards", taskStatus);
        if (rewards.size() == 0)
            return false;
        for (Map<String, Object> reward : rewards) {
            if (!reward.containsKey("receiveTime")) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back presses go through up navigation instead of the default back handling.
        onNavigateUp();
    }

    /**
     * Runs at most once per onCreate: the flag is cleared before the range check, so a rejected
     * number is not retried on later loads.
     */
    private void scrollToPendingTask() {
        if (!mScrollToTaskPending) {
            return;
        }
        mScrollToTaskPending = false;

        int taskNo = getIntent().getIntExtra(EXTRA_TASK_NO, DEFAULT_TASK_NO);
        // Accepted numbers are 1 to 5, and no greater than the adapter's task count; the default 0
        // never scrolls.
        if (taskNo >= TASK_NO_RANGE[0] && taskNo < TASK_NO_RANGE[1] && taskNo <= mAdapter.getTaskCount()) {
            scrollToTask(taskNo);
        }
    }

    /**
     * Smooth-scrolls to adapter position taskNo. Once scrolling settles, it waits 500 ms and then
     * lets the adapter do its own scrollTo.
     */
    private void scrollToTask(final int taskNo) {
        RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Removing all listeners here makes this listener fire only once.
                    mBinding.recyclerView.clearOnScrollListeners();
                    Message message = Message.obtain(handler, MSG_SCROLL_TO_TASK, taskNo, 0);
                    handler.sendMessageDelayed(message, 500);
                }
            }
        };

        mBinding.recyclerView.addOnScrollListener(listener);
        mBinding.recyclerView.smoothScrollToPosition(taskNo);
    }

    private void showReward(Map<String, Object> reward) {
        // The type string picks the toast: "coin" and "voucher" carry an int prize, and "avatar"
        // carries a map. Other types show nothing, and a null type throws NullPointerException
        // from the string switch.
        String type = (String) reward.get("type");
        switch (type) {
            case "coin": {
                int coin = MapUtils.getInt("prize", reward);
                showCoinToast(coin);
                break;
            }
            case "voucher": {
                int voucher = MapUtils.getInt("prize", reward);
                showVoucherToast(voucher);
                break;
            }
            case "avatar": {
                Map<String, Object> prize = MapUtils.getMap("prize", reward);
                showAvatarToast(prize);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds a centred, long toast from a custom layout; each of the three toast methods always
     * returns true.
     */
    private boolean showCoinToast(int coin) {
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View toastView = getLayoutInflater().inflate(R.layout.task_coins_toast, null);
        TextView textView = (TextView) toastView.findViewById(R.id.text);
        // A prize of 20 displays as "+20".
        textView.setText(String.format("+%d", coin));
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
        return true;
    }

    private boolean showVoucherToast(int voucher) {
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View toastView = getLayoutInflater().inflate(R.layout.task_voucher_toast, null);
        TextView textView = (TextView) toastView.findViewById(R.id.text);
        // A prize of 5 displays as "5元代金券".
        textView.setText(String.format("%d元代金券", voucher));
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
        return true;
    }

    private boolean showAvatarToast(Map<String, Object> avatar) {
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View toastView = getLayoutInflater().inflate(R.layout.task_avatar_toast, null);
        ImageView imageView = (ImageView) toastView.findViewById(R.id.icon);
        // Only the exact gender "male" selects the male image URL; any other value, including
        // null, uses "female".
        String sex = SettingsManager.getInstance().getGender();
        String avatarUrl;
        if (TextUtils.equals(sex, "male")) {
            avatarUrl = MapUtils.getString("male", avatar);
        } else {
            avatarUrl = MapUtils.getString("female", avatar);
        }
        // Loads the avatar into the toast icon with a placeholder, a circular crop and full disk
        // caching.
        Glide.with(this).load(avatarUrl).placeholder(R.drawable.my_avatar_rounded).centerCrop().transform(new CircleCropTransformation(this)).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
        return true;
    }

    /**
     * Builds the shared analytics map: chapterId, subject "math", pattern (the stored difficulty)
     * and taskFirst to taskFourth holding the states of tasks 1–4.
     */
    private HashMap<String, Object> buildEventParams() {
        final String[] taskKeys = new String[]{"key_task1_started", "key_task2_started", "key_task3_started", "key_task4_started"};
        final String[] taskParams = new String[]{"taskFirst", "taskSecond", "taskThird", "taskFourth"};
        // Any slot not overwritten by the loop below is reported as "unbegin".
        final String[] taskStates = new String[]{"unbegin", "unbegin", "unbegin", "unbegin"};
        // Slot i comes from the row's position in mChapters, while the status lookup uses the
        // row's "no" value.
        for (int i = 0; i < mChapters.size(); i++) {
            Map<String, Object> task = mChapters.get(i);
            int no = MapUtils.getInt("no", task);
            // 只关注前四种任务，不考虑 Task 5
            if (no > 4) {
                continue;
            }
            // After the filter above, this catches only numbers below 1.
            if (no < TASK_NO_RANGE[0] || no > TASK_NO_RANGE[1]) {
                Logger.error("error task no:" + task);
                continue;
            }
            Map<String, Object> taskStatus = (Map<String, Object>) mTaskStatus.get(no);
            // Without a status the slot keeps "unbegin".
            if (taskStatus == null) {
                Logger.debug("has no task status:" + task);
                continue;
            }
            // 未开始：保存本地未开始状态并且未完结
            // 进行中：保存本地已开始状态并且未完结
            // 未领取：服务端已经通关并且存在未领取的奖励
            // 已完结：服务端已经通关并且奖励全部领取
            boolean hasStarted = PreferenceStore.getBooleanOrDefault(taskKeys[i], false);
            boolean hasFinished = MapUtils.getBoolean("finished", taskStatus);
            boolean hasRewarded = isAllReceived(MapUtils.getList("rewards", taskStatus));
            // For example, started=false, finished=true and a reward without receiveTime gives
            // "undraw".
            taskStates[i] = taskStateOf(hasStarted, hasFinished, hasRewarded);
        }
        String diff = SettingsManager.getInstance().getDifficulty();
        if (TextUtils.isEmpty(diff)) {
            // A missing difficulty is reported as "-1".
            diff = "-1";
        }
        String chapterId = mChapterId;
        // 所有参数
        final HashMap<String, Object> args = new HashMap<>();
        args.put("chapterId", chapterId);
        args.put("subject", "math");
        args.put("pattern", diff);
        for (int i = 0; i < taskParams.length; i++) {
            args.put(taskParams[i], taskStates[i]);
        }
        return args;
    }

    // 是否有任一奖励已领取，无奖励时返回 false
    private boolean isAllUnclaimed(List<Map<String, Object>> rewards) {
        if (rewards == null || rewards.size() == 0) {
            return false;
        }
        for (Map<String, Object> reward : rewards) {
            if (!TextUtils.isEmpty(MapUtils.getString("receiveTime", reward))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only if every reward has a non-empty receiveTime; a null or empty list returns
     * false.
     */
    private boolean isAllReceived(List<Map<String, Object>> rewards) {
        if (rewards == null || rewards.size() == 0) {
            // 无奖励时视为未全部领取
            return false;
        }
        for (Map<String, Object> reward : rewards) {
            if (TextUtils.isEmpty(MapUtils.getString("receiveTime", reward))) {
                return false;
            }
        }
        return true;
    }

    /**
     * finished outranks started: finished with all rewards received gives "finish", finished
     * otherwise gives "undraw", started alone gives "going", and neither gives "unbegin".
     */
    private String taskStateOf(boolean started, boolean finished, boolean hasRewarded) {
        if (started || finished) {
            if (finished) {
                if (hasRewarded) {
                    return "finish";
                } else {
                    return "undraw";
                }
            } else {
                return "going"; // 本地开始
            }
        } else {
            return "unbegin"; // 本地和远程未开始
        }
    }

    /**
     * 进入任务页面
     */
    private void postEnterTaskEvent() {
        Analytics.trackEvent("enterTask", "task", buildEventParams());
    }

    /**
     * 点击某个任务
     */
    public void postClickTaskTaskEvent(int taskIndex) {
        // Each event gets a fresh map from buildEventParams, so keys added here do not leak into
        // other events.
        final HashMap<String, Object> args = buildEventParams();
        args.put("taskIndex", taskIndex);
        Analytics.trackEvent("clickTaskTask", "task", args);
    }

    /**
     * 点击任务开始按钮
     */
    public void postTaskBeginEvent() {
        Analytics.trackEvent("clickTaskBegin", "task", buildEventParams());
    }

    /**
     * 点击选择章节按钮
     */
    public void postTaskSelectChapterEvent() {
        Analytics.trackEvent("clickTaskSelectChapter", "task", buildEventParams());
    }

    /**
     * 点击任务专题
     */
    public void postTaskTopicEvent(String themeId, String topicId, String topicName, String topicType) {
        final HashMap<String, Object> args = buildEventParams();
        args.put("themeId", themeId);
        args.put("topicId", topicId);
        args.put("topicName", topicName);
        args.put("topicType", topicType);
        Analytics.trackEvent("clickTaskTopic", "task", args);
    }

    /**
     * 点击确认选择章节
     */
    public void postClickTSCYes(String chapterId, String chapterName) {
        // selectChapterId is the newly chosen chapter; chapterId in the same map stays the page's
        // own chapter.
        final HashMap<String, Object> args = buildEventParams();
        args.put("selectChapterId", chapterId);
        args.put("selectChapterName", chapterName);
        Analytics.trackEvent("clickTSCYes", "task", args);
    }

    /**
     * 点击领取奖励按钮
     */
    public void postClickTaskGetGiftEvent(String gift) {
        final HashMap<String, Object> args = buildEventParams();
        args.put("gift", gift);
        Analytics.trackEvent("clickTaskGetGift", "task", args);
    }

    /**
     * 进入任务难度设置界面
     */
    public void postEnterTaskPatternEvent(int taskIndex) {
        final HashMap<String, Object> args = buildEventParams();
        args.put("taskIndex", taskIndex);
        Analytics.trackEvent("enterTaskPattern", "task", args);
    }

    /**
     * 从任务难度设置界面点击开始任务按钮
     */
    public void postClickTaskTPBeginEvent(int taskIndex, String pattern) {
        final HashMap<String, Object> args = buildEventParams();
        args.put("taskIndex", taskIndex);
        // This overwrites the "pattern" value from buildEventParams with the difficulty just
        // picked.
        args.put("pattern", pattern);
        Analytics.trackEvent("clickTPBegin", "task", args);
    }

    /**
     * 点击去购买按钮
     */
    public void postClickTaskToBuyEvent() {
        Analytics.trackEvent("clickTaskToBuy", "task", buildEventParams());
    }

    /**
     * 进入任务的某一部分
     */
    public void postEnterTaskOnePieceEvent(int taskIndex, String taskState) {
        final HashMap<String, Object> args = buildEventParams();
        args.put("taskIndex", taskIndex);
        args.put("taskState", taskState);
        Analytics.trackEvent("enterTaskOnePiece", "task", args);
    }

    /**
     * 点击任务按钮，taskState（“locked”、“unbegin”、“going”、“undraw”、“unfinish”、“finish”）决定上报的 button
     */
    public void postClickTopButtonEvent(int taskIndex, String taskState) {
        final HashMap<String, Object> args = buildEventParams();
        args.put("taskIndex", taskIndex);
        args.put("taskState", taskState);
        // An unlisted state leaves the button empty, and a null taskState throws from the string
        // switch.
        String button = "";
        switch (taskState) {
            case "locked":
                button = "watch";
                break;
            case "unbegin":
                button = "begin";
                break;
            case "going":
                button = "continue";
                break;
            case "undraw":
                button = "get";
                break;
            case "unfinish":
                button = "continue";
                break;
            case "finish":
                button = "watch";
                break;
        }

        args.put("button", button);
        Analytics.trackEvent("clickTOPButton", "task", args);
    }
}
