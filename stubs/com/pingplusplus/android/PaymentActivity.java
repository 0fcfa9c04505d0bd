/*
 * Stand-in for the Ping++ payment SDK's payment screen, com.pingplusplus.android.PaymentActivity,
 * which no registry serves. No payment channel (WeChat, Alipay, UnionPay, QQ wallet) can be had
 * here: it takes the charge, pays nothing and answers at once that the payment failed, in the
 * extras the callers read ("pay_result", "error_msg", "extra_msg"). It never answers "success".
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    /** The charge to pay, a JSON string. */
    static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "fail");
        result.putExtra("error_msg", "支付服务不可用");
        result.putExtra("extra_msg", "未支付");
        setResult(RESULT_OK, result);
        finish();
    }
}
