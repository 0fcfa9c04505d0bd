/*
 * Shows the result screen after a ladder or training run. onCreate parses the "result" argument,
 * and onCreateView binds the layout and starts loadData. loadData runs on an io thread: it first
 * fetches a section recommendation, then waits for the embedded web animation page to report that
 * it has loaded. showResult then fills in the title, the buttons and the reward values on the main
 * thread. It starts a chain of animations that ends with the level progress bar and an optional
 * buff toast. Click listeners send the user back to the main screen's ladder tab, close the
 * activity, or hand the recommendation to the listener.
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

import com.google.common.base.Optional;
import com.google.common.collect.Maps;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.TrainingDoneBinding;
import com.prinerel.android.phone.databinding.ViewBuffToastBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.presentation.activity.MainActivity;
import com.prinerel.android.phone.presentation.callback.EventListener;
import com.prinerel.android.phone.presentation.webpage.bridge.YCBridgeWebView;
import com.prinerel.android.phone.presentation.webpage.bridge.YCLoadBridgeWebView;
import com.prinerel.android.phone.presentation.widget.ProgressBar;
import com.prinerel.android.phone.recap.component.RxFragment;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.request.LadderScoreRequest;
import com.prinerel.android.phone.recap.request.SectionRecommend;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.BundleBuilder;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * A fragment that also serves as the click listener for its own close, refresh and continue
 * buttons.
 */
public class TrainingDoneFragment3 extends RxFragment implements View.OnClickListener {

    private TrainingDoneBinding binding;
    /**
     * The parsed "result" argument. It is set in onCreate before any view exists and is read by
     * showResult, isStageUp, findRewardValue and the click handlers.
     */
    private JsonPath result;
    /**
     * May be null. The cheat button forwards its event only when this is set.
     */
    private EventListener listener;

    /**
     * The args bundle must hold a serializable "result" entry, because onCreate reads it without
     * checking. The listener is attached here, before the fragment is shown.
     */
    public static TrainingDoneFragment3 newInstance(EventListener l, Bundle args) {
        TrainingDoneFragment3 fragment = new TrainingDoneFragment3();
        fragment.setListener(l);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(EventListener l) {
        this.listener = l;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        result = JsonPath.of(getArguments().getSerializable("result"));
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The binding must be assigned before initViews and loadData, because both reach views
        // through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_training_done2, container, false);
        initViews();
        loadData();
        return binding.getRoot();
    }

    private void initViews() {
        bindClickListeners();
    }

    private void bindClickListeners() {
        binding.btnClose.setOnClickListener(this);
        binding.btnRefresh.setOnClickListener(this);
        binding.btnContinue.setOnClickListener(this);
        // The extra panel starts hidden, and nothing in this class makes it visible again.
        binding.extraPanel.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        // Close returns to the main activity on the ladder tab, passed as the tab's ordinal, and
        // then finishes this activity. Continue only finishes. Refresh runs loadData again, for
        // example after the error layout has been shown.
        int id = v.getId();
        if (id == R.id.btn_close) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("extra_goto_tab",MainActivity.TabId.LADDER.ordinal());
            getActivity().startActivity(intent);
            getActivity().finish();
        } else if (id == R.id.btn_continue) {
            getActivity().finish();
        } else if (id == R.id.btn_refresh) {
            loadData();
        }
    }

    private void loadData() {
        YCLoadBridgeWebView webView = binding.rewardPanel.webAnimation;
        String cosplay = CurrentUser.get().getGender();
        // The page URL is filled with "complete", the user's client id and the gender. An empty
        // gender falls back to "male".
        final String request = String.format(AppConfig.COSPLAY_URL, "complete", CurrentUser.get().getClientId(), TextUtils.isEmpty(cosplay) ? "male" : cosplay);

        // Emits true after the web page signals "onLoad" or after about ten one-second polls,
        // whichever comes first. A page that never loads therefore only delays the result and
        // never makes the stream fail.
        Observable<Boolean> bones =
                Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        // A one-element array lets the UI-thread handler set a flag that the
                        // polling loop on the io thread reads.
                        final boolean[] loaded = {false};
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The handler is registered before loadUrl so that the page's
                                // onLoad call finds it. When it fires, the page is asked to play
                                // its animation with an empty name.
                                webView.getWebView().registerHandler("onLoad", new YCBridgeWebView.BridgeHandler() {
                                    @Override
                                    public void handle(Object data, YCBridgeWebView.BridgeCallback callback) {
                                        loaded[0] = true;
                                        Map<String, Object> params = new HashMap<>();
                                        params.put("name", "");
                                        webView.getWebView().callHandler("playAnimation", params, null);
                                    }
                                });
                                webView.loadUrl(request);
                            }
                        });
                        // 最多等待 10 秒，直到网页通知加载完成
                        int count = 0;
                        // Example: if onLoad arrives after 2.3 s, the loop exits with count 3, so
                        // roughly 3 s pass before the zip can emit.
                        while (!loaded[0] && count < 10) {
                            Thread.sleep(1000);
                            count++;
                        }
                        Logger.trace("骨骼动画加载耗时：" + count);
                        return true;
                    }
                });

        // zip emits only once both sources have produced a value. The Boolean from bones is
        // dropped and only the recommendation map reaches onNext. An exception in either callable
        // goes to onError.
        Observable.zip(Observable.fromCallable(new Callable<Map<String, Object>>() {
            @Override
            public Map<String, Object> call() throws Exception {
                HashMap<String, Object> defaultRecommend = Maps.newHashMap();
                // The recommendation is fetched only when a big-section id is present.
                // blockingFirst holds the io thread until that request answers. An absent answer
                // leaves an empty map, which later hides the cheat option.
                String id = result.get("c_big_sectionId").asStringOrEmpty();
                if (!TextUtils.isEmpty(id)) {
                    String levelType = result.get("curLevel", "type").asString();
                    SectionRecommend recommend = new SectionRecommend(id, levelType);
                    Optional<Map<String, Object>> optional = recommend.load().blockingFirst();
                    if (optional.isPresent()) {
                        return optional.get();
                    }
                }
                return defaultRecommend;
            }
        }), bones, new io.reactivex.functions.BiFunction<Map<String, Object>, Boolean, Map<String, Object>>() {
            @Override
            public Map<String, Object> apply(@io.reactivex.annotations.NonNull Map<String, Object> s, @io.reactivex.annotations.NonNull Boolean integer) throws Exception {
                return s;
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new SafeObserver<Map<String, Object>>() {
                    @Override
                    public void onNext(Map<String, Object> map) {
                        super.onNext(map);
                        showResult(result, JsonPath.of(map));
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        showContent();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Switches to the error layout, from which the refresh button can call
                        // loadData again.
                        super.onError(throwable);
                        showError();
                    }
                });
    }

    private void showContent() {
        binding.layoutLoading.setVisibility(View.VISIBLE);
        binding.layoutError.setVisibility(View.GONE);
    }

    private void showError() {
        binding.layoutError.setVisibility(View.VISIBLE);
        binding.layoutLoading.setVisibility(View.GONE);
    }

    /**
     * Returns the value of the first "reward" entry whose type matches, or 0 when none match or
     * the list is empty. Example: with [{type:"points",value:20},{type:"ladder",value:5}],
     * "ladder" gives 5 and "upLevel" gives 0.
     */
    private int findRewardValue(JsonPath result, String type) {
        int value = 0;
        List<Map<String, Object>> rewardObj = result.get("reward").asList();
        for (Map<String, Object> map : rewardObj) {
            JsonPath reward = JsonPath.of(map);
            String rType = reward.get("type").asStringOrEmpty();
            if (TextUtils.equals(rType, type)) {
                value = reward.get("value").asInt();
                break;
            }
        }
        return value;
    }

    /**
     * Decides whether the current level ranks above the previous one. The tier comparison from
     * LadderScoreRequest decides first. A positive result counts as a rise.
     */
    private boolean isStageUp(JsonPath result) {
        JsonPath prePath = JsonPath.of( result.get("preLevel").asMap());
        int preStage = prePath.get("stage").asInt();
        int preStar = prePath.get("star").asInt();
        prePath.get("stageStar").asInt();
        String preType = prePath.get("type").asString();

        JsonPath curPath = JsonPath.of( result.get("curLevel").asMap());
        int curStage = curPath.get("stage").asInt();
        int curStar = curPath.get("star").asInt();
        curPath.get("stageStar").asInt();
        String curType = curPath.get("type").asString();

        int levelCompare = LadderScoreRequest.compareTierDistance(preType, curType);

        // 等级相同时比较段位，段位也相同时比较星
        int stageCompare = levelCompare;
        // Within the same tier, a smaller stage number counts as higher. Example: stage 3 to stage
        // 2 gives -(2-3) = 1, which counts as a rise.
        if (stageCompare == 0) {
            stageCompare = -(curStage - preStage);
        }
        int starCompare;
        if (stageCompare != 0) {
            starCompare = stageCompare;
        } else {
            // Stars decide only when tier and stage are both equal. Example: 1 star to 2 stars
            // gives 1, which counts as a rise. Equal stars give 0, which counts as no rise.
            starCompare = curStar - preStar;
        }
        return stageCompare > 0 || (stageCompare == 0 && starCompare > 0);
    }


    @SuppressWarnings("unchecked")
    private void showResult(JsonPath result, JsonPath jp) {
        binding.layoutError.setVisibility(View.GONE);
        binding.layoutLoading.setVisibility(View.GONE);
        binding.tvCourseName.setText(result.get("c_name").asString());
        JsonPath prePath = JsonPath.of( result.get("preLevel").asMap());
        JsonPath curPath = JsonPath.of( result.get("curLevel").asMap());
        int reward = findRewardValue(result, "points");
        int reward1 = findRewardValue(result, "ladder");
        int reward2 = findRewardValue(result, "upLevel");
        // The fourth reward slot is always passed as 0, so its layout is always hidden.
        int reward3 = 0;
        boolean stageUp = isStageUp(result);
        boolean showCheat = TextUtils.equals(result.get("c_type").asString(), "ladderTest");
        showCheat = showCheat && !stageUp && !jp.asMap().isEmpty();
        final boolean finalCheat = showCheat;
        // Reports a different analytics event depending on c_type, then navigates to the ladder
        // tab the same way the close button does.
        final View.OnClickListener goBack = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(result.get("c_type").asString(), "ladderTest")) {
                    trackButtonClick("rest");
                } else {
                    trackRestClick();
                }
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("extra_goto_tab",MainActivity.TabId.LADDER.ordinal());
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        };
        // Adds the ladder level and section id to the recommendation map, copies it into a HashMap
        // under "result", and sends it to the listener as event 3. It does nothing when no
        // listener is set.
        final View.OnClickListener cheat = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String productLevel = result.get("curLevel", "type").asString();
                String sectionId = result.get("c_big_sectionId").asStringOrEmpty();
                trackCheatsClick(productLevel);
                if (listener != null) {
                    Map<String, Object> code = jp.asMap();
                    code.put("ladderLevel", productLevel);
                    code.put("sectionId", sectionId);
                    Bundle bundle = BundleBuilder.create().put("result", Maps.newHashMap(code)).getBundle();
                    listener.onEvent(3, bundle);
                }
            }
        };

        // For a ladder test, the title reflects a rise or a drop. Keep-training is hidden when the
        // cheat option is shown, and the rest button then opens the cheat flow instead of going
        // back. Any other c_type gets the placement-complete title and only a go-back button.
        if (TextUtils.equals(result.get("c_type").asString(), "ladderTest")) {
            binding.tvTitle.setText((stageUp ? AppUtils.spanWithColorResource("段位提升", R.color.yc_blue5, new String[]{"提升"}) : "段位下降"));
            trackSectionRise(result.get("c_sectionId").asString(), stageUp);
            binding.btnKeepTraining.setVisibility(showCheat ? View.GONE : View.VISIBLE);
            binding.btnKeepTraining.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackButtonClick("continue");
                    getActivity().finish();
                }
            });
            binding.btnRest.setText(finalCheat ? "修炼秘籍，快速提升段位" : "休息一下");
            binding.btnRest.setOnClickListener(finalCheat ? cheat : goBack);

        } else {
            binding.tvTitle.setText(AppUtils.spanWithColorResource("定位完成", R.color.yc_blue5, new String[]{"完成"}));
            trackSectionDescend(result.get("c_sectionId").asString());
            binding.btnKeepTraining.setVisibility(View.GONE);
            binding.btnRest.setText("休息一下");
            binding.btnRest.setOnClickListener(goBack);
        }


        // Points go to slot 1, ladder reward to slot 2 with its title, and upLevel to slot 3. Slot
        // 4 receives the always-zero value.
        playRewardAnimation(reward, reward1, "天梯奖励", reward2, reward3, prePath, curPath, stageUp);

    }


    /**
     * 播放奖励动画
     */
    private void playRewardAnimation(final int reward1, final int reward2, final String reward2Title, final int reward3,
                                     final int reward4, JsonPath preLevel, JsonPath curLevel, final boolean stageUp) {

        // Each userLevel progress list must hold at least two numbers, [current, total], stored as
        // doubles. The panel starts out showing the previous level's number and progress.
        final int preLevelNo = preLevel.get("userLevel", "no").asInt();
        final int preProgressSum, preProgress;
        final List<Double> preProgressList = preLevel.get("userLevel", "progress").asList();
        preProgress = preProgressList.get(0).intValue();
        preProgressSum = preProgressList.get(1).intValue();

        final int curLevelNo = curLevel.get("userLevel", "no").asInt();
        final int curProgressSum, curProgress;
        final List<Double> curProgressList = curLevel.get("userLevel", "progress").asList();
        curProgress = curProgressList.get(0).intValue();
        curProgressSum = curProgressList.get(1).intValue();

        binding.rewardPanel.tvLevel.setText(String.format("Lv %s", preLevelNo));
        binding.rewardPanel.progressLevel.setMax(preProgressSum);
        binding.rewardPanel.progressLevel.setProgress(preProgress, false);

        final ObjectAnimator alpha = ObjectAnimator.ofFloat(binding.fadeContainer, "alpha", 0, 1);

        final LinearLayout linearLayout = binding.rewardPanel.llRewards;
        // Over 500 ms the reward list slides 83.5 dp left and the level container slides 30 dp
        // right. Both scale from 0.9 to 1 while the fade container fades in.
        final ObjectAnimator itemReward1TranslationX = ObjectAnimator.ofFloat(linearLayout, "translationX", 0, -AppUtils.dpToPx(83.5f));
        final ObjectAnimator itemReward1ScaleX = ObjectAnimator.ofFloat(linearLayout, "scaleX", 0.9f, 1);
        final ObjectAnimator itemReward1ScaleY = ObjectAnimator.ofFloat(linearLayout, "scaleY", 0.9f, 1);

        final RelativeLayout rlContainer = binding.rewardPanel.rlLevelContainer;
        final ObjectAnimator itemReward2TranslationX = ObjectAnimator.ofFloat(rlContainer, "translationX", 0, AppUtils.dpToPx(30f));
        final ObjectAnimator itemReward2ScaleX = ObjectAnimator.ofFloat(rlContainer, "scaleX", 0.9f, 1);
        final ObjectAnimator itemReward2ScaleY = ObjectAnimator.ofFloat(rlContainer, "scaleY", 0.9f, 1);

        AnimatorSet moveAnimatorSet = new AnimatorSet();
        moveAnimatorSet.playTogether(itemReward1TranslationX, itemReward1ScaleX, itemReward1ScaleY,
                itemReward2TranslationX, itemReward2ScaleX, itemReward2ScaleY, alpha);
        moveAnimatorSet.setDuration(500);
        moveAnimatorSet.setInterpolator(new DecelerateInterpolator());

        moveAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // All counters are cleared, and the slots with a zero reward are hidden, before
                // the slide starts. This way only non-zero rewards appear when the counters run.
                binding.rewardPanel.tvReward1.setText("");
                binding.rewardPanel.tvReward3.setText("");
                binding.rewardPanel.tvReward4.setText("");
                binding.rewardPanel.tvReward2.setText("");

                if (reward1 == 0) {
                    binding.rewardPanel.layoutReward1.setVisibility(View.GONE);
                }

                if (reward2 == 0) {
                    binding.rewardPanel.layoutReward2.setVisibility(View.GONE);
                }

                if (reward3 == 0) {
                    binding.rewardPanel.layoutReward3.setVisibility(View.GONE);
                }

                if (reward4 == 0) {
                    binding.rewardPanel.layoutReward4.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Fireworks play only on a stage rise, while the bubble animation plays every
                // time.
                if (stageUp) {
                    binding.rewardPanel.lottieFireworks.setAnimation("lottie/fireworks.json");
                    binding.rewardPanel.lottieFireworks.playAnimation();
                }
                binding.rewardPanel.lottieBubble.setAnimation("lottie/bubble.json");
                binding.rewardPanel.lottieBubble.playAnimation();

                if (reward1 != 0) {
                    binding.rewardPanel.llRewards.setVisibility(View.VISIBLE);
                    createRewardAnimation(binding.rewardPanel.ivReward1, binding.rewardPanel.tvReward1, reward1).start();
                }
                if (reward2 != 0) {
                    binding.rewardPanel.tvReward2Title.setText(reward2Title);
                    binding.rewardPanel.layoutReward2.setVisibility(View.VISIBLE);
                    createRewardAnimation(binding.rewardPanel.ivReward2, binding.rewardPanel.tvReward2, reward2).start();
                }
                if (reward3 != 0) {
                    binding.rewardPanel.layoutReward3.setVisibility(View.VISIBLE);
                    createRewardAnimation(binding.rewardPanel.ivReward3, binding.rewardPanel.tvReward3, reward3).start();
                }
                if (reward4 != 0) {
                    binding.rewardPanel.layoutReward4.setVisibility(View.VISIBLE);
                    createRewardAnimation(binding.rewardPanel.ivReward4, binding.rewardPanel.tvReward4, reward4).start();
                }
                // On a level-up, animateProgress is given the previous progress and the previous
                // total. Only in its onFinished callback is the label swapped, the new total set
                // as max and the new progress applied. The listener is cleared so this runs once.
                // Example: going from Lv 3 at 40/100 to Lv 4 at 10/120, the bar gets 40 and 100,
                // then max 120 and progress 10.
                if (preLevelNo < curLevelNo) {
                    binding.rewardPanel.progressLevel.animateProgress(preProgress, preProgressSum, true);
                    binding.rewardPanel.progressLevel.setListener(new ProgressBar.ProgressListener() {
                        @Override
                        public void onFinished() {
                            createLevelUpAnimation(binding.rewardPanel.tvLevel, curLevelNo).start();
                            binding.rewardPanel.progressLevel.setListener(null);
                            binding.rewardPanel.progressLevel.setMax(curProgressSum);
                            binding.rewardPanel.progressLevel.setProgress(curProgress, true);
                            showBuffToast(result);
                        }
                    });
                } else {
                    // Without a level-up, the bar moves from the previous to the current progress
                    // under the previous max. Example: 40 to 70 of 100.
                    binding.rewardPanel.progressLevel.animateProgress(preProgress, curProgress, true);
                    showBuffToast(result);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        moveAnimatorSet.start();
    }

    /**
     * The icon and text each pulse 1 to 0.9 three times, while the text counts up from 0 to
     * rewardValue as "+N". All of this runs within 500 ms.
     */
    private AnimatorSet createRewardAnimation(ImageView imageView, final TextView textView, final int rewardValue) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(imageView, "scaleX", 1, 0.9f, 1, 0.9f, 1, 0.9f, 1);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(imageView, "scaleY", 1, 0.9f, 1, 0.9f, 1, 0.9f, 1);
        ObjectAnimator scaleXAnimator1 = ObjectAnimator.ofFloat(textView, "scaleX", 1, 0.9f, 1, 0.9f, 1, 0.9f, 1);
        ObjectAnimator scaleYAnimator1 = ObjectAnimator.ofFloat(textView, "scaleY", 1, 0.9f, 1, 0.9f, 1, 0.9f, 1);

        ValueAnimator animator = ObjectAnimator.ofInt(0, rewardValue);
        animator.setEvaluator(new IntEvaluator() {
            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                // The fraction is rounded to tenths, so the counter shows 11 distinct steps.
                // Example: with rewardValue 25, fraction 0.34 becomes 0.3, which gives (int) 7.5 =
                // 7 and the text "+7".
                float _f = Math.round(fraction * 10) / 10.0f;
                return (int) (startValue + _f * (endValue - startValue));
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText(String.format("+%s", animation.getAnimatedValue().toString()));
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, scaleXAnimator1, scaleYAnimator1, animator);
        return animatorSet;
    }

    /**
     * Three phases play in sequence. First comes a 200 ms pop that shows "Lv up!" in blue. Then,
     * after a 50 ms delay, a 230 ms slide 10 dp left with a fade-out. Last, a 230 ms slide in from
     * 10 dp right with a fade-in, showing the new level in gray. The whole sequence takes about
     * 710 ms.
     */
    private AnimatorSet createLevelUpAnimation(final TextView textView, final int level) {
        ObjectAnimator toBlue = ObjectAnimator.ofFloat(textView, "scaleX", 1.1f, 1);
        ObjectAnimator toBlue1 = ObjectAnimator.ofFloat(textView, "scaleY", 1.1f, 1);
        AnimatorSet animatorToBlue = new AnimatorSet();
        animatorToBlue.playTogether(toBlue, toBlue1);
        animatorToBlue.setDuration(200);
        animatorToBlue.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                textView.setText("Lv up!");
                textView.setTextColor(ResourceHelper.getColor(R.color.yc_blue5));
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

        ObjectAnimator translationX = ObjectAnimator.ofFloat(textView, "translationX", 0, -AppUtils.dpToPx(10f));
        ObjectAnimator alpha = ObjectAnimator.ofFloat(textView, "alpha", 1, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationX, alpha);
        animatorSet.setStartDelay(50);
        animatorSet.setDuration(230);

        ObjectAnimator translationX1 = ObjectAnimator.ofFloat(textView, "translationX", AppUtils.dpToPx(10f), 0);
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(textView, "alpha", 0, 1);
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(translationX1, alpha1);
        animatorSet1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The text is swapped when the fade-in starts, while the view is still invisible,
                // so the change is not seen.
                textView.setText(String.format("Lv %s", level));
                textView.setTextColor(ResourceHelper.getColor(R.color.yc_gray7));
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
        animatorSet1.setDuration(230);


        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playSequentially(animatorToBlue, animatorSet, animatorSet1);
        return animatorSet2;
    }


    private void showBuffToast(JsonPath result) {
        // This is reached from animation and progress callbacks that can fire after the fragment
        // is detached. The null check prevents building a toast without an activity.
        if (getActivity() != null) {
            int buffCoin = result.get("buffCoins").asInt();
            // The toast appears only for a non-zero buff coin count. Each buff string adds a bold
            // text row, with 8 dp above the first row and 6 dp above the others.
            if (buffCoin != 0) {
                Toast toast = new Toast(getActivity());
                toast.setGravity(Gravity.CENTER, 0, 0);

                ViewBuffToastBinding toastBinding = DataBindingUtil.inflate(getActivity().getLayoutInflater(),
                        R.layout.view_buff_toast, null, false);
                toastBinding.tvCoins.setText(String.format("+%s", buffCoin));
                List<String> buffs = result.get("buff").asList();
                if (buffs != null && !buffs.isEmpty()) {
                    for (int i = 0; i < buffs.size(); i++) {
                        String buff = buffs.get(i);
                        TextView textView = new TextView(getContext());
                        textView.setTextSize(13f);
                        textView.setTextColor(ResourceHelper.getColor(R.color.yc_gray3));
                        textView.setText(buff);
                        textView.setPadding(0, 0, 0, 0);
                        // The bold typeface is created from assets again for each row.
                        textView.setTypeface(Typeface.createFromAsset(ResourceHelper.getAssets(), ResourceHelper.getString2(R.string.cfont_path_bold)));
                        LinearLayout.LayoutParams params = new
                                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, AppUtils.dpToPx(i == 0 ? 8 : 6), 0, 0);
                        toastBinding.llContainer.addView(textView, params);
                    }
                }
                toast.setView(toastBinding.getRoot());
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }
    /******************************** events **********************************/


    public void trackSectionRise(String sectionId, boolean rise) {
        // Reports the ladder-test result screen with the subsection id and "rise" or "descend",
        // depending on isStageUp.
        HashMap<String, Object> data = Maps.newHashMap();
        data.put("subsectionId", sectionId);
        data.put("state", rise ? "rise" : "descend");
        Analytics.trackEvent("enterLTTPFinishSecond", "athletics", data);
    }

    /**
     * Records which ladder-test button was tapped, either "continue" or "rest".
     */
    public void trackButtonClick(String buttonName) {
        HashMap<String, Object> data = Maps.newHashMap();
        data.put("button", buttonName);
        Analytics.trackEvent("clickLTTPSButton", "athletics", data);
    }

    /**
     * Called only from the non-ladderTest branch of showResult. It records the section id under
     * "sectionId".
     */
    public void trackSectionDescend(String sectionId) {
        HashMap<String, Object> data = Maps.newHashMap();
        data.put("sectionId", sectionId);
        Analytics.trackEvent("enterLTLPFinishSecond", "athletics", data);
    }

    /**
     * Sent by goBack when the result is not a ladder test.
     */
    public void trackRestClick() {
        Analytics.trackEvent("clickLTLPSRest", "athletics");
    }

    /**
     * Records the current level type when the cheat button is tapped, before the event is
     * forwarded.
     */
    public void trackCheatsClick(String course) {
        HashMap<String, Object> data = Maps.newHashMap();
        data.put("ladderLevel", course);
        Analytics.trackEvent("clickLTTPFinishCheats", "athletics", data);
    }
}
