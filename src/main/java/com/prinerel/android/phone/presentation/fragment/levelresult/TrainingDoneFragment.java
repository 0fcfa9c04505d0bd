/*
 * Shows the result screen after a training package is finished. The fragment gets an int type plus
 * topic and params maps, keeps them across recreation, and on each view creation runs
 * loadSkeletonAnimation, which waits for an embedded web page to signal it has loaded and then
 * hands the params map to bindResult on the main thread. bindResult reads ids, reward figures and
 * level data from that map, sets the title and the button actions by packageType, and calls
 * showLevelUp. showLevelUp chains the animations: the box entrance, then the reward counters and
 * the progress bar, then an optional level-up text swap and a coins toast.
 */
package com.prinerel.android.phone.presentation.fragment.levelresult;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.prinerel.android.phone.AppConstants;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.TrainingDoneBinding;
import com.prinerel.android.phone.databinding.ViewBuffToastBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.presentation.activity.MainActivity;
import com.prinerel.android.phone.presentation.activity.TrainingTargetActivity;
import com.prinerel.android.phone.presentation.fragment.TrainingFragment;
import com.prinerel.android.phone.presentation.webpage.bridge.YCBridgeWebView;
import com.prinerel.android.phone.presentation.webpage.bridge.YCLoadBridgeWebView;
import com.prinerel.android.phone.presentation.widget.ProgressBar;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.component.RxFragment;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Acts as its own click listener for the close, refresh and continue buttons. bindResult later
 * replaces the close and continue listeners, so only refresh keeps this handler for the whole life
 * of the view.
 */
public class TrainingDoneFragment extends RxFragment implements View.OnClickListener {
    /**
     * The maps are copied into HashMaps so they can go into the Bundle as Serializable values. The
     * keys used here are the same ones onSaveInstanceState writes, so onCreate can read either
     * bundle the same way.
     */
    public static TrainingDoneFragment newInstance(int type, Map<String, Object> topic, Map<String, Object> params) {
        TrainingDoneFragment fragment = new TrainingDoneFragment();

        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("topic", Maps.newHashMap(topic));
        args.putSerializable("params", Maps.newHashMap(params));

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes the current state back under the same three keys used by newInstance. This lets a
     * recreated fragment restore from the saved bundle instead of from its arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
        outState.putSerializable("params", Maps.newHashMap(params.asMap()));
        outState.putSerializable("topic", Maps.newHashMap(topic.asMap()));
    }

    /**
     * These three fields are filled in onCreate, which runs before onCreateView. params is the
     * source of the data that bindResult later shows.
     */
    private int type;
    private JsonPath topic;
    private JsonPath params;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null saved state means this is a first creation, so the values come from the
        // arguments. Otherwise they come from what onSaveInstanceState stored.
        if (savedInstanceState == null) {
            Bundle arguments = getArguments();
            type = arguments.getInt("type", 0);
            topic = JsonPath.of(arguments.getSerializable("topic"));
            params = JsonPath.of(arguments.getSerializable("params"));
        } else {
            type = savedInstanceState.getInt("type");
            topic = JsonPath.of(savedInstanceState.getSerializable("topic"));
            params = JsonPath.of(savedInstanceState.getSerializable("params"));
        }
    }

    /**
     * Set in onCreateView. Every method below that touches a view goes through it, so none of them
     * may run before the view exists.
     */
    private TrainingDoneBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_training_done2, container, false);
        initViews();
        // The load starts on every view creation, so the loading state is shown straight away.
        loadSkeletonAnimation();
        return binding.getRoot();
    }

    private void initViews() {
        bindClickListeners();
    }

    private void bindClickListeners() {
        binding.btnClose.setOnClickListener(this);
        binding.btnRefresh.setOnClickListener(this);
        binding.btnContinue.setOnClickListener(this);
        binding.viewOptional.setVisibility(View.GONE);
    }

    /**
     * Close and continue both just finish the activity until bindResult installs its own handlers.
     * Refresh reruns the whole load, which is the retry path from the error layout.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            TrainingDoneFragment.this.getActivity()
                                     .finish();
        } else if (id == R.id.btn_continue) {
            TrainingDoneFragment.this.getActivity()
                                     .finish();
        } else if (id == R.id.btn_refresh) {
            loadSkeletonAnimation();
        }
    }


    /**
     * Zips two sources: the params map, which becomes the result, and a blocking wait for the web
     * page. Binding is therefore delayed until the page reports it has loaded or the wait runs
     * out. A failure in either source shows the error layout.
     */
    private void loadSkeletonAnimation() {
        // fromCallable defers reading params until subscription, which happens on the io scheduler
        // set below.
        Observable<Map<String, Object>> so = Observable.fromCallable(new Callable<Map<String, Object>>() {
            @Override
            public Map<String, Object> call()
                    throws Exception {
                return params.asMap();
            }
        });


        // The web view is captured here so the UI-thread runnable and the bridge handler can both
        // use it.
        YCLoadBridgeWebView webView = binding.layoutResult.webView;

        String gender = CurrentUser.get().getGender();
        // The URL is filled with the fixed "complete" value, the current user's client id and the
        // gender. The gender falls back to "male" when it is null or empty.
        final String url = String.format(AppConfig.COSPLAY_URL,
                "complete",
                CurrentUser.get().getClientId(),
                TextUtils.isEmpty(gender) ? "male" : gender);
        // Loads the web page and waits up to ten seconds for its "onLoad" callback
        Observable<Boolean> wv = Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call()
                    throws Exception {
                // A one-element array serves as a flag that the bridge handler can set on the UI
                // thread while the io thread polls it.
                final boolean[] loaded = {false};
                // Registering the handler and loading the URL have to happen on the UI thread. The
                // handler is registered before loadUrl so an early "onLoad" call from the page is
                // not missed.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.getWebView().registerHandler("onLoad", new YCBridgeWebView.BridgeHandler() {
                            @Override
                            public void handle(Object data, YCBridgeWebView.BridgeCallback callback) {
                                // Marks the page as loaded, then tells the page to run
                                // "playAnimation" with an empty name.
                                loaded[0] = true;
                                Map<String, Object> cb = new HashMap<>();
                                cb.put("name", "");
                                webView.getWebView().callHandler("playAnimation", cb, null);
                            }
                        });
                        webView.loadUrl(url);
                    }
                });
                // Polls once per second. The loop ends when the flag is set or after the tenth
                // sleep. If the page never loads, count reaches 10, timeout becomes true, one more
                // sleep runs and the loop exits after about ten seconds. If it loads during the
                // first sleep, count stays 1.
                boolean timeout = false;
                int count = 0;
                while (!timeout & !loaded[0]) {
                    count++;
                    if (count >= 10) {
                        timeout = true;
                    }
                    Thread.sleep(1000);
                }
                // count approximates the number of seconds waited and is logged for tracing.
                Logger.trace("骨骼动画加载耗时：" + count);
                // Always emits true, even on timeout. A page that never loads therefore delays the
                // result but does not cause an error.
                return true;
            }
        });

        // zip emits only after both sources have emitted. The combiner discards the boolean and
        // passes the params map downstream unchanged.
        Observable.zip(so, wv, new io.reactivex.functions.BiFunction<Map<String, Object>, Boolean, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> apply(@io.reactivex.annotations.NonNull Map<String, Object> finishData, @io.reactivex.annotations.NonNull Boolean aBoolean)
                            throws Exception {
                        return finishData;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new SafeObserver<Map<String, Object>>() {
                    @Override
                    public void onNext(Map<String, Object> result) {
                        super.onNext(result);
                        bindResult(JsonPath.of(result));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showLoadError();
                    }

                    // Runs when the subscription starts, so the loading layout is visible and any
                    // earlier error layout is hidden during the wait.
                    @Override
                    protected void onStart() {
                        super.onStart();
                        showContent();
                    }
                });
    }


    /**
     * Shows the loading layout and hides the error layout. A refresh after an error uses this to
     * go back to the loading state.
     */
    private void showContent() {
        binding.layoutLoading.setVisibility(View.VISIBLE);
        binding.layoutError.setVisibility(View.GONE);
    }

    private void showLoadError() {
        binding.layoutError.setVisibility(View.VISIBLE);
        binding.layoutLoading.setVisibility(View.GONE);
    }

    /**
     * Kept as a field because the progress-bar listener in showLevelUp reads it after bindResult
     * has returned, when it shows the buff toast.
     */
    private JsonPath wealth;

    /**
     * Expects the result map to hold the ids, packageType, originFrom, name and a "wealth" object
     * with preLevel, curLevel and a reward list. It first hides both the loading and error
     * layouts, so only the result content stays visible.
     */
    private void bindResult(JsonPath result) {
        binding.layoutError.setVisibility(View.GONE);
        binding.layoutLoading.setVisibility(View.GONE);

        String sectionId = result.get("sectionId").asString();
        String ladderLevel = result.get("ladderLevel").asString();
        String packageId = result.get("packageId").asString();
        String examId = result.get("examId").asString();
        String packageType = result.get("packageType").asString();
        String chapterId = result.get("chapterId").asString();
        int originFrom = result.get("originFrom").asInt();

        // Sent once each time a result is bound, so a refresh that binds again sends it again.
        trackEnterTest(sectionId, ladderLevel, packageId, examId, packageType);

        wealth = result.get("wealth");
        JsonPath preLevel = wealth.get("preLevel");
        JsonPath curLevel = wealth.get("curLevel");

        // The user reward is the change in userLevel.points. For example, preLevel points 120 and
        // curLevel points 150 give 30. A drop in points gives a negative value.
        int userReward = calcLevelDelta(preLevel, curLevel, "userLevel", "points");
        // Each value is taken from the first entry in wealth.reward whose scene matches the key,
        // or is 0 when no entry matches.
        int ladderReward = findReward(wealth, "course_package");
        int levelUpReward = findReward(wealth, "levelUp");

        // For the "common" package type, the action button opens TrainingTargetActivity for
        // subject 1 and stage 2 and the current chapter, and close and continue go to the ladder
        // tab. For any other type, every button goes to the home tab when originFrom is 5 or 3,
        // and to the ladder tab otherwise.
        if (TextUtils.equals(packageType, "common")) {
            String headerText = String.format("%s升星秘籍已掌握", AppConstants.LadderTier.getName(ladderLevel));
            binding.tvTitle.setText(AppUtils.spanWithColorResource(headerText,
                    R.color.yc_blue5,
                    "已掌握"));
            binding.btnAction.setText("前往天梯测试水平");
            binding.btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackStartTest(sectionId, ladderLevel, packageId, examId, packageType);
                    // Supplies the publisher and semester ids for subject 1 and stage 2, which are
                    // sent as the first and second extras below.
                    Pair<Integer, Integer> sc = TrainingFragment.getLastPublisherSemester(1, 2);
                    Intent intent = new Intent(getActivity(), TrainingTargetActivity.class);
                    intent.putExtra(TrainingTargetActivity.EXTRA_TYPE, 0);
                    intent.putExtra(TrainingTargetActivity.EXTRA_SUBJECT_ID, 1);
                    intent.putExtra(TrainingTargetActivity.EXTRA_STAGE_ID, 2);
                    intent.putExtra(TrainingTargetActivity.EXTRA_PUBLISHER_ID, sc.first);
                    intent.putExtra(TrainingTargetActivity.EXTRA_SEMESTER_ID, sc.second);
                    intent.putExtra(TrainingTargetActivity.EXTRA_CHAPTER_ID, chapterId);
                    getActivity().startActivity(intent);
                    // Finishing after starting the next activity removes this result screen from
                    // the back stack.
                    getActivity().finish();
                }
            });


            View.OnClickListener ocl = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLadderTab();
                    getActivity().finish();
                }
            };
            // Replaces the listeners set in bindClickListeners, so these buttons no longer just
            // finish the activity.
            binding.btnClose.setOnClickListener(ocl);
            binding.btnContinue.setOnClickListener(ocl);
        } else {
            String headerTitle = "专项秘籍已掌握";
            binding.tvTitle.setText(AppUtils.spanWithColorResource(headerTitle,
                    R.color.yc_blue5,
                    "已掌握"));

            binding.btnAction.setText("休息一下");
            binding.btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackStartTest(sectionId, ladderLevel, packageId, examId, packageType);
                    if (originFrom == 5 || originFrom == 3) {
                        openHomeTab();
                    } else {
                        openLadderTab();
                    }
                    getActivity().finish();
                }
            });


            View.OnClickListener ocl = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (originFrom == 5 || originFrom == 3) {
                        openHomeTab();
                    } else {
                        openLadderTab();
                    }
                    getActivity().finish();
                }
            };
            binding.btnClose.setOnClickListener(ocl);
            binding.btnContinue.setOnClickListener(ocl);
        }

        // Falls back to an empty name when the result has none.
        binding.tvName.setText(result.get("name").asStringOr(""));
        binding.viewExtra.setVisibility(View.GONE);
        // The exam reward is passed as 0, so the exam reward row is always hidden here. collectBox
        // is true, so the fireworks always play.
        showLevelUp(userReward, ladderReward, "秘籍奖励", levelUpReward, 0, preLevel, curLevel, true);
    }

    private void openLadderTab() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("extra_goto_tab", MainActivity.TabId.LADDER.ordinal());
        getActivity().startActivity(intent);
    }

    private void openHomeTab() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("extra_goto_tab", MainActivity.TabId.HOME.ordinal());
        getActivity().startActivity(intent);
    }

    /**
     * Sets the bar to the previous level state, plays a 500 ms entrance of the user and exam
     * boxes, then starts the reward counters and the progress animation when that ends. A zero
     * reward hides its row. Each progress entry is read as a two-element list of current value and
     * level maximum.
     */
    private void showLevelUp(final int userLevelReward, final int ladderLevelReward, final String ladderLevelRewardText, final int levelUpReward, final int examReward, JsonPath preLevel, JsonPath curLevel, boolean collectBox) {
        final int preUserLevel = preLevel.get("userLevel", "no").asInt();
        final int curUserLevel = curLevel.get("userLevel", "no").asInt();

        // The casts expect the JSON numbers to have been parsed as Double. Any other numeric type
        // would throw ClassCastException here.
        final int preProgress = ((Double) preLevel.get("userLevel", "progress")
                .asList()
                .get(0)).intValue();
        final int preLevelHigh = ((Double) preLevel.get("userLevel", "progress")
                .asList()
                .get(1)).intValue();

        final int curProgress = ((Double) curLevel.get("userLevel", "progress")
                .asList()
                .get(0)).intValue();
        final int curLevelHigh = ((Double) curLevel.get("userLevel", "progress")
                .asList()
                .get(1)).intValue();

        // The display starts from the previous level, so the animation can move it toward the
        // current state.
        binding.layoutResult.tvLevel.setText(String.format("Lv %s", preUserLevel));
        binding.layoutResult.progressLevel.setMax(preLevelHigh);
        binding.layoutResult.progressLevel.setProgress(preProgress, false);


        // Fades viewCover from transparent to opaque alongside the box movement.
        ObjectAnimator coverOut = ObjectAnimator.ofFloat(binding.viewCover, "alpha", 0F, 1F);


        LinearLayout userBox = binding.layoutResult.layoutUser;
        RelativeLayout examBox = binding.layoutResult.layoutExam;

        // The user box slides 83.5 dp left and the exam box 30 dp right, and both grow from 90% to
        // full size. All of this runs together over 500 ms with deceleration.
        ObjectAnimator userBoxTranslationX = ObjectAnimator.ofFloat(userBox, "translationX", 0F, -AppUtils.dpToPx(83.5F));
        ObjectAnimator userBoxScaleX = ObjectAnimator.ofFloat(userBox, "scaleX", 0.9F, 1.0F);
        ObjectAnimator userBoxScaleY = ObjectAnimator.ofFloat(userBox, "scaleY", 0.9F, 1.0F);

        ObjectAnimator examBoxTranslationX = ObjectAnimator.ofFloat(examBox, "translationX", 0F, AppUtils.dpToPx(30F));
        ObjectAnimator examBoxScaleX = ObjectAnimator.ofFloat(examBox, "scaleX", 0.9F, 1.0F);
        ObjectAnimator examBoxScaleY = ObjectAnimator.ofFloat(examBox, "scaleY", 0.9F, 1.0F);


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(userBoxTranslationX,
                userBoxScaleX,
                userBoxScaleY,
                examBoxTranslationX,
                examBoxScaleX,
                examBoxScaleY,
                coverOut);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Texts are cleared at the start so old amounts never show before the counters
                // begin at 0.
                binding.layoutResult.tvUserReward.setText("");
                binding.layoutResult.tvLevelUpReward.setText("");
                binding.layoutResult.tvExamReward.setText("");
                binding.layoutResult.tvLadderReward.setText("");
                // 开始隐藏
                if (userLevelReward == 0) {
                    binding.layoutResult.layoutUserReward.setVisibility(View.GONE);
                }
                if (ladderLevelReward == 0) {
                    binding.layoutResult.layoutLadderReward.setVisibility(View.GONE);
                }
                if (levelUpReward == 0) {
                    binding.layoutResult.layoutLevelUpReward.setVisibility(View.GONE);
                }
                if (examReward == 0) {
                    binding.layoutResult.layoutExamReward.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The fireworks depend on collectBox, but the bubble animation always plays.
                if (collectBox) {
                    binding.layoutResult.lottieFireworks.setAnimation("lottie/fireworks.json");
                    binding.layoutResult.lottieFireworks.playAnimation();
                }
                binding.layoutResult.lottieBubble.setAnimation("lottie/bubble.json");
                binding.layoutResult.lottieBubble.playAnimation();
                // 开始执行动画
                if (userLevelReward != 0) {
                    binding.layoutResult.layoutUser.setVisibility(View.VISIBLE);
                    createRewardAnimation(binding.layoutResult.ivUserReward, binding.layoutResult.tvUserReward, userLevelReward).start();
                }
                if (ladderLevelReward != 0) {
                    binding.layoutResult.tvLadderRewardLabel.setText(ladderLevelRewardText);
                    binding.layoutResult.layoutLadderReward.setVisibility(View.VISIBLE);
                    createRewardAnimation(binding.layoutResult.ivLadderReward, binding.layoutResult.tvLadderReward, ladderLevelReward).start();
                }
                if (levelUpReward != 0) {
                    binding.layoutResult.layoutLevelUpReward.setVisibility(View.VISIBLE);
                    createRewardAnimation(binding.layoutResult.ivLevelUpReward, binding.layoutResult.tvLevelUpReward, levelUpReward).start();
                }
                if (examReward != 0) {
                    binding.layoutResult.layoutExamReward.setVisibility(View.VISIBLE);
                    createRewardAnimation(binding.layoutResult.ivExamReward, binding.layoutResult.tvExamReward, examReward).start();
                }

                // 如果必须升级
                if (preUserLevel < curUserLevel) {
                    binding.layoutResult.progressLevel.animateProgress(preProgress, preLevelHigh, true);
                    binding.layoutResult.progressLevel.setListener(new ProgressBar.ProgressListener() {
                        @Override
                        public void onFinished() {
                            AnimatorSet animatorSet = createLevelUpAnimation(binding.layoutResult.tvLevel,
                                    curUserLevel);
                            animatorSet.start();
                            binding.layoutResult.progressLevel.setListener(null);
                            binding.layoutResult.progressLevel.setMax(curLevelHigh);
                            binding.layoutResult.progressLevel.setProgress(curProgress, true);
                            showBuffToast(wealth);
                        }
                    });
                } else {
                    // Without a level change the maximum stays preLevelHigh and only the progress
                    // moves. The toast is shown straight away rather than after the bar finishes.
                    binding.layoutResult.progressLevel.animateProgress(preProgress, curProgress, true);
                    showBuffToast(wealth);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * pattern is the nested key path, such as userLevel then points. The result is current minus
     * previous.
     */
    private int calcLevelDelta(JsonPath preLevel, JsonPath curLevel, Object... pattern) {
        int pre = preLevel.get(pattern).asInt();
        int cur = curLevel.get(pattern).asInt();
        return cur - pre;
    }

    /**
     * Only the first matching scene counts, and later duplicates are ignored. With reward
     * [{scene:"levelUp",value:5},{scene:"course_package",value:10}], the key "course_package"
     * gives 10, and a missing scene gives 0.
     */
    private int findReward(JsonPath result, String key) {
        int delta = 0;
        List<Map<String, Object>> l = result.get("reward").asList();
        for (Map<String, Object> jp : l) {
            JsonPath item = JsonPath.of(jp);
            if (TextUtils.equals(item.get("scene").asString(), key)) {
                delta = item.get("value").asInt();
                break;
            }
        }
        return delta;
    }

    /**
     * The icon and the amount pulse between 100% and 90% three times while the number counts from
     * 0 to toInt, all in 500 ms. A negative toInt is shown as, for example, "+-5".
     */
    private AnimatorSet createRewardAnimation(final ImageView icon, final TextView amount, int toInt) {
        final ObjectAnimator iconScaleX = ObjectAnimator.ofFloat(icon, "scaleX", 1F, 0.9F, 1.0F, 0.9F, 1.0F, 0.9F, 1F);
        final ObjectAnimator iconScaleY = ObjectAnimator.ofFloat(icon, "scaleY", 1F, 0.9F, 1.0F, 0.9F, 1.0F, 0.9F, 1F);

        final ObjectAnimator amountScaleX = ObjectAnimator.ofFloat(amount, "scaleX", 1F, 0.9F, 1.0F, 0.9F, 1.0F, 0.9F, 1F);
        final ObjectAnimator amountScaleY = ObjectAnimator.ofFloat(amount, "scaleY", 1F, 0.9F, 1.0F, 0.9F, 1.0F, 0.9F, 1F);


        // The custom evaluator rounds the fraction to tenths, so the text moves in ten steps
        // instead of every frame. For toInt 25, a fraction of 0.34 becomes 0.3, which gives 7.5
        // truncated to 7. A fraction of 1 gives 25.
        final ValueAnimator animator = ObjectAnimator.ofInt(0, toInt);
        animator.setEvaluator(new IntEvaluator() {
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                float f = Math.round(fraction * 10) / 10F;

                int startInt = startValue;

                return (int) (startInt + f * (endValue - startInt));
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                amount.setText(String.format("+%s", animation.getAnimatedValue().toString()));
            }
        });

        AnimatorSet full = new AnimatorSet();
        // The set's duration overrides the durations of all its child animators.
        full.setDuration(500);
        full.playTogether(iconScaleX, iconScaleY, amountScaleX, amountScaleY, animator);
        return full;
    }

    /**
     * Plays three phases in order. First, 200 ms of shrinking from 110% while showing "Lv up!" in
     * blue. Then, after a 50 ms delay, 230 ms of sliding 10 dp left while fading out. Finally, 230
     * ms of sliding in from 10 dp right while fading in as "Lv N" in gray. That totals about 710
     * ms.
     */
    private AnimatorSet createLevelUpAnimation(final TextView levelContent, int to) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(levelContent, "scaleX", 1.1F, 1F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(levelContent, "scaleY", 1.1F, 1F);

        AnimatorSet swapNumberAnimator = new AnimatorSet();
        swapNumberAnimator.playTogether(scaleX, scaleY);
        swapNumberAnimator.setDuration(200);
        swapNumberAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                levelContent.setText("Lv up!");
                levelContent.setTextColor(ResourceHelper.getColor(R.color.yc_blue5));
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

        // The ten dp left slide here and the right offset below make the new number look as if it
        // enters from the side the old one left.
        ObjectAnimator moveLeft = ObjectAnimator.ofFloat(levelContent, "translationX", 0F, -AppUtils.dpToPx(10F));
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(levelContent, "alpha", 1F, 0F);

        AnimatorSet disappear = new AnimatorSet();
        disappear.playTogether(moveLeft, fadeOut);
        disappear.setStartDelay(50);
        disappear.setDuration(230);

        // 动画结束后，换数字内容
        ObjectAnimator moveRight = ObjectAnimator.ofFloat(levelContent, "translationX", AppUtils.dpToPx(10F), 0F);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(levelContent, "alpha", 0F, 1F);

        AnimatorSet appear = new AnimatorSet();
        appear.playTogether(moveRight, fadeIn);
        // The text and colour change when the appear phase starts. Because the phases run in
        // sequence, that is after the fade-out, so the number changes while the view is invisible.
        appear.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                levelContent.setText(String.format("Lv %s", to));
                levelContent.setTextColor(ResourceHelper.getColor(R.color.yc_gray7));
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
        appear.setDuration(230);

        AnimatorSet full = new AnimatorSet();
        full.playSequentially(swapNumberAnimator, disappear, appear);
        return full;
    }

    /**
     * This can run from animation callbacks after the fragment has left its activity, so it does
     * nothing when there is no activity. A zero buffCoins value shows no toast.
     */
    private void showBuffToast(JsonPath wealth) {
        if (getActivity() != null) {
            int buffCoins = wealth.get("buffCoins")
                    .asInt();
            if (buffCoins != 0) {
                final Toast toast = new Toast(getActivity());
                toast.setGravity(Gravity.CENTER, 0, 0);
                final ViewBuffToastBinding toastBinding = DataBindingUtil.inflate(getActivity().getLayoutInflater(),
                        R.layout.view_buff_toast,
                        null,
                        false);
                // The coins line is always shown. Each buff string adds its own line below it.
                toastBinding.tvCoins.setText(String.format("+%s", buffCoins));
                List<String> buff = wealth.get("buff")
                        .asList();
                // A null or empty buff list gives a toast with only the coins line.
                if (buff != null && !buff.isEmpty()) {
                    for (int i = 0; i < buff.size(); i++) {
                        String e = buff.get(i);
                        TextView bv = new TextView(getContext());
                        bv.setTextSize(13F);
                        bv.setTextColor(ResourceHelper.getColor(R.color.yc_gray3));
                        bv.setText(e);
                        bv.setPadding(0, 0, 0, 0);
                        // The bold font is loaded from assets again for each line.
                        bv.setTypeface(Typeface.createFromAsset(ResourceHelper.getAssets(),
                                ResourceHelper.getString2(
                                        R.string.cfont_path_bold)));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The first buff line gets an 8 dp top margin and later lines get 6 dp.
                        params.setMargins(0, AppUtils.dpToPx(i == 0 ? 8F : 6F), 0, 0);
                        toastBinding.llContainer.addView(bv, params);
                    }
                }
                toast.setView(toastBinding.getRoot());
                toast.setDuration(Toast.LENGTH_LONG);

                toast.show();
            }
        }
    }


    /**
     * Sends the result ids under fixed attribute names. examId goes out as "cheatsTestId" and
     * packageType as "type".
     */
    private void trackEnterTest(String sectionId, String ladderLevel, String packageId, String examId, String packageType) {
        HashMap<String, Object> attrs = new HashMap<>();
        attrs.put("sectionId", sectionId);
        attrs.put("ladderLevel", ladderLevel);
        attrs.put("packageId", packageId);
        attrs.put("cheatsTestId", examId);
        attrs.put("type", packageType);

        Analytics.trackEvent("enterRCDUTest", "cheats", attrs);
    }

    /**
     * Sends the same attributes as trackEnterTest under a different event name. It is called when
     * the action button is pressed, in both packageType branches.
     */
    private void trackStartTest(String sectionId, String ladderLevel, String packageId, String examId, String packageType) {
        HashMap<String, Object> attrs = new HashMap<>();
        attrs.put("sectionId", sectionId);
        attrs.put("ladderLevel", ladderLevel);
        attrs.put("packageId", packageId);
        attrs.put("cheatsTestId", examId);
        attrs.put("type", packageType);

        Analytics.trackEvent("clickRCDUTStart", "cheats", attrs);
    }
}
