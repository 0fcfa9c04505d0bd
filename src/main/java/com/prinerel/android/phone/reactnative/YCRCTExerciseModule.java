/*
 * Exposes exercise-session callbacks to React Native JavaScript and forwards each one to the
 * current Activity. Every bridge method converts its JavaScript argument into Java collections,
 * either a list of maps or a HashMap, and passes them to the matching ProblemDoingActivity
 * handler. The current Activity is cast to ProblemDoingActivity, so any other Activity type throws
 * ClassCastException. When no Activity is attached, the call does nothing.
 */
package com.prinerel.android.phone.reactnative;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.prinerel.android.phone.presentation.activity.ProblemDoingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 题库相关接口
 */
public class YCRCTExerciseModule extends ReactContextBaseJavaModule {

    public YCRCTExerciseModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript finds these methods in NativeModules under this exact string, so renaming it
        // breaks every JS caller.
        return "YCRCTExerciseModule";
    }

    /**
     * 关闭题目组
     */
    @ReactMethod
    public void closeProblemSet() {
        showToast("closeProblemSet");
        // Handing control to the Activity lets it decide how to end the screen; JS only signals
        // the request.
        if (getCurrentActivity() != null) {
            ((ProblemDoingActivity)getCurrentActivity()).close();
        }
    }

    /**
     * 打点更新
     */
    @ReactMethod
    public void eventTracking(ReadableArray events) {
        showToast("eventTracking");
        // toArrayList turns nested JS objects into Java Maps, and the loop keeps only those, so
        // [{a:1}, 5, "x"] yields one map.
        ArrayList<Object> list = ((ReadableNativeArray) events).toArrayList();
        List<Map<String, Object>> data = new ArrayList<>();
        for (Object obj : list) {
            if (obj instanceof  Map) {
                data.add((Map<String, Object>) obj);
            }
        }
        // With no Activity attached, the converted events are discarded.
        if (getCurrentActivity() != null) {
            ((ProblemDoingActivity)getCurrentActivity()).trackEvents(data);
        }
    }
    /**
     * 老师端数据打点
     */
    @ReactMethod
    public void teacherEndEventTracking(ReadableArray events) {
        // Unlike eventTracking, a null or empty array returns here, so trackTeacherEndEvents never
        // receives an empty list.
        if(events!=null&&events.size()>0) {
            showToast("TeacherEndEventTracking");
            ArrayList<Object> list = ((ReadableNativeArray) events).toArrayList();
            List<Map<String, Object>> data = new ArrayList<>();
            for (Object obj : list) {
                if (obj instanceof Map) {
                    data.add((Map<String, Object>) obj);
                }
            }
            if (getCurrentActivity() != null) {
                ((ProblemDoingActivity) getCurrentActivity()).trackTeacherEndEvents(data);
            }
        }
    }

    /**
     * 小关卡结束，不显示关卡详情
     */
    @ReactMethod
    public void levelFail(ReadableMap data) {
        showToast("levelFail");
        // toHashMap converts the JS object, turning nested objects into maps and arrays into
        // lists.
        HashMap<String, Object> params = ((ReadableNativeMap)data).toHashMap();
        if (getCurrentActivity() != null) {
            ((ProblemDoingActivity)getCurrentActivity()).onLevelFail(params);
        }
    }

    /**
     * 小关卡结束，显示阶段结果
     */
    @ReactMethod
    public void levelSuccess(ReadableMap data) {
        showToast("levelSuccess");
        // Uses the same conversion as levelFail; only the Activity handler differs.
        HashMap<String, Object> params = ((ReadableNativeMap)data).toHashMap();
        if (getCurrentActivity() != null) {
            ((ProblemDoingActivity)getCurrentActivity()).onLevelSuccess(params);
        }
    }

    /**
     * 题目闯关结束
     */
    @ReactMethod
    public void finishProblemSet(ReadableMap data) {
        showToast("finishProblemSet");
        // This ends the whole problem set, whereas the level methods report a single stage.
        HashMap<String, Object> params = ((ReadableNativeMap)data).toHashMap();
        if (getCurrentActivity() != null) {
            ((ProblemDoingActivity)getCurrentActivity()).onFinishProblemSet(params);
        }
    }

    /**
     * 随堂测结束
     */
    @ReactMethod
    public void finishExam(ReadableMap data) {
        showToast("finishExam");
        // Payload handling matches the other finish and level methods.
        HashMap<String, Object> params = ((ReadableNativeMap)data).toHashMap();
        if (getCurrentActivity() != null) {
            ((ProblemDoingActivity)getCurrentActivity()).onFinishExam(params);
        }
    }

    // 调试提示，当前不做任何处理
    private void showToast(String method) {
    }
}
