/*
 * Stand-in for the Ping++ payment SDK's com.pingplusplus.android.Pingpp, which no registry serves.
 * Billing can't be had here: createPayment opens PaymentActivity, which pays nothing and answers
 * unpaid, never "success". The answer comes back to the caller's onActivityResult under request
 * code 1010, as the SDK's does.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class Pingpp {
    private static final int REQUEST_CODE_PAYMENT = 1010;

    private Pingpp() {
    }

    public static void createPayment(Activity activity, String charge) {
        createPayment(activity, charge, null);
    }

    /**
     * @param qwalletScheme the app's URL scheme for QQ wallet payments
     */
    public static void createPayment(Activity activity, String charge, String qwalletScheme) {
        // qwalletScheme is ignored here; Ping++ hands it to QQ wallet so that the wallet can
        // return to the app.
        activity.startActivityForResult(paymentIntent(activity, charge), REQUEST_CODE_PAYMENT);
    }

    public static void createPayment(Fragment fragment, String charge) {
        createPayment(fragment, charge, null);
    }

    public static void createPayment(Fragment fragment, String charge, String qwalletScheme) {
        fragment.startActivityForResult(paymentIntent(fragment.getActivity(), charge), REQUEST_CODE_PAYMENT);
    }

    private static Intent paymentIntent(Context context, String charge) {
        return new Intent(context, PaymentActivity.class).putExtra(PaymentActivity.EXTRA_CHARGE, charge);
    }
}
