/*
 * Shows a notice with a title, a body and an illustration chosen by category, closed by its button
 * or by back but not by a touch outside. newInstance stores the three strings in fields, and
 * onCreateDialog fills the layout from them, starting from the dialog the base class creates.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class ImportantNoticeDialog extends BaseDialogFragment {
    /**
     * Empty by default, so a notice built without setNoticeData shows blank text and the second
     * illustration.
     */
    private String title ="";
    private String category="";
    private String content="";
    private Button knownButton;
    static public ImportantNoticeDialog newInstance(String category,String title, String content) {
        ImportantNoticeDialog importantNoticeDialog = new ImportantNoticeDialog();
        importantNoticeDialog.setNoticeData(category,title, content);
        return importantNoticeDialog;
    }

    public void setNoticeData(String category,String title, String content) {
        this.category=category;
        this.content = content;
        this.title=title;

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        Dialog alertDialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be removed before setContentView is called, which is why this
        // call comes first.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View buttonView = View.inflate(activity, R.layout.dialog_view_important_notices, null);

        alertDialog.setContentView(buttonView);
        ImageView imageView = (ImageView)buttonView.findViewById(R.id.iv_notice);
        knownButton = (Button) buttonView.findViewById(R.id.button_known);
        knownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss lets the button close the dialog even after the
                // activity has saved its state, where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        // TextUtils.equals accepts null, so a null category, or any category other than maintain,
        // gets the second illustration.
        if (TextUtils.equals(category, "maintain")){
            imageView.setImageResource(R.drawable.illus_notification_alert_a);
        }else{
            imageView.setImageResource(R.drawable.illus_notification_alert_b);
        }

        TextView noticeTitle = (TextView)buttonView.findViewById(R.id.tv_notice_title);
        noticeTitle.setText(title);
        TextView noticeContent = (TextView)buttonView.findViewById(R.id.tv_notice_content);
        noticeContent.setText(content);
        return alertDialog;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
