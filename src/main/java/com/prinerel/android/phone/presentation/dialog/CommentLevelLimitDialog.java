/*
 * Shows a fixed notice, with its text taken from a string resource, in a title-less dialog that
 * has one acknowledge button. Tapping the button dismisses the dialog and then reports the click
 * through a static method on the comment activity. Touches outside the dialog don't close it.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.presentation.activity.VideoCommentActivity;

public class CommentLevelLimitDialog extends BaseDialogFragment {


    public static CommentLevelLimitDialog newInstance() {
        CommentLevelLimitDialog dialog = new CommentLevelLimitDialog();
        dialog.init();
        return dialog;
    }

    /**
     * Empty hook called by the factory; nothing is set up here.
     */
    public void init() {
    }

    private TextView contentText;
    private Button knownButton;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Must come before setContentView, since window features can't be requested once content
        // has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View dialogView = View.inflate(activity, R.layout.dialog_view_comment_level_limit, null);
        dialog.setContentView(dialogView);

        contentText = (TextView) dialogView.findViewById(R.id.content);
        contentText.setText(ResourceHelper.getString2(R.string.express_comment_content));


        knownButton = (Button) dialogView.findViewById(R.id.button_known);
        knownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allows state loss so that the dismissal doesn't throw if it runs after the host
                // has saved its state.
                CommentLevelLimitDialog.this.dismissAllowingStateLoss();
                VideoCommentActivity.reportClickSVHKnow();
            }
        });

        dialog.setCanceledOnTouchOutside(false);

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
