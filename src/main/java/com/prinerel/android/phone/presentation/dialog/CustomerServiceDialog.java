/*
 * Offers two ways to reach customer service, an in-app service page and dialing a fixed number,
 * and logs analytics for showing the dialog and for each choice. The factory records which screen
 * opened it as an index into SOURCE_NAMES, and every event attaches that name as "from". Building
 * the dialog logs "popupService"; a button logs "clickServiceButton" with "consult" or "dial", and
 * onDismiss logs the same event with "cancel".
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.DialogCustomerServiceBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.IntentNavigator;

import java.util.HashMap;
import java.util.Map;

public class CustomerServiceDialog extends BaseDialogFragment implements View.OnClickListener {

    public static android.support.v4.app.DialogFragment newInstance(int from) {
        CustomerServiceDialog dialog = new CustomerServiceDialog();
        dialog.setFrom(from);
        return dialog;
    }

    /**
     * These values index SOURCE_NAMES, so from must be 0 to 3; any other value makes the array
     * lookup throw when the dialog is built or an event is logged.
     */
    public static final int FROM_FRONT_PAY = 0;
    public static final int FROM_PAYMENT = 1;
    public static final int FROM_SETTING = 2;
    public static final int FROM_FAMILY = 3;

    /**
     * The order matches the FROM_ constants, e.g. FROM_SETTING (2) maps to "setting".
     */
    private static final String[] SOURCE_NAMES = new String[]{
            "frontpay",
            "payment",
            "setting",
            "family"
    };


    private static final String SERVICE_PHONE = "4000123456";

    private DialogCustomerServiceBinding binding;
    private Dialog dialog;

    private int from;

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_customer_service, null, false);
        dialog.setContentView(binding.getRoot());

        // Unlike most dialogs here, touching outside closes this one, which goes through onDismiss
        // and logs "cancel".
        dialog.setCanceledOnTouchOutside(true);

        binding.call.setOnClickListener(this);
        binding.service.setOnClickListener(this);

        // Logged each time onCreateDialog runs.
        Map<String, Object> attr = new HashMap<>();
        attr.put("from", SOURCE_NAMES[from]);
        Analytics.trackEvent("popupService", "pay", attr);

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        trackButtonClick("cancel");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.service:
                IntentNavigator.openCustomerService(getContext());

                trackButtonClick("consult");
                break;
            case R.id.call:
                dialPhone(SERVICE_PHONE);

                trackButtonClick("dial");
                break;
        }

        // The dialog's dismiss listener is cleared right after dismissing; onDismiss is where
        // "cancel" gets recorded.
        dismissAllowingStateLoss();

        dialog.setOnDismissListener(null);

    }

    private void dialPhone(String phoneNum) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in and needs no call permission.
            // If no activity handles it, the catch logs the error and shows a toast with the
            // number for manual dialing.
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNum));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception ex) {
            Logger.error(ex);
            Toaster.show("不能直接跳转，号码为：4000123456，请手动跳转");
        }
    }

    private void callPhone(String phoneNum) {
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }

    private void trackButtonClick(String button) {
        Map<String, Object> attr = new HashMap<>();
        attr.put("button", button);
        attr.put("from", SOURCE_NAMES[from]);
        Analytics.trackEvent("clickServiceButton", "pay", attr);
    }
}
