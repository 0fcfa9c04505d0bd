/*
 * Hosts the React Native "rankingList" screen and serves its data requests. React calls arrive as
 * BridgeRequest events on EventBus, which the activity receives only between onStart and onStop.
 * onRNEvent sends "getRankListInfo" calls to the circle, room or region request by type, and each
 * fetch resolves the bridge promise with the response as JSON or rejects it on error. On resume
 * the activity pushes the current user data to React, and for users at level 3 or above it uploads
 * the stored location to update their region.
 */
package com.prinerel.android.phone.presentation.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Promise;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.reactnative.BridgeRequest;
import com.prinerel.android.phone.reactnative.RnEventEmitter;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.request.CirclesRequest;
import com.prinerel.android.phone.recap.request.MeRankRequest;
import com.prinerel.android.phone.recap.request.RoomRankRequest;
import com.prinerel.android.phone.recap.request.UserRegionUpdateRequest;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RankListActivity extends BaseRCTActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // reactRootView and reactInstanceManager come from BaseRCTActivity; the root view must
        // start the app before it is set as the content view.
        reactRootView = new ReactRootView(this);

        reactRootView.startReactApplication(reactInstanceManager, "rankingList", null);

        setContentView(reactRootView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means bridge requests sent while the
        // activity is stopped are not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The region upload runs only for users at level 3 or above, on every resume.
        if (CurrentUser.get().getLevel() >= 3) {
            fetchNearbyRankIfLocated();
        }

        Analytics.trackEvent("enterRank", "rank");
        // Sends the user data to React as JSON on each resume, so the screen sees profile changes
        // made elsewhere.
        RnEventEmitter.emit2("userInfo", MapUtils.toJson(CurrentUser.get().getData()));
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void fetchNearbyRankIfLocated() {
        // Both coordinates default to 0. A zero latitude or longitude is treated as no stored
        // location and skips the upload.
        double lat = PreferenceManager.getDouble("key_latitude", 0L);
        double lon = PreferenceManager.getDouble("key_longitude", 0L);
        if (lat == 0 || lon == 0) {
            return;
        }
        fetchRankByLocation(new double[]{lat, lon});
    }

    /**
     * Uploads the coordinates as [latitude, longitude]; the observer only passes each callback to
     * SafeObserver and does nothing with the response.
     */
    private void fetchRankByLocation(double[] locations) {
        new UserRegionUpdateRequest(locations).bindToActivity(this).load().subscribe(
                new SafeObserver<Map<String, Object>>() {
                    @Override
                    public void onNext(Map<String, Object> map) {
                        super.onNext(map);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Resolves the bridge promise with the circle ranking as a JSON string, or rejects it with the
     * error so the React side is not left waiting.
     */
    private void fetchCircleRank(final Promise promise, String ref) {
        new CirclesRequest(ref).bindToActivity(this).load().subscribe(
                new SafeObserver<Map<String, Object>>() {
                    @Override
                    public void onNext(Map<String, Object> map) {
                        String json = AppUtils.toJson(map);
                        promiseResolve(promise, json);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        promiseError(promise, e);
                    }
                }
        );
    }

    /**
     * Same pattern as fetchCircleRank, using RoomRankRequest for the given ref.
     */
    private void fetchRoomRank(final Promise promise, String ref) {
        new RoomRankRequest(ref).bindToActivity(this).load().subscribe(
                new SafeObserver<Map<String, Object>>() {
                    @Override
                    public void onNext(Map<String, Object> map) {
                        String json = AppUtils.toJson(map);
                        promiseResolve(promise, json);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        promiseError(promise, e);
                    }
                }
        );
    }

    /**
     * Same pattern as fetchCircleRank, using MeRankRequest for the region ranking.
     */
    private void fetchRegionRank(final Promise promise, String ref) {
        new MeRankRequest(ref).bindToActivity(this).load().subscribe(
                new SafeObserver<Map<String, Object>>() {
                    @Override
                    public void onNext(Map<String, Object> map) {
                        String json = AppUtils.toJson(map);
                        promiseResolve(promise, json);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        promiseError(promise, e);
                    }
                }
        );
    }

    /**
     * Runs on the main thread. Any other method name is ignored here, and a type other than
     * circle, room or region leaves the promise unsettled by this method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRNEvent(final BridgeRequest request) {
        if (request.methodName.equals("getRankListInfo")) {
            Map<String, Object> params = request.params;
            String type = MapUtils.getString("type", params);
            String ref = MapUtils.getString("ref", params);

            if (TextUtils.equals("circle", type)) {
                fetchCircleRank(request.promise, ref);
            } else if (TextUtils.equals("room", type)) {
                fetchRoomRank(request.promise, ref);
            } else if (TextUtils.equals("region", type)) {
                fetchRegionRank(request.promise, ref);
            }
        }
    }
}
