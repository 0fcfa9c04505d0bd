/*
 * Hosts the YCStore React Native screen and serves its native calls. EventBus delivers each
 * BridgeRequest to onRNEvent on the main thread, which stores the call in its per-kind field and
 * enqueues a matching request. The base class reports the outcome through onRequestFailed or
 * onRequestSucceeded. These pick a branch by the request's class, settle the stored promise with a
 * JSON string or the error, and clear the field. Every onResume also pushes the current user to JS
 * as userInfo and requests the trial coupon, whose result is emitted as couponInfo when no JS call
 * is waiting.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactRootView;
import com.prinerel.android.phone.domain.Request;
import com.prinerel.android.phone.domain.event.RequestSuccessEvent;
import com.prinerel.android.phone.domain.requests.ExchangeAvatarRequest;
import com.prinerel.android.phone.domain.requests.ExchangeTrialRequest;
import com.prinerel.android.phone.domain.request.GenderRequest;
import com.prinerel.android.phone.domain.requests.ShopItemsRequest;
import com.prinerel.android.phone.domain.requests.ShopTrialCouponRequest;
import com.prinerel.android.phone.error.RequestError;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.reactnative.BridgeRequest;
import com.prinerel.android.phone.reactnative.RnEventEmitter;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Store screen rendered by React Native. JS calls arrive as BridgeRequest objects; each kind has one
 * field holding its pending call, whose promise is settled when the matching request finishes.
 */
public class StoreActivity extends BaseRCTActivity {
    // Pending JS calls, answered when their request finishes
    private BridgeRequest couponCall;
    private BridgeRequest exchangeTrialCall;
    private BridgeRequest shopItemsCall;
    private BridgeRequest exchangeAvatarCall;
    private BridgeRequest updateAvatarCall;

    /**
     * Starts the store with a bare intent; the screen takes no extras and loads its own data on
     * resume.
     */
    public static void navigate(Context from) {
        Intent i = new Intent(from, StoreActivity.class);
        from.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // reactRootView and reactInstanceManager are inherited; the root view is created here and
        // started with app name YCStore and null initial properties before becoming the content
        // view.
        reactRootView = new ReactRootView(this);
        reactRootView.startReactApplication(reactInstanceManager, "YCStore", null);
        setContentView(reactRootView);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on each return to the foreground, not only on first start, so the user and coupon
        // state shown in JS is refreshed after leaving and coming back.
        refreshData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void refreshData() {
        // Serializes the current user's data map to JSON and pushes it as the userInfo event
        // rather than answering a call.
        RnEventEmitter.emit2("userInfo", MapUtils.toJson(CurrentUser.get().getData()));
        // Enqueued without setting couponCall, so handleCouponResult emits the result as
        // couponInfo unless a getShopTrialCoupon call is waiting when it finishes.
        enqueueRequest(new ShopTrialCouponRequest());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRNEvent(BridgeRequest event) {
        // Each branch matches one JS method name; events with any other name are ignored by this
        // activity.
        if (event.methodName.equals("getShopTrialCoupon")) {
            // Coupon and item-list calls are not guarded: a second call before the first finishes
            // replaces the stored call and enqueues another request.
            couponCall = event;
            enqueueRequest(new ShopTrialCouponRequest());
        } else if (event.methodName.equals("exchangeTrial")) {
            // exchangeTrial, exchangeAvatar and updateUserAvatar allow one call in flight per
            // kind. While the field is non-null, a repeated call is dropped without enqueuing
            // anything. The field is cleared only when its request succeeds or fails.
            if (exchangeTrialCall == null) {
                exchangeTrialCall = event;
                enqueueRequest(new ExchangeTrialRequest());
            }
        } else if (event.methodName.equals("getShopItemsList")) {
            shopItemsCall = event;
            enqueueRequest(new ShopItemsRequest());
        } else if (event.methodName.equals("exchangeAvatar")) {
            if (exchangeAvatarCall == null) {
                exchangeAvatarCall = event;
                String requestCode = MapUtils.getString("avatarId", event.params);
                enqueueRequest(new ExchangeAvatarRequest(requestCode));
            }
        } else if (event.methodName.equals("updateUserAvatar")) {
            if (updateAvatarCall == null) {
                updateAvatarCall = event;

                String avatarId = MapUtils.getString("avatarId", event.params);
                // updateUserAvatar sends a GenderRequest whose body is a fresh one-entry map
                // holding the avatarId param under the key avatarId.
                Map<String, Object> data = new HashMap<>();
                data.put("avatarId", avatarId);
                enqueueRequest(new GenderRequest(data));
            }
        }
    }


    @Override
    protected void onRequestStarted(Request request) {}

    @Override
    protected void onRequestFailed(Request request, RequestError ex) {
        // Each branch rejects with the int error code as a string, so 500 becomes "500", plus the
        // message. It then clears the field so the next call of that kind is accepted.
        if (request instanceof ShopTrialCouponRequest) {
            // the request sent from onResume has no pending JS call
            if (couponCall != null) {
                couponCall.promise.reject(String.valueOf(ex.getErrorCode()), ex.getErrorMessage());
                couponCall = null;
            }
        } else if (request instanceof ExchangeTrialRequest) {
            // No null check here: ExchangeTrialRequest is enqueued only from onRNEvent right after
            // exchangeTrialCall is set, and the same holds for ExchangeAvatarRequest and
            // GenderRequest below.
            exchangeTrialCall.promise.reject(String.valueOf(ex.getErrorCode()), ex.getErrorMessage());
            exchangeTrialCall = null;
        } else if (request instanceof ShopItemsRequest) {
            if (shopItemsCall != null) {
                shopItemsCall.promise.reject(String.valueOf(ex.getErrorCode()), ex.getErrorMessage());
                shopItemsCall = null;
            }
        } else if (request instanceof ExchangeAvatarRequest) {
            exchangeAvatarCall.promise.reject(String.valueOf(ex.getErrorCode()), ex.getErrorMessage());
            exchangeAvatarCall = null;
        } else if (request instanceof GenderRequest) {
            updateAvatarCall.promise.reject(String.valueOf(ex.getErrorCode()), ex.getErrorMessage());
            updateAvatarCall = null;
        }
    }

    @Override
    protected void onRequestSucceeded(RequestSuccessEvent response) {
        // Dispatch is by the request's class, mirroring the request type enqueued for each JS
        // method; results of other request types are ignored.
        if (response.request instanceof ShopTrialCouponRequest) {
            handleCouponResult(response);
        } else if (response.request instanceof ExchangeTrialRequest) {
            handleExchangeTrialResult(response);
        } else if (response.request instanceof ShopItemsRequest) {
            handleShopItemsResult(response);
        } else if (response.request instanceof ExchangeAvatarRequest) {
            handleExchangeAvatarResult(response);
        } else if (response.request instanceof GenderRequest) {
            handleUpdateAvatarResult(response);
        }
    }

    private void handleCouponResult(RequestSuccessEvent event) {
        // Casts back to the concrete request to read its result and serializes it with
        // MapUtils.toJson before either resolving the waiting call or emitting it.
        String result = MapUtils.toJson(((ShopTrialCouponRequest) event.request).getResult());
        if (couponCall != null) {
            couponCall.promise.resolve(result);
            couponCall = null;
        } else {
            // Reached for the request sent by refreshData, or for any coupon result that finishes
            // after the pending call was already settled.
            RnEventEmitter.emit2("couponInfo", result);
        }
    }


    private void handleExchangeTrialResult(RequestSuccessEvent event) {
        String result = MapUtils.toJson(((ExchangeTrialRequest) event.request).getResult());
        // Clearing the field after resolving is what lets the next exchangeTrial call pass the
        // guard in onRNEvent.
        if (exchangeTrialCall != null) {
            exchangeTrialCall.promise.resolve(result);
            exchangeTrialCall = null;
        }
    }

    private void handleShopItemsResult(RequestSuccessEvent event) {
        // The shop items result is a list; toJson writes it as a JSON array.
        String result = MapUtils.toJson(((ShopItemsRequest) event.request).getResult());
        if (shopItemsCall != null) {
            shopItemsCall.promise.resolve(result);
            shopItemsCall = null;
        }
    }

    private void handleExchangeAvatarResult(RequestSuccessEvent event) {
        String result = MapUtils.toJson(((ExchangeAvatarRequest) event.request).getResult());
        if (exchangeAvatarCall != null) {
            exchangeAvatarCall.promise.resolve(result);
            exchangeAvatarCall = null;
        }
    }


    private void handleUpdateAvatarResult(RequestSuccessEvent event) {
        // The updateUserAvatar promise resolves with the GenderRequest result serialized to JSON.
        String result = MapUtils.toJson(((GenderRequest) event.request).getResult());
        if (updateAvatarCall != null) {
            updateAvatarCall.promise.resolve(result);
            updateAvatarCall = null;
        }
    }
}
