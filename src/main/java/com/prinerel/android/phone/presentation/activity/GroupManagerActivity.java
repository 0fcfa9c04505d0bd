/*
 * Hosts the React Native "groupManager" screen and answers its native calls for leaving groups and
 * fetching rank lists. Calls arrive as BridgeRequest events on the EventBus, which this activity
 * receives only between onStart and onStop. onRNEvent picks a request from the methodName and the
 * "type" parameter. Each response map is turned into JSON to resolve the caller's promise, and any
 * failure rejects it. Every request is bound to this activity through bindToActivity.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Promise;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.request.CirclesRequest;
import com.prinerel.android.phone.recap.request.MeRankRequest;
import com.prinerel.android.phone.recap.request.QuitCircleLegacyRequest;
import com.prinerel.android.phone.recap.request.QuitCircleRequest;
import com.prinerel.android.phone.recap.request.RoomRankRequest;
import com.prinerel.android.phone.reactnative.BridgeRequest;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupManagerActivity extends BaseRCTActivity {

    public static void navigate(Context context) {
        navigate(context, null);
    }

    /**
     * A null params bundle starts the screen with no extras.
     */
    public static void navigate(Context context, Bundle params) {
        Intent intent = new Intent(context, GroupManagerActivity.class);
        if (params != null) {
            intent.putExtras(params);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the "groupManager" component with no initial props, using the base activity's
        // React instance manager.
        reactRootView = new ReactRootView(this);
        reactRootView.startReactApplication(reactInstanceManager, "groupManager", null);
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
        // Pairs with the unregister in onStop, so events posted while the screen is stopped are
        // not delivered here.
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
     * Resolves the promise with the response map as JSON, or rejects it after the base observer's
     * error handling. The four methods below follow the same pattern with other requests.
     */
    private void leaveCircle(final Promise promise, String classId) {
        new QuitCircleRequest(classId)
                .bindToActivity(this)
                .load().subscribe(new SafeObserver() {
            @SuppressWarnings("unchecked")
            @Override
            public void onNext(Object event) {
                handleResponse((Map) event);
            }

            public void handleResponse(Map<String, Object> map) {
                String data = AppUtils.toJson(map);
                promiseResolve(promise, data);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                promiseError(promise, t);
            }
        });
    }

    private void leaveRoom(final Promise promise, String classRoomId) {
        // Uses the legacy quit request with the room id taken from "ref".
        new QuitCircleLegacyRequest(classRoomId)
                .bindToActivity(this)
                .load().subscribe(new SafeObserver() {
            @SuppressWarnings("unchecked")
            @Override
            public void onNext(Object event) {
                handleResponse((Map) event);
            }

            public void handleResponse(Map<String, Object> map) {
                String data = AppUtils.toJson(map);
                promiseResolve(promise, data);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                promiseError(promise, t);
            }
        });
    }

    private void getCircleRankList(final Promise promise, String classId) {
        // Circle ranks come from CirclesRequest, keyed by the circle id.
        new CirclesRequest(classId)
                .bindToActivity(this)
                .load().subscribe(new SafeObserver() {
            @SuppressWarnings("unchecked")
            @Override
            public void onNext(Object event) {
                handleResponse((Map) event);
            }

            public void handleResponse(Map<String, Object> map) {
                String data = AppUtils.toJson(map);
                promiseResolve(promise, data);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                promiseError(promise, t);
            }
        });
    }

    private void getRoomRankList(final Promise promise, String classRoomId) {
        new RoomRankRequest(classRoomId)
                .bindToActivity(this)
                .load().subscribe(new SafeObserver() {
            @SuppressWarnings("unchecked")
            @Override
            public void onNext(Object event) {
                handleResponse((Map) event);
            }

            public void handleResponse(Map<String, Object> map) {
                String data = AppUtils.toJson(map);
                promiseResolve(promise, data);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                promiseError(promise, t);
            }
        });
    }

    private void getRegionRankList(final Promise promise, String regionId) {
        // Region ranks use MeRankRequest with the region id taken from "ref".
        new MeRankRequest(regionId)
                .bindToActivity(this)
                .load().subscribe(new SafeObserver() {
            @SuppressWarnings("unchecked")
            @Override
            public void onNext(Object event) {
                handleResponse((Map) event);
            }

            public void handleResponse(Map<String, Object> map) {
                String data = AppUtils.toJson(map);
                promiseResolve(promise, data);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                promiseError(promise, t);
            }
        });
    }

    /**
     * Runs on the main thread. Both methods read "type" and "ref", where "ref" is the circle, room
     * or region id depending on type. For example, "getRankListInfo" with type "room" and ref "r1"
     * calls getRoomRankList with "r1". A type outside these, or any other methodName, starts no
     * request and leaves the promise unanswered here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRNEvent(BridgeRequest request) {
        if (request.methodName.equals("leave")) {
            Map<String, Object> params = request.params;
            String type = MapUtils.getString("type", params);
            String classId = MapUtils.getString("ref", params);

            if (TextUtils.equals("circle", type)) {
                leaveCircle(request.promise, classId);
            } else if (TextUtils.equals("room", type)) {
                leaveRoom(request.promise, classId);
            }
        } else if (request.methodName.equals("getRankListInfo")) {
            Map<String, Object> params = request.params;
            String type = MapUtils.getString("type", params);
            String classId = MapUtils.getString("ref", params);

            if (TextUtils.equals("circle", type)) {
                getCircleRankList(request.promise, classId);
            } else if (TextUtils.equals("room", type)) {
                getRoomRankList(request.promise, classId);
            } else if (TextUtils.equals("region", type)) {
                getRegionRankList(request.promise, classId);
            }
        }
    }
}
