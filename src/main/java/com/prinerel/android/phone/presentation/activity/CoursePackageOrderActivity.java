/*
 * Sells one course package. It shows the price, description and expiry passed in the launch
 * extras, turns the checked payment radio button into a channel code, creates an order on the
 * server and hands the returned credentials to the Pingpp SDK. The SDK's answer arrives in
 * onActivityResult under request code 1010. On success the activity polls payment notifications
 * every two seconds until one appears or the retry limit is hit, then shows a reward or
 * confirmation dialog and finishes. goodId is set in onCreate and read by createOrder, and
 * pollCount is shared by the polling callbacks.
 */
package com.prinerel.android.phone.presentation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ActivityCoursePackageOrderBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.webpage.MessageWebViewActivity;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.request.CreateOrderRequest;
import com.prinerel.android.phone.recap.request.MeRequest;
import com.prinerel.android.phone.recap.request.PaymentNotificationsRequest;
import com.prinerel.android.phone.recap.request.UserSession;
import com.prinerel.android.phone.recap.response.HttpException;
import android.support.v7.app.AlertDialog;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.List;
import java.util.Map;

public class CoursePackageOrderActivity extends RxActivity implements View.OnClickListener {
    public static final String ARG_GOOD_ID = "good.id";
    public static final String ARG_GOOD_PRICE = "good.price";
    public static final String ARG_GOOD_CONTENT = "good.content";
    public static final String ARG_GOOD_TIME = "good.time";
    private ActivityCoursePackageOrderBinding binding;
    /**
     * Counts the delayed re-queries already run. It is incremented inside the posted runnable and
     * only grows during the life of the activity.
     */
    private int pollCount = 0;
    private String goodId = "";
    /**
     * With the check pollCount < 3, the first query plus at most three re-queries run: counts 0, 1
     * and 2 each schedule another, and at count 3 the activity gives up.
     */
    private static final int MAX_POLL_COUNT = 3;
    /**
     * Bound to the main looper, so the delayed poll runnables run on the UI thread, where the
     * request and its waiting dialog are started.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The bundle must hold ARG_GOOD_ID, ARG_GOOD_PRICE as an int, ARG_GOOD_CONTENT and
     * ARG_GOOD_TIME, since onCreate reads all four from the extras.
     */
    public static void intentTo(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CoursePackageOrderActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_course_package_order);
        goodId = getIntent().getExtras().getString(ARG_GOOD_ID);
        // The price is read as an int defaulting to 0 and prefixed with the yen sign, so 199
        // displays as ¥199 and a missing price as ¥0.
        binding.tvMoney.setText("¥"+getIntent().getExtras().getInt(ARG_GOOD_PRICE, 0));
        binding.tvGoodDescLabel.setText(getIntent().getExtras().getString(ARG_GOOD_CONTENT));
        binding.tvExpireDate.setText(getIntent().getExtras().getString(ARG_GOOD_TIME));
        binding.btnSubmitPay.setOnClickListener(this);
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    private void createOrder(final String payType){
        // Sends goodId, the chosen channel, the current user's id, two nulls and the fixed kind
        // "package". The waiting dialog opens when the subscription starts and is closed on both
        // result and error.
        new CreateOrderRequest(goodId, payType, CurrentUser.getInstance().getId(), null, null, "package").bindToActivity(this).load().subscribe(new SafeObserver() {
            @Override
            public void onNext(Object o) {
                onResult((Map<String, Object>) o);
            }

            public void onResult(Map<String, Object> result) {
                handleOrderResponse(result,payType);
                DialogHelper.closeWaitingDialog(CoursePackageOrderActivity.this);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DialogHelper.closeWaitingDialog(CoursePackageOrderActivity.this);
            }
            @Override
            protected void onStart() {
                super.onStart();
                DialogHelper.showWaitingDialog(CoursePackageOrderActivity.this, (DialogInterface.OnCancelListener) null);
            }

        });
    }

    private void queryPaymentNotifications() {
        new PaymentNotificationsRequest().bindToActivity(this).load().subscribe(new SafeObserver() {
            @Override
            public void onNext(Object o) {
                onResult((Map<String, Object>) o);
            }

            public void onResult(Map<String, Object> result) {
                handlePaymentNotifications(result);
                DialogHelper.closeWaitingDialog(CoursePackageOrderActivity.this);
            }

            @Override
            protected void onStart() {
                super.onStart();
                DialogHelper.showWaitingDialog(CoursePackageOrderActivity.this,(DialogInterface.OnCancelListener) null);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DialogHelper.closeWaitingDialog(CoursePackageOrderActivity.this);
                // An HTTP 410 from the notifications endpoint is shown as a "payment closed"
                // toast, while other errors get only the SafeObserver default handling.
                if (e instanceof HttpException) {
                    if (((HttpException) e).getCode() == 410) {
                        Toaster.show("支付已关闭");
                    }
                }
            }
        });
    }

    public void handleOrderResponse(Map<String, Object> result, String payType) {
        // Payment is launched only when the response's ok flag is true, it carries a
        // paymentCredentials map, and payType is one of the four channel codes from onClick. A
        // null payType therefore launches nothing.
        if (MapUtils.getBoolean("ok", result)) {
            Map<String, Object> paymentCredentials = MapUtils.getMap("paymentCredentials", result);
            if (paymentCredentials != null) {
                if (TextUtils.equals(payType, "wx") || TextUtils.equals(payType, "alipay") || TextUtils.equals(payType, "upacp") || TextUtils.equals(payType, "qpay")) {
                    launchPayment(paymentCredentials, payType);
                }
            }
        }
        // Closes the waiting dialog whichever branch ran, including when nothing was launched.
        DialogHelper.closeWaitingDialog(this);
    }

    private void launchPayment(Map<String, Object> paymentCredentials, String payType) {
        // 开始调起支付
        String s = new Gson().toJson(paymentCredentials);
        if (TextUtils.equals(payType, "qpay")) {
            Pingpp.createPayment(this, s, "qwalletYOUR_QQ_APP_ID");
        } else {
            Pingpp.createPayment(this, s);
        }
    }


    public void handlePaymentNotifications(Map<String, Object> result) {
        // An empty notifications list means the payment is not recorded yet and polling continues.
        // A non-empty list runs the success branch below.
        if (JsonPath.of(result).get("notifications").asList().size() == 0) {
            // Poll again until the payment notification arrives or the retry limit is reached
            if (pollCount < MAX_POLL_COUNT) {

                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Incremented before querying again, so the count checked on the next
                        // empty response already includes this retry.
                        pollCount++;
                        queryPaymentNotifications();
                    }
                }, 2000);

            } else {
                // Once the retries run out, the user is told the payment was accepted and to wait,
                // and the activity closes without a confirmed notification.
                Toaster.show("您的支付已受理,请耐心等待");
                finish();
            }
        } else {
            // Both refresh requests are subscribed with no observer, so their results are not used
            // on this page.
            new MeRequest().load().subscribe();
            new UserSession().load().subscribe();

            // Example: presentsInfo ["A", "B"] builds the reward header line followed by "* A" and
            // "* B", each on its own line.
            List<String> presents = JsonPath.of(result).get("presentsInfo").asStringList();
            if (presents != null && presents.size() > 0) {
                StringBuilder content = new StringBuilder("恭喜获得额外奖励:\n");
                for (String p : presents) {
                    content.append("* ").append(p).append("\n");
                }
                // Either button closes the activity, and the positive one first opens the message
                // center page.
                new AlertDialog.Builder(this, R.style.AppAlertDialogStyle)
                        .setTitle(R.string.main_payment_title)
                        .setMessage(content.toString())
                        .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setPositiveButton("前往消息中心", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MessageWebViewActivity.navigateTo(context);
                                finish();
                            }
                        })
                        .show();
                Analytics.trackEvent("enterPaymentAdvanceDatum", "pay");
            } else {
                // Without rewards a plain confirmation dialog is shown, and its OK button finishes
                // the activity.
                new AlertDialog.Builder(context, R.style.AppAlertDialogStyle)
                        .setTitle(R.string.main_payment_title)
                        .setMessage(R.string.main_payment_content)
                        .setPositiveButton(R.string.common_dialog_action_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .show();
            }
            DialogHelper.closeWaitingDialog(this);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit_pay:
                String payType = null;
                // Maps the checked radio button to a channel code. If none of the four is checked,
                // payType stays null and createOrder still runs.
                switch (binding.rgPayChannel.getCheckedRadioButtonId()) {
                    case R.id.rb_wx:
                        payType = "wx";
                        break;

                    case R.id.rb_zfb:
                        payType = "alipay";
                        break;

                    case R.id.rb_qq:
                        payType="qpay";
                        break;

                    case R.id.rb_yl:
                        payType="upacp";
                        break;
                }
                createOrder(payType);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1010 with RESULT_OK is handled, and data and its extras must then be
        // non-null.
        switch (requestCode) {

            case 1010:
                if (resultCode == Activity.RESULT_OK) {
                    String result = data.getExtras().getString("pay_result");
                    String extraMsg = data.getExtras().getString("extra_msg");
                    String errorMsg = data.getExtras().getString("error_msg");
                    // Success starts notification polling, and cancel shows a "payment cancelled"
                    // toast. Any other result shows the error and extra messages joined by a
                    // comma.
                    if (TextUtils.equals(result, "success")) {
                        queryPaymentNotifications();
                    } else if (TextUtils.equals(result, "cancel")) {
                        Toaster.show("取消支付");
                    } else {
                        Toaster.show(errorMsg + "," + extraMsg);
                    }
                }
                break;
        }
    }
}
