/*
 * Builds a title-less dialog with a title, content text and one confirm button from strings passed
 * to the factory. The texts and listener live in plain fields set by setValues; onCreateDialog
 * copies them into the inflated views. The fragment itself handles the button click.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class CommonOneButtonDialog extends BaseDialogFragment implements View.OnClickListener {

    public static android.support.v4.app.DialogFragment newInstance(String title, String content, String buttonText,
                                                             DialogInterface.OnClickListener listener) {
        CommonOneButtonDialog dialog = new CommonOneButtonDialog();
        dialog.setValues(title, content, buttonText, listener);
        return dialog;
    }

    /**
     * Kept from onCreateDialog so that onClick can hand the same dialog to the listener.
     */
    private Dialog dialog;

    private TextView titleView;
    private TextView contentView;
    private Button confirmButton;


    private String title;
    private String content;
    private String buttonText;
    private DialogInterface.OnClickListener listener;

    private void setValues(String title, String content, String buttonText, DialogInterface.OnClickListener listener) {

        this.title = title;
        this.content = content;
        this.buttonText = buttonText;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);

        // Requested before setContentView; the layout supplies its own title view in place of the
        // window title.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_common_with_1_button, null);
        dialog.setContentView(view);

        titleView = (TextView) view.findViewById(R.id.title);
        contentView = (TextView) view.findViewById(R.id.content);
        confirmButton = (Button) view.findViewById(R.id.confirm);

        contentView.setText(content);
        titleView.setText(title);
        confirmButton.setText(buttonText);

        confirmButton.setOnClickListener(this);

        // Only outside touches are ignored; the back key can still cancel, which bypasses onClick
        // and the listener.
        dialog.setCanceledOnTouchOutside(false);



        return dialog;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismissal and always gets BUTTON_POSITIVE, since there is only
        // one button.
        if (listener != null) {
            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        dismissAllowingStateLoss();

    }
}
