/*
 * Hosts the React Native screen "joinCircle" and carries out its "join" calls natively. While the
 * activity is started it listens on EventBus for BridgeRequest events. A "join" event is routed by
 * its "type" param to a circle or a room request built from "ref". Each result map goes back to
 * the JS side as a JSON string through the event's promise, and any failure rejects that promise.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Promise;
import com.prinerel.android.phone.recap.request.CircleCreateRequest;
import com.prinerel.android.phone.recap.request.RoomJoinRequest;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.reactnative.BridgeRequest;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加入圈子或房间
 */
public class JoinCircleActivity extends BaseRCTActivity {


    /**
     * 跳转到加入页面
     *
     * @param context 上下文
     */
    public static void navigate(Context context) {
        final Intent i = new Intent(context, JoinCircleActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reactRootView = new ReactRootView(this);
        // Mounts the JS component registered as "joinCircle" on the inherited
        // reactInstanceManager, with no initial props.
        reactRootView.startReactApplication(reactInstanceManager, "joinCircle", null);
        setContentView(reactRootView);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means bridge events are handled only while
        // the activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void joinCircle(final Promise promise, String ref) {
        // Each value the circle request emits is cast to a map, serialized with AppUtils.toJson
        // and used to resolve the caller's promise.
        new CircleCreateRequest(ref).bindToActivity(this).load().subscribe(new SafeObserver() {
            @Override
            public void onNext(Object data) {
                handleResult((Map<String, Object>) data);
            }

            public void handleResult(Map<String, Object> data) {
                String response = AppUtils.toJson(data);
                promiseResolve(promise, response);
            }

            @Override
            public void onError(Throwable e) {
                // SafeObserver's own error handling runs first, and then the promise is rejected
                // so the JS caller still gets the failure.
                super.onError(e);
                promiseError(promise, e);
            }
        });
    }

    /**
     * 加入房间
     *
     * @param promise 成功回调
     * @param ref     房间号
     */
    private void joinRoom(final Promise promise, String ref) {
        // Mirrors joinCircle but uses RoomJoinRequest. The same promise is resolved with the JSON
        // of the result or rejected on error.
        new RoomJoinRequest(ref).bindToActivity(this).load().subscribe(new SafeObserver() {
            @Override
            public void onNext(Object data) {
                handleResult((Map<String, Object>) data);
            }

            public void handleResult(Map<String, Object> data) {
                String response = AppUtils.toJson(data);
                promiseResolve(promise, response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                promiseError(promise, e);
            }
        });
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the main thread, whatever thread posted the bridge
     * request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRNEvent(BridgeRequest event) {
        if (event.methodName.equals("join")) {
            final Map<String, Object> params = event.params;
            String type = MapUtils.getString("type", params);// circle/room
            String ref = MapUtils.getString("ref", params);
            // TextUtils.equals returns false for a null type, so only the exact values "circle" or
            // "room" start a request, and other events are ignored.
            if (TextUtils.equals("circle", type)) {
                joinCircle(event.promise, ref);
            } else if (TextUtils.equals("room", type)) {
                joinRoom(event.promise, ref);
            }
        }
    }
}
