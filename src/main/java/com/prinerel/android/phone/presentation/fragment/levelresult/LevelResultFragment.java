/*
 * Shows the outcome of a ladder or linear placement test: it requests the score, animates the
 * change from the previous level to the current one, and reports analytics. onCreateView builds
 * the views and calls loadResult, whose observer adds the caller's c_* fields to the response and
 * passes it to handleResult. handleResult picks a single or chained animation, and each one fills
 * in the views once its Lottie composition has loaded. The enter-report methods store sectionId,
 * isRise and pattern for finishWithResult, which later sends the stored result to the listener as
 * event 2.
 */
package com.prinerel.android.phone.presentation.fragment.levelresult;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.google.common.collect.Maps;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.FragmentTrainingDone1Binding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.callback.EventListener;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.component.RxFragment;
import com.prinerel.android.phone.recap.request.LadderScoreRequest;
import com.prinerel.android.phone.recap.request.LadderUserLevelRequest;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.BundleBuilder;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class LevelResultFragment extends RxFragment implements View.OnClickListener {

    /**
     * Inflated in onCreateView. The async callbacks below reach the views only through this field.
     */
    private FragmentTrainingDone1Binding binding;

    /**
     * Arguments passed to newInstance. Left null when onCreate closes a restored instance.
     */
    private JsonPath params;
    /**
     * Score response with the c_* fields added. Null until the request delivers one, which decides
     * the branch taken in finishWithResult.
     */
    private JsonPath resultData;

    private EventListener listener;
    private AnimatorSet animatorSet;

    /**
     * Holds the single update listener installed on the Lottie view, so animateProgress can remove
     * the previous one before adding a new one.
     */
    private ValueAnimator.AnimatorUpdateListener progressListener;

    /**
     * Set by the reportEnter* methods when a composition loads, and read back by the
     * reportContinue* methods.
     */
    private String sectionId;
    private boolean isRise;
    private String pattern;

    /**
     * Copies the caller's map into a HashMap so it can go into the Bundle as a Serializable under
     * "params". The listener is kept only in a field, not in the arguments.
     */
    public static LevelResultFragment newInstance(EventListener eventListener, Map<String, Object> params) {
        LevelResultFragment instance = new LevelResultFragment();
        instance.setListener(eventListener);
        Bundle args = BundleBuilder.create().put("params", Maps.newHashMap(params)).getBundle();
        instance.setArguments(args);
        return instance;
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onSaveInstanceState always writes "entered" as true, so any instance recreated from
        // saved state shows a toast and finishes its activity instead of reading the arguments
        // again.
        super.onCreate(savedInstanceState);
        // A restored instance is not resumed: the page is closed instead
        if (savedInstanceState != null && savedInstanceState.getBoolean("entered", false)) {
            Toaster.showWithDuration("系统已关闭该页面！", 1);
            getActivity().finish();
        } else {
            params = JsonPath.parse(getArguments().getSerializable("params"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("entered", true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs in a fixed order: click listeners and initial visibility first, then the
        // request, whose results write into these same views.
        super.onCreateView(inflater, container, savedInstanceState);
        this.binding = FragmentTrainingDone1Binding.inflate(inflater, container, false);
        setupViews();
        loadResult();
        return binding.getRoot();
    }

    private void setupViews() {
        setClickListeners();
        binding.scholarLayout.setVisibility(View.GONE);
    }

    /**
     * Without a result, the activity simply finishes. With one, the continue event goes out using
     * the values stored by the earlier enter report, and a copy of the result map is sent to the
     * listener as event 2. The activity is not finished here in that case.
     */
    public void finishWithResult() {
        if (resultData == null) {
            getActivity().finish();
        } else {
            // The branch is chosen by the c_type that loadResult copied into the response, not by
            // the current params.
            if (TextUtils.equals(resultData.get("c_type").asString(), "ladderTest")) {
                reportContinueLadder(sectionId, isRise, pattern);
            } else {
                reportContinueLinear(sectionId, pattern);
            }
            if (listener != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("result", Maps.newHashMap(this.resultData.asMap()));
                listener.onEvent(2, bundle);
            }
        }
    }


    /**
     * Close and go-on share one handler and the continue button has another, so all four buttons
     * funnel into onClick.
     */
    private void setClickListeners() {
        binding.btnGoOn.setOnClickListener(this);
        binding.btnClose.setOnClickListener(this);
        binding.btnRefresh.setOnClickListener(this);
        binding.btnContinue.setOnClickListener(this);
        // The extra panel starts hidden. Nothing else shown here makes it visible.
        binding.extraPanel.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Close and go-on both route through finishWithResult. Continue finishes the activity
        // directly, skipping the continue analytics and the listener. Refresh repeats the request.
        if (i == R.id.btn_close) {
            finishWithResult();
        } else if (i == R.id.btn_continue) {
            getActivity().finish();
        } else if (i == R.id.btn_go_on) {
            finishWithResult();
        } else if (i == R.id.btn_refresh) {
            loadResult();
        }
    }

    /**
     * Called on first view creation and again by the refresh button. The request is bound to this
     * fragment's lifecycle through bindToComponent.
     */
    private void loadResult() {
        // The request type is 0 for a ladder test and 1 for any other c_type, including a missing
        // one.
        int type = TextUtils.equals(params.get("c_type").asString(), "ladderTest")
                ? 0
                : 1;
        new LadderScoreRequest(type, params.get("params").asMap()).bindToComponent(this).load().subscribe(new SafeObserver() {
            @Override
            public void onNext(Object result) {
                // The response is assumed to be a mutable Map, because handleResponse writes extra
                // keys into it.
                handleResponse((Map<String, Object>) result);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Makes the loading layout visible. The composition callback in the play methods
                // hides it again once the content is filled in.
                showContent();
            }

            public void handleResponse(Map<String, Object> response) {
                super.onNext(response);

                // The caller's section id, big section id, type and name are copied into the
                // response, so later steps and the listener read everything from one map.
                response.put("c_big_sectionId", LevelResultFragment.this.params.get("c_big_sectionId").asLong());
                response.put("c_sectionId", LevelResultFragment.this.params.get("c_sectionId").asString());
                response.put("c_type", LevelResultFragment.this.params.get("c_type").asString());
                response.put("c_name", LevelResultFragment.this.params.get("c_name").asString());

                handleResult(JsonPath.parse(response));
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Shows the error layout, where the refresh button can start loadResult again.
                showError();
            }
        });
    }

    private void showContent() {
        binding.loadingLayout.setVisibility(View.VISIBLE);
        binding.errorLayout.setVisibility(View.GONE);
    }

    private void showError() {
        binding.errorLayout.setVisibility(View.VISIBLE);
        binding.loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Reads the previous and current levels from the result and sends the direction of change to
     * one of the two animation methods.
     */
    private void handleResult(JsonPath score) {
        this.resultData = score;
        JsonPath preLevel = JsonPath.parse(score.get("preLevel").asMap());

        int prvStage = preLevel.get("stage").asInt();
        int prvStars = preLevel.get("star").asInt();
        int prvStageStars = preLevel.get("stageStar").asInt();
        String prvType = preLevel.get("type").asString();

        JsonPath curLevel = JsonPath.parse(score.get("curLevel").asMap());

        int curStage = curLevel.get("stage").asInt();
        int curStars = curLevel.get("star").asInt();
        int curStageStars = curLevel.get("stageStar").asInt();
        String curType = curLevel.get("type").asString();
        // A change of tier or stage plays the chained animation, a change of stars only the single one
        int rising = LadderScoreRequest.compareTierDistance(prvType, curType);
        if (rising == 0) {
            rising = -(curStage - prvStage);
        }
        // When the tier and stage are unchanged, only the star difference decides. For example, 2
        // stars to 4 stars gives +2, so the single rising animation plays.
        int starChange;
        if (rising != 0) {
            starChange = rising;
        } else {
            starChange = curStars - prvStars;
        }
        if (rising > 0) {
            playStageAnimationChained(true, score);
        } else if (rising < 0) {
            playStageAnimationChained(false, score);
        } else if (starChange > 0) {
            playStageAnimation(true, score);
        } else if (starChange < 0) {
            playStageAnimation(false, score);
        } else {
            // An unchanged star count also plays the single falling animation. In animateProgress,
            // start and end are then equal, so the Lottie path stops at its first update.
            playStageAnimation(false, score);
        }
    }

    /**
     * Repeats the c_type test made in loadResult and finishWithResult, reading the copy stored in
     * the result.
     */
    private boolean isLadderTest(JsonPath score) {
        return TextUtils.equals(score.get("c_type").asString(), "ladderTest");
    }

    /**
     * Animates within one level: it loads the current type's star composition for the given
     * direction, then fills in the text and icon and animates the stars from the previous count to
     * the current one.
     */
    private void playStageAnimation(boolean rise, JsonPath score) {
        // The composition loads asynchronously, so this returns early if the fragment is already
        // detached.
        if (getContext() == null) return;
        JsonPath preLevel = JsonPath.parse(score.get("preLevel").asMap());

        int prvStage = preLevel.get("stage").asInt();
        int prvStars = preLevel.get("star").asInt();
        int prvStageStars = preLevel.get("stageStar").asInt();
        String prvType = preLevel.get("type").asString();

        JsonPath curLevel = JsonPath.parse(score.get("curLevel").asMap());

        int curStage = curLevel.get("stage").asInt();
        int curStars = curLevel.get("star").asInt();
        int curStageStars = curLevel.get("stageStar").asInt();
        String curType = curLevel.get("type").asString();
        LottieComposition.Factory.fromAssetFileName(getContext(), LadderUserLevelRequest.getStarsAnimationPath(curType, rise), new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(@Nullable LottieComposition composition) {
                String sectionId = score.get("c_sectionId").asString();
                String tierLabel = LadderUserLevelRequest.getTierLabel(curType, curStage);
                if (isLadderTest(score)) {
                    binding.titleText.setText(rise
                            ? AppUtils.spanWithColorResource("段位提升", R.color.yc_blue5, new String[]{"提升"})
                            : "段位下降");
                    // The enter report also stores sectionId, rise and tierLabel for the later
                    // continue report.
                    reportEnterLadderResult(sectionId, rise, tierLabel);
                } else {
                    binding.titleText.setText(AppUtils.spanWithColorResource("定位完成", R.color.yc_blue5, new String[]{"完成"}));
                    reportEnterLinearResult(sectionId, tierLabel);
                }

                binding.errorLayout.setVisibility(View.GONE);
                binding.loadingLayout.setVisibility(View.GONE);

                binding.nameText.setText(score.get("c_name").asString());
                binding.tierIcon.setImageDrawable(ResourceHelper.getDrawable(LadderUserLevelRequest.getTierMinStars(curType)));
                binding.tierText.setText(tierLabel);
                binding.descriptionText.setText(score.get("dcrp").asString());


                // The scholar type shows a counting star badge instead of the Lottie star bar.
                if (TextUtils.equals(curType, "scholar")) {
                    binding.scholarLayout.setVisibility(View.VISIBLE);
                    binding.starsAnimation.setVisibility(View.GONE);

                    animatorSet = buildScaleAnimator(binding.scholarStarIcon, binding.scholarStarCount, prvStars, curStars);
                    animatorSet.start();
                } else {
                    binding.scholarLayout.setVisibility(View.GONE);
                    binding.starsAnimation.setVisibility(View.VISIBLE);
                    binding.starsAnimation.setComposition(composition);
                    // The current level's stageStar value is the total that star counts are
                    // measured against, for example 3 of 5 stars gives 0.6 progress.
                    animateProgress(binding.starsAnimation, rise, prvStars, curStars, curStageStars, null);
                }
            }
        });
    }

    /**
     * Animates a change of tier or stage in two phases. The previous level's stars run out, either
     * filling up on a rise or emptying on a fall. The callback then loads the current level's
     * composition and animates its stars.
     */
    private void playStageAnimationChained(boolean rise, JsonPath score) {
        if (getContext() == null) return;
        JsonPath preLevel = JsonPath.parse(score.get("preLevel").asMap());

        int prvStage = preLevel.get("stage").asInt();
        int prvStars = preLevel.get("star").asInt();
        int prvStageStars = preLevel.get("stageStar").asInt();
        String prvType = preLevel.get("type").asString();

        JsonPath curLevel = JsonPath.parse(score.get("curLevel").asMap());

        int curStage = curLevel.get("stage").asInt();
        int curStars = curLevel.get("star").asInt();
        int curStageStars = curLevel.get("stageStar").asInt();
        String curType = curLevel.get("type").asString();
        LottieComposition.Factory.fromAssetFileName(getContext(), LadderUserLevelRequest.getStarsAnimationPath(prvType, rise), new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(@Nullable LottieComposition composition) {
                binding.starsAnimation.setComposition(composition);

                String sectionId = score.get("c_sectionId").asString();
                String tierLabel = LadderUserLevelRequest.getTierLabel(curType, curStage);

                if (isLadderTest(score)) {
                    binding.titleText.setText(rise
                            ? AppUtils.spanWithColorResource("段位提升", R.color.yc_blue5, new String[]{"提升"})
                            : "段位下降");
                    reportEnterLadderResult(sectionId, rise, tierLabel);
                } else {
                    binding.titleText.setText(AppUtils.spanWithColorResource("定位完成", R.color.yc_blue5, new String[]{"完成"}));
                    reportEnterLinearResult(sectionId, tierLabel);
                }

                binding.errorLayout.setVisibility(View.GONE);
                binding.loadingLayout.setVisibility(View.GONE);

                binding.nameText.setText(score.get("c_name").asString());
                // The icon first shows the previous type and is switched to the current type in
                // the second phase. The tier label already shows the current level.
                binding.tierIcon.setImageDrawable(ResourceHelper.getDrawable(LadderUserLevelRequest.getTierMinStars(prvType)));
                binding.tierText.setText(tierLabel);
                binding.descriptionText.setText(score.get("dcrp").asString());

                // Runs after the previous level's animation to show the current level
                AnimationEndCallback callback = new AnimationEndCallback() {
                    @Override
                    public void onComplete() {
                        if (getContext() == null) return;
                        LottieComposition.Factory.fromAssetFileName(getContext(), LadderUserLevelRequest.getStarsAnimationPath(curType, rise), new OnCompositionLoadedListener() {
                            @Override
                            public void onCompositionLoaded(@Nullable LottieComposition composition) {
                                binding.tierIcon.setImageDrawable(ResourceHelper.getDrawable(LadderUserLevelRequest.getTierMinStars(curType)));
                                if (TextUtils.equals(curType, "scholar")) {
                                    binding.scholarLayout.setVisibility(View.VISIBLE);
                                    binding.starsAnimation.setVisibility(View.GONE);

                                    // The scholar badge in the second phase counts from prvStars,
                                    // not from 0 or full as in the Lottie path.
                                    animatorSet = buildScaleAnimator(binding.scholarStarIcon, binding.scholarStarCount, prvStars, curStars);
                                    animatorSet.start();
                                } else {
                                    binding.scholarLayout.setVisibility(View.GONE);
                                    binding.starsAnimation.setVisibility(View.VISIBLE);
                                    binding.starsAnimation.setComposition(composition);

                                    // A rise starts the new level from empty (0 stars), while a
                                    // fall starts from full (curStageStars). For example, falling
                                    // to 2 of 5 stars animates from 5 down to 2.
                                    int fromProgress = rise ? 0 : curStageStars;
                                    int toProgress = curStars;
                                    animateProgress(binding.starsAnimation, rise, fromProgress, toProgress, curStageStars, null);
                                }
                            }
                        });
                    }
                };

                // In the first phase, a rise fills the previous level up to its stageStar total
                // and a fall empties it to 0.
                int from = prvStars;
                int to = rise ? prvStageStars : 0;
                if (TextUtils.equals(prvType, "scholar")) {
                    binding.scholarLayout.setVisibility(View.VISIBLE);
                    binding.starsAnimation.setVisibility(View.GONE);

                    animatorSet = buildScaleAnimator(binding.scholarStarIcon, binding.scholarStarCount, from, to);
                    // Only the end event continues the chain. AnimatorSet also calls
                    // onAnimationEnd after a cancel, so the second phase starts in that case too.
                    animatorSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            callback.onComplete();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animatorSet.start();
                } else {
                    binding.scholarLayout.setVisibility(View.GONE);
                    binding.starsAnimation.setVisibility(View.VISIBLE);
                    animateProgress(binding.starsAnimation, rise, from, to, prvStageStars, callback);
                }
            }
        });
    }

    /**
     * Converts star counts into Lottie progress fractions of tolProgress. A falling animation is
     * mirrored, so its frames still play forward while the count drops. The optional callback runs
     * once the end fraction is reached.
     */
    private void animateProgress(final LottieAnimationView animationView, boolean rising, int fromProgress,
                                 int toProgress, int tolProgress, final AnimationEndCallback callback) {
        // For example, falling from 3 to 1 of 5 gives start (5-3)/5 = 0.4 and target 5-1 = 4, so
        // end = 0.8. Rising from 1 to 4 of 5 gives 0.2 and 0.8.
        final int target = (rising ? toProgress : tolProgress - toProgress);
        // tolProgress is the divisor here, so it must be positive for the fractions to fall
        // between 0 and 1.
        final float startProgress = AppUtils.roundToDecimals((rising ? fromProgress : tolProgress - fromProgress) * (1.0f / tolProgress), 2);
        final float endProgress = AppUtils.roundToDecimals(target * (1.0f / tolProgress), 2);
        animationView.setProgress(startProgress);
        // A start of 1.0 or more means there is nothing left to play, so the callback runs at once
        // and the chain still moves on.
        if (startProgress < 1.0f) {
            // Removing the previous listener keeps a phase from reacting to an end value that
            // belongs to an earlier phase.
            animationView.removeUpdateListener(progressListener);
            progressListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Both the animated value and endProgress are rounded to two decimals. The
                    // callback fires from the first update that reaches or passes endProgress.
                    float value = AppUtils.roundToDecimals((float) animation.getAnimatedValue(), 2);
                    Logger.trace("++:" + value);
                    if (value >= endProgress) {
                        animationView.cancelAnimation();
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                }
            };
            animationView.addAnimatorUpdateListener(progressListener);
            animationView.playAnimation();
        } else {
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    /**
     * The image and the text pulse between scale 1.0 and 0.9 three times while the text counts
     * from "from" to "to" as "x<n>". All five animators share the set's 500 ms duration.
     */
    private AnimatorSet buildScaleAnimator(final ImageView image, final TextView text, int from, int to) {
        ObjectAnimator scaleXImage = ObjectAnimator.ofFloat(image, "scaleX", 1.0f, 0.9f, 1.0f, 0.9f, 1.0f, 0.9f, 1.0f);
        ObjectAnimator scaleYImage = ObjectAnimator.ofFloat(image, "scaleY", 1.0f, 0.9f, 1.0f, 0.9f, 1.0f, 0.9f, 1.0f);

        ObjectAnimator scaleXText = ObjectAnimator.ofFloat(text, "scaleX", 1.0f, 0.9f, 1.0f, 0.9f, 1.0f, 0.9f, 1.0f);
        ObjectAnimator scaleYText = ObjectAnimator.ofFloat(text, "scaleY", 1.0f, 0.9f, 1.0f, 0.9f, 1.0f, 0.9f, 1.0f);

        ValueAnimator valueAnimator = ObjectAnimator.ofInt(from, to);
        valueAnimator.setEvaluator(new IntEvaluator() {
            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                // The fraction is rounded to tenths, so the count changes in at most ten steps.
                // For example, from 2 to 7 at fraction 0.34 gives 0.3, and 2 + 5 * 0.3 = 3.5 is
                // truncated to 3.
                float currentFraction = ((float) Math.round(10 * fraction)) / 10;
                return (int) (startValue + (endValue - startValue) * currentFraction);
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                text.setText(String.format("x%s", animation.getAnimatedValue().toString()));
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.playTogether(scaleXImage, scaleYImage, scaleXText, scaleYText, valueAnimator);

        return animatorSet;
    }

    /**
     * Signals the end of the first phase of playStageAnimationChained.
     */
    private interface AnimationEndCallback {
        void onComplete();
    }

    /**
     * Stores the values that reportContinueLadder sends later from finishWithResult.
     */
    private void reportEnterLadderResult(String sectionId, boolean isRise, String pattern) {
        this.sectionId = sectionId;
        this.isRise = isRise;
        this.pattern = pattern;
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("subsectionId", sectionId);
        map.put("state", isRise ? "rise" : "descend");
        map.put("pattern", pattern);
        Analytics.trackEvent("enterLTTPFinishFirst", "athletics", map);
    }

    private void reportContinueLadder(String sectionId, boolean isRise, String pattern) {
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("subsectionId", sectionId);
        map.put("state", isRise ? "rise" : "descend");
        map.put("pattern", pattern);
        Analytics.trackEvent("clickLTTPFFContinue", "athletics", map);
    }

    /**
     * Leaves isRise unchanged, so a later ladder continue report is not involved. Only sectionId
     * and pattern are stored for reportContinueLinear.
     */
    private void reportEnterLinearResult(String sectionId, String pattern) {
        this.sectionId = sectionId;
        this.pattern = pattern;
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("sectionId", sectionId);
        map.put("pattern", pattern);
        Analytics.trackEvent("enterLTLPFinishFirst", "athletics", map);
    }

    /**
     * Uses the "sectionId" key, whereas the ladder events send "subsectionId".
     */
    private void reportContinueLinear(String sectionId, String pattern) {
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("sectionId", sectionId);
        map.put("pattern", pattern);
        Analytics.trackEvent("clickLTLPFFContinue", "athletics", map);
    }
}
