/*
 * Hosts a React Native exercise page for one problem set and relays its calls back to native code.
 * onCreate first reads the intent extras and, for practice type "P" (also the default), looks up
 * the topic, reward rules and the logged-in user's saved topic state in the local store.
 * createReactBundle packs these into the initial props of the "rnExercise" component. While the
 * activity is started, the page's calls arrive as BridgeRequest events over EventBus and are
 * routed by onRNEvent. Lifecycle and back-button events are forwarded to the ReactInstanceManager.
 */
package com.prinerel.android.phone.presentation.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.facebook.react.LifecycleState;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.error.RequestError;
import com.prinerel.android.phone.data.source.cache.StoreKeys;
import com.prinerel.android.phone.data.store.StoreManager;
import com.prinerel.android.phone.util.AvatarUtils;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.domain.Request;
import com.prinerel.android.phone.domain.RequestDispatcher;
import com.prinerel.android.phone.domain.event.RequestSuccessEvent;
import com.prinerel.android.phone.domain.request.AnswerStateRequest;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.request.MeRequest;
import com.prinerel.android.phone.presentation.base.BaseActivity2;
import com.prinerel.android.phone.presentation.fragment.done.practice.PracticeDoneActivity;
import com.prinerel.android.phone.reactnative.AppReactPackage;
import com.prinerel.android.phone.reactnative.BridgeRequest;
import com.prinerel.android.phone.reactnative.plugin.common.CommonReactPackage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ProblemDoingActivity extends BaseActivity2 implements DefaultHardwareBackBtnHandler {

    /**
     * Key names of the ContextData JSON built in createReactBundle. The public constants
     * (THEME_ID, MODULE_INDEX, PRACTICE_TYPE and TOPIC_INDEX below) are also the intent extra
     * names read in readIntentExtras.
     */
    private static final String TOPIC_ID = "topicId";
    public static final String THEME_ID = "themeId";
    private static final String TYPE = "type";
    private static final String TOPIC_TYPE = "topicType";
    private static final String TOPIC_STATE = "topicState";
    private static final String REWARD_RULES = "rewardRules";
    public static final String MODULE_INDEX = "module_index";
    private static final String SHOW_IMG_SYMBOL = "showImgSymbol";
    private static final String SUBJECT = "subject";
    private static final String DEBUG = "debug";
    public static final String PRACTICE_TYPE = "practice_type";

    private ReactRootView reactRootView;
    private ReactInstanceManager reactInstanceManager;
    /**
     * Answer state held back from the last bridge call marked practiceWillEnd; openPracticeDone
     * passes it on, and it is null until such a call arrives.
     */
    private HashMap<String, Object> answerState;

    public static final String TOPIC_INDEX = "topic_index";
    private String themeId;
    private int topicIndex;
    private int moduleIndex;
    /**
     * The chosen topic's map converted to JSON. It stays null when the type is not "P", when
     * topicIndex is past the end of the theme's topic list, or when conversion fails.
     */
    private JSONObject exerciseData;

    private String topicId;
    private String topicType;
    private JSONObject topicState;
    private JSONObject rewardRules;
    private boolean showImgSymbol;
    public long startTime;
    private String practiceType;

    @Override
    protected void onRequestSuccess(Request request) {

    }

    @Override
    protected void onRequestResult(Request request, RequestError responseCallback) {

    }

    @Override
    protected void onResultEvent(RequestSuccessEvent requestSuccessEvent) {

    }

    /**
     * Sets only the theme and the index, so readIntentExtras falls back to practice type "P" and
     * module index 0.
     */
    public static void start(Context context, String themeId, int topicIndex) {
        Intent intent = new Intent(context, ProblemDoingActivity.class);
        intent.putExtra(THEME_ID, themeId);
        intent.putExtra(TOPIC_INDEX, topicIndex);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with the given extras (THEME_ID, PRACTICE_TYPE, ...).
     */
    public static void start(Context context, Bundle args) {
        Intent intent = new Intent(context, ProblemDoingActivity.class);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before createReactBundle below, which only reads the fields filled in here.
        readIntentExtras();
        startTime = System.currentTimeMillis();
        // With developer support off, the page is loaded from the bundled asset named here. The
        // instance starts in the RESUMED state, and onPause and onResume below keep it in step
        // afterwards.
        reactInstanceManager = ReactInstanceManager.builder()
                .setApplication((Application) YCMathApplication.getInstance())
                .setBundleAssetName("index.android.bundle")
                .setJSMainModuleName("src/index")
                .addPackage(new MainReactPackage())
                .addPackage(new AppReactPackage())
                .addPackage(new com.prinerel.android.phone.reactnative.plugin.extradimensions.ExtraDimensionsPackage())
                .addPackage(new CommonReactPackage())
                .addPackage(new com.prinerel.android.phone.reactnative.plugin.video.VideoReactPackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();
        reactRootView = new ReactRootView(this);
        reactRootView.startReactApplication(reactInstanceManager, "rnExercise", createReactBundle());
        setContentView(reactRootView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The root view is detached from the instance before the instance itself is torn down.
        reactInstanceManager.detachRootView(reactRootView);
        reactInstanceManager.onDestroy();
    }

    private Bundle createReactBundle() {
        // org.json removes a key whose value is null. For a non-"P" type, the page therefore gets
        // no topicId, topicType, topicState or rewardRules keys at all, rather than null entries.
        JSONObject context = new JSONObject();
        try {
            context.put(TYPE, practiceType);
            context.put(THEME_ID, themeId);
            context.put(TOPIC_ID, topicId);
            context.put(TOPIC_TYPE, topicType);
            context.put(TOPIC_STATE, topicState);
            context.put(REWARD_RULES, rewardRules);
            context.put(SHOW_IMG_SYMBOL, showImgSymbol);
            context.put(SUBJECT, AvatarUtils.getSubject());
            context.put(DEBUG, false);
        } catch (Exception e) {
            Logger.e(e);
        }
        Bundle mBundle = new Bundle();
        // Both objects reach the page as JSON strings under ContextData and ExerciseData, not as
        // nested bundles.
        mBundle.putString("ContextData", context.toString());
        // A stage exam ("E") reads no topic, so it has no exercise data: its page has the theme.
        mBundle.putString("ExerciseData", exerciseData == null ? null : exerciseData.toString());
        return mBundle;
    }

    private void readIntentExtras() {
        practiceType = getIntent().getStringExtra(PRACTICE_TYPE);
        // An absent or empty extra becomes "P", the only type for which loadTopicData runs.
        if (TextUtils.isEmpty(practiceType)) {
            practiceType = "P";
        }
        showImgSymbol = PreferenceManager.getBoolean("showImgSymbol");
        themeId = getIntent().getStringExtra(THEME_ID);
        topicIndex = getIntent().getIntExtra(TOPIC_INDEX, 0);
        moduleIndex = getIntent().getIntExtra(MODULE_INDEX, 0);
        if (TextUtils.equals("P", practiceType)) {
            loadTopicData();
        }

    }

    private void loadTopicData() {
        // A missing, empty or unparsable saved value each gives an empty JSONObject, so
        // rewardRules is never null after this block.
        String rewardRulesJson = PreferenceManager.getString("reward_rules");
        try {
            if (!TextUtils.isEmpty(rewardRulesJson)) {
                rewardRules = new JSONObject(rewardRulesJson);
            } else {
                rewardRules = new JSONObject();
            }
        } catch (Exception e) {
            Logger.debug(e);
            rewardRules = new JSONObject();
        }

        String topicTypeKey = "theme_detail";
        String topicTypeValue = themeId;
        // The store is queried with key "theme_detail" and the theme id, and topicIndex picks an
        // entry from its "topics" list. Example: with 3 topics, indexes 0 to 2 fill topicId,
        // topicType and exerciseData, while index 3 leaves all three null.
        List<Map<String, Object>> ePractices = MapUtils.getList("topics",
                StoreManager.getInstance().getStore(StoreKeys.STORE_KEY).query(topicTypeKey, topicTypeValue));
        if (topicIndex < ePractices.size()) {
            Map<String, Object> practiceMap = ePractices.get(topicIndex);
            topicId = MapUtils.getString("_id", practiceMap);
            topicType = MapUtils.getString("type", practiceMap);
            try {
                exerciseData = new JSONObject(AppUtils.toJson(practiceMap));
            } catch (JSONException e) {
                Logger.e(e);
            }
        }
        // Saved progress is looked up only for a logged-in user, under a key of the form
        // themeStatus_<subject>_<semester>_<publisher>_<user id>.
        if (CurrentUser.get().isLoggedIn()) {
            String profileKey = String.format("themeStatus_%1$s_%2$s_%3$s_%4$s",
                    AvatarUtils.getSubject(),
                    AvatarUtils.getSemester(),
                    AvatarUtils.getPublisher(),
                    CurrentUser.get().getId());
            String profileValue = AvatarUtils.buildThemeQuery(themeId);
            List<Map<String, Object>> data = MapUtils.getList("topics",
                    StoreManager.getInstance().getStore(StoreKeys.STORE_KEY).query(profileKey, profileValue));
            for (Map<String, Object> topicMap : data) {
                String topicId = MapUtils.getString("_id", topicMap);
                // Matches the entry whose _id equals the topic chosen above; the local topicId
                // shadows the field, hence this.topicId.
                if (TextUtils.equals(this.topicId, topicId)) {
                    try {
                        Map<String, Object> practiceMap = MapUtils.getMap("practice", topicMap);
                        // An entry with no practice data reaches the page as
                        // {"state":"unfinished"}; otherwise the practice map itself becomes
                        // topicState. The method returns on the first successful match, while a
                        // JSON failure is logged and the loop moves on to the next entry.
                        if (practiceMap.size() == 0) {
                            topicState = new JSONObject().put("state", "unfinished");
                        } else {
                            topicState = new JSONObject(AppUtils.toJson(practiceMap));
                        }
                        return;
                    } catch (JSONException e) {
                        Logger.e(e);
                    }
                }
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Bridge events are received only between onStart and onStop; anything the page sends
        // while the activity is stopped does not reach onRNEvent.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The exercise module's calls from the page: the answers of a level, the end of the problem
     * set (to its result), and closing it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRNEvent(BridgeRequest request) {
        if (request.methodName.equals(BridgeRequest.LEVEL_ANSWER_STATE)) {
            onAnswerState(request.params);
        } else if (request.methodName.equals(BridgeRequest.FINISH_PROBLEM_SET)) {
            openPracticeDone(request.params);
        } else if (request.methodName.equals(BridgeRequest.CLOSE_PROBLEM_SET)) {
            exitPractice();
        }
    }

    public void onTopicsLoaded(List<Map<String, Object>> topics) {
        for (Map<String, Object> topic : topics) {
            Analytics.trackEvent(topic);
        }
    }

    public void onAnswerState(Map<String, Object> data) {
        Map<String, Object> answerState = MapUtils.getMap("answerState", data);
        // When the page marks the practice as ending, the answers are kept for openPracticeDone
        // instead of being sent. Every other answer state goes out at once as an
        // AnswerStateRequest through RequestDispatcher.
        if (MapUtils.getBoolean("practiceWillEnd", data)) {
            this.answerState = (HashMap<String, Object>) answerState;
        } else {
            AnswerStateRequest request = new AnswerStateRequest(answerState);
            RequestDispatcher.getInstance().dispatch(MapUtils.DISPATCH_TAG, request);
        }
    }

    public void exitPractice() {
        // The MeRequest is started and subscribed with no handlers just before the activity
        // finishes, so its result is not awaited here.
        new MeRequest().load().subscribe();
        finish();
    }

    public void openPracticeDone(Map resultMap) {
        try {
            // If start throws, the exception is logged, finish is skipped and this screen stays
            // open.
            PracticeDoneActivity.start(this, 1, this.answerState);
            finish();
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses go to React first. If the page does not handle them, React calls
        // invokeDefaultOnBackPressed, which runs the normal Activity back behaviour.
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            // Passing this as the back handler is what lets React call invokeDefaultOnBackPressed
            // later.
            reactInstanceManager.onResume(this, this);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens React's developer options dialog and consumes the event; every other
        // key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
