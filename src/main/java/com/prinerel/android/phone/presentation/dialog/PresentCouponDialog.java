/*
 * Shows a one-button notice with a phrase highlighted in both its title and its summary, and the
 * button closes it. The fragment acts as its own click listener, and its onStart and onStop only
 * call the base class.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.DialogPresentCouponBinding;
import com.prinerel.android.phone.utils.AppUtils;

@Deprecated
public class PresentCouponDialog extends BaseDialogFragment implements View.OnClickListener {

    public static android.support.v4.app.DialogFragment newInstance() {
        return new PresentCouponDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        DialogPresentCouponBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(activity), R.layout.dialog_present_coupon, null, false);

        Spannable spannable;
        // Title and summary each get their own phrase colored with the blue resource; the
        // spannable variable is reused for both.
        spannable = AppUtils.spanWithColorResource(
                getString(R.string.dialog_present_coupon_title),
                R.color.yc_blue5,
                new String[]{"抢先看"});
        binding.title.setText(spannable);

        spannable = AppUtils.spanWithColorResource(
                getString(R.string.dialog_present_coupon_content),
                R.color.yc_blue5,
                new String[]{"解题技巧课"});
        binding.summary.setText(spannable);

        binding.getItButton.setOnClickListener(this);

        // Built with the framework AlertDialog.Builder rather than the support one, and with no
        // style resource, so the activity's default theme applies.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setView(binding.getRoot());
        return dialog.create();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        // Any view other than btn_get_it is ignored.
        switch (view.getId()) {
            case R.id.btn_get_it:
                dismiss();
                break;
        }
    }

}
