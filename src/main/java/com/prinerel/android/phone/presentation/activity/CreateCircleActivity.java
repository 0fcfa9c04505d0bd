/*
 * Hosts the React Native screen registered as "createCircle" and serves its circle-creation calls.
 * While the activity is started, it listens on EventBus for BridgeRequest events, sends the
 * requested name to the server, and settles the JS promise with the response or the error.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Promise;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.request.CreateCircle;
import com.prinerel.android.phone.reactnative.BridgeRequest;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateCircleActivity extends BaseRCTActivity {

    public static void navigate(Context context) {
        Intent intent = new Intent(context, CreateCircleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reactRootView = new ReactRootView(this);
        reactRootView.startReactApplication(reactInstanceManager, "createCircle", null);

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
        // Registering in onStart and unregistering in onStop means bridge requests posted while
        // the activity is stopped are not handled here.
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


    private void requestCircleCreation(final Promise promise, String circleName) {
        new CreateCircle(circleName).bindToActivity(this).load().subscribe(new SafeObserver() {
            @Override
            public void onNext(Object o) {
                onResult((Map<String, Object>) o);
            }

            public void onResult(Map<String, Object> result) {
                // The whole response map, as converted by MapUtils.stringify, is what resolves the
                // promise.
                String circleId = MapUtils.stringify(result);
                promiseResolve(promise, circleId);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors reject the same promise, so the JS side sees the failure instead of
                // waiting.
                promiseError(promise, e);
            }
        });
    }

    /**
     * Runs on the main thread. Requests with any other method name are ignored, and the circle
     * name is read from the params map's "name" key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRNEvent(BridgeRequest rnEvent) {
        if (rnEvent.methodName.equals("createCircle")) {
            Map<String, Object> params = rnEvent.params;
            String circle = MapUtils.getString("name", params);
            requestCircleCreation(rnEvent.promise, circle);

        }
    }

}
