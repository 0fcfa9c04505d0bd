/*
 * Hosts the React Native module "receiveQQCoins" in a full-screen root view and passes the launch
 * intent's extras to it as initial props. It also answers bridge calls from that module. While the
 * activity is started it is registered on the default EventBus. A BridgeRequest named
 * "receiveQQCoins" sends a rewards POST, turns the returned list into a JSON string and resolves
 * the request's promise with it, or rejects the promise on error.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Promise;
import com.prinerel.android.phone.presentation.fragment.FragmentTutorHome;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.request.TutorialRewardsPostRequest;
import com.prinerel.android.phone.reactnative.BridgeRequest;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceiveQQCoinsActivity extends BaseRCTActivity {

    public static final String ARG_REWARD = "reward";

    /**
     * With a null bundle the intent carries no extras, so getExtras in onCreate returns null and
     * the module starts without initial props.
     */
    public static void navigate(final Context context, Bundle bundle) {

        final Intent intent = new Intent(context, ReceiveQQCoinsActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        reactRootView = new ReactRootView(this);
        Bundle extras = getIntent().getExtras();

        // The module name must match the name registered on the JavaScript side, and the extras
        // put into the intent by navigate become that module's initial props.
        reactRootView.startReactApplication(reactInstanceManager, "receiveQQCoins", extras);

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
        // Registration is paired with the unregister in onStop, so bridge events reach this screen
        // only between onStart and onStop; registering again without unregistering would make
        // EventBus throw.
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


    /**
     * Mutates the caller's params map by adding "publisherId", taken from the first element of
     * FragmentTutorHome's last publisher/semester pair, so params must be non-null and modifiable.
     */
    private void loadCoinRecords(final Promise promise, Map<String, Object> params) {

        params.put("publisherId", FragmentTutorHome.getLastPublisherSemester().first);

        new TutorialRewardsPostRequest(params).bindToActivity(this).load().subscribe(new SafeObserver() {
            @Override
            public void onNext(Object o) {
                handleRecords((List) o);
            }

            public void handleRecords(List<Map<String, Object>> records) {

                // The record list is serialized to one JSON string, so the JavaScript side
                // receives a string to parse rather than native maps.
                String recordString = MapUtils.toJson(records);

                promiseResolve(promise, recordString);
            }

            @Override
            public void onError(Throwable e) {
                // The base observer's error handling runs first, then the promise is rejected so
                // the JavaScript caller is not left waiting.
                super.onError(e);
                promiseError(promise, e);
            }
        });
    }


    /**
     * MAIN thread mode delivers the event on the UI thread whatever thread posted it; requests
     * with any other method name are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRNEvent(BridgeRequest bridgeRequest) {
        if (bridgeRequest.methodName.equals("receiveQQCoins")) {
            loadCoinRecords(bridgeRequest.promise, bridgeRequest.params);
        }
    }
}
