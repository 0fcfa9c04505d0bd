/*
 * Displays a notice made of a title, body text and an image loaded from a URL, in a title-less
 * dialog closed by its button. The factory stores the three values in fields; onCreateDialog
 * inflates the layout, binds the texts and starts an asynchronous image load. The class is marked
 * deprecated.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prinerel.android.phone.R;

@Deprecated
public class NotificationDialog extends BaseDialogFragment {

    public static NotificationDialog newInstance(String title, String content, String imageUrl) {
        NotificationDialog dialog = new NotificationDialog();
        dialog.setNoticeData(title, content, imageUrl);
        return dialog;
    }

    /**
     * Defaults to empty strings for a dialog created without setNoticeData; passing null to
     * setNoticeData replaces them.
     */
    private String content = "";
    private String title = "";

    /**
     * Loaded with Glide; when the load fails, the bundled illustration is shown instead.
     */
    private String imageUrl;

    private Button confirmButton;


    public void setNoticeData(String title, String content, String imageUrl) {
        this.content = content;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View dialogView = View.inflate(activity, R.layout.dialog_view_notification, null);
        dialog.setContentView(dialogView);

        ImageView ivNotice = (ImageView) dialogView.findViewById(R.id.iv_notice);
        // The button only dismisses, allowing state loss so that it won't throw after the host has
        // saved its state.
        confirmButton = (Button) dialogView.findViewById(R.id.button_known);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationDialog.this.dismissAllowingStateLoss();


            }
        });

        // Outside touches are ignored, so only the button or the back key closes it.
        dialog.setCanceledOnTouchOutside(false);

        // The loaded image fades in over 100 ms; the request is tied to the activity through
        // Glide.with.
        Glide.with(getActivity()).load(imageUrl).error(R.drawable.illus_notification_alert_a).crossFade(100).into(ivNotice);
        ((TextView) dialogView.findViewById(R.id.tv_notice_title)).setText(title);
        ((TextView) dialogView.findViewById(R.id.tv_notice_content)).setText(content);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}
