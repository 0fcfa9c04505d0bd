/*
 * Shows the ability page as the React Native module "powerPage" on the shared instance manager
 * that BaseRCTActivity sets up in onCreate. Each time the screen resumes, it starts a MeRequest
 * bound to this activity. When that request delivers, the current user's data is serialized and
 * pushed to JavaScript as the "userInfo" event. The same resume also logs an "enterAbilityHome"
 * analytics event, whose attributes getPointPublicAttr reads from CurrentUser's data map.
 */
package com.prinerel.android.phone.presentation.activity;

import android.os.Bundle;

import com.facebook.react.ReactRootView;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.request.MeRequest;
import com.prinerel.android.phone.reactnative.RnEventEmitter;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 能力界面
 */
public class ActivityAbility extends BaseRCTActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate must run first, because it fills the reactInstanceManager that
        // startReactApplication needs here.
        reactRootView = new ReactRootView(context);
        reactRootView.startReactApplication(reactInstanceManager, "powerPage", null);
        setContentView(reactRootView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the JavaScript page gets user info again
        // each time the screen returns to the foreground.
        loadAbilityData();
        Analytics.trackEvent("enterAbilityHome", "ability", getPointPublicAttr());
    }


    private void loadAbilityData() {
        new MeRequest().bindToActivity(this).load()
                .subscribe(new SafeObserver() {
                    @Override
                    public void onNext(Object object) {
                        @SuppressWarnings("unchecked") Map<String, Object> result = (Map<String, Object>) object;
                        handleResult(result);
                    }

                    // The loaded map is not read; reportUserInfo sends whatever CurrentUser holds
                    // at that moment.
                    private void handleResult(Map<String, Object> result) {
                        reportUserInfo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reactInstanceManager.detachRootView(reactRootView);
    }

    private void reportUserInfo() {
        // Serializes the whole CurrentUser data map to one JSON string, which RnEventEmitter.emit2
        // delivers under the event name "userInfo".
        String params = MapUtils.toJson(CurrentUser.get().getData());
        RnEventEmitter.emit2("userInfo", params);
    }


    /**
     * 埋点公共参数："maxPower"、"power"、"level"、"reportEnabled"、"abilityScale"、"ability"、"totalTime"
     */
    public Map<String, Object> getPointPublicAttr() {
        Map<String, Object> dataMap = new HashMap<>();
        try {
            Map<String, Object> data = CurrentUser.get().getData();
            JsonPath dataPath = JsonPath.of(data);
            // All JsonPath reads come before the first put, so an exception from any of them
            // leaves dataMap empty. Example: level.progress of [40, 100] gives power 40 and
            // maxPower 100.
            int requireScore = dataPath.get("level", "no").asInt();
            int power = dataPath.get("level", "progress", 0).asInt();
            int maxPower = dataPath.get("level", "progress", 1).asInt();
            int abilityScore = dataPath.get("scores").asInt();
            int practiceCount = dataPath.get("learningTime", "practice").asInt();
            int videoCount = dataPath.get("learningTime", "video").asInt();
            dataMap.put("maxPower", maxPower);
            dataMap.put("power", power);
            dataMap.put("level", requireScore);
            // Example: a getLevel() of 5 gives "true" and 4 gives "false"; the value is stored as
            // a string, not a boolean.
            dataMap.put("reportEnabled", CurrentUser.get().getLevel() >= 5 ? "true" : "false");
            dataMap.put("abilityScale", MapUtils.getStringValue("abilities", data));
            dataMap.put("ability", abilityScore);
            // Example: practice 30 and video 45 give a totalTime of 75.
            dataMap.put("totalTime", practiceCount + videoCount);
        } catch (Exception ignore) {
            // A failure is only logged, and the caller still gets the map: empty, or holding the
            // entries put before the failing step.
            Logger.error(ignore);
        }
        return dataMap;
    }

}
