package com.prinerel.android.phone.presentation.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Promise;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.prinerel.android.phone.reactnative.ReactManager;
import com.prinerel.android.phone.recap.response.HttpException;
import com.prinerel.android.phone.recap.component.RxActivity;

public abstract class BaseRCTActivity extends RxActivity implements DefaultHardwareBackBtnHandler {

    protected ReactInstanceManager reactInstanceManager;

    protected ReactRootView reactRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        reactInstanceManager = ReactManager.getInstance().getReactInstanceManager();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (reactInstanceManager != null) {
            reactInstanceManager.onResume(this, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (reactInstanceManager != null) {
            reactInstanceManager.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (reactRootView != null) {
            reactInstanceManager.detachRootView(reactRootView);
        }
    }


    public void promiseError(Promise promise, Throwable throwable) {
        if (promise != null) {
            int code = -1;
            String msg = "请求失败,检查下你的网络";

            if (throwable instanceof HttpException) {
                HttpException e = (HttpException) throwable;
                code = ((HttpException) throwable).getCode();
                msg = e.getMessage();
            }

            promise.reject(String.valueOf(code), msg);
        }
    }

    public void promiseResolve(Promise promise, String data) {
        if (promise != null) {
            promise.resolve(data);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
