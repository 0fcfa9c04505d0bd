/*
 * Base for screens whose content is a React Native root view. It takes the shared
 * ReactInstanceManager from ReactManager in onCreate, forwards resume, pause, back and menu-key
 * handling to it, and detaches the subclass's root view on destroy. It also routes domain
 * requests: enqueueRequest records the request, registers with the EventBus and submits it to
 * RequestDispatcher. The three subscribers then pass only events for recorded requests to the
 * overridable onRequest hooks. The promise helpers turn a result or a failure into a resolve or
 * reject call for JavaScript.
 */
package com.prinerel.android.phone.presentation.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Promise;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.prinerel.android.phone.domain.Request;
import com.prinerel.android.phone.domain.RequestDispatcher;
import com.prinerel.android.phone.domain.event.ErrorEvent;
import com.prinerel.android.phone.domain.event.PreRequestEvent;
import com.prinerel.android.phone.domain.event.RequestSuccessEvent;
import com.prinerel.android.phone.error.RequestError;
import com.prinerel.android.phone.reactnative.ReactManager;
import com.prinerel.android.phone.recap.response.HttpException;
import com.prinerel.android.phone.recap.component.RxActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseRCTActivity extends RxActivity implements DefaultHardwareBackBtnHandler {

    protected ReactInstanceManager reactInstanceManager;

    protected ReactRootView reactRootView;

    /**
     * Requests sent through enqueueRequest that have not yet failed or delivered their last result.
     */
    private final Set<Request> sentRequests = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subclasses read this field after calling super.onCreate. It stays null if ReactManager
        // has none, which the null checks below allow for.
        reactInstanceManager = ReactManager.getInstance().getReactInstanceManager();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (reactInstanceManager != null) {
            // Passing this as the back-button handler lets React Native call
            // invokeDefaultOnBackPressed when JavaScript does not consume a back press.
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

        // The root view is created by subclasses; one that never sets it skips the detach.
        if (reactRootView != null) {
            reactInstanceManager.detachRootView(reactRootView);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        sentRequests.clear();
    }

    /**
     * Sends a domain request through RequestDispatcher; its stages come back to onRequestStarted,
     * onRequestFailed and onRequestSucceeded. The activity listens to the EventBus from its first
     * request on.
     */
    protected void enqueueRequest(Request request) {
        // The request is recorded and the subscription made before submit, so events posted while
        // submit runs already find it.
        sentRequests.add(request);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        RequestDispatcher.getInstance().submit(request);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreRequestEvent(PreRequestEvent event) {
        // Uses contains rather than remove, because an error or success event for the same request
        // still follows.
        if (sentRequests.contains(event.request)) {
            onRequestStarted(event.request);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(ErrorEvent event) {
        // remove returns true only for a request this activity sent and still tracks. Each failure
        // therefore reaches onRequestFailed once, and events for requests from other screens are
        // ignored.
        if (sentRequests.remove(event.request)) {
            onRequestFailed(event.request, event.error);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestSuccessEvent(RequestSuccessEvent event) {
        if (sentRequests.contains(event.request)) {
            // A request may deliver several success events. It stays tracked until isDone reports
            // the last one, and onRequestSucceeded is called for every one, the last included.
            if (event.request.isDone()) {
                sentRequests.remove(event.request);
            }
            onRequestSucceeded(event);
        }
    }

    /**
     * Empty by default; subclasses override only the stages they need.
     */
    protected void onRequestStarted(Request request) {

    }

    protected void onRequestFailed(Request request, RequestError error) {

    }

    protected void onRequestSucceeded(RequestSuccessEvent event) {

    }


    public void promiseError(Promise promise, Throwable throwable) {
        // A null promise is ignored, here and in promiseResolve.
        if (promise != null) {
            // Defaults for any failure that is not an HttpException. Example: an HttpException
            // with code 404 rejects with "404" and its own message, while any other throwable
            // rejects with "-1" and the network message.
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
        // The menu key opens React Native's developer options dialog when an instance manager
        // exists; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls the superclass directly, bypassing this class's onBackPressed, which would
        // otherwise hand the press back to React Native again.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // React Native sees the back press first and calls invokeDefaultOnBackPressed if
        // JavaScript does not handle it; without an instance manager the default back behaviour
        // runs.
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
