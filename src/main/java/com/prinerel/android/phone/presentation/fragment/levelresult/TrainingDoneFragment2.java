/*
 * Shows the practice-complete screen: it loads a character animation in a bridged web view, then
 * animates the rewards and level progress from the result map. Type, topic and params come from
 * newInstance and are saved again in onSaveInstanceState, so onCreate reads whichever source
 * exists. loadData zips the params map with a wait for the page's onLoad callback on the io
 * scheduler. bindResult then computes gains from c_wealth on the main thread, and
 * playLevelAnimation chains the count-ups, the level-up effect and finally the buff toast.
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

import com.google.common.collect.Maps;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.TrainingDoneBinding;
import com.prinerel.android.phone.databinding.ViewBuffToastBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.ResourceHelper;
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

public class TrainingDoneFragment2 extends RxFragment implements View.OnClickListener {

    public static TrainingDoneFragment2 newInstance(int type, Map<String, Object> topic, Map<String, Object> params) {
        TrainingDoneFragment2 fragment = new TrainingDoneFragment2();
        Bundle args = new Bundle();
        args.putInt("type", type);
        // Guava copies are stored because the bundle needs a Serializable, and a HashMap copy is
        // one whatever map type the caller passes; the values inside must still be serializable.
        args.putSerializable("topic", Maps.newHashMap(topic));
        args.putSerializable("params", Maps.newHashMap(params));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the current JsonPath contents back as HashMaps so a recreated fragment gets the
        // same type, topic and params as the original arguments.
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
        outState.putSerializable("params", Maps.newHashMap(params.asMap()));
        outState.putSerializable("topic", Maps.newHashMap(topic.asMap()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state takes priority over the arguments; the arguments branch supplies 0 when no
        // type was stored.
        if (savedInstanceState == null) {
            Bundle data = getArguments();
            type = data.getInt("type", 0);
            topic = JsonPath.of(data.getSerializable("topic"));
            params = JsonPath.of(data.getSerializable("params"));
        } else {
            type = savedInstanceState.getInt("type");
            topic = JsonPath.of(savedInstanceState.getSerializable("topic"));
            params = JsonPath.of(savedInstanceState.getSerializable("params"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_training_done2, container, false);
        setupViews();
        // loadData runs on each view creation, so a recreated view replays both the web animation
        // and the reward animation.
        loadData();
        return binding.getRoot();
    }

    private void setupViews() {
        bindClickListeners();
    }

    private void bindClickListeners() {
        binding.closeButton.setOnClickListener(this);
        binding.refreshButton.setOnClickListener(this);
        binding.continueButton.setOnClickListener(this);
        binding.extraPanel.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Close, continue and the btn_action1 view all finish the host activity; refresh reruns
        // loadData, which registers the onLoad handler again and reloads the page.
        int id = view.getId();
        if (view == binding.closeButton) {
            getActivity().finish();
        } else if (view == binding.continueButton) {
            getActivity().finish();
        } else if (id == R.id.btn_action1) {
            getActivity().finish();
        } else if (view == binding.refreshButton) {
            loadData();
        }
    }

    private void loadData() {
        // Wrapped in fromCallable so params.asMap() runs on the subscribing io thread at
        // subscription time instead of when loadData is called.
        Observable<Map<String, Object>> loadParams = Observable.fromCallable(new Callable<Map<String, Object>>() {
            @Override
            public Map<String, Object> call() throws Exception {
                return params.asMap();
            }
        });
        // 骨骼动画：
        final YCLoadBridgeWebView loadWebView = binding.rewardPanel.animationWebView;
        // A null or empty gender falls back to "male"; the URL template takes the scene name, the
        // user id and the gender in that order.
        String gender = CurrentUser.getInstance().getGender();
        final String url = String.format(AppConfig.COSPLAY_URL, "complete", CurrentUser.getInstance().getId(), TextUtils.isEmpty(gender) ? "male" : gender);
        Observable<Boolean> load = Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // A one-element array lets the UI-thread handler set a flag that this io-thread
                // callable polls; because the callable runs off the main thread, sleeping here
                // does not block the UI.
                final boolean[] done = new boolean[]{false};
                // Handler registration and loadUrl are posted to the UI thread because WebView
                // methods must be called on it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadWebView.getWebView().registerHandler("onLoad", new YCBridgeWebView.BridgeHandler() {
                            @Override
                            public void handle(Object data, YCBridgeWebView.BridgeCallback responseCallback) {
                                // The flag is set before the page is asked to play its animation,
                                // so the waiting loop ends as soon as the page reports it has
                                // loaded.
                                done[0] = true;
                                Map params = new HashMap<>();
                                params.put("name", "");
                                loadWebView.getWebView().callHandler("playAnimation", params, null);
                            }
                        });
                        loadWebView.loadUrl(url);
                    }
                });
                // 等待网页回调 onLoad，最多约 10 秒
                int i = 0;
                // Polls once a second for at most 10 rounds: if onLoad arrives after 3.5 s the
                // loop exits with i = 4, and if it never arrives i ends at 10 and true is still
                // returned, so a slow or failed page never becomes an error.
                while (!done[0] & i < 10) {
                    Thread.sleep(1000);
                    i++;
                }
                Logger.trace("骨骼动画加载耗时：" + i);
                return true;
            }
        });
        // zip emits only once both sources have emitted, so results appear after the animation has
        // loaded or timed out; the Boolean is dropped and only the params map passes on.
        // subscribeOn(io) runs both callables off the main thread, observeOn moves the callbacks
        // to the main thread for view work, and bindToLifecycle ends the chain with the fragment's
        // lifecycle.
        Observable.zip(loadParams, load, new io.reactivex.functions.BiFunction<Map<String, Object>, Boolean, Map<String, Object>>() {
            @Override
            public Map<String, Object> apply(@io.reactivex.annotations.NonNull Map<String, Object> p1, @io.reactivex.annotations.NonNull Boolean p2) throws Exception {
                return p1;
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(new SafeObserver<Map<String, Object>>() {
                    @Override
                    public void onNext(Map<String, Object> target) {
                        super.onNext(target);
                        bindResult(JsonPath.of(target));
                    }

                    @Override
                    protected void onStart() {
                        // showSuccess runs at subscription start, before any data arrives, so the
                        // result layout is already visible while loading.
                        super.onStart();
                        showSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error layout replaces the result layout, and its refresh button
                        // calls loadData again.
                        showFailure();
                    }
                });
    }

    private void showSuccess() {
        binding.resultLayout.setVisibility(View.VISIBLE);
        binding.errorLayout.setVisibility(View.GONE);
    }

    private void showFailure() {
        binding.errorLayout.setVisibility(View.VISIBLE);
        binding.resultLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the error layout and shows the result layout.
     */
    private void bindResult(final JsonPath result) {
        binding.errorLayout.setVisibility(View.GONE);
        binding.resultLayout.setVisibility(View.VISIBLE);
        // c_wealth holds the before and after level snapshots, the reward list and the buff data;
        // it is kept in a field because showBuffToast reads it later from animation callbacks.
        wealth = result.get("c_wealth");
        JsonPath pre = wealth.get("preLevel");
        JsonPath cur = wealth.get("curLevel");
        // The points gain is cur minus pre at userLevel.points, for example 120 - 80 = 40.
        int userLevel = calcPointsGain(pre, cur, "userLevel", "points");
        // Rewards are looked up by scene; a scene missing from the list yields 0, which hides its
        // row in the animation.
        int practice = findRewardValue(wealth, "package_practice");
        int levelUp = findRewardValue(wealth, "levelUp");
        binding.titleText.setText(AppUtils.spanWithColorResource("练习完成", R.color.yc_blue5, new String[]{"完成"}));
        binding.nameText.setText(result.get("name").asStringOr(""));
        binding.restButton.setText("休息一下");
        binding.restButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ids are read when the button is clicked and are used only for the tracking
                // event before the activity finishes.
                String sectionId = result.get("sectionId").asString();
                String ladderLevel = result.get("ladderLevel").asString();
                String packageId = result.get("packageId").asString();
                String practiceId = result.get("practiceId").asString();
                String packageType = result.get("packageType").asString();
                trackFinishClick(sectionId, ladderLevel, packageId, practiceId, packageType);
                getActivity().finish();
            }
        });
        binding.actionButton.setVisibility(View.GONE);
        // The bonus gain is passed as 0, so the bonus row stays hidden on this screen, and
        // fireworks are always requested.
        playLevelAnimation(userLevel, practice, "练习奖励", levelUp, 0, pre, cur, true);
    }

    private void playLevelAnimation(final int userLevelGain, final int practiceGain, String practiceTitle,
                                    final int levelUpGain, int bonusGain, JsonPath pre, JsonPath cur, boolean fireWorks) {
        // Each snapshot's userLevel holds the level number under "no" and a progress list of
        // [done, total]; the list entries come back as Double and are truncated with intValue.
        final int preLevel = pre.get("userLevel", "no").asInt();
        final int curLevel = cur.get("userLevel", "no").asInt();
        List<Double> progress = pre.get("userLevel", "progress").asList();
        final int preProgress = progress.get(0).intValue();
        final int preTotal = progress.get(1).intValue();
        progress = cur.get("userLevel", "progress").asList();
        final int curProgress = progress.get(0).intValue();
        final int curTotal = progress.get(1).intValue();
        // The bar starts from the previous snapshot, for example Lv 3 at 40/100, and moves only
        // after the entry animation ends.
        binding.rewardPanel.levelText.setText(String.format("Lv %s", preLevel));
        binding.rewardPanel.levelProgress.setMax(preTotal);
        binding.rewardPanel.levelProgress.setProgress(preProgress, false);
        // Entry animation: over 500 ms the content fades in while the points block slides 83.5 dp
        // left and the rewards block slides 30 dp right, both growing from 90% to full scale.
        final ObjectAnimator contentAlpha = ObjectAnimator.ofFloat(binding.contentLayout, "alpha", 0f, 1f);
        final LinearLayout left = binding.rewardPanel.pointsLayout;
        final ObjectAnimator translatePointsX = ObjectAnimator.ofFloat(left, "translationX", 0f, -AppUtils.dpToPx(83.5f));
        final ObjectAnimator scalePointsX = ObjectAnimator.ofFloat(left, "scaleX", 0.9f, 1f);
        final ObjectAnimator scalePointsY = ObjectAnimator.ofFloat(left, "scaleY", 0.9f, 1f);
        final RelativeLayout right = binding.rewardPanel.rewardsLayout;
        final ObjectAnimator translatePracticeX = ObjectAnimator.ofFloat(right, "translationX", 0f, AppUtils.dpToPx(30f));
        final ObjectAnimator scalePracticeX = ObjectAnimator.ofFloat(right, "scaleX", 0.9f, 1f);
        final ObjectAnimator scalePracticeY = ObjectAnimator.ofFloat(right, "scaleY", 0.9f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(translatePointsX, scalePointsX, scalePointsY,
                translatePracticeX, scalePracticeX, scalePracticeY, contentAlpha);
        set.setDuration(500);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator p1) {
                // Texts are cleared and rows with a zero gain are hidden at the start, so no empty
                // row shows during the slide.
                binding.rewardPanel.pointsText.setText("");
                binding.rewardPanel.levelUpText.setText("");
                binding.rewardPanel.bonusText.setText("");
                binding.rewardPanel.practiceText.setText("");
                if (userLevelGain == 0) {
                    binding.rewardPanel.pointsItem.setVisibility(View.GONE);
                }
                if (practiceGain == 0) {
                    binding.rewardPanel.practiceItem.setVisibility(View.GONE);
                }
                if (levelUpGain == 0) {
                    binding.rewardPanel.levelUpItem.setVisibility(View.GONE);
                }
                if (bonusGain == 0) {
                    binding.rewardPanel.bonusItem.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator p1) {
                // Once the entry animation ends, the effects play, each non-zero gain counts up,
                // and then the level bar advances.
                if (fireWorks) {
                    binding.rewardPanel.fireworksView.setAnimation("lottie/fireworks.json"); // 设置动画
                    binding.rewardPanel.fireworksView.playAnimation();
                }
                binding.rewardPanel.bubbleView.setAnimation("lottie/bubble.json");
                binding.rewardPanel.bubbleView.playAnimation();
                if (userLevelGain != 0) {
                    binding.rewardPanel.pointsLayout.setVisibility(View.VISIBLE);
                    createScoreAnimation(binding.rewardPanel.pointsIcon, binding.rewardPanel.pointsText, userLevelGain).start();
                }
                if (practiceGain != 0) {
                    binding.rewardPanel.practiceTitle.setText(practiceTitle);
                    binding.rewardPanel.practiceItem.setVisibility(View.VISIBLE);
                    createScoreAnimation(binding.rewardPanel.practiceIcon, binding.rewardPanel.practiceText, practiceGain).start();
                }
                if (levelUpGain != 0) {
                    binding.rewardPanel.levelUpItem.setVisibility(View.VISIBLE);
                    createScoreAnimation(binding.rewardPanel.levelUpIcon, binding.rewardPanel.levelUpText, levelUpGain).start();
                }
                if (bonusGain != 0) {
                    binding.rewardPanel.bonusItem.setVisibility(View.VISIBLE);
                    createScoreAnimation(binding.rewardPanel.bonusIcon, binding.rewardPanel.bonusText, bonusGain).start();
                }
                // Level-up case, for example Lv 3 at 40/100 to Lv 4 at 10/120: the bar is first
                // animated with the old progress and the old total (40 toward 100); onFinished
                // then plays the level text effect, resets the max to 120 and sets 10. Without a
                // level-up the bar is animated from 40 to the new progress within the same total.
                if (preLevel < curLevel) {
                    binding.rewardPanel.levelProgress.animateProgress(preProgress, preTotal, true);
                    binding.rewardPanel.levelProgress.setListener(new ProgressBar.ProgressListener() {
                        @Override
                        public void onFinished() {
                            createLevelUpAnimation(binding.rewardPanel.levelText, curLevel).start();
                            // The listener is cleared before the next setProgress so that a later
                            // completion does not run this block again.
                            binding.rewardPanel.levelProgress.setListener(null);
                            binding.rewardPanel.levelProgress.setMax(curTotal);
                            binding.rewardPanel.levelProgress.setProgress(curProgress, true);
                            // On either path the buff toast follows the level bar step, once per
                            // animation run.
                            showBuffToast(wealth);
                        }
                    });
                } else {
                    binding.rewardPanel.levelProgress.animateProgress(preProgress, curProgress, true);
                    showBuffToast(wealth);
                }
            }

            @Override
            public void onAnimationCancel(Animator p1) {
            }

            @Override
            public void onAnimationRepeat(Animator p1) {
            }
        });
        set.start();
    }

    /**
     * Works for any nested path and returns cur minus pre, so the result can be negative.
     */
    private int calcPointsGain(JsonPath pre, JsonPath cur, Object... path) {
        return cur.get(path).asInt() - pre.get(path).asInt();
    }

    /**
     * Returns the value of the first entry whose scene matches; TextUtils.equals also treats two
     * nulls as equal.
     */
    private int findRewardValue(JsonPath data, String scene) {
        List<Map> reward = data.get("reward").asList();
        for (Map item : reward) {
            JsonPath i = JsonPath.of(item);
            if (TextUtils.equals(i.get("scene").asString(), scene)) {
                return i.get("value").asInt();
            }
        }
        return 0;
    }

    private AnimatorSet createScoreAnimation(ImageView icon, final TextView score, int gain) {
        // The icon and the number each pulse between full and 90% scale three times within the 500
        // ms set.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(icon, "scaleX", 1f, 0.9f, 1f, 0.9f, 1f, 0.9f, 1f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(icon, "scaleY", 1f, 0.9f, 1f, 0.9f, 1f, 0.9f, 1f);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(score, "scaleX", 1f, 0.9f, 1f, 0.9f, 1f, 0.9f, 1f);
        ObjectAnimator anim4 = ObjectAnimator.ofFloat(score, "scaleY", 1f, 0.9f, 1f, 0.9f, 1f, 0.9f, 1f);
        ValueAnimator anim5 = ObjectAnimator.ofInt(0, gain);
        anim5.setEvaluator(new IntEvaluator() {
            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                // The fraction is rounded to tenths, so the count moves in about ten steps: for a
                // gain of 40 at fraction 0.34 it rounds to 0.3 and shows +12.
                float fraction2 = Math.round(fraction * 10f) / 10f;
                return (int) (startValue + (fraction2) * (endValue - startValue));
            }
        });
        anim5.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator p1) {
                score.setText(String.format("+%s", p1.getAnimatedValue().toString()));
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.playTogether(anim1, anim2, anim3, anim4, anim5);
        return set;
    }

    /**
     * Three steps run in sequence: a 200 ms pulse showing "Lv up!" in blue, then after 50 ms a 230
     * ms slide 10 dp left with a fade-out, then a 230 ms slide in from 10 dp right with a fade-in.
     */
    private AnimatorSet createLevelUpAnimation(final TextView levelText, final int level) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(levelText, "scaleX", 1.1f, 1f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(levelText, "scaleY", 1.1f, 1f);
        AnimatorSet set1 = new AnimatorSet();
        set1.playTogether(anim, anim2);
        set1.setDuration(200);
        set1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator p1) {
                levelText.setText("Lv up!");
                levelText.setTextColor(ResourceHelper.getColor(R.color.yc_blue5));
            }

            @Override
            public void onAnimationEnd(Animator p1) {
            }

            @Override
            public void onAnimationCancel(Animator p1) {
            }

            @Override
            public void onAnimationRepeat(Animator p1) {
            }
        });

        ObjectAnimator anim3 = ObjectAnimator.ofFloat(levelText, "translationX", 0f, -AppUtils.dpToPx(10f));
        ObjectAnimator anim4 = ObjectAnimator.ofFloat(levelText, "alpha", 1f, 0f);
        AnimatorSet set2 = new AnimatorSet();
        set2.playTogether(anim3, anim4);
        set2.setStartDelay(50);
        set2.setDuration(230);

        ObjectAnimator anim5 = ObjectAnimator.ofFloat(levelText, "translationX", AppUtils.dpToPx(10f), 0f);
        ObjectAnimator anim6 = ObjectAnimator.ofFloat(levelText, "alpha", 0f, 1f);
        AnimatorSet set3 = new AnimatorSet();
        set3.playTogether(anim5, anim6);
        set3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator p1) {
                // The text and color change at the start of the last step, while the view is still
                // fully transparent from the previous fade.
                levelText.setText(String.format("Lv %s", level));
                levelText.setTextColor(ResourceHelper.getColor(R.color.yc_gray7));
            }

            @Override
            public void onAnimationEnd(Animator p1) {
            }

            @Override
            public void onAnimationCancel(Animator p1) {
            }

            @Override
            public void onAnimationRepeat(Animator p1) {
            }
        });
        set3.setDuration(230);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(set1, set2, set3);
        return set;
    }

    private void showBuffToast(JsonPath wealth) {
        // Guarded because this runs from animation callbacks that can fire after the fragment has
        // left its activity.
        if (getActivity() != null) {
            int coins = wealth.get("buffCoins").asInt();
            // The toast appears only when buffCoins is non-zero; the buff lines under it are
            // optional.
            if (coins != 0) {
                Toast toast = new Toast(getActivity());
                toast.setGravity(Gravity.CENTER, 0, 0);
                ViewBuffToastBinding toastBinding = DataBindingUtil.inflate(
                        getActivity().getLayoutInflater(), R.layout.view_buff_toast, null, false);
                toastBinding.tvCoins.setText(String.format("+%s", coins));
                List<String> buffs = wealth.get("buff").asList();
                if (buffs != null && !buffs.isEmpty()) {
                    for (int i = 0; i < buffs.size(); i++) {
                        String buff = buffs.get(i);
                        TextView text = new TextView(getContext());
                        text.setTextSize(13.0f);
                        text.setTextColor(ResourceHelper.getColor(R.color.yc_gray3));
                        text.setText(buff);
                        text.setPadding(0, 0, 0, 0);
                        // The bold typeface is created from assets again for each buff line.
                        text.setTypeface(Typeface.createFromAsset(ResourceHelper.getAssets(), ResourceHelper.getString2(R.string.cfont_path_bold)));
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The first buff line gets an 8 dp top margin and every later line gets 6
                        // dp.
                        lp.setMargins(0, AppUtils.dpToPx(i == 0 ? 8f : 6f), 0, 0);
                        toastBinding.llContainer.addView(text, lp);
                    }
                }
                toast.setView(toastBinding.getRoot());
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }

    private void trackFinishClick(String sectionId, String ladderLevel, String packageId, String practiceId, String type) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("sectionId", sectionId);
        properties.put("ladderLevel", ladderLevel);
        properties.put("packageId", packageId);
        properties.put("practiceId", practiceId);
        properties.put("type", type);
        // Sent under the same "cheats" category as the recommendation card's events, with the
        // practice ids from the result.
        Analytics.trackEvent("ClickCPFinishRest", "cheats", properties);
    }

    private TrainingDoneBinding binding;
    private JsonPath topic;
    private JsonPath params;
    /**
     * Set by bindResult and read later by the buff toast inside the animation callbacks.
     */
    private JsonPath wealth;
    private int type;
}
