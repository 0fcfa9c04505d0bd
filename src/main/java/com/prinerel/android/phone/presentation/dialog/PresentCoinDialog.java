/*
 * Shows a one-button notice whose title has one phrase colored blue. The fragment is its own click
 * listener, and its button only dismisses.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.DialogPresentCoinBinding;
import com.prinerel.android.phone.utils.AppUtils;

public class PresentCoinDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Declared to return the support DialogFragment type, so callers see only the base API.
     */
    public static android.support.v4.app.DialogFragment newInstance() {
        return new PresentCoinDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        DialogPresentCoinBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(activity), R.layout.dialog_present_coin, null, false);

        Spannable spannable;
        spannable = AppUtils.spanWithColorResource(
                getString(R.string.dialog_present_coin_title),
                R.color.yc_blue5,
                new String[]{"升级"});
        binding.title.setText(spannable);
        binding.getItButton.setOnClickListener(this);

        // No style resource is passed, so the host activity's default alert dialog theme applies.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setView(binding.getRoot());
        return dialog.create();
    }

    @Override
    public void onClick(View view) {
        // Only a view with id btn_get_it dismisses; clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.btn_get_it:
                dismiss();
                break;
        }
    }
}
