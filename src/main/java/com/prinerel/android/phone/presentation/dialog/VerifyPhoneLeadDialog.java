/*
 * Asks the user to bind a phone number, with go and cancel buttons handled by this fragment's
 * onClick. Each path logs clickCPEButton with a button value: refuse for cancel, toBound for go,
 * and cancel from onDismiss when neither button ran, a case the bound flag tells apart. The go
 * path builds a bind URL from the current user and the device and opens it in a web view.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.DialogLeadVerifyPhoneBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.presentation.webpage.WebViewActivity;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class VerifyPhoneLeadDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Set by both buttons, so the cancel event in onDismiss is only for other dismissals, such as
     * back.
     */
    private boolean bound = false;

    static public DialogFragment newInstance() {
        return new VerifyPhoneLeadDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        LayoutInflater inflater = LayoutInflater.from(activity);
        DialogLeadVerifyPhoneBinding phoneBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_lead_verify_phone, null, false);
        phoneBinding.titleText.setText(AppUtils.spanWithColorResource(getString(R.string.dialog_bind_phone_title), R.color.yc_blue5, new String[]{"手机"}));
        phoneBinding.summaryText.setText(AppUtils.spanWithColorResource(getString(R.string.dialog_bind_phone_content), R.color.yc_blue5, new String[]{"手机号"}));
        phoneBinding.goBindButton.setOnClickListener(this);
        phoneBinding.cancelButton.setOnClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(phoneBinding.getRoot());
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!bound) {
            Map<String, Object> extra = new HashMap<>();
            extra.put("button", "cancel");
            Analytics.trackEvent("clickCPEButton", "learn", extra);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                // Logs the refusal and sets bound, the flag onDismiss checks before logging a
                // cancel event.
                Map<String, Object> refuse = new HashMap<>();
                refuse.put("button", "refuse");
                Analytics.trackEvent("clickCPEButton", "learn", refuse);
                bound = true;
                break;
            case R.id.btn_go_bind:
                Map<String, Object> toBound = new HashMap<>();
                toBound.put("button", "toBound");
                Analytics.trackEvent("clickCPEButton", "learn", toBound);
                bound = true;
                // Building the URL needs the current user and a device id; any exception here is
                // logged, the web page is skipped, and the dialog still closes below.
                try {
                    // BIND_PHONE_URL is filled in this order: client id, device id, then user id.
                    String bindUrl = String.format(AppConfig.BIND_PHONE_URL, CurrentUser.get().getClientId(), DeviceInfo.getDeviceId2(), CurrentUser.get().getId());
                    WebViewActivity.navigateTo(getActivity(), "绑定手机", bindUrl);
                } catch (Exception e) {
                    Logger.error(e);
                }
                dismiss();
                break;
        }
    }
}
