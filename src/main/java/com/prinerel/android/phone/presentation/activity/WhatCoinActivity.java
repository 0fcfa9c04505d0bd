/*
 * Hosts the WhatsYCCoin React Native screen and answers its coupon calls. onRNEvent stores a
 * getCouponByTip or fetchCouponList call and enqueues the matching request. The base class's
 * success or failure callback then resolves the stored promise with the result as JSON, or rejects
 * it with the error, and clears the field. Separately, each onResume enqueues AvatarListRequest
 * and pushes its result, merged with a paid-content flag, to JS as the userInfo event.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactRootView;
import com.prinerel.android.phone.domain.Request;
import com.prinerel.android.phone.domain.event.RequestSuccessEvent;
import com.prinerel.android.phone.domain.requests.CouponByTipRequest;
import com.prinerel.android.phone.domain.requests.CouponListRequest;
import com.prinerel.android.phone.domain.request.AvatarListRequest;
import com.prinerel.android.phone.error.RequestError;
import com.prinerel.android.phone.reactnative.BridgeRequest;
import com.prinerel.android.phone.reactnative.RnEventEmitter;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.util.PurchaseUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WhatCoinActivity extends BaseRCTActivity {
    private BridgeRequest couponListCall;
    private BridgeRequest couponTipCall;

    public static void navigate(Context from) {
        Intent i = new Intent(from, WhatCoinActivity.class);
        from.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        reactRootView = new ReactRootView(this);
        // Starts the JS app registered as WhatsYCCoin on the inherited instance manager with no
        // initial properties.
        reactRootView.startReactApplication(reactInstanceManager, "WhatsYCCoin", null);
        setContentView(reactRootView);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so userInfo is re-sent to JS each time the screen returns to the
        // foreground.
        loadUserInfo();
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

    private void loadUserInfo() {
        enqueueRequest(new AvatarListRequest());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRNEvent(BridgeRequest event) {
        if (event.methodName.equals("getCouponByTip")) {
            // Neither method is guarded: a second call before the first finishes replaces the
            // stored call, and the first request to finish settles whichever call is stored at
            // that moment.
            couponTipCall = event;

            // The tip param is passed unchanged to CouponByTipRequest.
            String tip = MapUtils.getString("tip", event.params);
            enqueueRequest(new CouponByTipRequest(tip));
        } else if (event.methodName.equals("fetchCouponList")) {
            couponListCall = event;
            enqueueRequest(new CouponListRequest());
        }
    }


    @Override
    protected void onRequestStarted(Request request) {

    }

    @Override
    protected void onRequestFailed(Request request, RequestError ex) {
        // AvatarListRequest has no branch here, so a failed user-info load is ignored and no
        // userInfo event is emitted.
        if (request instanceof CouponListRequest) {
            if (couponListCall != null) {
                // The int error code is sent in string form, so 401 becomes "401", together with
                // the error message.
                couponListCall.promise.reject(String.valueOf(ex.getErrorCode()), ex.getErrorMessage());
                couponListCall = null;
            }
        } else if (request instanceof CouponByTipRequest) {
            if (couponTipCall != null) {
                couponTipCall.promise.reject(String.valueOf(ex.getErrorCode()), ex.getErrorMessage());
                couponTipCall = null;
            }
        }
    }

    @Override
    protected void onRequestSucceeded(RequestSuccessEvent response) {
        if (response.request instanceof CouponListRequest) {
            handleCouponListResult(response);
        } else if (response.request instanceof CouponByTipRequest) {
            handleCouponTipResult(response);
        } else if (response.request instanceof AvatarListRequest) {
            handleUserInfoResult(response);
        }
    }

    private void handleCouponListResult(RequestSuccessEvent event) {
        // The coupon list result is a list; toJson writes it as a JSON array.
        String result = MapUtils.toJson(((CouponListRequest) event.request).getResult());
        if (couponListCall != null) {
            couponListCall.promise.resolve(result);
            couponListCall = null;
        }
    }

    private void handleCouponTipResult(RequestSuccessEvent event) {
        String result = MapUtils.toJson(((CouponByTipRequest) event.request).getResult());
        if (couponTipCall != null) {
            couponTipCall.promise.resolve(result);
            couponTipCall = null;
        }
    }

    private void handleUserInfoResult(RequestSuccessEvent event) {
        Map<String, Object> data = ((AvatarListRequest) event.request).getResult();
        final boolean hasPaidContent = PurchaseUtils.hasPaidContent();
        // putAll runs after the flag is stored, so a customHasPaidContent key in the result
        // overrides it. For example, result {customHasPaidContent: false, name: x} with
        // hasPaidContent true emits false.
        HashMap<String, Object> merged = new HashMap<>();
        merged.put("customHasPaidContent", hasPaidContent);
        merged.putAll(data);

        // Serialized with AppUtils.toJson, unlike the MapUtils.toJson used for promise results in
        // this class.
        RnEventEmitter.emit2("userInfo", AppUtils.toJson(merged));
    }
}
