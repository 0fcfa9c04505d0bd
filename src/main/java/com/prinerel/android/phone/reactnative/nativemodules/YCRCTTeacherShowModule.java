/*
 * Handles a React Native teacher-show screen. Show lists and update notices are posted on the
 * default EventBus as BridgeRequests; only the show-list request carries the JS promise. playVideo
 * plays nothing and only shows a toast.
 */
package com.prinerel.android.phone.reactnative.nativemodules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.reactnative.BridgeRequest;
import com.prinerel.android.phone.utils.MapUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 视频播放不再使用
 */
@Deprecated
public class YCRCTTeacherShowModule extends ReactContextBaseJavaModule {
    public YCRCTTeacherShowModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "YCRCTTeacherShowModule";
    }

    @ReactMethod
    public void getTeacherShows(Promise promise) {
        // The subscriber handling "getTeacherShows" must settle the promise.
        EventBus.getDefault().post(new BridgeRequest("getTeacherShows", promise));
    }

    @ReactMethod
    public void hasUpdate(ReadableMap resource) {
        ReadableNativeMap nativeMap = (ReadableNativeMap) resource;
        HashMap<String, Object> params = MapUtils.toHashMap(nativeMap);
        // Posted as "teacherShowHasUpdate" rather than under the method name, with no promise, so
        // JS gets no reply.
        EventBus.getDefault().post(new BridgeRequest("teacherShowHasUpdate", params, null));
    }

    @ReactMethod
    public void playVideo(ReadableMap resource) {
        // A non-null resource gets one fixed message, and a null one gets a different message
        // shown with duration 1.
        if (resource != null) {
            Toaster.show("已移除旧版播放器");
        } else {
            Toaster.showWithDuration("视频资源还没准备好...", 1);
        }
    }
}
