/*
 * Shows the screen that follows a finished video and then plays a reward sequence. onCreate
 * unpacks the topic and params maps from the arguments into JsonPath wrappers, and onCreateView
 * fills the static header, title, duration, practice count and progress bars. loadSettlement
 * fetches reward progress and the user profile, waits for an animation web page and passes the
 * results to playSettlement. playSettlement chains AnimatorSets: containers slide in, zero rewards
 * are hidden, the rewards count up, the level bar fills, an optional level-up plays, then a
 * coin-bonus toast and a one-time guide. The AnimatorSet fields are shared between playSettlement
 * and the debug buttons in onClick.
 */
package com.prinerel.android.phone.presentation.fragment.levelresult;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.FragmentVideoDoneBinding;
import com.prinerel.android.phone.databinding.ViewBuffToastBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.presentation.activity.ExerciseWebViewActivity;
import com.prinerel.android.phone.presentation.webpage.bridge.YCBridgeWebView;
import com.prinerel.android.phone.presentation.webpage.bridge.YCLoadBridgeWebView;
import com.prinerel.android.phone.presentation.widget.ProgressBar;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.component.RxFragment;
import com.prinerel.android.phone.recap.request.MeRequest;
import com.prinerel.android.phone.recap.request.VideoProgressRequest;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.ExerciseStatusUtils;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.PreferenceStore;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class VideoDoneFragment2 extends RxFragment implements View.OnClickListener {

    /**
     * Holds the inflated layout; it is null until onCreateView runs, and every view access goes
     * through it.
     */
    private FragmentVideoDoneBinding binding;
    /**
     * Topic data read from the "topic" argument; it feeds the text bindings, progress, tracking
     * and the continue navigation.
     */
    private JsonPath topic;
    /**
     * Request parameters read from the "params" argument, used only as the VideoProgressRequest
     * input.
     */
    private JsonPath params;

    /**
     * Factory that puts both maps into the arguments Bundle; onCreate reads them back, so the
     * fragment must be created this way.
     */
    public static VideoDoneFragment2 newInstance(Map<String, Object> topic, Map<String, Object> params) {
        VideoDoneFragment2 fragment = new VideoDoneFragment2();
        Bundle args = new Bundle();
        // Maps.newHashMap copies each map into a HashMap so putSerializable receives a
        // Serializable type; the values inside must also be serializable for the Bundle to be
        // saved.
        args.putSerializable("topic", Maps.newHashMap(topic));
        args.putSerializable("params", Maps.newHashMap(params));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is dereferenced without a check, so an instance made without newInstance
        // fails here.
        Bundle args = getArguments();
        this.topic = JsonPath.of(args.getSerializable("topic"));
        this.params = JsonPath.of(args.getSerializable("params"));

        // The entry event fires on every onCreate, including when the fragment is recreated, with
        // the fields built by buildTrackingParams.
        Analytics.trackEvent("enterVideoFinish", "course", buildTrackingParams());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment system attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_done, container, false);

        // Static fields are bound first, so title and progress show while loadSettlement's
        // asynchronous work runs.
        bindData();

        loadSettlement();

        return binding.getRoot();
    }

    private void bindData() {

        // 绑定用户事件
        bindListeners();

        // The header text is built by the span helper from the full string "视频完成", the substring
        // "完成" and colour yc_blue5.
        binding.tvHeader.setText(AppUtils.spanWithColorResource("视频完成", R.color.yc_blue5, new String[]{"完成"}));

        // 视频标题
        binding.tvTitle.setText(topic.get("name").asString());

        // 时长
        binding.tvDuration.setText(formatDuration());

        // 题目数量
        binding.tvProblemCount.setText(formatProblemCount());

        // 视频进度
        binding.videoProgress.setProgress(100);

        // Percentage comes from getProgressPercent, 0 to 100 for normal data.
        binding.practiceProgress.setProgress(getProgressPercent());

        // isUnentered returns true when ExerciseStatusUtils counts the practice state as perfect
        // or imperfect, and in that case the state view is made invisible; a missing state is
        // treated as "unentered".
        binding.practiceStateView.setVisibility(isUnentered() ? View.INVISIBLE : View.VISIBLE);

        // 用户引导
        binding.userGuide.guideContainer.setVisibility(View.GONE);
    }

    /**
     * Every listed button routes to this fragment's onClick, which dispatches on the view id.
     */
    private void bindListeners() {
        binding.btnClose.setOnClickListener(this);
        binding.btnGoOn.setOnClickListener(this);
        binding.btnRefresh.setOnClickListener(this);
        binding.btnContinue.setOnClickListener(this);
        binding.userGuide.userGuideAction.setOnClickListener(this);

        // The debug panel is hidden, so the debug_a to debug_d branches in onClick run only if
        // that panel is shown some other way.
        binding.debugPanel.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Close and continue both end the activity; refresh and debug_d rerun the whole settlement
        // load.
        int id = v.getId();
        if (id == R.id.btn_close) {
            getActivity().finish();
        } else if (id == R.id.btn_go_on || id == R.id.btn_continue) {
            onContinue();
        } else if (id == R.id.btn_refresh) {
            loadSettlement();
        } else if (id == R.id.user_guide_action) {
            binding.userGuide.guideContainer.setVisibility(View.GONE);
        } else if (id == R.id.debug_a) {
            // The animator fields are null until playSettlement has run once, so each debug replay
            // checks for null first.
            if (levelAnimator == null) return;
            levelAnimator.start();
        } else if (id == R.id.debug_b) {
            if (pointsAnimator != null) pointsAnimator.start();

            if (coinsAnimator != null) coinsAnimator.start();

            if (scoreAnimator != null) scoreAnimator.start();
        } else if (id == R.id.debug_c) {
            if (buffAnimator == null) return;
            buffAnimator.start();
        } else if (id == R.id.debug_d) {
            loadSettlement();
        }
    }

    /**
     * Formats video.duration with formatTime.
     */
    public String formatDuration() {
        return formatTime(topic.get("video", "duration").asInt());
    }

    /**
     * Counts the entries in the topic's practices list, e.g. 3 entries give "3题".
     */
    public String formatProblemCount() {
        return String.format("%d题", topic.get("practices").asList().size());
    }

    /**
     * Treats the value as seconds, splitting it into minutes and seconds without zero padding,
     * e.g. 125 gives "2′5″" and 60 gives "1′0″".
     */
    private String formatTime(int duration) {
        return String.format("%d′%d″", duration / 60, duration % 60);
    }

    private boolean isUnentered() {
        return ExerciseStatusUtils.isPerfectOrImperfect(topic.get("c_status", "practice", "state").asStringOr("unentered"));
    }

    /**
     * Uses float division so small ratios are not truncated to zero: level index 2 of 5 practices
     * gives 2 / 5f * 100 = 40. When isUnentered is true the bar is full at 100.
     */
    private int getProgressPercent() {
        return isUnentered() ? 100 : ((int) ((float) getCurrentLevelIndex() / topic.get("practices").asList().size() * 100));
    }

    /**
     * Derives an index from c_status.practice.levels, whose entries are read as Double, as the
     * JSON values arrive.
     */
    private int getCurrentLevelIndex() {
        List levels = topic.get("c_status", "practice", "levels").asList();
        // A null or empty list gives 0. Otherwise an even last entry gives size - 1 and an odd one
        // gives size, e.g. [1, 3, 4] yields 2 and [1, 3] also yields 2.
        return levels != null && levels.size() > 0 ? ((Double) levels.get(levels.size() - 1)).intValue() % 2 == 0 ? levels.size() - 1 : levels.size() : 0;
    }

    /**
     * 获取奖励进度，开始播放
     */
    private void loadSettlement() {

        // Snapshot of the user data taken before any request runs. It becomes preSource, the
        // "before" side of the level comparison in playSettlement.
        final Map userData = CurrentUser.get().getData();

        // Both requests block on the subscribing thread, and the profile request starts only after
        // the progress request emits its first item.
        Observable<Pair<Map<String, Object>, Map<String, Object>>> requestRx = Observable.fromCallable(new Callable<Pair<Map<String, Object>, Map<String, Object>>>() {
            @Override
            public Pair<Map<String, Object>, Map<String, Object>> call() throws Exception {
                // If either blockingFirst throws, the exception leaves the callable and reaches
                // the subscriber's onError, which shows the error layout.
                return Pair.create(new VideoProgressRequest(params.value()).load().blockingFirst(), new MeRequest().load().blockingFirst());
            }
        });

        // 初始化 cosplay
        final YCLoadBridgeWebView bridgeView = binding.settlement.cosplayView;

        final String gender = CurrentUser.get().getGender();
        // The page URL is filled from AppConfig.COSPLAY_URL with "complete", the client id and the
        // gender, which falls back to "male" when empty.
        final String url = String.format(AppConfig.COSPLAY_URL, "complete", CurrentUser.get().getClientId(), (TextUtils.isEmpty(gender) ? "male" : gender));

        // Runs off the main thread but posts the WebView work to the UI thread, then polls a flag
        // that the page's onLoad handler sets. It returns true whether or not the page ever
        // loaded.
        Observable<Boolean> cosplayRx = Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {

                // A one-element array lets the anonymous handler write a value that the enclosing
                // callable can read, since captured locals must be effectively final.
                final boolean[] loaded = {false};

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The handler must be registered before loadUrl so the page's onLoad call
                        // is not missed. On that call it marks the page loaded and asks the page
                        // to run playAnimation with an empty name.
                        bridgeView.getWebView().registerHandler("onLoad", new YCBridgeWebView.BridgeHandler() {
                            @Override
                            public void handle(Object data, YCBridgeWebView.BridgeCallback callback) {

                                loaded[0] = true;

                                Map<String, Object> argMap = new HashMap<>();
                                argMap.put("name", "");

                                bridgeView.getWebView().callHandler("playAnimation", argMap, null);
                            }
                        });

                        bridgeView.loadUrl(url);
                    }
                });

                // Counts one-second waits, giving at most 10 attempts, about 10 seconds, before
                // the settlement goes on without the page.
                int i = 0;

                while (true) {
                    // The non-short-circuit & gives the same result as && on two booleans. If the
                    // page signals after 2.5 s, the loop exits with i = 3.
                    if (!loaded[0] & i < 10) {
                        Thread.sleep(1000);
                        i++;
                    } else {
                        break;
                    }
                }

                // Logs the number of one-second waits, which is the approximate load time in
                // seconds.
                Logger.trace("骨骼动画加载耗时：" + i);

                return true;
            }
        });

        // zip emits only after both sources produce, and it keeps only the request pair, dropping
        // the Boolean. Both sources are synchronous fromCallable observables and subscribeOn sits
        // after zip, so they run one after the other on the same io thread: the requests finish
        // before the page starts loading.
        Observable.zip(requestRx, cosplayRx, new io.reactivex.functions.BiFunction<Pair<Map<String, Object>, Map<String, Object>>, Boolean, Pair<Map<String, Object>, Map<String, Object>>>() {
            @Override
            public Pair<Map<String, Object>, Map<String, Object>> apply(@io.reactivex.annotations.NonNull Pair<Map<String, Object>, Map<String, Object>> progressPair, @io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                return progressPair;
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new SafeObserver<Pair<Map<String, Object>, Map<String, Object>>>() {

                    // observeOn delivers this callback on the main thread, so playSettlement can
                    // touch views, and bindToLifecycle disposes the chain when the fragment's
                    // lifecycle ends.
                    @Override
                    public void onNext(Pair<Map<String, Object>, Map<String, Object>> mapMapPair) {
                        handlePair(mapMapPair);
                    }

                    @Override
                    protected void onStart() {
                        // onStart runs when the subscription begins, before any data, so a
                        // previous error layout is replaced by the content layout while loading.
                        super.onStart();
                        showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error layout holds the refresh button, which calls loadSettlement
                        // again, including the page load.
                        super.onError(e);
                        showError();
                    }

                    public void handlePair(Pair<Map<String, Object>, Map<String, Object>> mapMapPair) {
                        // result is the progress response, preSource is the snapshot taken before
                        // the requests, and source is the freshly fetched profile.
                        playSettlement(JsonPath.of(mapMapPair.first), JsonPath.of(userData), JsonPath.of(mapMapPair.second));
                    }
                });
    }

    /**
     * showContent and showError toggle the two layouts so that only one of them is visible.
     */
    private void showContent() {
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.errorLayout.setVisibility(View.GONE);
    }

    private void showError() {
        binding.errorLayout.setVisibility(View.VISIBLE);
        binding.contentLayout.setVisibility(View.GONE);
    }

    /**
     * Kept as fields so the debug buttons can replay them. Of these, only levelAnimator is
     * assigned in the code shown, so the other three stay null.
     */
    AnimatorSet levelAnimator;
    AnimatorSet pointsAnimator;
    AnimatorSet coinsAnimator;
    AnimatorSet scoreAnimator;
    AnimatorSet buffAnimator;

    /**
     * Runs once per successful load. It also rebuilds levelAnimator, replacing the set from any
     * earlier run.
     */
    private void playSettlement(final JsonPath result, final JsonPath preSource, final JsonPath source) {


        // Both the content and error layouts are hidden before the animations start.
        binding.errorLayout.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.GONE);

        // Reward amounts from the progress response; a zero amount hides its row and skips its
        // count-up animation.
        final int points = result.get("points").asInt();
        final int coins = result.get("coins").asInt();
        final int score = result.get("score").asInt();

        final int preLevel = preSource.get("level", "no").asInt();
        // level.progress must be a list of at least two Doubles, [current, total]; e.g. [30.0,
        // 100.0] gives 30 of 100. A shorter list throws.
        final int preCurrentExp = ((Double) preSource.get("level", "progress").asList().get(0)).intValue();
        final int preTotalExp = ((Double) preSource.get("level", "progress").asList().get(1)).intValue();

        final int level = source.get("level", "no").asInt();
        final int currentExp = ((Double) source.get("level", "progress").asList().get(0)).intValue();
        final int totalExp = ((Double) source.get("level", "progress").asList().get(1)).intValue();

        // The bar and label start from the earlier state so the animation can move them to the new
        // state.
        binding.settlement.tvLevel.setText(String.format("Lv %s", preLevel));
        binding.settlement.levelProgress.setMax(preTotalExp);
        binding.settlement.levelProgress.setProgress(preCurrentExp, false);

        // Fades the mask from transparent to opaque as part of levelAnimator.
        ObjectAnimator mask = ObjectAnimator.ofFloat(binding.maskView, "alpha", 0, 1);

        LinearLayout levelContainer = binding.settlement.levelContainer;
        // The level container slides 83.5 dp left and the progress container slides 30 dp right,
        // both growing from 0.9 to full scale over the 500 ms set duration.
        ObjectAnimator translateLevelUpContainer = ObjectAnimator.ofFloat(levelContainer, "translationX", 0, -AppUtils.dpToPx(83.5f));
        ObjectAnimator scaleXLevelUpContainer = ObjectAnimator.ofFloat(levelContainer, "scaleX", 0.9f, 1);
        ObjectAnimator scaleYLevelUpContainer = ObjectAnimator.ofFloat(levelContainer, "scaleY", 0.9f, 1);

        RelativeLayout levelProgressContainer = binding.settlement.levelProgressContainer;
        ObjectAnimator translateLevelProgressContainer = ObjectAnimator.ofFloat(levelProgressContainer, "translationX", 0, AppUtils.dpToPx(30));
        ObjectAnimator scaleXLevelProgressContainer = ObjectAnimator.ofFloat(levelProgressContainer, "scaleX", 0.9f, 1);
        ObjectAnimator scaleYLevelProgressContainer = ObjectAnimator.ofFloat(levelProgressContainer, "scaleY", 0.9f, 1);

        levelAnimator = new AnimatorSet();
        levelAnimator.playTogether(
                translateLevelUpContainer, scaleXLevelUpContainer, scaleYLevelUpContainer
                , translateLevelProgressContainer, scaleXLevelProgressContainer, scaleYLevelProgressContainer
                , mask
        );
        levelAnimator.setDuration(500);
        levelAnimator.setInterpolator(new DecelerateInterpolator());
        // The start callback prepares the reward rows, and the end callback runs everything that
        // follows, in order.
        levelAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                // The texts are cleared so that values from a previous run, after a refresh or a
                // debug replay, do not flash before the count-up.
                binding.settlement.tvPoints.setText("");
                binding.settlement.tvCoins.setText("");
                binding.settlement.tvScore.setText("");
                binding.settlement.tvHint.setText("");

                // Rows for zero rewards are hidden here; the coins and score rows are shown again
                // at the end only when their amount is non-zero. extraLayout is always hidden.
                if (points == 0) binding.settlement.pointsLayout.setVisibility(View.GONE);

                binding.settlement.extraLayout.setVisibility(View.GONE);

                if (coins == 0) binding.settlement.coinsLayout.setVisibility(View.GONE);

                if (score == 0) binding.settlement.scoreLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Both Lottie animations are loaded from assets and started when the slide-in
                // finishes.
                binding.settlement.fireworksAnimation.setAnimation("lottie/fireworks.json");
                binding.settlement.fireworksAnimation.playAnimation();

                binding.settlement.bubbleAnimation.setAnimation("lottie/bubble.json");
                binding.settlement.bubbleAnimation.playAnimation();

                // showGuide is attached only to the points animation, so the guide can appear only
                // when points are non-zero.
                if (points != 0) {
                    binding.settlement.levelContainer.setVisibility(View.VISIBLE);
                    // 获得积分
                    AnimatorSet pointsAnimatorSet = buildCoinAnimation(binding.settlement.ivPoints, binding.settlement.tvPoints, points);
                    pointsAnimatorSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            showGuide();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    pointsAnimatorSet.start();
                }

                // The coin and score count-ups run at the same time as the points count-up, each
                // as its own 500 ms set.
                if (coins != 0) {
                    binding.settlement.coinsLayout.setVisibility(View.VISIBLE);
                    // 获得金币
                    AnimatorSet coinsAnimatorSet = buildCoinAnimation(binding.settlement.ivCoins, binding.settlement.tvCoins, coins);
                    coinsAnimatorSet.start();
                }

                if (score != 0) {
                    binding.settlement.scoreLayout.setVisibility(View.VISIBLE);
                    // 获得评分
                    AnimatorSet scoreAnimatorSet = buildCoinAnimation(binding.settlement.ivScore, binding.settlement.tvScore, score);
                    scoreAnimatorSet.start();
                }

                // On a level-up the bar is first given the earlier exp and the earlier total, so
                // it fills completely. Only after that does it switch to the new level's scale.
                // Example: Lv 3 at 80/100 rising to Lv 4 at 20/150 fills the bar to 100, plays the
                // level-up text, then sets max 150 with progress 20.
                if (preLevel < level) {
                    // 升级后铺满经验条
                    binding.settlement.levelProgress.animateProgress(preCurrentExp, preTotalExp, true);
                    binding.settlement.levelProgress.setListener(new ProgressBar.ProgressListener() {
                        @Override
                        public void onFinished() {
                            // 应用等级动画
                            buildLevelUpAnimation(binding.settlement.tvLevel, level).start();
                            // Clearing the listener keeps onFinished from firing again when the
                            // next setProgress animates the bar.
                            binding.settlement.levelProgress.setListener(null);
                            binding.settlement.levelProgress.setMax(totalExp);
                            binding.settlement.levelProgress.setProgress(currentExp, true);

                            // 显示金币加成提示
                            showCoinBuffToast(result);
                        }
                    });

                } else {
                    // Without a level-up the bar keeps its earlier max and moves from
                    // preCurrentExp to currentExp. In both branches the coin toast comes after the
                    // bar change starts.
                    binding.settlement.levelProgress.animateProgress(preCurrentExp, currentExp, true);
                    // 显示金币加成提示
                    showCoinBuffToast(result);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        levelAnimator.start();
    }

    /**
     * 金币动画
     */
    private AnimatorSet buildCoinAnimation(final ImageView coinIcon, final TextView coinCount, int amount) {

        // Each scale keyframe list pulses the view between 1 and 0.9 three times within the set's
        // 500 ms.
        ObjectAnimator coinUpScaleX = ObjectAnimator.ofFloat(coinIcon, "scaleX", 1, 0.9f, 1, 0.9f, 1, 0.9f, 1);
        ObjectAnimator coinUpScaleY = ObjectAnimator.ofFloat(coinIcon, "scaleY", 1, 0.9f, 1, 0.9f, 1, 0.9f, 1);

        ObjectAnimator giftUpScaleX = ObjectAnimator.ofFloat(coinCount, "scaleX", 1, 0.9f, 1, 0.9f, 1, 0.9f, 1);
        ObjectAnimator giftUpScaleY = ObjectAnimator.ofFloat(coinCount, "scaleY", 1, 0.9f, 1, 0.9f, 1, 0.9f, 1);

        // ObjectAnimator.ofInt with no target is the inherited ValueAnimator factory, so this only
        // produces numbers for the update listener.
        ValueAnimator valueAnimator = ObjectAnimator.ofInt(0, amount);
        valueAnimator.setEvaluator(new IntEvaluator() {
            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                // The fraction is rounded to tenths, so the count moves in ten steps rather than
                // smoothly. For an amount of 50, fraction 0.34 rounds to 0.3 and shows "+15".
                return (int) ((Math.round(fraction * 10) / 10f) * (endValue - startValue) + startValue);
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Writes each stepped value as "+N" into the amount text.
                coinCount.setText(String.format("+%s", animation.getAnimatedValue().toString()));
            }
        });

        // setDuration on the set applies 500 ms to all five child animators.
        AnimatorSet coinAnimator = new AnimatorSet();
        coinAnimator.setDuration(500);
        coinAnimator.playTogether(coinUpScaleX, coinUpScaleY, giftUpScaleX, giftUpScaleY, valueAnimator);
        return coinAnimator;
    }

    /**
     * 等级动画
     *
     * @param levelUpText 展示等级动画的文字
     * @param level       更新后的等级
     */
    private AnimatorSet buildLevelUpAnimation(final TextView levelUpText, final int level) {
        // Plays three stages in sequence. First "Lv up!" is shown in blue while shrinking from 1.1
        // to 1 over 200 ms. Then, after a 50 ms delay, it slides 10 dp left and fades out over 230
        // ms. Last, it changes to "Lv N" in gray and slides in from 10 dp to 0 while fading in
        // over 230 ms, about 710 ms in all.
        ObjectAnimator scaleBigX = ObjectAnimator.ofFloat(levelUpText, "scaleX", 1.1f, 1);
        ObjectAnimator scaleBigY = ObjectAnimator.ofFloat(levelUpText, "scaleY", 1.1f, 1);

        AnimatorSet scaleAnimator = new AnimatorSet();
        scaleAnimator.playTogether(scaleBigX, scaleBigY);
        scaleAnimator.setDuration(200);
        scaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The text and colour are swapped in onAnimationStart so the change happens as the
                // scale stage begins.
                levelUpText.setText("Lv up!");
                levelUpText.setTextColor(ResourceHelper.getColor(R.color.yc_blue5));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ObjectAnimator moveLeft = ObjectAnimator.ofFloat(levelUpText, "translationX", 0, -AppUtils.dpToPx(10));
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(levelUpText, "alpha", 1, 0);
        AnimatorSet levelUpAnimator = new AnimatorSet();
        levelUpAnimator.playTogether(moveLeft, fadeOut);
        levelUpAnimator.setStartDelay(50);
        levelUpAnimator.setDuration(230);

        ObjectAnimator moveLeft2 = ObjectAnimator.ofFloat(levelUpText, "translationX", AppUtils.dpToPx(10), 0);
        ObjectAnimator fadeOut2 = ObjectAnimator.ofFloat(levelUpText, "alpha", 0, 1);
        AnimatorSet levelUpAnimator2 = new AnimatorSet();
        levelUpAnimator2.playTogether(moveLeft2, fadeOut2);
        levelUpAnimator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The new level text is set only when the fade-in starts, after the fade-out has
                // hidden "Lv up!".
                levelUpText.setText(String.format("Lv %s", level));
                levelUpText.setTextColor(ResourceHelper.getColor(R.color.yc_gray7));
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        levelUpAnimator2.setDuration(230);

        AnimatorSet levelUpAnimatorSet = new AnimatorSet();
        levelUpAnimatorSet.playSequentially(scaleAnimator, levelUpAnimator, levelUpAnimator2);

        return levelUpAnimatorSet;
    }

    /**
     * 进入专项练习
     */
    private void onContinue() {
        // Logs the continue event with the same fields as the entry event, then opens the exercise
        // page.
        Analytics.trackEvent("clickVFContinue", "course", buildTrackingParams());

        Map<String, Object> argMap = new HashMap<>();
        // The exercise page receives the SPECIAL_EXERCISES type and the entire topic map as its
        // data.
        argMap.put("type", ExerciseWebViewActivity.ExerciseType.SPECIAL_EXERCISES.value);
        argMap.put("data", topic.value());

        ExerciseWebViewActivity.intentTo(getActivity(), argMap);
        // The activity is finished after starting the next one, so going back skips this screen.
        getActivity().finish();
    }

    /**
     * 显示金币提升提示
     */
    private void showCoinBuffToast(JsonPath result) {

        // The method is reached from animation callbacks that can run after the fragment loses its
        // activity, so it returns early then.
        if (getActivity() == null) {
            return;
        }

        int coins = result.get("bufferCoins").asInt();

        // A bonus of zero shows no toast at all.
        if (coins == 0) return;

        // A custom-view Toast centred on screen, filled with the inflated buff layout.
        Toast toast = new Toast(getActivity());
        toast.setGravity(Gravity.CENTER, 0, 0);

        ViewBuffToastBinding buffToastBinding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.view_buff_toast, null, false);
        buffToastBinding.tvCoins.setText(String.format("+%s", coins));

        // Each tip string becomes one TextView appended to the container. A null or empty list
        // leaves only the coin amount.
        List<String> buffTipList = result.get("coinsBuffers").asList();

        if (buffTipList != null && !buffTipList.isEmpty()) {

            for (int i = 0; i < buffTipList.size(); i++) {
                String buffTip = buffTipList.get(i);

                TextView buffTipText = new TextView(getContext());
                buffTipText.setTextSize(13f);
                buffTipText.setTextColor(ResourceHelper.getColor(R.color.yc_gray3));
                buffTipText.setText(buffTip);
                buffTipText.setPadding(0, 0, 0, 0);
                // The bold typeface is created from the assets path for each tip.
                buffTipText.setTypeface(Typeface.createFromAsset(ResourceHelper.getAssets(), ResourceHelper.getString2(R.string.cfont_path_bold)));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The first tip gets an 8 dp top margin and later ones get 6 dp.
                params.setMargins(0, AppUtils.dpToPx(i == 0 ? 8 : 6), 0, 0);
                buffToastBinding.llContainer.addView(buffTipText, params);
            }
        }

        toast.setView(buffToastBinding.getRoot());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Holds the preference key, guide text and drawable id at fixed positions 0, 1 and 2.
     * showGuide casts each by index, so the order and types must stay as they are.
     */
    Object[] guideContent = {
            "sp_done_page_has_guide_level",
            "升级会获得洋葱币作为奖励，洋葱币可以在底部我的成长页面里抽取服装。",
            R.drawable.feedback_guide_lv_mascot_illus
    };

    /**
     * Shows the guide only the first time: the flag is saved before the guide appears, and later
     * calls keep it hidden.
     */
    private void showGuide() {
        String key = (String) guideContent[0];
        String text = (String) guideContent[1];
        int imgRes = (Integer) guideContent[2];
        if (PreferenceStore.getBooleanOrDefault(key, false)) {
            binding.userGuide.guideContainer.setVisibility(View.GONE);
        } else {
            PreferenceStore.putBoolean(key, true);
            binding.userGuide.guideContainer.setVisibility(View.VISIBLE);
            // The guide text goes through the same span helper with the substring "我的成长" and
            // colour black.
            binding.userGuide.tvGuideText.setText(AppUtils.spanWithColorResource(text, R.color.black, new String[]{"我的成长"}));
            binding.userGuide.ivGuideImage.setImageResource(imgRes);
        }

    }

    /**
     * Builds the event fields shared by the entry and continue events.
     */
    private Map<String, Object> buildTrackingParams() {
        String videoFinishId = topic.get("_id").asString();
        String topicId = topic.get("id").asString();
        String topicName = topic.get("name").asString();
        String videoFinishType = topic.get("type").asString();

        String videoId = topic.get("video", "_id").asString();
        String videoName = topic.get("video", "name").asString();
        int videoDuration = topic.get("video", "duration").asInt();
        int totalProblems = topic.get("practices").asList().size();

        // The user level comes from CurrentUser at call time, not from the settlement data.
        int userLevel = CurrentUser.get().getLevel();

        Map<String, Object> argMap = new HashMap<>();
        // The topic's "_id" is sent as topicId and its "id" as newTopicId.
        argMap.put("topicId", videoFinishId);
        argMap.put("newTopicId", topicId);
        argMap.put("topicName", topicName);
        argMap.put("type", videoFinishType);

        argMap.put("videoId", videoId);
        argMap.put("videoName", videoName);
        argMap.put("videoDuration", videoDuration);
        argMap.put("totalProblems", totalProblems);

        argMap.put("userLevel", userLevel);

        return argMap;
    }
}
