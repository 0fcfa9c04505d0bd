package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactRootView;
import com.prinerel.android.phone.reactnative.BridgeRequest;
import com.prinerel.android.phone.reactnative.RnRouteNames;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.request.CouponsRequest;
import com.prinerel.android.phone.recap.request.TrialChanceRequest;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.MapUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.Map;

/**
 * 什么是体验券：hosts the React Native page behind the WhatsYCCoin route and answers its two
 * coupon calls from YCRCTCommunalModule: fetchCouponList (the user's coupons) and getCouponByTip
 * (claims the free trial chance named by the tip).
 */
public class WhatTrialCouponActivity extends BaseRCTActivity {

    public static void navigate(Context context) {
        context.startActivity(new Intent(context, WhatTrialCouponActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        reactRootView = new ReactRootView(this);
        reactRootView.startReactApplication(reactInstanceManager, RnRouteNames.WHATS_YC_COIN, null);
        setContentView(reactRootView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bridge calls are answered only while the page is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRNEvent(BridgeRequest event) {
        if (BridgeRequest.FETCH_COUPON_LIST.equals(event.methodName)) {
            fetchCouponList(event);
        } else if (BridgeRequest.COUPON_BY_TIP.equals(event.methodName)) {
            getCouponByTip(event);
        }
    }

    private void fetchCouponList(final BridgeRequest event) {
        new CouponsRequest().bindToActivity(this).load().subscribe(new SafeObserver<List<Map<String, Object>>>() {
            @Override
            public void onNext(List<Map<String, Object>> coupons) {
                promiseResolve(event.promise, MapUtils.toJson(coupons));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                promiseError(event.promise, e);
            }
        });
    }

    private void getCouponByTip(final BridgeRequest event) {
        String tip = MapUtils.getString("tip", event.params);
        new TrialChanceRequest(tip, null).bindToActivity(this).load().subscribe(new SafeObserver<Map<String, Object>>() {
            @Override
            public void onNext(Map<String, Object> result) {
                promiseResolve(event.promise, AppUtils.toJson(result));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                promiseError(event.promise, e);
            }
        });
    }
}
