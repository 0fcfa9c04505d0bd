/*
 * Shows a topic's result screen after its video: a summary built from the arguments, then the
 * user's level and reward changes, fetched from the server and animated. newInstance stores the
 * topic and parameter maps as arguments, and onCreate wraps them in JsonPath. onCreateView binds
 * the summary and calls loadBoneAnimation, which waits for both the progress request and a web
 * animation page before it passes the response to showLevelInfo. showLevelInfo stores wealthData
 * and starts playLevelUpAnimation. When that entry animation ends, its listener runs the counters,
 * the level bar, the level-up text and finally showBuffToast, which reads wealthData. The buttons
 * close the screen, open the exercises or run the request again.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.FragmentVideoDoneBinding;
import com.prinerel.android.phone.databinding.ViewBuffToastBinding;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.presentation.activity.ExerciseWebViewActivity;
import com.prinerel.android.phone.presentation.webpage.bridge.YCBridgeWebView;
import com.prinerel.android.phone.presentation.webpage.bridge.YCLoadBridgeWebView;
import com.prinerel.android.phone.presentation.widget.ProgressBar;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.component.RxFragment;
import com.prinerel.android.phone.recap.request.VideoProgressRequest;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.PreferenceStore;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class VideoDoneFragment extends RxFragment implements View.OnClickListener {

    private FragmentVideoDoneBinding binding;

    /**
     * Topic map from the "topic" argument. Its keys feed the summary (name, video.duration,
     * practices), the practice status (c_status.practice) and the exercise launch.
     */
    private JsonPath topicData;

    /**
     * Request parameters from the "params" argument, sent unchanged by VideoProgressRequest on
     * each load.
     */
    private JsonPath paramData;

    /**
     * The "wealth" part of the last response. It is set in showLevelInfo before any animation
     * starts, so the later animation callbacks can read it.
     */
    private JsonPath wealthData;

    /**
     * Holds, in order, the preference key, the guide text and the image resource;
     * showGuideIfNeeded casts each element by its position, so the order and types must stay as
     * they are.
     */
    Object[] guideConfig = new Object[]{"sp_done_page_has_guide_level", "升级会获得洋葱币作为奖励，洋葱币可以在底部我的成长页面里抽取服装。", R.drawable.feedback_guide_lv_mascot_illus};

    /**
     * Copies both maps into HashMaps so that they can be stored as Serializable values. The keys
     * "topic" and "params" must match the ones onCreate reads.
     */
    public static VideoDoneFragment newInstance(Map<String, Object> topic, Map<String, Object> param) {
        VideoDoneFragment videoDoneFragment = new VideoDoneFragment();
        Bundle extra = new Bundle();
        extra.putSerializable("topic", Maps.newHashMap(topic));
        extra.putSerializable("params", Maps.newHashMap(param));
        videoDoneFragment.setArguments(extra);
        return videoDoneFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getArguments();
        topicData = JsonPath.of(extra.getSerializable("topic"));
        paramData = JsonPath.of(extra.getSerializable("params"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The binding is created before bindData and loadBoneAnimation, since both write to its
        // views.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_done, container, false);
        bindData();
        loadBoneAnimation();
        return binding.getRoot();
    }

    private void bindData() {
        bindListeners();
        // Colours the given substring of the title with the blue resource.
        binding.tvTitle.setText(AppUtils.spanWithColorResource("视频完成", R.color.yc_blue5, "完成"));
        binding.tvTopicName.setText(topicData.get("name").asString());
        binding.tvDuration.setText(getDurationText());
        binding.tvPracticeCount.setText(getPracticeCountText());
        // The video bar is set to full whatever the topic data says; only the practice bar depends
        // on it.
        binding.videoProgress.setProgress(100);
        binding.practiceProgress.setProgress(getProgressPercent());
        // INVISIBLE rather than GONE keeps the hint's space in the layout, so the views around it
        // do not move once the practice is finished.
        binding.practiceHint.setVisibility(isPracticeFinished() ? View.INVISIBLE : View.VISIBLE);
        // The guide starts hidden; only showGuideIfNeeded makes it visible.
        binding.guideLayout.guideContainer.setVisibility(View.GONE);
    }

    private void bindListeners() {
        binding.btnClose.setOnClickListener(this);
        binding.btnGoOn.setOnClickListener(this);
        binding.btnRefresh.setOnClickListener(this);
        binding.btnContinue.setOnClickListener(this);

        binding.guideLayout.userGuideAction.setOnClickListener(this);
        // The hidden section is collapsed here, together with the listener setup, so it never
        // shows on this screen.
        binding.hiddenSection.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                getActivity().finish();
                break;
            case R.id.btn_go_on:
            case R.id.btn_continue:
                goToExercise();
                break;
            case R.id.btn_refresh:
                // Retry sends the request and reloads the web page again; the subscriber's onStart
                // then resets the layouts.
                loadBoneAnimation();
                break;
            case R.id.user_guide_action:
                binding.guideLayout.guideContainer.setVisibility(View.GONE);
                break;
        }
    }

    public String getDurationText() {
        return formatDuration(topicData.get("video", "duration").asInt());
    }

    public String getPracticeCountText() {
        // The count is the size of the practices list, so for example 5 entries give "5" followed
        // by the unit character.
        return String.format("%d题", topicData.get("practices").asList().size());
    }

    /**
     * Splits a duration in seconds into minutes and the remaining seconds, without zero padding:
     * 125 gives 2′5″, and 60 gives 1′0″.
     */
    private String formatDuration(int duration) {
        int min = duration / 60;
        int sec = duration % 60;
        return String.format("%d′%d″", min, sec);
    }

    private boolean isPracticeFinished() {
        return topicData.get("c_status", "practice", "finished").asBoolean();
    }

    /**
     * A finished practice reports 100. Otherwise the completed count is divided by the number of
     * practices as a float and truncated, so 1 of 4 gives 25 and 2 of 3 gives 66.
     */
    private int getProgressPercent() {
        if (isPracticeFinished()) return 100;
        int percentage = (int) (((float) getCompletedLevelCount()) / topicData.get("practices").asList().size() * 100);
        return percentage;
    }

    /**
     * Counts completed levels from the status list. Only the last character of the last entry is
     * read as a digit: if it is even, that entry is not counted. For example, ["a1","a2"] ends in
     * 2, which gives 1, and ["a1","a2","a3"] ends in 3, which gives 3. A null or empty list gives
     * 0.
     */
    private int getCompletedLevelCount() {
        List<String> levels = topicData.get("c_status", "practice", "levels").asList();
        if (levels == null || levels.size() <= 0) return 0;
        String lastLevel = levels.get(levels.size() - 1);
        String levelNo = lastLevel.substring(lastLevel.length() - 1);
        return Integer.valueOf(levelNo) % 2 == 0 ? levels.size() - 1 : levels.size();
    }

    /**
     * Runs the progress request and the web page wait side by side, and updates the UI only when
     * both have emitted.
     */
    private void loadBoneAnimation() {
        VideoProgressRequest request = new VideoProgressRequest(paramData.value(), true);
        final YCLoadBridgeWebView webView = binding.levelResult.boneAnimationView;
        CurrentUser currentUser = CurrentUser.get();
        String genderType = currentUser.getGender();
        // Fills the template with the scene "complete", the client id and the gender, which falls
        // back to "male" when it is empty.
        final String url = String.format(AppConfig.COSPLAY_URL, "complete", CurrentUser.get().getClientId(), TextUtils.isEmpty(genderType) ? "male" : genderType);
        Observable<Map<String, Object>> main = request.load();
        // This callable runs on an io thread because of subscribeOn below, so it can block without
        // freezing the UI.
        Observable<Boolean> awaitAnimation = Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // A one-element array gives the UI-thread handler a value it can write and the
                // polling loop a value it can read, since locals captured by inner classes must be
                // final.
                final boolean[] isAnimationInit = new boolean[]{false};
                // Registering the handler and loading the URL must happen on the UI thread. The
                // handler is registered first so that the page's onLoad call finds it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.getWebView().registerHandler("onLoad", new YCBridgeWebView.BridgeHandler() {
                            @Override
                            public void handle(Object data, YCBridgeWebView.BridgeCallback callback) {
                                // Marks the page as ready, so the polling loop stops, and starts
                                // its animation with an empty name.
                                isAnimationInit[0] = true;
                                Map<String, Object> config = new HashMap<>();
                                config.put("name", "");
                                webView.getWebView().callHandler("playAnimation", config, null);
                            }
                        });
                        webView.loadUrl(url);
                    }
                });

                // Waits up to ten seconds for the page to report that it has loaded.
                int timeout = 0;
                // Polls once per second for at most ten checks, so the wait is capped at about ten
                // seconds.
                while (!isAnimationInit[0] & timeout < 10) {
                    Thread.sleep(1000);
                    timeout++;
                }
                Logger.trace("骨骼动画加载耗时：" + timeout);
                // Returns true even when the wait timed out, so a slow page delays the result but
                // never fails the zip.
                return true;
            }
        });

        // zip emits only after the request and the wait have both emitted. The combiner drops the
        // boolean and passes the server payload on.
        io.reactivex.Observable.zip(main, awaitAnimation, new io.reactivex.functions.BiFunction<Map<String, Object>, Boolean, Map<String, Object>>() {
            @Override
            public Map<String, Object> apply(@io.reactivex.annotations.NonNull Map<String, Object> payload, @io.reactivex.annotations.NonNull Boolean isDone) throws Exception {
                return payload;
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new SafeObserver<Map<String, Object>>() {

                    @Override
                    protected void onStart() {
                        super.onStart();
                        // Runs on subscription, before any response, so each load or retry first
                        // shows the success layout and hides content and error.
                        showSuccessState();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any failure of the request or the wait swaps to the error layout, where
                        // btn_refresh can call loadBoneAnimation again.
                        showErrorState();
                    }

                    @Override
                    public void onNext(Map<String, Object> response) {
                        super.onNext(response);
                        JsonPath result = JsonPath.of(response);
                        showLevelInfo(result);
                    }
                });
    }

    private void showSuccessState() {
        binding.successLayout.setVisibility(View.VISIBLE);
        binding.contentLayout.setVisibility(View.GONE);
        binding.errorLayout.setVisibility(View.GONE);
    }


    private void showErrorState() {
        binding.errorLayout.setVisibility(View.VISIBLE);
        binding.contentLayout.setVisibility(View.GONE);
        binding.successLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the content layout and animates the level data. Only points and the "levelUp" reward
     * are non-zero inputs here; the gem and daily-first counts are passed as 0, so those rows are
     * hidden. dailyFirst is true, so fireworks play.
     */
    private void showLevelInfo(JsonPath result) {
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.errorLayout.setVisibility(View.GONE);
        binding.successLayout.setVisibility(View.GONE);
        wealthData = result.get("wealth");
        JsonPath preLevel = wealthData.get("preLevel");
        JsonPath curLevel = wealthData.get("curLevel");

        playLevelUpAnimation(getValueDifference(preLevel, curLevel, "userLevel", "points"),
                0,
                "xx奖励",
                getRewardValue(wealthData, "levelUp"),
                0,
                preLevel, curLevel,
                true);
    }

    /**
     * Runs the entry animation, then from its end callback starts the counters, the level bar and
     * the buff toast. Zero diffs hide their rows. The level-up branch is chosen by comparing the
     * two level numbers.
     */
    private void playLevelUpAnimation(final int pointDiff, final int baoshiDiff, String rewardTitle, final int rewardDiff, final int dailyFirstDiff, final JsonPath preLevel, final JsonPath curLevel, final boolean dailyFirst) {
        final int preLevelNo = preLevel.get("userLevel", "no").asInt();
        final int curLevelNo = curLevel.get("userLevel", "no").asInt();

        // Progress lists hold the current value first and the maximum second.
        final List<Double> preProgress = preLevel.get("userLevel", "progress").asList();
        // A list shorter than two entries would throw here, so the server must send both values.
        final int preMax = preProgress.get(1).intValue();
        final int preCur = preProgress.get(0).intValue();

        final List<Double> curProgress = curLevel.get("userLevel", "progress").asList();
        final int curMax = curProgress.get(1).intValue();
        final int curCur = curProgress.get(0).intValue();

        // The label and the bar first show the previous level's state; the end callback moves them
        // to the current one.
        binding.levelResult.tvLevel.setText(String.format("Lv %s", preLevelNo));
        binding.levelResult.levelProgress.setMax(preMax);
        binding.levelResult.levelProgress.setProgress(preCur, false);

        // For 500 ms with deceleration, the points block slides 83.5 dp left, the level block
        // slides 30 dp right, both grow from 0.9 to full scale and the overlay fades in.
        ObjectAnimator translucentAnim = ObjectAnimator.ofFloat(binding.fadeInView, "alpha", 0f, 1f);
        ObjectAnimator leftEnterAnim = null;
        ObjectAnimator leftEnterAnimScaleX = null, leftEnterAnimScaleY = null;
        ObjectAnimator rightEnterAnim = null;
        ObjectAnimator rightEnterAnimScaleX = null, rightEnterAnimScaleY = null;
        leftEnterAnim = ObjectAnimator.ofFloat(binding.levelResult.pointsLayout, "translationX", 0, -AppUtils.dpToPx(83.5f));
        leftEnterAnimScaleX = ObjectAnimator.ofFloat(binding.levelResult.pointsLayout, "scaleX", 0.9f, 1f);
        leftEnterAnimScaleY = ObjectAnimator.ofFloat(binding.levelResult.pointsLayout, "scaleY", 0.9f, 1f);
        rightEnterAnim = ObjectAnimator.ofFloat(binding.levelResult.levelInfoLayout, "translationX", 0, AppUtils.dpToPx(30));
        rightEnterAnimScaleX = ObjectAnimator.ofFloat(binding.levelResult.levelInfoLayout, "scaleX", 0.9f, 1f);
        rightEnterAnimScaleY = ObjectAnimator.ofFloat(binding.levelResult.levelInfoLayout, "scaleY", 0.9f, 1f);
        AnimatorSet enterAnimationSet = new AnimatorSet();
        enterAnimationSet.playTogether(leftEnterAnim, leftEnterAnimScaleX, leftEnterAnimScaleY, rightEnterAnim, rightEnterAnimScaleX, rightEnterAnimScaleY, translucentAnim);
        enterAnimationSet.setDuration(500);
        enterAnimationSet.setInterpolator(new DecelerateInterpolator());
        enterAnimationSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Clears the counter texts before they become visible, so old values never show
                // before the counters start from 0.
                binding.levelResult.tvPoints.setText("");
                binding.levelResult.tvReward.setText("");
                binding.levelResult.tvDailyFirst.setText("");
                binding.levelResult.tvBaoshi.setText("");
                if (pointDiff == 0) {
                    binding.levelResult.pointsItem.setVisibility(View.GONE);
                }
                if (baoshiDiff == 0) {
                    binding.levelResult.baoshiItem.setVisibility(View.GONE);
                }
                if (rewardDiff == 0) {
                    binding.levelResult.rewardItem.setVisibility(View.GONE);
                }
                if (dailyFirstDiff == 0) {
                    binding.levelResult.dailyFirstItem.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (dailyFirst) {
                    binding.levelResult.fireworksAnimation.setAnimation("lottie/fireworks.json");
                    binding.levelResult.fireworksAnimation.playAnimation();
                }
                binding.levelResult.bubbleAnimation.setAnimation("lottie/bubble.json");
                binding.levelResult.bubbleAnimation.playAnimation();

                // Each non-zero row gets its own counter set, started at once, so all counters run
                // at the same time; the shared variable only holds the last one.
                AnimatorSet animatorSet = null;
                if (pointDiff != 0) {
                    binding.levelResult.pointsLayout.setVisibility(View.VISIBLE);
                    animatorSet = createCounterAnimator(binding.levelResult.ivPoints, binding.levelResult.tvPoints, pointDiff);
                    animatorSet.start();
                }
                if (baoshiDiff != 0) {
                    binding.levelResult.tvBaoshiTitle.setText(rewardTitle);
                    binding.levelResult.baoshiItem.setVisibility(View.VISIBLE);
                    animatorSet = createCounterAnimator(binding.levelResult.ivBaoshi, binding.levelResult.tvBaoshi, baoshiDiff);
                    animatorSet.start();
                }
                if (rewardDiff != 0) {
                    binding.levelResult.rewardItem.setVisibility(View.VISIBLE);
                    animatorSet = createCounterAnimator(binding.levelResult.ivReward, binding.levelResult.tvReward, rewardDiff);
                    animatorSet.start();
                }
                if (dailyFirstDiff != 0) {
                    binding.levelResult.dailyFirstItem.setVisibility(View.VISIBLE);
                    animatorSet = createCounterAnimator(binding.levelResult.ivDailyFirst, binding.levelResult.tvDailyFirst, dailyFirstDiff);
                    animatorSet.start();
                }

                // Level-up case. For example, going from level 3 at 80/100 to level 4 at 20/150,
                // the bar is first given 80 and 100, and its onFinished then plays the level text
                // animation, sets the max to 150 and animates to 20.
                if (preLevelNo < curLevelNo) {
                    binding.levelResult.levelProgress.animateProgress(preCur, preMax, true);
                    binding.levelResult.levelProgress.setListener(new ProgressBar.ProgressListener() {
                        @Override
                        public void onFinished() {
                            AnimatorSet animatorSet = createLevelUpAnimator(binding.levelResult.tvLevel, curLevelNo);
                            animatorSet.start();
                            // Clears the listener so this level-up sequence runs once, even though
                            // the next setProgress animates the same bar.
                            binding.levelResult.levelProgress.setListener(null);
                            binding.levelResult.levelProgress.setMax(curMax);
                            binding.levelResult.levelProgress.setProgress(curCur, true);

                            // The toast comes after the bar switches to the new level, so it
                            // follows the level-up display.
                            showBuffToast(wealthData);
                        }
                    });
                } else {
                    // Same level: the bar is given the previous and current values, such as 40 and
                    // 70 out of the same max, and the toast shows at once.
                    binding.levelResult.levelProgress.animateProgress(preCur, curCur, true);
                    showBuffToast(wealthData);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        enterAnimationSet.start();
    }

    /**
     * Subtracts the previous value from the current one at the same path, so points of 120 before
     * and 150 after give 30. A drop gives a negative result, which still counts as non-zero.
     */
    private int getValueDifference(JsonPath preLevel, JsonPath curLevel, Object... path) {
        return curLevel.get(path).asInt() - preLevel.get(path).asInt();
    }

    /**
     * Returns the value of the first reward entry whose scene equals the type, or 0 if none
     * matches. TextUtils.equals handles a missing scene without throwing.
     */
    private int getRewardValue(JsonPath wealth, String type) {
        for (Object entry : wealth.get("reward").asList()) {
            JsonPath data = JsonPath.of(entry);
            if (TextUtils.equals(data.get("scene").asString(), type)) {
                return data.get("value").asInt();
            }
        }
        return 0;
    }

    /**
     * Pulses the icon and the text between 1 and 0.9 three times while counting from 0 to diff.
     * The set's 500 ms duration applies to every child.
     */
    private AnimatorSet createCounterAnimator(final ImageView icon, final TextView counter, int diff) {
        ObjectAnimator iconScaleXAnimator = null, iconScaleYAnimator = null;
        ObjectAnimator counterScaleXAnimator = null, counterScaleYAnimator = null;
        iconScaleXAnimator = ObjectAnimator.ofFloat(icon, "scaleX", 1f, 0.9f, 1f, 0.9f, 1f, 0.9f, 1f);
        iconScaleYAnimator = ObjectAnimator.ofFloat(icon, "scaleY", 1f, 0.9f, 1f, 0.9f, 1f, 0.9f, 1f);
        counterScaleXAnimator = ObjectAnimator.ofFloat(counter, "scaleX", 1f, 0.9f, 1f, 0.9f, 1f, 0.9f, 1f);
        counterScaleYAnimator = ObjectAnimator.ofFloat(counter, "scaleY", 1f, 0.9f, 1f, 0.9f, 1f, 0.9f, 1f);

        ValueAnimator valueAnimator = ObjectAnimator.ofInt(0, diff);
        valueAnimator.setEvaluator(new IntEvaluator() {
            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                // Rounds the fraction to the nearest tenth, so the count moves in ten even steps.
                // With diff 30 and fraction 0.46, the fraction rounds to 0.5 and the value is 15,
                // shown as "+15".
                float fraction2 = Math.round(fraction * 10) / 10F;
                int result = (int) (startValue + fraction2 * (endValue - startValue));
                return result;
            }
        });

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                counter.setText(String.format("+%s", animation.getAnimatedValue().toString()));
            }
        });

        AnimatorSet counterAnimatorSet = new AnimatorSet();
        counterAnimatorSet.setDuration(500);
        counterAnimatorSet.playTogether(iconScaleXAnimator, iconScaleYAnimator, counterScaleXAnimator, counterScaleYAnimator, valueAnimator);

        return counterAnimatorSet;
    }

    /**
     * Plays three steps one after another. The label scales from 1.1 to 1 while showing "Lv up!"
     * in blue for 200 ms. After 50 ms it slides 10 dp left and fades out over 230 ms. Then it
     * shows the new level in gray, coming in from 10 dp right and fading in over 230 ms. The total
     * is about 710 ms.
     */
    private AnimatorSet createLevelUpAnimator(final TextView levelText, final int curLevel) {
        AnimatorSet scaleAnimatorSet = null;
        AnimatorSet levelUpAnimator = null;
        ObjectAnimator levelUpX = null, levelUpAlpha = null;
        ObjectAnimator downX = null, downAlpha = null;
        AnimatorSet levelDownAnimator = null;
        AnimatorSet resultAnimatorSet = null;
        ObjectAnimator scaleXAnimator = null, scaleYAnimator = null;

        scaleXAnimator = ObjectAnimator.ofFloat(levelText, "scaleX", 1.1f, 1f);
        scaleYAnimator = ObjectAnimator.ofFloat(levelText, "scaleY", 1.1f, 1f);
        scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        scaleAnimatorSet.setDuration(200);
        scaleAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                levelText.setText("Lv up!");
                levelText.setTextColor(ResourceHelper.getColor(R.color.yc_blue5));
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

        // The fade-out leaves alpha at 0. The next step's fade-in must run after it, or the label
        // stays hidden.
        levelUpX = ObjectAnimator.ofFloat(levelText, "translationX", 0, -AppUtils.dpToPx(10));
        levelUpAlpha = ObjectAnimator.ofFloat(levelText, "alpha", 1f, 0f);
        levelUpAnimator = new AnimatorSet();
        levelUpAnimator.playTogether(levelUpX, levelUpAlpha);
        levelUpAnimator.setStartDelay(50);
        levelUpAnimator.setDuration(230);

        downX = ObjectAnimator.ofFloat(levelText, "translationX", AppUtils.dpToPx(10), 0);
        downAlpha = ObjectAnimator.ofFloat(levelText, "alpha", 0f, 1f);
        levelDownAnimator = new AnimatorSet();
        levelDownAnimator.playTogether(downX, downAlpha);
        levelDownAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The text changes when the last step starts, while the label is still invisible,
                // so the swap cannot be seen.
                levelText.setText(String.format("Lv %s", curLevel));
                levelText.setTextColor(ResourceHelper.getColor(R.color.yc_gray7));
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
        levelDownAnimator.setDuration(230);

        resultAnimatorSet = new AnimatorSet();
        resultAnimatorSet.playSequentially(scaleAnimatorSet, levelUpAnimator, levelDownAnimator);

        return resultAnimatorSet;
    }

    /**
     * Opens the special exercises with the whole topic map and its package type, then closes this
     * activity so that back does not return to this screen.
     */
    private void goToExercise() {
        Map<String, Object> bookParam = Maps.newHashMap();
        bookParam.put("type", ExerciseWebViewActivity.ExerciseType.PACKAGE_SPECIAL_EXERCISES.value);
        bookParam.put("data", topicData.value());

        bookParam.put("packageType", topicData.get("c_packageType").asString());
        ExerciseWebViewActivity.intentTo(getActivity(), bookParam);
        getActivity().finish();
    }

    /**
     * Called from animation callbacks that can run after the fragment has been detached, hence the
     * activity check. A zero buffCoins shows nothing.
     */
    private void showBuffToast(JsonPath wealth) {
        if (getActivity() != null) {
            int buffWealth = wealth.get("buffCoins").asInt();
            if (buffWealth != 0) {
                Toast toast = new Toast(getActivity());
                toast.setGravity(Gravity.CENTER, 0, 0);
                // This local binding is the toast layout and shadows the fragment's binding field
                // inside this method.
                ViewBuffToastBinding binding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.view_buff_toast, null, false);
                binding.tvCoins.setText(String.format("+%s", buffWealth));
                List<String> buffNames = wealth.get("buff").asList();
                if (buffNames != null && !buffNames.isEmpty()) {
                    for (int i = 0; i < buffNames.size(); i++) {
                        String buffName = buffNames.get(i);
                        TextView text = new TextView(getContext());
                        text.setTextSize(13);
                        text.setTextColor(ResourceHelper.getColor(R.color.yc_gray3));
                        text.setText(buffName);
                        text.setPadding(0, 0, 0, 0);
                        text.setTypeface(Typeface.createFromAsset(ResourceHelper.getAssets(), ResourceHelper.getString2(R.string.cfont_path_bold)));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The first buff name gets an 8 dp top margin and each later one 6 dp,
                        // stacking the names under the coin count.
                        params.setMargins(0, AppUtils.dpToPx(i == 0 ? 8 : 6), 0, 0);
                        binding.llContainer.addView(text, params);
                    }
                }
                toast.setView(binding.getRoot());
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }

    /**
     * Shows the guide only the first time: the preference flag is written before the guide is
     * displayed, so later calls hide it. The user_guide_action click also hides it.
     */
    private void showGuideIfNeeded() {
        String key = (String) guideConfig[0];
        String guide = (String) guideConfig[1];
        int guideImageRes = (int) guideConfig[2];

        if (PreferenceStore.getBooleanOrDefault(key, false)) {
            binding.guideLayout.guideContainer.setVisibility(View.GONE);
        } else {
            PreferenceStore.putBoolean(key, true);
            binding.guideLayout.guideContainer.setVisibility(View.VISIBLE);
            // Colours the given phrase inside the guide text black.
            binding.guideLayout.tvGuide.setText(AppUtils.spanWithColorResource(
                    guide, R.color.black, "我的成长"));
            binding.guideLayout.ivGuide.setImageResource(guideImageRes);
        }
    }
}
