/*
 * Shows a payment reward notice whose action opens a web form prefilled with the current user's
 * id. onCreate optionally loads a serialized map from the arguments, and onCreateDialog builds the
 * view and its click handler. onDismiss closes the host activity when it is a VipOrderActivity.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.DialogPaymentRewardBinding;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.presentation.activity.VipOrderActivity;
import com.prinerel.android.phone.presentation.webpage.WebViewActivity;
import com.prinerel.android.phone.utils.AppUtils;

import java.util.HashMap;

@Deprecated
public class PaymentRewardDialog extends BaseDialogFragment {
    private HashMap<String, Object> point = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If arguments exist but hold no "point" entry, getSerializable returns null and the
            // field becomes null instead of the empty default.
            point = (HashMap<String, Object>) getArguments().getSerializable("point");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogPaymentRewardBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(getActivity()), R.layout.dialog_payment_reward, null, false);
        // Colors every given phrase in the content string with the blue color resource.
        Spannable span = AppUtils.spanWithColorResource(getString(R.string.main_payment_reward),
                R.color.yc_blue5, new String[]{"豪礼"});
        binding.content.setText(span);

        binding.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user's id fills the x_field_1 query parameter, tying the submitted form to
                // that account. The page opens in the in-app WebViewActivity before the dialog
                // dismisses.
                String url = String.format("https://jinshuju.net/f/FORM_ID?x_field_1=%s", CurrentUser.get().getId());
                WebViewActivity.navigateTo(getActivity(), null, url);
                dismiss();
            }
        });

        return new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle)
                .setView(binding.getRoot())
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including back presses and outside taps, so closing the dialog
        // any way also finishes a VipOrderActivity host.
        if (getActivity() instanceof VipOrderActivity) {
            getActivity().finish();
        }
    }
}
