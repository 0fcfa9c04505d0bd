/*
 * Shows a membership-expiry dialog from a data-bound layout whose content text gets a blue
 * highlight. The renew button opens the VIP service screen, and the cancel button opens a survey
 * web page built from the user id and app channel. Each button logs its own analytics event and
 * then dismisses the dialog. onCreateDialog wires both buttons to this class's onClick, which
 * tells them apart by view id.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.AppInfo;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.DialogVipExpireBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.presentation.webpage.InteractiveWebViewActivity;
import com.prinerel.android.phone.presentation.webpage.handle.Type;
import com.prinerel.android.phone.utils.IntentNavigator;

public class VipExpireDialog extends BaseDialogFragment implements View.OnClickListener {

    public static android.support.v4.app.DialogFragment newInstance() {
        return new VipExpireDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        DialogVipExpireBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.dialog_vip_expire, null, false);

        // The highlight covers characters 2 and 3 of the layout's text, because the end index 4 is
        // exclusive. The text must be at least 4 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        SpannableString spannableString = new SpannableString(binding.content.getText());
        int colorBlue = getActivity().getResources().getColor(R.color.yc_blue5);
        // SPAN_EXCLUSIVE_INCLUSIVE means that text inserted right after index 3 would extend the
        // colored span, while text inserted before index 2 would not.
        spannableString.setSpan(new ForegroundColorSpan(colorBlue), 2, 4,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        binding.content.setText(spannableString);

        binding.btnRenew.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
        builder.setView(binding.getRoot());

        return builder.create();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The survey URL appends userId, tag=noRenew and q set to the app channel to
            // REFUSE_RENEW_URL. The event is logged before the page opens and the dialog closes
            // last.
            case R.id.btn_cancel:
                logExitClick();

                String url = AppConfig.REFUSE_RENEW_URL + "?userId=" +
                        CurrentUser.get().getId() + "&tag=noRenew&q=" + AppInfo.getChannel();

                InteractiveWebViewActivity.navigateTo(getActivity(), "问卷", url,
                        Type.REFUSE_RENEW);

                dismiss();
                break;
            case R.id.btn_renew:
                // The service screen opens first, then the click is logged and the dialog
                // dismissed; click ids other than the two buttons fall through the switch and do
                // nothing.
                IntentNavigator.openVipService(getActivity());
                logRenewClick();

                dismiss();
                break;
        }
    }

    private void logRenewClick() {
        Analytics.trackEvent("clickVEPRenew", "pay");
    }

    private void logExitClick() {
        Analytics.trackEvent("clickVEPExit", "pay");
    }
}
