/*
 * Serves an exercise score screen in React Native. Quitting opens MainActivity, while continue,
 * analysis and score-data requests are posted as BridgeRequests on the default EventBus for native
 * subscribers. Only getExerciseScoreData carries a promise, which its subscriber must settle.
 */
package com.prinerel.android.phone.reactnative.nativemodules;

import android.content.Intent;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.prinerel.android.phone.presentation.activity.MainActivity;
import com.prinerel.android.phone.reactnative.BridgeRequest;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class YCRCTExerciseScoreModule extends ReactContextBaseJavaModule {
    public YCRCTExerciseScoreModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "YCRCTExerciseScoreModule";
    }

    @ReactMethod
    public void quit() {
        if (getCurrentActivity() != null) {
            // Starts MainActivity with a plain intent and no flags; the current activity is not
            // finished here.
            Intent intent = new Intent(getCurrentActivity(), MainActivity.class);
            getCurrentActivity().startActivity(intent);
        }
    }

    @ReactMethod
    public void exerciseContinue() {
        EventBus.getDefault().post(new BridgeRequest("exerciseContinue", null, null));
    }

    @ReactMethod
    public void exerciseAnalysis(int k) {
        Map<String, Object> params = new HashMap<>();
        // k is boxed into the map as an Integer under the key "index".
        params.put("index", k);
        EventBus.getDefault().post(new BridgeRequest("exerciseAnalysis", params, null));
    }

    @ReactMethod
    public void getExerciseScoreData(Promise promise) {
        EventBus.getDefault().post(new BridgeRequest("getExerciseScoreData", promise));
    }
}
