/*
 * Shows the result screen for a finished topic: the earlier and current level data, coins, skill
 * scores and rewards, played out as animations. onCreate restores the topic, params and type from
 * the arguments or from saved state. onCreateView inflates the binding and starts loadTopicResult,
 * which pairs fetching the result with waiting for a web animation page to load. The merged result
 * reaches showResult on the main thread. showResult works out the gains, sets the title and
 * buttons, then hands off to animateLevelUp. The remaining helpers handle first-run guides and
 * analytics events.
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
import android.text.Spannable;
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
import com.prinerel.android.phone.databinding.TopicDoneBinding;
import com.prinerel.android.phone.databinding.ViewBuffToastBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.ResourceCatalog;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.presentation.activity.DonePageActivity;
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
import com.prinerel.android.phone.utils.RoundedCornerTransform;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Listens for clicks from the layout's fixed buttons, and from btnAction1 when showResult assigns
 * this fragment as its listener.
 */
public class TopicDoneFragment extends RxFragment implements View.OnClickListener {
    /**
     * Chooses how loadResult obtains the result: 3 triggers a network request, and 1 is reported
     * as a practice in the event params.
     */
    protected int topicType;
    /**
     * Topic map, read for its name, keyPoint flag and retry data. The failure branch of showResult
     * adds a c_status entry to it.
     */
    private JsonPath topic;
    /**
     * For type 3 these are the request parameters; for every other type this map is already the
     * result that showResult reads.
     */
    protected JsonPath params;
    private TopicDoneBinding binding;
    /**
     * Set by showResult from the result's c_wealth entry and read later by showBuffToast, after
     * the progress animation.
     */
    private JsonPath wealth;

    /**
     * Both maps are copied into HashMaps because Bundle.putSerializable needs a Serializable
     * value, and a general Map need not be one.
     */
    public static TopicDoneFragment newInstance(int type, Map<String, Object> _topic, Map<String, Object> _params) {
        TopicDoneFragment fragment = new TopicDoneFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("topic", Maps.<String, Object>newHashMap(_topic));
        bundle.putSerializable("params", Maps.<String, Object>newHashMap(_params));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Writes the same three keys that newInstance puts in the arguments, so onCreate can read
     * either bundle the same way. The topic copy includes any c_status added after a failed
     * result.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", topicType);
        outState.putSerializable("params", Maps.newHashMap(params.asMap()));
        outState.putSerializable("topic", Maps.newHashMap(topic.asMap()));
    }

    /**
     * Saved state wins over the arguments, so changes made to topic before a recreation are kept.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle arguments = getArguments();
            // Falls back to type 0 when the key is missing, which makes loadResult return params
            // unchanged.
            topicType = arguments.getInt("type", 0);
            topic = JsonPath.of(arguments.getSerializable("topic"));
            params = JsonPath.of(arguments.getSerializable("params"));
        } else {
            topicType = savedInstanceState.getInt("type");
            topic = JsonPath.of(savedInstanceState.getSerializable("topic"));
            params = JsonPath.of(savedInstanceState.getSerializable("params"));
        }
    }

    /**
     * The binding must exist before setupViews and loadTopicResult run, because both write to its
     * views.
     */
    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding replaces whatever view the superclass would create; only its root is
        // returned.
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_topic_done, container, false);
        setupViews();
        loadTopicResult();
        return binding.getRoot();
    }

    /**
     * The skills group and guide stay hidden until showResult decides, from the data, whether they
     * apply.
     */
    private void setupViews() {
        setupClickListeners();
        binding.tvName.setText(topic.get("name").asString());
        binding.abilityLayout.skillsGroup.setVisibility(View.GONE);
        binding.userGuideLayout.guideLayout.setVisibility(View.GONE);
    }

    /**
     * btnAction1 is not wired here, because its listener depends on the outcome and is set in
     * showResult.
     */
    private void setupClickListeners() {
        binding.btnClose.setOnClickListener(this);
        binding.btnRefresh.setOnClickListener(this);
        binding.btnContinue.setOnClickListener(this);
        binding.userGuideLayout.guideAction.setOnClickListener(this);
        binding.containerDebug.setVisibility(View.GONE);
    }

    /**
     * Most paths end the host activity. Refresh re-runs the whole load, including the animation
     * page wait.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_close) {
            getActivity().finish();
        } else if (viewId == R.id.btn_continue) {
            getActivity().finish();
        } else if (viewId == R.id.btn_action1) {
            getActivity().finish();
        } else if (viewId == R.id.btn_refresh) {
            loadTopicResult();
        } else if (viewId == R.id.user_guide_action) {
            // Dismisses the guide overlay that showLevelGuide or showSkillGuide made visible.
            binding.userGuideLayout.guideLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Two callables are zipped: the result fetch and the wait for the animation page. zip emits
     * once both have emitted, so the result never shows before the page has loaded or timed out.
     * The Boolean is dropped. Because fromCallable runs synchronously, zip subscribes to both on
     * the same io thread one after the other, the result fetch first.
     */
    private void loadTopicResult() {
        /* load data */
        Observable<Map<String, Object>> topicResultObservable = Observable.fromCallable(
                new Callable<Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call() throws Exception {
                        return loadResult();
                    }
                }
        );

        /* load animation */
        final YCLoadBridgeWebView webView = binding.animLayout.webView;
        // The page path, the user's client id and the gender are put into AppConfig.COSPLAY_URL in
        // that order. An empty gender falls back to "male".
        String path = "complete";
        String gender = CurrentUser.get().getGender();
        final String url = String.format(
                AppConfig.COSPLAY_URL,
                path,
                CurrentUser.get().getClientId(),
                TextUtils.isEmpty(gender) ? "male" : gender);
        // Runs on the io thread, but the web view may only be touched on the UI thread.
        // Registering the handler and loading the URL are therefore posted there, while this
        // thread polls the flag.
        Observable<Boolean> loadingObservable = Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // One-element array so the anonymous handler can change a value captured from this
                // local scope.
                final boolean[] isFinished = {false};
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When the page calls onLoad, the flag ends the polling, and playAnimation
                        // is sent back with an empty name.
                        webView.getWebView().registerHandler("onLoad", new YCBridgeWebView.BridgeHandler() {
                            @Override
                            public void handle(Object o, YCBridgeWebView.BridgeCallback function) {
                                isFinished[0] = true;
                                final Map<String, Object> params = new HashMap<String, Object>();
                                params.put("name", "");
                                webView.getWebView().callHandler("playAnimation", params, null);
                            }
                        });
                        webView.loadUrl(url);
                    }
                });
                // Polls once per second, up to 10 times, so the wait is at most about 10 s. True
                // is returned even on timeout, so the result still shows. Example: onLoad after
                // 2.3 s makes the loop exit after its third sleep, with index 3.
                int timeoutInSec = 10;
                int index = 0;
                /* check if animation is loaded */
                while (!isFinished[0] & index < timeoutInSec) {
                    Thread.sleep(1000);/* wait 1s */
                    index++;
                }
                // Logs how many one-second waits passed before the page reported loaded or the
                // timeout ended the loop.
                Logger.trace("骨骼动画加载耗时：" + index);
                return true;
            }
        });
        // Only the result map goes on; the loading flag's value is ignored.
        Observable.zip(topicResultObservable, loadingObservable, new io.reactivex.functions.BiFunction<Map<String, Object>, Boolean, Map<String, Object>>() {
            @Override
            public Map<String, Object> apply(@io.reactivex.annotations.NonNull Map<String, Object> o, @io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                return o;
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.<Map<String, Object>>bindToLifecycle())
                .subscribe(new SafeObserver<Map<String, Object>>() {
                    // At subscription the loading container is shown and the failure container
                    // hidden, before either callable runs.
                    @Override
                    protected void onStart() {
                        super.onStart();
                        showSuccessView();
                    }

                    // Any exception from loadResult or the wait lands here and shows the failure
                    // container, whose refresh button calls loadTopicResult again.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showErrorView();
                    }

                    @Override
                    public void onNext(Map<String, Object> response) {
                        // Delivered on the main thread because of observeOn, so showResult may
                        // update views directly.
                        super.onNext(response);
                        showResult(JsonPath.of(response));
                    }
                });
    }

    /**
     * For type 3 the result is fetched with a video progress request built from params, its wealth
     * kept as c_wealth for showResult. For every other type, params itself already holds the result
     * and no request is made.
     */
    protected Map<String, Object> loadResult() throws Exception {
        // blockingFirst is allowed here because loadResult only runs inside the io-thread
        // callable. The response's wealth is copied under c_wealth, the key showResult reads for
        // every type.
        if (topicType == 3) {
            Map<String, Object> response = new VideoProgressRequest(params.asMap(), true).load().blockingFirst();
            response.put("c_wealth", response.get("wealth"));
            return response;
        }
        // The result used for other types must already carry c_wealth, isSuccess and, on failure,
        // packageTopic.
        return params.asMap();
    }

    /**
     * Shows the loading container and hides the failure container, whatever the method's name
     * says.
     */
    private void showSuccessView() {
        binding.containerLoading.setVisibility(View.VISIBLE);
        binding.containerFailed.setVisibility(View.GONE);
    }

    private void showErrorView() {
        binding.containerFailed.setVisibility(View.VISIBLE);
        binding.containerLoading.setVisibility(View.GONE);
    }

    /**
     * Gains are differences between preLevel and curLevel inside c_wealth. Example:
     * userLevel.points of 120 before and 150 now gives coinGain 30. The branches are tested in
     * order: failure first, whatever the coins, then a positive coin gain, and otherwise only a
     * zero gain changes the title and buttons.
     */
    private void showResult(JsonPath result) {
        binding.containerFailed.setVisibility(View.GONE);
        binding.containerLoading.setVisibility(View.GONE);
        // Stored in the field so the buff toast can read it after the animation ends.
        wealth = result.get("c_wealth");
        JsonPath preData = wealth.get("preLevel");
        JsonPath curData = wealth.get("curLevel");
        /* calc gain coins */
        int coinGain = calcValueDifference(preData, curData, "userLevel", "points");
        /* calc gain level up */
        int levelUpGain = findRewardValue(wealth, "levelUp");
        /* exam fail or done */
        boolean isFail = !result.get("isSuccess").asBoolean();
        /* key point */
        boolean isKeyPoint = topic.get("keyPoint").asBoolean();

        //skill hidden
        binding.abilityLayout.skillsGroup.setVisibility(View.GONE);
        // Both skill rows are hidden before the success branch shows the ones the data holds.
        binding.abilityLayout.firstSkillGroup.setVisibility(View.GONE);
        binding.abilityLayout.secondSkillGroup.setVisibility(View.GONE);

        // Summed over at most two skills and passed on as the count for reward view D.
        int gainSkillScore = 0;
        // On failure the skill reward view is hidden, and two buttons offer a retry and a rest.
        if (isFail) {
            Map<String, Object> packageData = result.get("packageTopic").asMap();
            // The package data is stored in the topic map, so the retry intent's data and any
            // saved state carry it.
            topic.asMap().put("c_status", packageData);/* pack status */
            binding.tvTitle.setText("知识点未完成");
            binding.animLayout.rewardViewD.setVisibility(View.GONE);
            binding.btnAction1.setText("再试一次");
            binding.btnAction1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> map = Maps.newHashMap();
                    // The retry opens the package special exercise with the whole topic map and
                    // its c_packageType, then finishes this activity.
                    map.put("type", ExerciseWebViewActivity.ExerciseType.PACKAGE_SPECIAL_EXERCISES.value);
                    map.put("data", topic.asMap());
                    map.put("packageType", topic.get("c_packageType").asString());
                    ExerciseWebViewActivity.intentTo(getActivity(), map);
                    getActivity().finish();
                }
            });
            // The second button only ends the activity.
            binding.btnAction2.setText("休息一下");
            binding.btnAction2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else if (coinGain > 0) {
            // Only the given substring of the title is colored with yc_blue5.
            binding.tvTitle.setText(AppUtils.spanWithColorResource("知识点完成", R.color.yc_blue5, "完成"));
            binding.btnAction1.setText("休息一下");
            binding.btnAction1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            // With a gain only one button is used, so the second is removed from the layout.
            binding.btnAction2.setVisibility(View.GONE);
            // Skills are listed from the current level data; only the first two are shown.
            List<Map<String, Object>> skillsData = curData.get("skills").asList();

            // For key points the rest button becomes a continue button. It hands a copy of the
            // topic to the host as event 2 instead of finishing, which requires DonePageActivity
            // as the host.
            if (isKeyPoint) {
                binding.btnAction1.setText("继续");
                binding.btnAction1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle data = new Bundle();
                        data.putSerializable("topic", Maps.<String, Object>newHashMap(topic.asMap()));
                        ((DonePageActivity) getActivity()).onEvent(2, data);
                    }
                });
            }

            // Each skill id is looked up in both the previous and the current level lists.
            // findSkill throws IllegalStateException if either list lacks it.
            if (skillsData != null && skillsData.size() > 0) {
                binding.abilityLayout.skillsGroup.setVisibility(View.VISIBLE);
                binding.abilityLayout.firstSkillGroup.setVisibility(View.VISIBLE);
                /* first skill */
                int firstSkillId = JsonPath.of(skillsData.get(0)).get("_id").asInt();
                String firstSkillIcon = ResourceCatalog.getImage(firstSkillId);
                Spannable spannedText1 = buildSkillScoreText(preData, curData, firstSkillId);
                loadSkillIcon(binding.abilityLayout.firstIcon, firstSkillIcon);
                binding.abilityLayout.firstText.setText(spannedText1);
                // Example: a first skill going from 12 to 15 and a second from 8 to 10 add up to
                // gainSkillScore 5.
                gainSkillScore += calcScoreGain(preData, curData, firstSkillId);
                if (skillsData.size() > 1) {
                    binding.abilityLayout.secondSkillGroup.setVisibility(View.VISIBLE);
                    /* second skill */
                    int secondSkillId = JsonPath.of(skillsData.get(1)).get("_id").asInt();
                    String secondSkillIcon = ResourceCatalog.getImage(secondSkillId);
                    Spannable spannedText2 = buildSkillScoreText(preData, curData, secondSkillId);
                    loadSkillIcon(binding.abilityLayout.secondIcon, secondSkillIcon);
                    binding.abilityLayout.secondText.setText(spannedText2);
                    gainSkillScore += calcScoreGain(preData, curData, secondSkillId);
                }
            }
        } else {
            /* no gain */
            if (coinGain == 0) {
                binding.tvTitle.setText(AppUtils.spanWithColorResource("知识点完成", R.color.yc_blue5, "完成"));
                binding.btnAction1.setOnClickListener(this);
                binding.btnAction1.setText("休息一下");
                binding.btnAction2.setVisibility(View.GONE);
            }
        }

        /* animate gain */
        animateLevelUp(coinGain, 0, "", levelUpGain, gainSkillScore, preData, curData, isFail ? false : true);
    }

    /**
     * Each level's progress is a [current, max] list of doubles. Example: Lv 3 at [80, 100] before
     * and Lv 4 at [20, 150] now. The bar animates with 80 and 100, then the level text switches to
     * Lv 4, and the bar is set to max 150 and progress 20.
     */
    private void animateLevelUp(final int gainCoins,
                                final int gainLic,
                                final String desc,
                                final int levelUpGain,
                                final int gainSkillScore,
                                final JsonPath preData,
                                final JsonPath curData,
                                final boolean isSuccess) {
        // Level numbers come from userLevel.no, and progress from userLevel.progress, in both
        // snapshots.
        final int preGoldLevel = preData.get("userLevel", "no").asInt();
        final int gainGoldLevel = curData.get("userLevel", "no").asInt();
        final List<Double> preGoldProgressValues = preData.get("userLevel", "progress").asList();
        final int preGoldProgress = preGoldProgressValues.get(0).intValue();
        final int preMaxGoldProgress = preGoldProgressValues.get(1).intValue();
        final List<Double> gainGoldProgressValues = curData.get("userLevel", "progress").asList();
        final int gainGoldProgress = gainGoldProgressValues.get(0).intValue();
        final int gainMaxGoldProgress = gainGoldProgressValues.get(1).intValue();

        /* anim */
        binding.animLayout.levelText.setText(String.format("Lv %s", preGoldLevel));
        binding.animLayout.progressBar.setMax(preMaxGoldProgress);
        binding.animLayout.progressBar.setProgress(preGoldProgress, false);
        // Over 500 ms the page fades in while the left and right layouts slide apart and scale
        // from 0.9 to 1.
        ObjectAnimator pageAnim = ObjectAnimator.ofFloat(binding.root, "alpha", 0f, 1f);
        final LinearLayout layoutA = binding.animLayout.leftLayout;
        ObjectAnimator leftAnim = ObjectAnimator.ofFloat(layoutA, "translationX", 0f, -AppUtils.dpToPx(83.5f));
        ObjectAnimator leftAnimX = ObjectAnimator.ofFloat(layoutA, "scaleX", 0.9f, 1f);
        ObjectAnimator leftAnimY = ObjectAnimator.ofFloat(layoutA, "scaleY", 0.9f, 1f);
        final RelativeLayout layoutB = binding.animLayout.rightLayout;
        ObjectAnimator rightAnim = ObjectAnimator.ofFloat(layoutB, "translationX", 0f, AppUtils.dpToPx(30f));
        ObjectAnimator rightAnimX = ObjectAnimator.ofFloat(layoutB, "scaleX", 0.9f, 1f);
        ObjectAnimator rightAnimY = ObjectAnimator.ofFloat(layoutB, "scaleY", 0.9f, 1f);
        AnimatorSet pageAnimatorSet = new AnimatorSet();
        pageAnimatorSet.playTogether(leftAnim, leftAnimX, leftAnimY, rightAnim, rightAnimX, rightAnimY, pageAnim);
        pageAnimatorSet.setDuration(500);
        pageAnimatorSet.setInterpolator(new DecelerateInterpolator());
        pageAnimatorSet.addListener(new Animator.AnimatorListener() {
            // Counter texts are cleared so every counter starts empty, and zero rewards are hidden
            // before the page becomes visible.
            @Override
            public void onAnimationStart(Animator animator) {
                /* hide text */
                binding.animLayout.textA.setText("");
                binding.animLayout.textC.setText("");
                binding.animLayout.textD.setText("");
                binding.animLayout.textB.setText("");
                if (gainCoins == 0) {
                    binding.animLayout.rewardViewA.setVisibility(View.GONE);
                }
                if (gainLic == 0) {
                    binding.animLayout.rewardViewB.setVisibility(View.GONE);
                }
                if (levelUpGain == 0) {
                    binding.animLayout.rewardViewC.setVisibility(View.GONE);
                }
                if (gainSkillScore == 0) {
                    binding.animLayout.rewardViewD.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Fireworks play only for a successful result; the bubble animation always plays.
                if (isSuccess) {
                    binding.animLayout.fireworksView.setAnimation("lottie/fireworks.json");
                    binding.animLayout.fireworksView.playAnimation();
                }
                binding.animLayout.bubbleView.setAnimation("lottie/bubble.json");
                binding.animLayout.bubbleView.playAnimation();
                /* start anim score */
                if (gainCoins != 0) {
                    binding.animLayout.leftLayout.setVisibility(View.VISIBLE);
                    buildScoreAnimation(binding.animLayout.iconA, binding.animLayout.textA, gainCoins).start();
                }
                if (gainLic != 0) {
                    binding.animLayout.descText.setText(desc);
                    binding.animLayout.rewardViewB.setVisibility(View.VISIBLE);
                    buildScoreAnimation(binding.animLayout.iconB, binding.animLayout.textB, gainLic).start();
                }
                if (levelUpGain != 0) {
                    binding.animLayout.rewardViewC.setVisibility(View.VISIBLE);
                    buildScoreAnimation(binding.animLayout.iconC, binding.animLayout.textC, levelUpGain).start();
                }
                if (gainSkillScore != 0) {
                    binding.animLayout.rewardViewD.setVisibility(View.VISIBLE);
                    buildScoreAnimation(binding.animLayout.iconD, binding.animLayout.textD, gainSkillScore).start();
                }
                // A rise in level means the bar first animates with the previous progress and
                // maximum. The level-up steps wait for its finish callback.
                if (preGoldLevel < gainGoldLevel) {
                    binding.animLayout.progressBar.animateProgress(preGoldProgress, preMaxGoldProgress, true);
                    binding.animLayout.progressBar.setListener(new ProgressBar.ProgressListener() {
                        @Override
                        public void onFinished() {
                            /* level up */
                            buildLevelUpAnimation(binding.animLayout.levelText, gainGoldLevel).start();
                            /* start anim progress of next level*/
                            binding.animLayout.progressBar.setListener(null);
                            binding.animLayout.progressBar.setMax(gainMaxGoldProgress);
                            binding.animLayout.progressBar.setProgress(gainGoldProgress, true);
                            /* show toast */
                            showBuffToast(wealth);
                        }
                    });
                } else {
                    /* normal progress*/
                    binding.animLayout.progressBar.animateProgress(preGoldProgress, gainGoldProgress, true);
                    /* show toast */
                    showBuffToast(wealth);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        pageAnimatorSet.start();
    }

    /**
     * Reads the same path from both snapshots and subtracts them. Example: 150 − 120 gives 30; a
     * drop gives a negative value.
     */
    private int calcValueDifference(JsonPath preData, JsonPath curData, Object... path) {
        return curData.get(path).asInt() - preData.get(path).asInt();
    }

    /**
     * Returns the value of the first reward whose scene matches, or 0 when none does. Example:
     * [{scene: levelUp, value: 50}] gives 50.
     */
    private int findRewardValue(JsonPath wealthData, String sceneName) {
        List<Map<String, Object>> rewardData = wealthData.get("reward").asList();
        for (Map<String, Object> data : rewardData) {
            JsonPath json = JsonPath.of(data);
            String scene = json.get("scene").asString();
            if (TextUtils.equals(scene, sceneName)) {
                return json.get("value").asInt();
            }
        }
        return 0;
    }

    /**
     * Matches on the integer _id. A missing skill throws rather than returning null, so callers
     * never receive an absent skill.
     */
    private JsonPath findSkill(JsonPath level, int relateId) {
        List<Object> skills = level.get("skills").asList();
        for (Object wrapped : skills) {
            JsonPath skill = JsonPath.of(wrapped);
            if (relateId == skill.get("_id").asInt()) {
                return JsonPath.of(wrapped);
            }
        }
        throw new IllegalStateException("not found skill by id:" + relateId);
    }

    /**
     * Score difference for one skill id. Example: 12 before and 15 now gives 3.
     */
    private int calcScoreGain(JsonPath preData, JsonPath curData, int relatedId) {
        JsonPath preFirstSkill = findSkill(preData, relatedId);
        JsonPath curFirstSkill = findSkill(curData, relatedId);
        return curFirstSkill.get("scores").asInt() - preFirstSkill.get("scores").asInt();
    }

    /**
     * Builds two lines, the skill name from the previous snapshot and "+" with the score
     * difference, and colors only the gain text with the skill's color.
     */
    private Spannable buildSkillScoreText(JsonPath preData, JsonPath curData, int relatedId) {
        JsonPath preFirstSkill = findSkill(preData, relatedId);
        JsonPath curFirstSkill = findSkill(curData, relatedId);
        String skillName = preFirstSkill.get("name").asString();
        String skillGain = "+" + (curFirstSkill.get("scores").asInt() - preFirstSkill.get("scores").asInt());
        String skillMainColor = ResourceCatalog.getBackgroundColor(ResourceCatalog.getRelatedId(relatedId), 4);
        return AppUtils.spanWithColorString(String.format("%s%n%s", skillName, skillGain), skillMainColor, skillGain);
    }

    /**
     * Loads the URL with center crop, rounded corners of 2 dp converted to pixels, and a 500 ms
     * cross-fade. A setup exception is logged and the placeholder drawable shown instead.
     */
    private void loadSkillIcon(ImageView imageView, String url) {
        try {
            com.bumptech.glide.Glide.with(imageView.getContext())
                    .load(url)
                    .centerCrop()
                    .transform(new RoundedCornerTransform(getContext(), AppUtils.dpToPx(2f), 0))
                    .crossFade(500)
                    .into(imageView);
        } catch (Exception e) {
            Logger.error(e);
            imageView.setImageResource(R.drawable.main_placeholder);
        }
    }

    /**
     * Over 500 ms the icon and text pulse between 1 and 0.9 three times while the number counts
     * from 0 up to the given value.
     */
    private AnimatorSet buildScoreAnimation(final ImageView imageView, final TextView textView, int to) {
        final ObjectAnimator iconAnimX = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 0.9f, 1f, 0.9f, 1f, 0.9f, 1f);
        final ObjectAnimator iconAmimY = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 0.9f, 1f, 0.9f, 1f, 0.9f, 1f);
        final ObjectAnimator textAnimX = ObjectAnimator.ofFloat(textView, "scaleX", 1f, 0.9f, 1f, 0.9f, 1f, 0.9f, 1f);
        final ObjectAnimator textAnimY = ObjectAnimator.ofFloat(textView, "scaleY", 1f, 0.9f, 1f, 0.9f, 1f, 0.9f, 1f);
        // Holds only the count; the update listener turns each value into text.
        final ValueAnimator numberAnimator = ObjectAnimator.ofInt(new int[]{0, to});
        numberAnimator.setEvaluator(new IntEvaluator() {
            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                // Rounding the fraction to tenths makes the count move in 11 steps. Example: to =
                // 30 and fraction 0.43 round to 0.4, which shows 12.
                fraction = Math.round(fraction * 10) / 10f;
                return (int) (startValue + fraction * (endValue - startValue));
            }
        });
        numberAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Every shown value, the final one included, is prefixed with "+".
                textView.setText(String.format("+%s", animation.getAnimatedValue().toString()));
            }
        });
        AnimatorSet scoreAnimatorSet = new AnimatorSet();
        // A duration set on the set applies to each child animator, so the pulses and the count
        // end together.
        scoreAnimatorSet.setDuration(500);
        scoreAnimatorSet.playTogether(iconAnimX, iconAmimY, textAnimX, textAnimY, numberAnimator);
        return scoreAnimatorSet;
    }

    /**
     * Three phases play in sequence. A 200 ms scale shows the level-up text in blue. After a 50 ms
     * delay the text slides 10 dp left and fades over 230 ms. It then slides in from the right
     * over 230 ms with the new level in gray, about 710 ms in all.
     */
    private AnimatorSet buildLevelUpAnimation(final TextView levelText, final int level) {
        /* level up */
        final ObjectAnimator scaleX = ObjectAnimator.ofFloat(levelText, "scaleX", 1.1f, 1f);
        final ObjectAnimator scaleY = ObjectAnimator.ofFloat(levelText, "scaleY", 1.1f, 1f);
        AnimatorSet scaleAnim = new AnimatorSet();
        scaleAnim.playTogether(scaleX, scaleY);
        scaleAnim.setDuration(200);

        /* level text changes */
        scaleAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The text changes when the scale starts, so the pulse already shows the level-up
                // label.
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

        /* slide out */
        final ObjectAnimator slideX = ObjectAnimator.ofFloat(levelText, "translationX", 0f, -AppUtils.dpToPx(10f));
        final ObjectAnimator slideAlpha = ObjectAnimator.ofFloat(levelText, "alpha", 1f, 0f);
        AnimatorSet slideAnim = new AnimatorSet();
        slideAnim.playTogether(slideX, slideAlpha);
        slideAnim.setStartDelay(50);
        slideAnim.setDuration(230);

        /* slide in */
        final ObjectAnimator slideInX = ObjectAnimator.ofFloat(levelText, "translationX", AppUtils.dpToPx(10f), 0f);
        final ObjectAnimator slideInAlpha = ObjectAnimator.ofFloat(levelText, "alpha", 0f, 1f);
        AnimatorSet slideInAnim = new AnimatorSet();
        slideInAnim.playTogether(slideInX, slideInAlpha);
        slideInAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The new level number is set while the text is invisible, at the start of the
                // slide-in.
                levelText.setText(String.format("Lv %s", level));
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
        slideInAnim.setDuration(230);
        /* all anim */
        AnimatorSet setAnim = new AnimatorSet();
        setAnim.playSequentially(scaleAnim, slideAnim, slideInAnim);
        return setAnim;
    }

    /**
     * Returns when the fragment has no activity, since this runs from an animation callback that
     * can outlive it. The toast is only shown when buffCoins is nonzero.
     */
    private void showBuffToast(JsonPath data) {
        if (getActivity() == null) return;
        int buffCoins = data.get("buffCoins").asInt();
        if (buffCoins != 0) {
            Toast toast = new Toast(getActivity());
            toast.setGravity(Gravity.CENTER, 0, 0);
            // Inflated without a parent, because the toast owns the view.
            ViewBuffToastBinding viewBinding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.view_buff_toast, null, false);
            viewBinding.tvCoins.setText(String.format("+%s", buffCoins));
            // Each buff string becomes its own bold TextView, with a top margin of 8 dp for the
            // first and 6 dp for the rest.
            List<String> buffList = data.get("buff").asList();
            if (buffList != null && !buffList.isEmpty()) {
                for (int i = 0; i < buffList.size(); i++) {
                    String buff = buffList.get(i);
                    TextView textView = new TextView(getContext());
                    textView.setTextSize(13f);
                    textView.setTextColor(ResourceHelper.getColor(R.color.yc_gray3));
                    textView.setText(buff);
                    textView.setPadding(0, 0, 0, 0);
                    textView.setTypeface(Typeface.createFromAsset(ResourceHelper.getAssets(),
                            ResourceHelper.getString2(R.string.cfont_path_bold)));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, AppUtils.dpToPx(i == 0 ? 8f : 6f), 0, 0);
                    viewBinding.llContainer.addView(textView, layoutParams);
                }
            }
            toast.setView(viewBinding.getRoot());
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /* ################ click guide ######################## */

    Object[] guideLevelData = {"sp_done_page_has_guide_level",
            "升级会获得洋葱币作为奖励，洋葱币可以在底部我的成长页面里抽取服装。", R.drawable.feedback_guide_lv_mascot_illus};

    /**
     * Like the level array, it is read by position through casts: preference key, message,
     * drawable. That order must be kept.
     */
    Object[] guideSkillData = {"sp_done_page_has_guide_skill",
            "Cool~完成知识点让你的能力提升了！快去我的成长页面查看吧！", R.drawable.feedback_guide_lv_mascot_illus};

    /**
     * Set when the level guide is shown, so the skill guide is suppressed for the rest of this
     * fragment's life.
     */
    private boolean guideShown = false;

    /**
     * The preference flag is written before the guide is shown, so each key gives one showing; a
     * set flag hides the overlay instead.
     */
    private void showLevelGuide() {
        String key = (String) guideLevelData[0];
        String content = (String) guideLevelData[1];
        int drawableId = (int) guideLevelData[2];
        boolean hasGuide = PreferenceStore.getBooleanOrDefault(key, false);
        if (hasGuide) {
            binding.userGuideLayout.guideLayout.setVisibility(View.GONE);
        } else {
            PreferenceStore.putBoolean(key, true);
            guideShown = true;
            binding.userGuideLayout.guideLayout.setVisibility(View.VISIBLE);
            binding.userGuideLayout.guideText.setText(AppUtils.spanWithColorResource(content, R.color.black, "我的成长"));
            binding.userGuideLayout.guideImage.setImageResource(drawableId);
        }
    }

    /**
     * Same one-time rule as the level guide, but it does nothing once the level guide has been
     * shown in this fragment.
     */
    private void showSkillGuide() {
        if (!guideShown) {
            String key = (String) guideSkillData[0];
            String content = (String) guideSkillData[1];
            int drawableId = (int) guideSkillData[2];
            boolean hasGuide = PreferenceStore.getBooleanOrDefault(key, false);
            if (hasGuide) {
                binding.userGuideLayout.guideLayout.setVisibility(View.GONE);
            } else {
                PreferenceStore.putBoolean(key, true);
                binding.userGuideLayout.guideLayout.setVisibility(View.VISIBLE);
                binding.userGuideLayout.guideText.setText(AppUtils.spanWithColorResource(content, R.color.black, "我的成长"));
                binding.userGuideLayout.guideImage.setImageResource(drawableId);
            }
        }
    }

    /* ################ event report ######################## */

    public HashMap<String, Object> buildTopicEventParams(JsonPath preData, JsonPath curData, JsonPath data) {
        // Adds event fields. addedCoins is curData's coins minus data's coins. maxPower is the
        // second entry of curData's level.progress. skillUpdated holds the ids of up to two skills
        // from preData, or an empty list.
        String topicId = topic.get("_id").asString();
        String topicName = topic.get("name").asString();
        // This local, the topic's own type field, shadows the fragment's topicType, which is why
        // the practice flag reads this.topicType.
        String topicType = topic.get("type").asString();
        boolean topicPayable = topic.get("pay").asBoolean();
        int addedCoins = curData.get("coins").asInt() - data.get("coins").asInt();
        List<Object> skillList = preData.get("skills").asList();
        JsonPath json = curData.get("level", "progress");
        List<Double> progress = json.asList();
        int maxHPValue = progress.get(1).intValue();

        HashMap<String, Object> params = new HashMap<>();
        params.put("topicId", topicId);
        params.put("topicName", topicName);
        params.put("type", topicType);
        params.put("payable", String.valueOf(topicPayable));
        params.put("addedCoins", addedCoins);
        if (skillList != null && !skillList.isEmpty()) {
            ArrayList<Integer> skillIdList = new ArrayList<>();
            int skillId1 = JsonPath.of(skillList.get(0)).get("_id").asInt();
            skillIdList.add(skillId1);
            if (skillList.size() > 1) {
                int skillId2 = JsonPath.of(skillList.get(1)).get("_id").asInt();
                skillIdList.add(skillId2);
            }
            params.put("skillUpdated", skillIdList);
        } else {
            params.put("skillUpdated", new ArrayList<JsonPath>());
        }
        params.put("maxPower", maxHPValue);
        // True only when the fragment was created with type 1, sent as a string like payable.
        params.put("isPractice", String.valueOf(this.topicType == 1));
        return params;
    }

    /**
     * Only id, name and the topic's type, for the practice events, which have no level data.
     */
    public HashMap<String, Object> buildBaseEventParams() {
        String topicId = topic.get("_id").asString();
        String topicName = topic.get("name").asString();
        String topicType = topic.get("type").asString();
        HashMap<String, Object> params = new HashMap<>();
        params.put("topicId", topicId);
        params.put("topicName", topicName);
        params.put("type", topicType);
        return params;
    }

    private void reportEnterTopicFinish(JsonPath preData, JsonPath curData, JsonPath data) {
        // All events here are tracked under the "course" category, with the topic params built
        // fresh for each call.
        Analytics.trackEvent("enterTopicFinish", "course", buildTopicEventParams(preData, curData, data));
    }

    public void reportClickTopicRest(JsonPath preData, JsonPath curData, JsonPath data) {
        Analytics.trackEvent("clickTFRest", "course", buildTopicEventParams(preData, curData, data));
    }

    public void reportClickTopicContinue(JsonPath preData, JsonPath curData, JsonPath data) {
        Analytics.trackEvent("clickTFContinue", "course", buildTopicEventParams(preData, curData, data));
    }

    private void reportPracticeFailure() {
        // Practice events carry only the base topic fields.
        Analytics.trackEvent("enterPracticeFailure", "course", buildBaseEventParams());
    }

    public void reportPracticeRest() {
        Analytics.trackEvent("clickPFRest", "course", buildBaseEventParams());
    }

    public void reportPracticeContinue() {
        Analytics.trackEvent("clickPFContinue", "course", buildBaseEventParams());
    }

    /**
     * Sends the result's buffers list as the option field.
     */
    public void reportPrimpBuff(JsonPath data) {
        HashMap<String, Object> params = Maps.newHashMap();
        params.put("option", data.get("buffers").asList());
        Analytics.trackEvent("getPrimpBuff", "course", params);
    }

}
