/*
 * Hosts a web-based exercise page in a bridge WebView and acts as its native side. intentTo clears
 * three request caches and passes the launch map. onCreate parses that map into fields and
 * contextData, registers the named bridge handlers, then loads AppConfig.EXERCISE_URL with caching
 * off. The page pulls contextData and exerciseData through loadExerciseData and sends answers
 * through the submit handlers, which run requests and keep responses in pendingResult or
 * packageResult. It then calls a finish handler that reads those fields to open a result screen
 * and close this activity. The finish handlers for special exercises, package practice and package
 * exam depend on their matching submit having stored a result first.
 */
package com.prinerel.android.phone.presentation.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.widget.EditText;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ExerciseWebViewBinding;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.IntroVideoActivity;
import com.prinerel.android.phone.presentation.webpage.bridge.YCBridgeWebView;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.request.CommitPracticeHomeworkRequest;
import com.prinerel.android.phone.recap.request.ExamStatusRequest;
import com.prinerel.android.phone.recap.request.ExplainVideoRequest;
import com.prinerel.android.phone.recap.request.HomeworkUserRecordUpdateRequest;
import com.prinerel.android.phone.recap.request.PracticeRecordRequest;
import com.prinerel.android.phone.recap.request.PracticeStatusRequest;
import com.prinerel.android.phone.recap.request.ProblemStudyStatusRequest;
import com.prinerel.android.phone.recap.request.UserSession;
import com.prinerel.android.phone.recap.response.HttpException;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;

public class ExerciseWebViewActivity extends RxActivity {

    /**
     * Intent extra key holding the whole launch map. The KEY_* constants below are keys inside
     * that map, read by parseExerciseParams.
     */
    public static final String ARG_EXTRA_DATA = "extra_data";
    public static final String KEY_TYPE = "type";
    public static final String KEY_ACTION = "action";
    public static final String KEY_EXERCISE_STATUS = "exerciseStatus";
    public static final String KEY_PACKAGE_TYPE = "packageType";
    public static final String KEY_ORIGIN_FROM = "originFrom";
    public static final String KEY_PROBLEM_NO = "problemNo";
    public static final String KEY_DATA = "data";

    private ExerciseWebViewBinding binding;

    /**
     * Holds one ExerciseType value string. Parsing, submitting, finishing and video playback all
     * branch on it, so an unmatched value leaves most fields at their defaults and makes the
     * special-exercise submit do nothing.
     */
    private String exerciseType;
    /**
     * Reassigned during parsing: for package practice and package exam it is narrowed to the
     * nested practice or exam map. The narrowed map is what loadExerciseData sends and what
     * finishSpecialExercise forwards.
     */
    private Map<String, Object> exerciseData;               // 课程数据
    /**
     * Filled once in parseExerciseParams, plus willLeadPractice for package exams, and handed to
     * the page by loadExerciseData.
     */
    private Map<String, Object> contextData = new HashMap<>();

    private String sectionId;
    private String ladderLevel;
    private String sectionName;
    private String chapterId;
    private int action = 0;
    private int subjectId;  // 学科
    private int stageId;  // 学段
    private String studyId;
    private String packageId;
    private String packageType;
    /**
     * Last response map from a package submit (special, practice or exam); it keeps its previous
     * value when a submit fails. buildPackageResult adds identifiers to this same map, and it is
     * null if no submit has returned a result.
     */
    private Map<String, Object> packageResult;
    /**
     * Body of the final submit of a plain special exercise, held until finishSpecialExercise
     * passes it to the result page and clears it.
     */
    private Map<String, Object> pendingResult;
    private int originFrom;  // 来源
    private String examId;
    private String practiceId;

    /**
     * Clears the static caches of three request types used by the submit handlers before
     * launching. The map is copied into a HashMap because an Intent extra must be Serializable and
     * the caller's Map type may not be.
     */
    public static void intentTo(Context context, Map<String, Object> data) {
        ProblemStudyStatusRequest.clearCache();
        PracticeStatusRequest.clearCache();
        PracticeRecordRequest.clearCache();

        Intent intent = new Intent(context, ExerciseWebViewActivity.class);
        intent.putExtra(ARG_EXTRA_DATA, Maps.newHashMap(data));
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast of the HashMap that intentTo put in. Launching without that extra passes
        // null on to parseExerciseParams.
        Map<String, Object> data = (Map<String, Object>) getIntent().getSerializableExtra(ARG_EXTRA_DATA);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_exercise_web_view);
        // Parsing runs before handler registration and the page load, so contextData is complete
        // by the time the page can call loadExerciseData.
        parseExerciseParams(data);
        registerBridgeHandlers();
        // LOAD_NO_CACHE makes the WebView fetch the page from the network each time instead of
        // from its cache.
        binding.webContent.setCacheMode(WebSettings.LOAD_NO_CACHE);
        loadPage();
    }

    private void loadPage() {
        String url = AppConfig.EXERCISE_URL;
        binding.webContent.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Notifies the page through its onResume bridge handler with no data; onPause mirrors
        // this.
        binding.webContent.getWebView().callHandler("onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.webContent.getWebView().callHandler("onPause");
    }

    /**
     * 解析作业或练习数据
     *
     * @param params
     */
    private void parseExerciseParams(Map<String, Object> params) {
        // Common keys come from the top-level launch map. Type-specific values come from the
        // nested data map, whose layout differs by exercise type.
        exerciseData = MapUtils.getMap(KEY_DATA, params);
        exerciseType = MapUtils.getString(KEY_TYPE, params);
        action = MapUtils.getInt(KEY_ACTION, params);
        packageType = MapUtils.getString(KEY_PACKAGE_TYPE, params);
        originFrom = MapUtils.getInt(KEY_ORIGIN_FROM, params);
        int problemNo = MapUtils.getInt(KEY_PROBLEM_NO, params);

        // Starts as an empty map and is replaced only for package practice, package exam and the
        // two special types, so ladder and homework types send it empty.
        Map<String, Object> topicState = new HashMap<String, Object>();

        if (TextUtils.equals(exerciseType, ExerciseType.PACKAGE_PRACTICE.value)) {

            // packageId is read from the package-level map before exerciseData is narrowed to its
            // practice sub-map; reading it afterwards would look in the wrong map.
            packageId = JsonPath.of((Object) exerciseData).get("id").asString();
            // A common package carries its section and ladder fields at package level. A special
            // package gives only a name, used as sectionName. Any other packageType sets none of
            // them.
            if (TextUtils.equals("common", packageType)) {
                sectionId = JsonPath.of((Object) exerciseData).get("sectionId").asString();
                ladderLevel = JsonPath.of((Object) exerciseData).get("ladderLevel").asString();
                sectionName = JsonPath.of((Object) exerciseData).get("sectionName").asString();
                chapterId = JsonPath.of((Object) exerciseData).get("chapterId").asString();

            } else if (TextUtils.equals("special", packageType)) {
                sectionName = JsonPath.of((Object) exerciseData).get("name").asString();
            }

            // Narrowing happens after every package-level field has been read. practiceId then
            // comes from the practice sub-map, and topicState from exerciseStatus.practice in the
            // launch map, not from data.
            exerciseData = JsonPath.of((Object) exerciseData).get("practice").asMap();
            practiceId = JsonPath.of((Object) exerciseData).get("id").asString();
            topicState = JsonPath.of((Object) params).get(KEY_EXERCISE_STATUS, "practice").asMap();

        } else if (TextUtils.equals(exerciseType, ExerciseType.PACKAGE_EXAM.value)) {
            packageId = JsonPath.of((Object) exerciseData).get("id").asString();
            // Read through the exam → id path of the package map, before exerciseData is replaced
            // by the exam map below.
            examId = JsonPath.of((Object) exerciseData).get("exam", "id").asString();
            if (TextUtils.equals("common", packageType)) {
                sectionId = JsonPath.of((Object) exerciseData).get("sectionId").asString();
                ladderLevel = JsonPath.of((Object) exerciseData).get("ladderLevel").asString();
                sectionName = JsonPath.of((Object) exerciseData).get("sectionName").asString();
                chapterId = JsonPath.of((Object) exerciseData).get("chapterId").asString();

            } else if (TextUtils.equals("special", packageType)) {
                sectionName = JsonPath.of((Object) exerciseData).get("name").asString();
            }
            Map<String, Object> practice = JsonPath.of((Object) exerciseData).get("practice").asMap();
            // True only when the package also has a practice map and
            // exerciseStatus.practice.finished is true. For example, a practice map with finished
            // false gives false, and so does a missing practice map.
            contextData.put("willLeadPractice", practice != null && JsonPath.of((Object) params).get(KEY_EXERCISE_STATUS, "practice", "finished").asBoolean());
            exerciseData = JsonPath.of((Object) exerciseData).get("exam").asMap();

            topicState = JsonPath.of((Object) params).get(KEY_EXERCISE_STATUS, "exam").asMap();

        } else if (TextUtils.equals(exerciseType, ExerciseType.LADDER_POSITION.value) ||
                TextUtils.equals(exerciseType, ExerciseType.LADDER_TEST.value)) {
            // Ladder types read c_-prefixed keys straight from exerciseData and keep it whole.
            // packageId, the numeric ids and topicState stay at their defaults.
            sectionName = MapUtils.getString("c_name", exerciseData);
            sectionId = MapUtils.getString("c_sectionId", exerciseData);

        } else if (TextUtils.equals(exerciseType, ExerciseType.PACKAGE_SPECIAL_EXERCISES.value) ||
                TextUtils.equals(exerciseType, ExerciseType.SPECIAL_EXERCISES.value)) {
            // Both special types read their state and ids from c_-prefixed keys. Only these types
            // set studyId, stageId and subjectId, which playVideo later falls back from when they
            // are 0.
            topicState = MapUtils.getMap("c_status", exerciseData);
            sectionId = MapUtils.getString("c_sectionId", exerciseData);
            packageId = MapUtils.getString("c_packageId", exerciseData);
            studyId = MapUtils.getString("c_studyId", exerciseData);
            stageId = MapUtils.getInt("c_stageId", exerciseData);
            subjectId = MapUtils.getInt("c_subjectId", exerciseData);
            // Replaces the top-level packageType read earlier, so for special types the value sent
            // to the page and result screens comes from the data map.
            packageType = MapUtils.getString("c_packageType", exerciseData);
        }

        contextData.put(KEY_TYPE, exerciseType);
        contextData.put(KEY_ACTION, action);
        // String.matches treats its argument as a regular expression that must match the whole
        // string. "intest" does not match "release", so this always puts false.
        contextData.put("debug", "release".matches("intest"));
        contextData.put("sectionName", sectionName);
        contextData.put("sectionId", sectionId);
        contextData.put("studyId", studyId);
        contextData.put("problemNo", problemNo);
        contextData.put("userId", CurrentUser.get().getId());
        contextData.put("stageId", stageId);
        contextData.put("subjectId", subjectId);
        contextData.put("userId", CurrentUser.get().getId());
        contextData.put("topicState", topicState);
        contextData.put("ladderLevel", ladderLevel);
        contextData.put("packageId", packageId);
        contextData.put("packageType", packageType);

        // Parsed from the stored reward_rules preference each time the activity is created and
        // passed to the page as-is.
        HashMap<String, Object> rewardRules = MapUtils.fromJson(PreferenceManager.getString("reward_rules"));
        contextData.put("rewardRules", rewardRules);

    }

    /**
     * 注册各种bridge handler
     */
    private void registerBridgeHandlers() {
        // Each name is a handler the page can call. Handlers of this form get the page's argument
        // and a callback for answering that call; this one answers with contextData and
        // exerciseData.
        binding.webContent.getWebView().registerHandler("loadExerciseData", new YCBridgeWebView.BridgeHandler<Object, Map<String, Object>>() {
            @Override
            public void handle(Object data, YCBridgeWebView.BridgeCallback<Map<String, Object>> bridgeCallback) {
                sendExerciseData(bridgeCallback);
            }
        });

        binding.webContent.getWebView().registerHandler("postHomeworkExerciseRecord", new YCBridgeWebView.BridgeHandler<Map<String, Object>, Map<String, Object>>() {
            @Override
            public void handle(Map<String, Object> data, YCBridgeWebView.BridgeCallback<Map<String, Object>> bridgeCallback) {
                postHomeworkRecord(data, bridgeCallback);
            }
        });

        binding.webContent.getWebView().registerHandler("submitHomeworkExercise", new YCBridgeWebView.BridgeHandler<Map<String, Object>, Map<String, Object>>() {
            @Override
            public void handle(Map<String, Object> data, YCBridgeWebView.BridgeCallback<Map<String, Object>> bridgeCallback) {
                submitHomework(data, bridgeCallback);
            }
        });


        // Ends the activity through finishLadderExercise without answering the bridge callback.
        binding.webContent.getWebView().registerHandler("submitLadderExercise", new YCBridgeWebView.BridgeHandler<Map<String, Object>, Map<String, Object>>() {
            @Override
            public void handle(Map<String, Object> data, YCBridgeWebView.BridgeCallback<Map<String, Object>> bridgeCallback) {
                finishLadderExercise(data);
            }
        });


        binding.webContent.getWebView().registerHandler("submitSpecialExercise", new YCBridgeWebView.BridgeHandler<Map<String, Object>, Map<String, Object>>() {
            @Override
            public void handle(Map<String, Object> data, YCBridgeWebView.BridgeCallback<Map<String, Object>> bridgeCallback) {
                submitSpecialExercise(data, bridgeCallback);
            }
        });

        binding.webContent.getWebView().registerHandler("finishSpecialExercise", new YCBridgeWebView.BridgeHandler<Map<String, Object>, Map<String, Object>>() {
            @Override
            public void handle(Map<String, Object> data, YCBridgeWebView.BridgeCallback<Map<String, Object>> bridgeCallback) {
                finishSpecialExercise(data);
            }
        });

        // 退出练习
        binding.webContent.getWebView().registerHandler("exitExercise", new YCBridgeWebView.BridgeHandler<Map<String, Object>, Map<String, Object>>() {
            @Override
            public void handle(Map<String, Object> data, YCBridgeWebView.BridgeCallback<Map<String, Object>> bridgeCallback) {
                finish();
            }
        });

        binding.webContent.getWebView().registerHandler("submitPackagePractice", new YCBridgeWebView.BridgeHandler<Map<String, Object>, Map<String, Object>>() {
            @Override
            public void handle(Map<String, Object> data, YCBridgeWebView.BridgeCallback<Map<String, Object>> bridgeCallback) {
                submitPackagePractice(data, bridgeCallback);
            }
        });

        // This handler form takes no argument and no callback, so the page receives no answer.
        binding.webContent.getWebView().registerHandler("finishPackagePractice", new YCBridgeWebView.JsBridgeHandler() {
            @Override
            public void run() {
                finishPackagePractice();
            }
        });

        binding.webContent.getWebView().registerHandler("submitPackageExam", new YCBridgeWebView.BridgeHandler<Map<String, Object>, Map<String, Object>>() {
            @Override
            public void handle(Map<String, Object> data, YCBridgeWebView.BridgeCallback<Map<String, Object>> bridgeCallback) {
                submitPackageExam(data, bridgeCallback);
            }
        });

        binding.webContent.getWebView().registerHandler("finishPackageExam", new YCBridgeWebView.BridgeHandler<Map<String, Object>, Map<String, Object>>() {
            @Override
            public void handle(Map<String, Object> data, YCBridgeWebView.BridgeCallback<Map<String, Object>> bridgeCallback) {
                finishPackageExam();
            }
        });


        // Single-argument handler with no callback, so nothing about the video request is returned
        // to the page.
        binding.webContent.getWebView().registerHandler("playAnalyticalVideo", new YCBridgeWebView.SingleArgHandler<Map<String, Object>>() {
            @Override
            public void handle(Map<String, Object> data) {
                playAnalyticalVideo(data);
            }
        });
    }


    /**
     * 发送练习题信息
     *
     * @param callback
     */
    private void sendExerciseData(YCBridgeWebView.BridgeCallback<Map<String, Object>> callback) {
        // The maps are stored by reference under fixed keys, so the page receives the current
        // contextData and exerciseData.
        Map<String, Object> data = new HashMap<>();
        data.put("contextData", contextData);
        data.put("exerciseData", exerciseData);

        callback.onResult(true, data);
    }

    /**
     * 发送家庭作业练习结果
     *
     * @param params   请求参数
     * @param callback 回调
     */
    private void postHomeworkRecord(Map<String, Object> params, final YCBridgeWebView.BridgeCallback<Map<String, Object>> callback) {
        // Sends the page's map as the request body and relays the response map to the page. On
        // failure the page still gets true with an error map from buildErrorResponse, so it has to
        // check for the error key.
        new HomeworkUserRecordUpdateRequest(params).bindToActivity(this)
                .load().subscribe(new SafeObserver() {
            @Override
            public void onNext(Object result) {
                // Unchecked cast: assumes the request emits a Map; any other type would throw
                // here.
                onResult((Map<String, Object>) result);
            }

            public void onResult(Map<String, Object> data) {
                callback.onResult(true, data);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                callback.onResult(true, buildErrorResponse(throwable));
            }
        });
    }


    /**
     * 提交作业
     *
     * @param params
     * @param callback
     */
    private void submitHomework(Map<String, Object> params, final YCBridgeWebView.BridgeCallback<Map<String, Object>> callback) {
        // Same relay pattern as postHomeworkRecord, but with CommitPracticeHomeworkRequest. The
        // response is not stored, so it plays no part in any result screen.
        new CommitPracticeHomeworkRequest(params).bindToActivity(this).load()
                .subscribe(new SafeObserver() {
                    @Override
                    public void onNext(Object result) {
                        onResult((Map<String, Object>) result);
                    }

                    public void onResult(Map<String, Object> data) {
                        callback.onResult(true, data);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        callback.onResult(true, buildErrorResponse(throwable));
                    }
                });
    }

    /**
     * 完成梯位练习
     *
     * @param data
     */
    private void finishLadderExercise(Map<String, Object> data) {
        // Builds the arguments for TrainingDoneActivity from the page's body and the ladder fields
        // parsed at start. For ladder types exerciseData was never narrowed, so c_big_sectionId is
        // read from the original data map.
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, Object> body = MapUtils.getMap("body", data);
        params.put("c_type", exerciseType);
        params.put("params", body);
        params.put("c_name", sectionName);
        params.put("c_sectionId", sectionId);
        params.put("c_big_sectionId", JsonPath.of((Object) exerciseData)
                .get("c_big_sectionId").asString());

        // The result screen starts before finish(), so this activity is removed from the back
        // stack once the result shows.
        TrainingDoneActivity.intentTo(ExerciseWebViewActivity.this, params);
        finish();
    }

    /**
     * 提交专项练习
     *
     * @param data
     * @param callback
     */
    private void submitSpecialExercise(Map<String, Object> data, final YCBridgeWebView.BridgeCallback<Map<String, Object>> callback) {
        // The page sends the request body under "body" and a practiceWillEnd flag; a missing flag
        // is read through MapUtils.getBoolean.
        Map<String, Object> params = MapUtils.getMap("body", data);
        boolean practiceWillEnd = MapUtils.getBoolean("practiceWillEnd", data);

        if (TextUtils.equals(exerciseType, ExerciseType.SPECIAL_EXERCISES.value)) {  // 普通专项练习

            // 练习即将结束时暂存结果, 在结束时提交给结果页
            if (practiceWillEnd) {
                // Only the body is kept here. No request is sent for this final submit, and
                // finishSpecialExercise passes the body to DonePageActivity.
                pendingResult = params;
            } else {
                // Unlike the package branch, this request is not bound with bindToActivity(this), and the
                // bridge callback gets no response for this type.
                new PracticeRecordRequest(params).load()
                        .subscribe();
            }

        } else if (TextUtils.equals(exerciseType, ExerciseType.PACKAGE_SPECIAL_EXERCISES.value)) { // 闯关专项练习
            // For package special exercises every submit is sent. The response is kept in
            // packageResult for finishSpecialExercise and also relayed to the page; errors are
            // answered with buildErrorResponse.
            new ProblemStudyStatusRequest(params).bindToActivity(this).load().subscribe(new SafeObserver() {
                @Override
                public void onNext(Object result) {
                    onResult((Map<String, Object>) result);
                }

                public void onResult(Map<String, Object> data) {
                    packageResult = data;
                    callback.onResult(true, data);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    callback.onResult(true, buildErrorResponse(throwable));
                }
            });
        }
    }

    /**
     * 专项练习结果页
     *
     * @param data
     */
    private void finishSpecialExercise(Map<String, Object> data) {
        // Plain special exercises open DonePageActivity with mode 1, package ones with mode 4,
        // each with the exerciseData parsed at start.
        if (TextUtils.equals(exerciseType, ExerciseType.SPECIAL_EXERCISES.value)) {  // 普通专项练习
            // If no final submit was stored, no result page opens, but the activity still finishes
            // below.
            if (pendingResult != null) {
                DonePageActivity.intentTo(this, 1, exerciseData, pendingResult);
                pendingResult = null;
            }

        } else if (TextUtils.equals(exerciseType, ExerciseType.PACKAGE_SPECIAL_EXERCISES.value)) { // 闯关专项练习
            if (packageResult != null) {
                // Sets isSuccess from the page's currentStatus on the stored response before
                // buildPackageResult adds identifiers. If no submit succeeded, the result page
                // receives null.
                packageResult.put("isSuccess", JsonPath.of((Object) data)
                        .get("currentStatus").asBoolean());
            }
            DonePageActivity.intentTo(this, 4, exerciseData, buildPackageResult());
        }
        // Runs for every exercise type, including ones matched by neither branch.
        finish();
    }

    /**
     * 提交常规练习包或闯关练习包
     *
     * @param data
     * @param bridgeCallback
     */
    private void submitPackagePractice(Map<String, Object> data, final YCBridgeWebView.BridgeCallback<Map<String, Object>> bridgeCallback) {
        // The response is kept in packageResult for finishPackagePractice and relayed to the page;
        // failures leave packageResult unchanged.
        new PracticeStatusRequest(data).bindToActivity(this)
                .load().subscribe(new SafeObserver() {
            @Override
            public void onNext(Object result) {
                onResult((Map<String, Object>) result);
            }

            public void onResult(Map<String, Object> stringObjectMap) {
                packageResult = stringObjectMap;
                bridgeCallback.onResult(true, stringObjectMap);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                bridgeCallback.onResult(true, buildErrorResponse(throwable));
            }
        });
    }

    /**
     * 闯关练习包结果页
     */
    private void finishPackagePractice() {
        // Passes null instead of exerciseData, so DonePageActivity gets only the map from
        // buildPackageResult, or null if no practice submit succeeded.
        DonePageActivity.intentTo(this, 5, null, buildPackageResult());
        finish();
    }

    /**
     * 闯关测试结果页
     */
    private void finishPackageExam() {
        // Same as finishPackagePractice but with mode 6, usually carrying the response stored by
        // submitPackageExam.
        DonePageActivity.intentTo(this, 6, null, buildPackageResult());
        finish();
    }

    /**
     * 播放解析视频
     *
     * @param data
     */
    private void playAnalyticalVideo(final Map<String, Object> data) {
        // Looks up video details by the page's videoId, then adds the page's jump and problemId to
        // the response before playing. On error only the observer's default handling runs; the
        // page gets no answer.
        String id = JsonPath.of((Object) data)
                .get("videoId").asString();
        new ExplainVideoRequest(id).bindToActivity(this).load().subscribe(new SafeObserver() {
            @Override
            public void onNext(Object result) {
                onResult((Map<String, Object>) result);
            }

            public void onResult(Map<String, Object> stringObjectMap) {
                stringObjectMap.put("jump", JsonPath.of((Object) data)
                        .get("jump").asInt());
                stringObjectMap.put("problemId", JsonPath.of((Object) data)
                        .get("problemId").asString());
                playVideo(stringObjectMap);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }

    /**
     * Package types always play. Other types check whether the video is paid against the user's
     * VIP access.
     */
    private void playVideo(Map<String, Object> data) {
        if (TextUtils.equals(exerciseType, ExerciseType.PACKAGE_SPECIAL_EXERCISES.value)
                || TextUtils.equals(exerciseType, ExerciseType.PACKAGE_PRACTICE.value)
                || TextUtils.equals(exerciseType, ExerciseType.PACKAGE_EXAM.value)) {
            IntroVideoActivity.intentTo(this, 3, data);
        } else {
            boolean pay = JsonPath.of((Object) data).get("pay").asBoolean();
            // Falls back to stage 2 and subject 1 when parsing left them at 0 or below, which
            // happens for every type except the two special ones. For example, a ladderTest
            // exercise checks access with subject 1 and stage 2.
            int localStageId = stageId > 0 ? stageId : 2;
            int localSubjectId = subjectId > 0 ? subjectId : 1;
            // 付费视频需要用户有对应学科学段的权限
            if (!UserSession.current().hasVipAccess(localSubjectId, localStageId) && pay) {
                // The confirm button has no listener, so the dialog only closes and the video is
                // not started.
                new android.support.v7.app.AlertDialog.Builder(this, R.style.AppAlertDialogStyle).setMessage(R.string.exercise_no_user_auth_play_video).setPositiveButton("确定", null).show();
            } else {
                IntroVideoActivity.intentTo(this, 3, data);
            }
        }
    }

    /**
     * 提交闯关测试
     *
     * @param data
     * @param bridgeCallback
     */
    private void submitPackageExam(Map<String, Object> data, final YCBridgeWebView.BridgeCallback<Map<String, Object>> bridgeCallback) {
        // The response is kept in packageResult for finishPackageExam and relayed to the page; on
        // failure the page gets an error map instead.
        new ExamStatusRequest(data).bindToActivity(this)
                .load().subscribe(new SafeObserver() {
            @Override
            public void onNext(Object result) {
                onResult((Map<String, Object>) result);
            }

            public void onResult(Map<String, Object> stringObjectMap) {
                packageResult = stringObjectMap;
                bridgeCallback.onResult(true, stringObjectMap);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                bridgeCallback.onResult(true, buildErrorResponse(throwable));
            }
        });
    }


    /**
     * Writes the identifiers into packageResult itself rather than a copy, so later calls
     * overwrite the same keys. Fields this type never parsed, such as examId for a practice
     * package, are stored as null. Returns null when no package submit has succeeded.
     */
    private Map<String, Object> buildPackageResult() {
        if (packageResult != null) {
            packageResult.put("name", sectionName);
            packageResult.put("packageType", packageType);
            packageResult.put("ladderLevel", ladderLevel);
            packageResult.put("packageId", packageId);
            packageResult.put("examId", examId);
            packageResult.put("practiceId", practiceId);
            packageResult.put("sectionId", sectionId);
            packageResult.put("originFrom", originFrom);
            packageResult.put("chapterId", chapterId);
        }

        return packageResult;
    }

    /**
     * For example, an HttpException with code 500 gives {"error":{"code":500,"msg":<its
     * message>}}. Any other throwable gives code -1 with the default message.
     */
    private Map<String, Object> buildErrorResponse(Throwable throwable) {
        int code = -1;
        String msg = "未知错误";

        if (throwable instanceof HttpException) {
            code = ((HttpException) throwable).getCode();
            msg = throwable.getMessage();
        }

        Map<String, Object> error = new HashMap<>();
        error.put("code", code);
        error.put("msg", msg);

        Map<String, Object> ret = new HashMap<>();
        ret.put("error", error);

        return ret;
    }


    // 屏蔽返回键, 提示使用页面左上角的返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity is not closed by it; only a toast
        // is shown. Other keys get the default handling.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            Toaster.show("请点击左上角返回");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Prefills the field with the stored exercise_host preference and saves whatever is typed on
     * confirm, an empty entry included. Cancel leaves the preference unchanged.
     */
    private void showDebugDialog() {
        final EditText editText = new EditText(this);
        editText.setHint("默认为打包完的环境");
        editText.setText(PreferenceManager.getString("exercise_host"));
        new AlertDialog.Builder(this)
                .setTitle("调试")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setView(editText)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PreferenceManager.putString("exercise_host", editText.getText().toString());
                            }
                        }).setNegativeButton("取消", null).show();
    }

    /**
     * Maps each exercise kind to the string carried under the type key; code compares value
     * strings, not the enum constants. HOMEWORK has no branch in parseExerciseParams, so it
     * receives only the common fields.
     */
    public enum ExerciseType {
        HOMEWORK("homework"),
        LADDER_POSITION("ladderPosition"),
        LADDER_TEST("ladderTest"),
        SPECIAL_EXERCISES("specialExercises"),
        PACKAGE_SPECIAL_EXERCISES("packageSpecialExercises"),
        PACKAGE_PRACTICE("packagePractice"),
        PACKAGE_EXAM("packageExam");

        public String value;

        ExerciseType(String value) {
            this.value = value;
        }
    }

}
