/*
 * Lets the user enter a redeem code and submit it. A click always logs an analytics event. Inputs
 * shorter than 15 characters are rejected locally with an error toast; other inputs are posted to
 * the server. When the response's "ok" flag is true, the screen shows the redeemed item's
 * description, fires two refresh requests whose results are ignored, and closes itself 1.5 seconds
 * later; any other response leaves the screen open with no message.
 */
package com.prinerel.android.phone.presentation.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ActivityRedeemCodeBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.request.MeRequest;
import com.prinerel.android.phone.recap.request.RedeemCodeConsumeRequest;
import com.prinerel.android.phone.recap.request.UserSession;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.Map;

public class RedeemCodeActivity extends RxActivity {

    private ActivityRedeemCodeBinding binding;

    /**
     * Static, so it is shared by every instance and bound to the main looper; the delayed finish
     * therefore runs on the UI thread and keeps a reference to the activity until it fires.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_redeem_code);
        binding.redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tracked before validation, so clicks with invalid input are counted too.
                Analytics.trackEvent("clickOSCUseConversion", "pay");
                String input = binding.codeEdit.getText().toString();

                // For example, a 14-character input shows the toast and sends no request.
                if (input.length() < 15) {
                    Toaster.show("兑换码错误，请检查");
                    return;
                }

                redeemCode(input);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Unused placeholder; the submit path goes straight to redeemCode.
     */
    private void handleCode(String code) {
    }

    // 兑换码消费
    private void redeemCode(String code) {
        new RedeemCodeConsumeRequest(code).load().subscribe(new SafeObserver() {
            @Override
            public void onNext(Object o) {
                handleResult((Map<String, Object>) o);
            }

            public void handleResult(Map<String, Object> json) {

                // For example, {"ok":true,"data":{"description":"X"}} shows "兑换成功，已兑换X"; when "ok"
                // is not true nothing is shown and the screen stays open.
                if (MapUtils.getBoolean("ok", json)) {
                    Map<String, Object> data = MapUtils.getMap("data", json);
                    String name = MapUtils.getString("description", data);
                    Toaster.show(String.format("兑换成功，已兑换%s", name));

                    // Both requests are subscribed with no observer, so their results and errors
                    // are not handled here.
                    new MeRequest().load().subscribe();
                    new UserSession().load().subscribe();

                    // 延时再结束
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 1500 ms after success, which leaves the success toast visible
                            // before the screen closes.
                            finish();
                        }
                    }, 1500);


                }
            }
        });
    }


}
