/*
 * Starts the dress-up share flow from React Native. It decodes a base64 picture to a bitmap,
 * converts the optional rewards array, and hands both to DressUtils on the UI thread. The promise
 * resolves with an empty string after the share flow is started, or rejects with an empty code
 * when no activity is available.
 */
package com.prinerel.android.phone.reactnative.nativemodules;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableNativeArray;
import com.prinerel.android.phone.DressUtils;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.MapUtils;

public class YCRCTDressGameModule extends ReactContextBaseJavaModule {
    public YCRCTDressGameModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "YCRCTDressGameModule";
    }

    @ReactMethod
    public void shareDress(final String title, final String picBase64, final ReadableArray rewards, final Promise promise) {
        Logger.debug("success 1");
        final Activity activity = getCurrentActivity();
        try {
            // Decoding runs on the bridge thread before the activity check. An exception from it
            // is only logged by the catch below, and the promise is neither resolved nor rejected.
            final Bitmap bmp = MapUtils.decodeBitmap(picBase64);
            if (activity == null) {
                if (promise != null) {
                    promise.reject("");
                }
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null rewards array is passed on as null rather than as an empty list.
                    DressUtils.startDressShare(activity, title, bmp, rewards == null ? null : MapUtils.toArrayList((ReadableNativeArray) rewards));
                    if (promise != null) {
                        // This Handler is created inside runOnUiThread, so it posts to the main
                        // looper. Resolution happens on a later main-loop message, after this
                        // runnable has finished.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (promise != null) {
                                    promise.resolve("");
                                }
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
