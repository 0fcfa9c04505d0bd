/*
 * Backs a React Native shop screen. User info is answered directly from CurrentUser, messages are
 * shown as toasts, and backToPrevious finishes the current activity. Coupon, trial, item-list and
 * avatar operations are posted as BridgeRequests carrying the JS promise on the default EventBus,
 * so a native subscriber decides the result.
 */
package com.prinerel.android.phone.reactnative.nativemodules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.reactnative.BridgeRequest;
import com.prinerel.android.phone.utils.MapUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

@Deprecated
public class YCRCTShopModule extends ReactContextBaseJavaModule {
    public YCRCTShopModule(ReactApplicationContext reactContext) {
        super(reactContext);

    }

    @Override
    public String getName() {
        return "YCRCTShopModule";
    }

    @ReactMethod
    public void getUserInfo(Promise promise) {

        // Resolves synchronously with the same conversion the communal module's getUserInfo uses.
        promise.resolve(MapUtils.toWritableMap(CurrentUser.getInstance().getData()));
    }

    @ReactMethod
    public void getShopTrialCoupon(Promise promise) {
        EventBus.getDefault().post(new BridgeRequest("getShopTrialCoupon", promise));
    }

    @ReactMethod
    public void exchangeTrial(Promise promise) {
        EventBus.getDefault().post(new BridgeRequest("exchangeTrial", promise));
    }

    @ReactMethod
    public void getShopItemsList(Promise promise) {
        EventBus.getDefault().post(new BridgeRequest("getShopItemsList", promise));
    }

    @ReactMethod
    public void exchangeAvatar(String avatarId, Promise promise) {
        HashMap<String, Object> map = new HashMap<>();
        // Both avatar calls send the same single-key payload and differ only in request name,
        // which is how a subscriber tells exchange from update.
        map.put("avatarId", avatarId);
        EventBus.getDefault().post(new BridgeRequest("exchangeAvatar", map, promise));
    }

    @ReactMethod
    public void updateUserAvatar(String avatarId, Promise promise) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("avatarId", avatarId);
        EventBus.getDefault().post(new BridgeRequest("updateUserAvatar", map, promise));
    }

    @ReactMethod
    public void sendMsg(String msg) {
        // There is no promise, so JS cannot learn whether the toast was shown.
        Toaster.show(msg);
    }
    @ReactMethod
    public void backToPrevious(){
        // With no current activity, nothing is finished.
        if(getCurrentActivity() != null){
            getCurrentActivity().finish();
        }
    }
}
