/*
 * Relays exercise and exam events from React Native to native listeners. Each call converts its
 * arguments to plain Java maps where needed and posts a BridgeRequest on the default EventBus with
 * no promise, so JS gets no reply. eventTracking feeds analytics directly instead of posting. Most
 * calls write their own name to the trace log first.
 */
package com.prinerel.android.phone.reactnative.nativemodules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.reactnative.BridgeRequest;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.MapUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YCRCTExerciseModule extends ReactContextBaseJavaModule {
    public YCRCTExerciseModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "YCRCTExerciseModule";
    }


    @ReactMethod
    public void returnExerciseScore() {
        // Posts under the name "returnExamDone", which differs from this method's name, so
        // subscribers must match that string.
        EventBus.getDefault().post(new BridgeRequest("returnExamDone", null, null));
    }

    @ReactMethod
    public void closeProblemSet() {
        showToast("closeProblemSet");
        EventBus.getDefault().post(new BridgeRequest("closeProblemSet", null, null));
    }

    @ReactMethod
    public void eventTracking(ReadableArray events) {
        showToast("eventTracking");
        ReadableNativeArray array = (ReadableNativeArray) events;
        ArrayList<Object> list = MapUtils.toArrayList(array);
        List<Map> retList = new ArrayList<>();
        // Elements that are not maps are dropped: for [{a:1}, "x", {b:2}], two events are tracked,
        // one per map.
        for (Object object : list) {
            if (object instanceof Map) {
                retList.add((Map) object);
            }
        }
        for (Map map : retList) {
            Analytics.trackEvent(map);
        }
    }

    @ReactMethod
    public void finishProblemSet(ReadableMap params) {
        showToast("finishProblemSet");
        ReadableNativeMap nativeMap = (ReadableNativeMap) params;
        // The whole converted parameter map is forwarded as the request payload.
        HashMap<String, Object> map = MapUtils.toHashMap(nativeMap);
        EventBus.getDefault().post(new BridgeRequest("finishProblemSet", map, null));
    }

    @ReactMethod
    public void levelAnswerState(ReadableMap params) {
        showToast("levelAnswerState");
        ReadableNativeMap nativeMap = (ReadableNativeMap) params;
        HashMap<String, Object> map = MapUtils.toHashMap(nativeMap);
        EventBus.getDefault().post(new BridgeRequest("levelAnswerState", map, null));
    }

    @ReactMethod
    public void finishExam(ReadableMap params) {
        ReadableNativeMap nativeMap = (ReadableNativeMap) params;
        HashMap<String, Object> map = MapUtils.toHashMap(nativeMap);
        // Unlike the other forwarding calls here, this one logs nothing before posting.
        EventBus.getDefault().post(new BridgeRequest("finishExam", map, null));
    }

    /**
     * Only writes msg to the trace log; no toast is shown.
     */
    private void showToast(String msg) {
        Logger.trace(msg);
    }
}
