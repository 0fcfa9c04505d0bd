/*
 * Shows the result screen after a practice or a replayed practice, built by comparing the user's
 * data before and after the practice. A retried practice starts from onResume with an
 * AnswerStateRequest; a normal one arrives as sticky EventBus events, replayed once in onCreate or
 * received live, where a TopicEvent leads to sendDoneRequest. When an AnswerStateRequest or
 * PracticeCheckRequest succeeds, its result becomes practiceData and the user's current data is
 * kept as previousData; an AvatarListRequest then fetches currentData. The three maps choose a
 * failure, first-pass or pass result model. A level-progress animation follows, then coin, points,
 * skill and gift prompts, and an optional rank request, with analytics events along the way.
 */
package com.prinerel.android.phone.presentation.fragment.done.practice;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.databinding.ViewCoinsToastBinding;
import com.prinerel.android.phone.databinding.PracticeDoneBinding;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.utils.PreferenceStore;
import com.prinerel.android.phone.util.RecordUtils;
import com.prinerel.android.phone.domain.Request;
import com.prinerel.android.phone.domain.event.CachedRequestEvent;
import com.prinerel.android.phone.domain.event.ErrorEvent;
import com.prinerel.android.phone.domain.event.PreRequestEvent;
import com.prinerel.android.phone.domain.event.RequestSuccessEvent;
import com.prinerel.android.phone.domain.request.AnswerStateRequest;
import com.prinerel.android.phone.error.RequestError;
import com.prinerel.android.phone.domain.request.RankRequest;
import com.prinerel.android.phone.domain.request.PracticeCheckRequest;
import com.prinerel.android.phone.domain.request.AvatarListRequest;
import com.prinerel.android.phone.domain.request.callback.RequestCallback;
import com.prinerel.android.phone.eventbus.TopicEvent;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.request.UserSession;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.presentation.base.BaseActivity2;
import com.prinerel.android.phone.presentation.dialog.DialogGiftBox;
import com.prinerel.android.phone.presentation.view.RiseNumberTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Overrides the base activity's onPreRequest, onRequestError and onRequestSuccess hooks, and also
 * calls them itself for replayed sticky events and for the callback used by sendDoneRequest.
 */
public class PracticeDoneActivity extends BaseActivity2 {

    /**
     * Values of the "extra_type" intent extra; TYPE_PRACTICE is the default when the extra is
     * absent.
     */
    public static final int TYPE_PRACTICE = 0;// 练习完成
    public static final int TYPE_RETRY = 1;// 重放练习
    private PracticeDoneBinding binding;
    /**
     * The last AnswerStateRequest or PracticeCheckRequest that failed; the retry button resends it
     * and does nothing while it is null.
     */
    private Request pendingRequest;
    /**
     * Guards sendPracticeRequest so the retry request goes out on the first onResume only, not on
     * every return to the screen.
     */
    private boolean firstLaunch = true;
    /**
     * Read from the intent only on a fresh start; onSaveInstanceState does not store it.
     */
    private HashMap<String, Object> paramMap;// 重放辅导的参数

    private int extraType;
    private Map<String, Object> previousData;// 原始数据
    private Map<String, Object> practiceData;// 练习返回的信息
    private Map<String, Object> currentData;// 用户信息请求

    /**
     * Each row holds a preference-key string resource, the guide text and an illustration
     * drawable. Rows 0 and 1 serve the points guide for new and old users, rows 2 and 3 the skill
     * guide; a row's preference key records that its guide has been shown.
     */
    Object[][] guideItems =
            {
                    {
                            R.string.sp_video_done_has_guide_new_user,
                            "升级会获得洋葱币作为奖励，洋葱币可以去能力页面的洋葱商店购买头像和课程体验券！",
                            R.drawable.feedback_guide_lv_mascot_illus
                    },
                    {
                            R.string.sp_video_done_has_guide_old_user,
                            "积累更多积分可以提升你的等级。每次升级都能够获得洋葱币奖励哦～",
                            R.drawable.login_guide_illus_mascot
                    },
                    {
                            R.string.sp_topic_done_skill_guide_new_user,
                            "哇，你解锁了新的能力！快去能力页面了解一下吧！",
                            R.drawable.login_guide_illus_mascot
                    },
                    {
                            R.string.sp_topic_done_skill_guide_old_user,
                            "Cool~完成知识点让你的能力提升了！快去能力页面看一看吧！",
                            R.drawable.login_guide_illus_mascot
                    }
            };

    /**
     * Set once AvatarListRequest succeeds; every track method returns silently while it is false.
     */
    public boolean resultReceived = false;
    /**
     * Set only on the first-pass path, so buildFinishParams reports the knowledge ids as updated
     * only for a first pass.
     */
    private boolean skillUpdated = false;
    /**
     * Must be assigned before animateScore runs, since the animation reads its levels and progress
     * bounds from it.
     */
    private ResultModel resultView;// 结果页面

    public static void start(Context context, int extraType) {
        Intent intent = new Intent(context, PracticeDoneActivity.class);
        intent.putExtra("extra_type", extraType);
        context.startActivity(intent);
    }

    /**
     * The map travels as a serializable extra and becomes the body of the AnswerStateRequest in
     * retry mode; without it, retry mode sends nothing from onResume.
     */
    public static void start(Context context, int extraType, HashMap<String, Object> paramMap) {
        Intent intent = new Intent(context, PracticeDoneActivity.class);
        intent.putExtra("extra_type", extraType);
        intent.putExtra("param", paramMap);
        context.startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("extra_type", extraType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_practice_done);
        // The close and back buttons only finish the activity; no result is passed back.
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts after onRequestError has stored a request. Any attached callback is
                // removed and the request is reset before it is sent again through sendRequest.
                if (pendingRequest != null) {
                    if (pendingRequest.hasCallback()) {
                        pendingRequest.setCallback(null);
                    }
                    pendingRequest.reset();
                    sendRequest(pendingRequest);
                }
            }
        });

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // On a fresh start the type defaults to TYPE_PRACTICE; on recreation the saved type is
        // used and the param map stays null.
        if (savedInstanceState == null) {
            extraType = getIntent().getIntExtra("extra_type", TYPE_PRACTICE);
            paramMap = (HashMap<String, Object>) (getIntent().getSerializableExtra("param"));
        } else {
            extraType = savedInstanceState.getInt("extra_type");
        }

        // Runs after extraType is set, because the replayed success path branches on it.
        handleCachedEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendPracticeRequest();
    }

    /**
     * Needs all three conditions; e.g. TYPE_PRACTICE or a null paramMap leaves the screen waiting
     * for events instead.
     */
    private void sendPracticeRequest() {
        if (firstLaunch && extraType == TYPE_RETRY && paramMap != null) {
            firstLaunch = false;
            sendRequest(new AnswerStateRequest(paramMap));
        }
    }

    /**
     * The result of this request becomes currentData, the "after" snapshot compared with
     * previousData.
     */
    private void sendResultRequest() {
        sendRequest(new AvatarListRequest());
    }

    /**
     * 请求排名
     */
    private void requestRank(Map<String, Object> currentData) {
        // The rank request uses the code of the last location entry; the RankRequest handler later
        // reads the name of the same entry for the title. Nothing is sent without a location or at
        // level 2 and below, e.g. level 3 with one location entry sends its code.
        Pair<String, String> city = getLastLocation(currentData);
        int newLevelNo = getLevelNo(currentData);
        if (city != null && newLevelNo > 2) {
            sendRequest(new RankRequest(city.first));
        }
    }

    @Override
    protected void onPreRequest(Request request) {
        if (request instanceof AnswerStateRequest || request instanceof PracticeCheckRequest) {
            binding.loadingLayout.setVisibility(View.VISIBLE);
            binding.errorLayout.setVisibility(View.GONE);
            binding.resultLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRequestError(Request request, RequestError error) {
        if (request instanceof AnswerStateRequest || request instanceof PracticeCheckRequest) {
            pendingRequest = request;
            binding.loadingLayout.setVisibility(View.GONE);
            binding.errorLayout.setVisibility(View.VISIBLE);
            binding.resultLayout.setVisibility(View.GONE);
        }
    }

    private void handleCachedEvents() {
        // 如果未登录，不处理已经缓存的事件
        if (!CurrentUser.get().isLoggedIn()) {
            return;
        }
        // All four sticky events are removed up front, so each is handled at most once even if
        // this method ran again.
        PreRequestEvent preRequestEvent = EventBus.getDefault().removeStickyEvent(PreRequestEvent.class);
        ErrorEvent errorEvent = EventBus.getDefault().removeStickyEvent(ErrorEvent.class);
        CachedRequestEvent cachedRequestEvent = EventBus.getDefault().removeStickyEvent(CachedRequestEvent.class);
        TopicEvent topicEvent = EventBus.getDefault().removeStickyEvent(TopicEvent.class);

        // A pending pre-request state is applied first; then at most one of error, cached response
        // or topic event is handled, in that order of priority.
        if (preRequestEvent != null) {
            onPreRequest(preRequestEvent.request);
        }

        if (errorEvent != null) {
            onRequestError(errorEvent.request, errorEvent.error);
        } else if (cachedRequestEvent != null) {
            onCachedResponse(cachedRequestEvent);
        } else if (topicEvent != null) {
            onPreSendDoneRequest(topicEvent);
        }
    }

    /**
     * Also receives live TopicEvents on the main thread. Removing the sticky copy keeps
     * handleCachedEvents from replaying the same event. An empty topic id sends nothing. Each
     * callback removes its own sticky event and forwards to the same handler a directly sent
     * request would use.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreSendDoneRequest(TopicEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        final String lessonId = event.topicId;
        if (!TextUtils.isEmpty(lessonId)) {
            sendDoneRequest(lessonId, new RequestCallback() {
                @Override
                public void onPreNetRequest(PreRequestEvent preRequestEvent) {
                    EventBus.getDefault().removeStickyEvent(preRequestEvent);
                    onPreRequest(preRequestEvent.request);
                }

                @Override
                public void onNetRequestError(ErrorEvent errorEvent) {
                    EventBus.getDefault().removeStickyEvent(errorEvent);
                    onRequestError(errorEvent.request, errorEvent.error);
                }

                @Override
                public void onReceiveResponse(RequestSuccessEvent requestSuccessEvent) {
                    EventBus.getDefault().removeStickyEvent(requestSuccessEvent);
                    onRequestSuccess(requestSuccessEvent);
                }
            });
        }
    }

    @Override
    protected void onRequestSuccess(RequestSuccessEvent requestSuccessEvent) {
        if (requestSuccessEvent.request instanceof AnswerStateRequest) {
            if (requestSuccessEvent.request.isSuccess()) {
                // previousData is read from CurrentUser here, before AvatarListRequest is sent. It
                // is the "before" snapshot that coins, points and badge levels in currentData are
                // compared against, so it must be taken before the follow-up data arrives.
                practiceData = (Map<String, Object>) ((AnswerStateRequest) requestSuccessEvent.request).getResult();
                previousData = CurrentUser.get().getData();

                sendResultRequest();
            }
        } else if (requestSuccessEvent.request instanceof PracticeCheckRequest) {
            if (requestSuccessEvent.request.isSuccess()) {
                practiceData = (Map<String, Object>) ((PracticeCheckRequest) requestSuccessEvent.request).getResult();
                previousData = CurrentUser.get().getData();

                sendResultRequest();
            }
        } else if (requestSuccessEvent.request instanceof AvatarListRequest) {
            // From here previousData, practiceData and currentData are all set, and every helper
            // below reads them.
            if (requestSuccessEvent.request.isSuccess()) {
                resultReceived = true;
                currentData = (Map<String, Object>) ((AvatarListRequest) requestSuccessEvent.request).getResult();

                // For example levels [1.0, 2.0] end on 2, so a retry shows the failure model;
                // [1.0, 3.0] ends on 3 and takes the pass path. A non-retry practice never reaches
                // the failure model.
                if (extraType == TYPE_RETRY && isLastLevelEven()) { // 如果是重放练习 且 最后一个知识点为偶数

                    resultView = new FailureResultModel(this, previousData, currentData, practiceData);
                    binding.setResultModel(resultView);


                    // The failure screen waits for the progress animation, then shows the coin
                    // toast and the points guide.
                    animateScore(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            delayShowPoints();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    trackFailure();

                } else if (!isPracticeComplete()) {
                    // Reached when the progress state is not completed; no result layout is shown
                    // in that case.
                    throw new RuntimeException("习题未做完,就到完成页了");
                } else { // 如果是练习（TYPE_PRACTICE）或者重放练习且最后一个知识点为奇数

                    // Marks the topic's progress for the current user before the first-attempt
                    // check reads that user's records.
                    com.prinerel.android.phone.adapter.TopicProgressAdapter.update(getCurrentUserId(), getTopicId(), true);

                    // 首次做题过关
                    if (isFirstAttempt()) {
                        skillUpdated = true;// 用来埋点，是否更新了能力
                        requestRank(currentData);

                        resultView = new FirstPassResultModel(this, previousData, currentData, practiceData);
                        binding.setResultModel(resultView);

                        // Flushes the new model into the views before the animation reads the
                        // level view.
                        binding.executePendingBindings();

                        animateScore(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                scheduleFinishDialogs();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });

                        // No end listener is passed; the result only says whether any knowledge
                        // record existed and is not used.
                        showLevelNumbers(null);
                    } else {// 不是首次做题过关
                        // A repeat pass shows only the coin toast and the points guide after the
                        // animation, with no rank, gift or skill prompts.
                        resultView = new PassResultModel(this, previousData, currentData, practiceData);
                        binding.setResultModel(resultView);

                        animateScore(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                delayShowPoints();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });

                    }

                    // Runs after both pass branches; resultReceived is already true, so the event
                    // is always sent here.
                    trackFinish();

                }

                // The result layout is revealed only after a model has been bound, replacing the
                // loading or error layout.
                binding.loadingLayout.setVisibility(View.GONE);
                binding.errorLayout.setVisibility(View.GONE);
                binding.resultLayout.setVisibility(View.VISIBLE);

            }
        } else if (requestSuccessEvent.request instanceof RankRequest) {
            if (requestSuccessEvent.request.isSuccess()) {
                // currentData is the same map requestRank read, so the city is found again.
                Pair<String, String> city = getLastLocation(currentData);
                binding.rankTitle.setText(city.second + "的排名");

                Map<String, Object> rankData = (Map<String, Object>) ((RankRequest) requestSuccessEvent.request).getResult();

                // The rank is shown as the raw string from the "rank" key.
                String rank = MapUtils.getString("rank", rankData);

                binding.rankText.setText(rank);

                binding.rankLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Animates the level bar over 2000 ms from startProgress to maxProgress. When the level
     * dropped, e.g. previous 4 and current 3, the level view animates starting from level 4.
     * Otherwise the previous level is set first and only the progress moves. The listener is
     * attached to whichever animator was returned.
     */
    private void animateScore(Animator.AnimatorListener listener) {
        ObjectAnimator objectAnimator;
        int previousScore = resultView.getPreviousLevel();
        int currentScore = resultView.getCurrentLevel();
        float maxValue = resultView.getMaxProgress();
        float startValue = resultView.getStartProgress();

        if (previousScore > currentScore) { // 级别降低了
            objectAnimator = binding.levelProgress.animateLevel(2000, startValue, maxValue, previousScore);
        } else {// 级别未降低
            binding.levelProgress.setLevel(previousScore);
            objectAnimator = binding.levelProgress.animateProgress(2000, startValue, maxValue);
        }

        if (listener != null) {
            objectAnimator.addListener(listener);
        }
    }

    /**
     * 弹出动画结束后,准备弹出礼物对话框
     */
    private void scheduleFinishDialogs() {
        // Without a coin toast the follow-up prompts run after 10 ms. With one they wait 3500 ms
        // so they appear after the long toast. Gift dialogs come first, then the points and skill
        // guides.
        int delay = 10;
        boolean coinsReceived = showCoinsToast();
        if (coinsReceived) {
            delay = 3500;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showGiftDialogs();
                showPointsReward();
                showSkillReward();
            }
        }, delay);
    }

    /**
     * Same delay rule as scheduleFinishDialogs, but only the points guide follows; used by the
     * failure and repeat-pass paths.
     */
    private void delayShowPoints() {
        int delay = 10;
        boolean coinsReceived = showCoinsToast();
        if (coinsReceived) {
            delay = 3500;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showPointsReward();
            }
        }, delay);
    }

    private void showPointsReward() {
        // 积分提示
        int previousPoints = MapUtils.getInt("points", previousData);
        int currentPoints = MapUtils.getInt("points", currentData);
        // For example 120 points now against 100 before gives a gain of 20 and shows the guide; a
        // gain of zero or a loss shows nothing.
        int pointsGain = currentPoints - previousPoints;
        if (pointsGain > 0) { // 有积分奖励
            int selectIndex;
            // The new-user preference picks the row: 0 for a new user, 1 otherwise.
            if (PreferenceStore.getBooleanOrDefault(getString(R.string.sp_new_user_init4), false)) { // 新用户
                selectIndex = 0;
            } else { // 老用户
                selectIndex = 1;
            }

            int spKey = (int) guideItems[selectIndex][0];
            int imageId = (int) guideItems[selectIndex][2];
            String spKeyString = getString(spKey);
            String desc = (String) guideItems[selectIndex][1];

            // Each guide appears once; writing its preference key below hides it from then on.
            if (PreferenceStore.getBooleanOrDefault(spKeyString, false)) {// 已经展示过了
                binding.pointsGuideLayout.setVisibility(View.GONE);
            } else {
                binding.pointsGuideClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        binding.pointsGuideLayout.setVisibility(View.GONE);
                    }
                });
                binding.pointsGuideLayout.setVisibility(View.VISIBLE);

                binding.pointsGuideImage.setImageResource(imageId);

                // Colors the listed keywords inside the guide text with the gray color resource.
                Spannable content = AppUtils.spanWithColorResource(desc, R.color.yc_gray7, new String[]{"能力", "洋葱商店"});

                binding.pointsGuideText.setText(content);

                PreferenceStore.putBoolean(spKeyString, true);
            }
        }

    }

    /**
     * Uses the "skills" list of the practice result rather than comparing before and after data;
     * rows 2 and 3 are chosen like the points guide.
     */
    private void showSkillReward() {
        // 能力提示
        List<String> skillNames = MapUtils.getList("skills", practiceData);
        int skillSize = skillNames.size();// 已经解锁的能力数

        if (skillSize > 0) {
            int selectIndex;
            if (PreferenceStore.getBooleanOrDefault(getString(R.string.sp_new_user_init4), false)) { // 新用户
                selectIndex = 2;
            } else {
                selectIndex = 3;
            }

            int spKey = (int) guideItems[selectIndex][0];
            int imageId = (int) guideItems[selectIndex][2];
            String spKeyString = getString(spKey);
            String desc = (String) guideItems[selectIndex][1];

            if (PreferenceStore.getBooleanOrDefault(spKeyString, false)) {// 已经展示过了
                binding.skillGuideLayout.setVisibility(View.GONE);
            } else {// 未展示
                binding.skillGuideClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        binding.skillGuideLayout.setVisibility(View.GONE);
                    }
                });
                binding.skillGuideLayout.setVisibility(View.VISIBLE);

                binding.skillGuideImage.setImageResource(imageId);

                Spannable content = AppUtils.spanWithColorResource(desc, R.color.yc_gray7, new String[]{"能力"});
                String lastKey = "能力";
                // Colors the last occurrence of the keyword once more with the same color; if the
                // keyword is absent, no span is added.
                int index = desc.lastIndexOf(lastKey);
                int color = ResourceHelper.getColor(R.color.yc_gray7);
                if (index != -1) {
                    content.setSpan(new ForegroundColorSpan(color), index, index + lastKey.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

                binding.skillGuideText.setText(content);

                PreferenceStore.putBoolean(spKeyString, true);
            }

        }
    }

    /**
     * 数字增长动画
     */
    private boolean showLevelNumbers(final RiseNumberTextView.OnEndListener listener) {

        List<Map<String, Object>> records = RecordUtils.getKnowledgeList(practiceData);
        boolean ok = false;

        if (records != null && records.size() > 0) {

            Pair<Integer, Integer> noPair = RecordUtils.getKnowledgeIds(records);


            // 第一个记录
            int no = noPair.first;
            PracticeDoneActivity.ScoreInfo scoreInfo = buildScoreInfo(no);

            binding.firstSkillNumber.setOnEnd(listener);
            binding.firstSkillNumber.setValues(scoreInfo.oldScore, scoreInfo.newScore, scoreInfo.maxScore).startRise();


            if (records.size() > 1) {// 显示第二个积分
                no = noPair.second;
                scoreInfo = buildScoreInfo(no);

                binding.secondSkillNumber.setValues(scoreInfo.oldScore, scoreInfo.newScore, scoreInfo.maxScore).startRise();

            }
            ok = true;
        }
        return ok;
    }

    /**
     * Start, end and maximum values for one rising-number animation.
     */
    class ScoreInfo {
        public int oldScore;
        public int newScore;
        public int maxScore;

        public ScoreInfo(int oldScore, int newScore, int maxScore) {
            this.oldScore = oldScore;
            this.newScore = newScore;
            this.maxScore = maxScore;
        }
    }

    /**
     * 查询knowledgeId对应的Xi,Xcurrent，最大值
     */
    private ScoreInfo buildScoreInfo(int knowledgeId) {
        // When the badge level rose, the old score is 0, so the number rises from zero within the
        // new range. Otherwise it starts from the first value of the previous range. For example,
        // badge 2 to 3 with current range (300, 600) gives (0, 300, 600).
        Map<String, Object> oldKnowledge = RecordUtils.findKnowledge(previousData, knowledgeId);
        Pair<Integer, Integer> previousLevel = RecordUtils.getScoreRange(oldKnowledge);
        int oldScore = 0;
        if (!isScoreIncreased(knowledgeId)) {
            oldScore = previousLevel.first;
        }

        Map<String, Object> currentKnowledge = RecordUtils.findKnowledge(currentData, knowledgeId);
        Pair<Integer, Integer> currentLevel = RecordUtils.getScoreRange(currentKnowledge);
        int newScore = currentLevel.first;
        int maxScore = currentLevel.second;

        return new ScoreInfo(oldScore, newScore, maxScore);
    }

    /**
     * 完成的标志
     */
    private boolean isPracticeComplete() {
        // Reads the "state" of the practice result's "progress" map.
        Map<String, Object> record = MapUtils.getMap("progress", practiceData);
        String state = MapUtils.getString("state", record);
        return RecordUtils.isCompleted(state);

    }

    /**
     * 最后一个知识点是否是偶数
     */
    private boolean isLastLevelEven() {
        // Levels come back as Double values and are truncated by intValue. A missing or empty list
        // gives false, which sends a retry down the pass path.
        Map<String, Object> progress = RecordUtils.getProgressDetail(MapUtils.getMap("progress", practiceData));
        boolean isEven = false;
        if (progress != null && progress.size() > 0) {
            List<Double> levels = MapUtils.getList("levels", progress);
            if (levels != null && levels.size() > 0) {
                int lastLevel = levels.get(levels.size() - 1).intValue();

                isEven = lastLevel % 2 == 0;
            }
        }

        return isEven;
    }

    /**
     * 首次过关
     */
    private boolean isFirstAttempt() {
        // True when the user's stored record for this topic is not in the completed state.
        String topicId = getTopicId();// 当前_id
        Map<String, Object> previousRecord = RecordUtils
                .findRecord(RecordUtils.getUserRecords(getCurrentUserId()), topicId);


        return !RecordUtils.isCompleted(RecordUtils.getState(previousRecord));

    }

    /**
     * Returns ("silver", 3) when the badge level rose to 3, and ("golden", level) when it rose to
     * 4 or 5. A rise to any other level, or no rise, returns null, e.g. 2 to 4 is golden while 1
     * to 2 gives null.
     */
    private Pair<String, Integer> getSkillUpgrade(int knowledgeId) {

        int rationPrevious = RecordUtils.getBadgeLevel(RecordUtils.findKnowledge(previousData, knowledgeId));
        int ratioCurrent = RecordUtils.getBadgeLevel(RecordUtils.findKnowledge(currentData, knowledgeId));
        if (rationPrevious < ratioCurrent && ratioCurrent == 3) { // 升级获得银徽章
            return new Pair<>("silver", ratioCurrent);
        } else if (rationPrevious < ratioCurrent && (ratioCurrent == 4 || ratioCurrent == 5)) {// 升级获得金徽章
            return new Pair<>("golden", ratioCurrent);
        } else {// 不升级
            return null;
        }

    }

    /**
     * 这个知识点，徽章是否升级了
     */
    private boolean isScoreIncreased(int knowledgeId) {
        // True only when the badge level after the practice is higher than before.
        int rationPrevious = RecordUtils.getBadgeLevel(RecordUtils.findKnowledge(previousData, knowledgeId));
        int ratioCurrent = RecordUtils.getBadgeLevel(RecordUtils.findKnowledge(currentData, knowledgeId));
        return ratioCurrent > rationPrevious;
    }


    /**
     * 礼物对话框
     */
    private void showGiftDialogs() {
        // Checks both knowledge ids and shows up to two gift-box dialogs, each naming the skill as
        // found in currentData.
        List<Map<String, Object>> knowledges = RecordUtils.getKnowledgeList(practiceData);
        Pair<Integer, Integer> noPair = RecordUtils.getKnowledgeIds(knowledges);
        Pair<String, Integer> rank1 = getSkillUpgrade(noPair.first);
        Pair<String, Integer> rank2 = getSkillUpgrade(noPair.second);

        // 知识点升级获得银/金徽章
        if (rank1 != null) {
            Map<String, Object> knowledge = RecordUtils.findKnowledge(currentData, noPair.first);
            String skillName = MapUtils.getString("name", knowledge);
            DialogHelper.showGiftBoxDialog(this, new DialogGiftBox.ParamBean(rank1.first, "skill", noPair.first, skillName, rank1.second, null));
        }

        if (rank2 != null) {
            Map<String, Object> knowledge = RecordUtils.findKnowledge(currentData, noPair.second);
            String skillName = MapUtils.getString("name", knowledge);

            DialogHelper.showGiftBoxDialog(this, new DialogGiftBox.ParamBean(rank2.first, "skill", noPair.second, skillName, rank2.second, null));
        }
    }

    /**
     * 上一级位置
     */
    private Pair<String, String> getLastLocation(Map<String, Object> data) {
        // Takes the code and name of the last entry in the "location" list; returns null when the
        // list is missing or empty.
        List<Map<String, Object>> locations = MapUtils.getList("location", data);
        Pair<String, String> last = null;
        if (locations != null && locations.size() > 0) {

            Map<String, Object> lastItem = locations.get(locations.size() - 1);
            String code = (String) lastItem.get("code");
            String name = (String) lastItem.get("name");
            last = new Pair<>(code, name);
        }

        return last;
    }

    protected int getLevelNo(Map<String, Object> data) {
        // Null or empty data counts as level 0, which keeps requestRank from sending.
        if (data == null || data.size() == 0) {
            return 0;
        }

        Map<String, Object> level = MapUtils.getMap("level", data);

        return MapUtils.getInt("no", level);
    }


    /////////////////////////////////  num^sup 上角标///////////////////////////////////

    /**
     * 生成上脚标字符串
     *
     * @param prefix 前缀
     * @param sup    上脚标
     * @param color  颜色
     */
    private Spannable buildSuperscriptText(String prefix, String sup, int color) {
        // For example prefix "+10" and sup "x2" give "+10x2"; the span covers indexes 3 to 5 and
        // is raised and drawn at half size.
        String content = prefix + sup;
        Spannable spannable = AppUtils.spanWithColorResource(content, color, new String[]{sup});
        int start = content.indexOf(sup);// 从头开始查找
        int end = start + sup.length();
        spannable.setSpan(new SuperscriptSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new RelativeSizeSpan(0.5f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    ///////////////////////////////// 知识点完成后洋葱币提示////////////////////////////////

    /**
     * 洋葱币
     */
    private boolean showCoinsToast() {
        // Returns whether a toast was shown, which the callers use to choose their delay.
        int previousCoins = MapUtils.getInt("coins", previousData);
        int currentCoins = MapUtils.getInt("coins", currentData);
        int coinsGain = currentCoins - previousCoins;

        if (coinsGain > 0) {    // 和上次的比较,如果多,那么提示
            Toast toast = new Toast(this);
            toast.setGravity(Gravity.CENTER, 0, 0);

            ViewCoinsToastBinding coinsToastBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.view_coins_toast, null, false);

            // VIP users see half the gain marked "x2", e.g. a gain of 20 shows "+10"; integer
            // division means a gain of 21 also shows "+10".
            if (UserSession.current().hasAnyVip()) { // 给vip奖励
                coinsToastBinding.title.setText("VIP升级奖励");
                String text = "+" + coinsGain / 2;
                String sup = "x2";
                Spannable spannable = buildSuperscriptText(text, sup, R.color.yc_ylw5_primary);
                coinsToastBinding.text.setText(spannable);
                coinsToastBinding.icon.setImageDrawable(ResourceHelper.getDrawable(R.drawable.ic_feedback_get_coin_double));
            } else {// 给普通用户奖励
                coinsToastBinding.text.setText("+" + coinsGain);
            }

            toast.setView(coinsToastBinding.getRoot());
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();

            return true;
        }

        return false;
    }

    /**
     * The topic id is the "_id" of the practice result's progress map, shared by tracking and the
     * first-attempt check.
     */
    private String getTopicId() {
        Map<String, Object> progressRecord = MapUtils.getMap("progress", practiceData);
        return MapUtils.getString("_id", progressRecord);
    }

    // Context has an int getUserId() of its own, and so has the application.
    private String getCurrentUserId() {
        return CurrentUser.get().getId();
    }

    /**
     * Returns the first two values of the current level's "progress" list, or (0, 0) when the list
     * is missing or empty.
     */
    private Pair<Integer, Integer> getLevelRange() {
        int minPower = 0;
        int maxPower = 0;

        Map<String, Object> level = MapUtils.getMap("level", currentData);
        List<Double> range = MapUtils.getList("progress", level);

        if (range != null && range.size() > 0) {
            minPower = range.get(0).intValue();
            maxPower = range.get(1).intValue();
        }

        return new Pair<>(minPower, maxPower);
    }

    /**
     * "payable" is sent as the string "true" or "false". addedCoins is the "coins" value of the
     * practice result, not the before-and-after difference. skillUpdated lists both knowledge ids
     * only after a first pass and is empty otherwise. maxPower is the upper bound of the current
     * level.
     */
    public HashMap<String, Object> buildFinishParams() {
        HashMap<String, Object> feedbackParams = new HashMap<>();
        feedbackParams.put("topicId", getTopicId());

        //topic name
        Map<String, Object> topicRecord = RecordUtils.getTopic(getCurrentUserId(), getTopicId());
        String topicName = MapUtils.getString("name", topicRecord);
        feedbackParams.put("topicName", topicName);
        //topic type
        String topicType = MapUtils.getString("type", topicRecord);
        feedbackParams.put("type", topicType);


        //payable
        String payable = String.valueOf(MapUtils.getBoolean("pay", topicRecord));
        feedbackParams.put("payable", payable);

        //addedCoins
        int addedCoins = MapUtils.getInt("coins", practiceData);
        feedbackParams.put("addedCoins", addedCoins);

        //skillUpdated
        if (skillUpdated) {
            List<Map<String, Object>> knowledges = RecordUtils.getKnowledgeList(practiceData);

            Pair<Integer, Integer> noPair = RecordUtils.getKnowledgeIds(knowledges);
            int first = noPair.first;
            int second = noPair.second;

            List<Integer> skillUpdated = new ArrayList<>();
            skillUpdated.add(first);
            skillUpdated.add(second);
            feedbackParams.put("skillUpdated", skillUpdated);
        } else {
            feedbackParams.put("skillUpdated", new ArrayList<Integer>());
        }

        // maxPower
        Pair<Integer, Integer> rangePower = getLevelRange();
        feedbackParams.put("maxPower", rangePower.second);
        return feedbackParams;
    }

    /**
     * Failure events share topic id, name and type with finish events, but carry the level instead
     * of coins and skills.
     */
    public HashMap<String, Object> buildFailureParams() {
        HashMap<String, Object> failureParams = new HashMap<>();
        failureParams.put("topicId", getTopicId());
        Map<String, Object> topicRecord = RecordUtils.getTopic(getCurrentUserId(), getTopicId());
        String topicName = MapUtils.getString("name", topicRecord);
        failureParams.put("topicName", topicName);
        String topicType = MapUtils.getString("type", topicRecord);
        failureParams.put("type", topicType);
        // The level is read from CurrentUser when the event is built, not taken from the fetched
        // data.
        failureParams.put("level", CurrentUser.get().getLevel());  //失败时的等级
        return failureParams;
    }

    /**
     * All tracking methods send only after the AvatarListRequest result has arrived; the public
     * ones take no result data from their callers.
     */
    private void trackFinish() {
        if (resultReceived) {
            Analytics.trackEvent("enterTopicFinish", "course", buildFinishParams());
        }
    }

    public void trackRest() {
        if (resultReceived) {
            Analytics.trackEvent("clickTFRest", "course", buildFinishParams());
        }
    }

    private void trackFailure() {
        if (resultReceived) {
            Analytics.trackEvent("enterPracticeFailure", "course", buildFailureParams());
        }
    }

    public void trackFailureRest() {
        if (resultReceived) {
            Analytics.trackEvent("clickPFRest", "course", buildFailureParams());
        }
    }

    public void trackFailureContinue() {
        if (resultReceived) {
            Analytics.trackEvent("clickPFContinue", "course", buildFailureParams());
        }
    }

}
