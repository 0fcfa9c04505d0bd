/*
 * Shows a title-less dialog with a title, content and two buttons, built through a data-binding
 * layout. Texts come from setValues via the factory and are written to the instance state under
 * "values", so onCreate can rebuild them after recreation. Both buttons route to the fragment's
 * onClick, which maps the view id to a DialogInterface button constant for the listener.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.CommonTwoButtonDialogBinding;

public class CommonTwoButtonDialog extends BaseDialogFragment implements View.OnClickListener {

    public static android.support.v4.app.DialogFragment newInstance(String title, String content, String firstButtonText, String secondButtonText,
                                                             DialogInterface.OnClickListener listener) {
        CommonTwoButtonDialog dialog = new CommonTwoButtonDialog();
        dialog.setValues(title, content, firstButtonText, secondButtonText, listener);
        return dialog;
    }

    /**
     * Saved in onCreateDialog so that onClick passes the caller this dialog.
     */
    private Dialog dialog;

    private String title;
    private String content;
    private String firstButtonText;
    private String secondButtonText;
    private DialogInterface.OnClickListener listener;

    private void setValues(String title, String content, String firstButtonText, String secondButtonText,
                           DialogInterface.OnClickListener listener) {
        this.title = title;
        this.content = content;
        this.firstButtonText = firstButtonText;
        this.secondButtonText = secondButtonText;
        this.listener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The order here (title, content, first text, second text) must match the indices read
        // back in onCreate; changing one without the other swaps the texts.
        outState.putStringArray("values", new String[]{title, content, firstButtonText, secondButtonText});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated dialog takes back its texts; the listener is not restored.
        if (savedInstanceState != null) {
            String[] values = savedInstanceState.getStringArray("values");
            setValues(values[0], values[1], values[2], values[3], null);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();

        dialog = super.onCreateDialog(savedInstanceState);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated with no parent and attachToRoot false, then set as the window content.
        CommonTwoButtonDialogBinding binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.dialog_common_with_2_button, null, false);
        dialog.setContentView(binding.getRoot());

        binding.title.setText(title);
        binding.content.setText(content);
        // The first text goes on the negative button and the second on the positive one, which
        // decides which constant the listener receives.
        binding.buttonNegative.setText(firstButtonText);
        binding.buttonPositive.setText(secondButtonText);

        binding.buttonNegative.setOnClickListener(this);
        binding.buttonPositive.setOnClickListener(this);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before the callback here, unlike in the one-button dialog, so the
        // listener runs while the dialog is already being closed.
        dismissAllowingStateLoss();
        switch (v.getId()) {
            // Example: a tap on button_negative calls the listener with BUTTON_NEGATIVE (-2); an
            // id other than the two buttons only dismisses.
            case R.id.button_negative:
                if (listener != null) {
                    listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
                break;
            case R.id.button_positive:
                if (listener != null) {
                    listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
                break;
        }
    }
}
