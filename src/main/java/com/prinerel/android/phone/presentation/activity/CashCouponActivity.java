/*
 * React Native screen for vouchers. onCreate mounts the "voucher" module on the shared instance
 * manager. Every onResume loads a CouponsRequest bound to this activity and pushes the list to
 * JavaScript as a JSON string under the event "vouchers", so returning to the screen always
 * resends the current list.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactRootView;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.request.CouponsRequest;
import com.prinerel.android.phone.reactnative.RnEventEmitter;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.List;
import java.util.Map;

public class CashCouponActivity extends BaseRCTActivity {

    /**
     * Starts the screen with no extras.
     */
    public static void navigate(Context context) {
        Intent intent = new Intent(context, CashCouponActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, which supplies the reactInstanceManager this needs.
        reactRootView = new ReactRootView(this);
        reactRootView.startReactApplication(reactInstanceManager, "voucher", null);
        setContentView(reactRootView);
    }

    @Override
    protected void onResume() {
        super.onResume();

        refreshData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void refreshData() {
        fetchVouchers();
    }


    private void fetchVouchers() {
        new CouponsRequest().bindToActivity(this).load()
                .subscribe(new SafeObserver() {
                    @Override
                    public void onNext(Object object) {
                        @SuppressWarnings("unchecked") List<Map<String, Object>> result = (List<Map<String, Object>>) object;
                        handleResult(result);
                    }

                    private void handleResult(List<Map<String, Object>> result) {
                        // An empty list is sent as the literal "[]" without going through
                        // MapUtils; otherwise the whole list of maps is serialized.
                        String itemsJSON = result.size() == 0 ? "[]" : MapUtils.toJson(result);
                        RnEventEmitter.emit2("vouchers", itemsJSON);
                    }
                });
    }
}
