/*
 * Shows a plain alert dialog with a fixed title, a fixed message and one positive button.
 * newInstance stores the caller's click listener on the fragment, and onCreateDialog hands that
 * listener to the button when it builds the dialog. The two private helpers send analytics events
 * through Analytics.trackEvent.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.recap.component.RxDialogFragment;

import java.util.HashMap;

public class HowToAddCourseDialog extends RxDialogFragment {

    /**
     * Read only when the dialog is built, so it must be set before onCreateDialog runs to reach
     * the button.
     */
    private DialogInterface.OnClickListener listener;

    public static android.support.v4.app.DialogFragment newInstance(DialogInterface.OnClickListener listener) {
        HowToAddCourseDialog dialog = new HowToAddCourseDialog();
        dialog.setListener(listener);
        return dialog;
    }

    public void setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity(), R.style
                .AppAlertDialogStyle);
        builder.setTitle("如何添加对应年级的课程包");
        builder.setMessage("\n在天梯试炼场中切换教材版本和年级后，在添加秘籍列表页就可以找到该教材版本和年级下的所有课程包了。\n");
        // A null listener still leaves a working button, because AlertDialog dismisses itself on
        // any button click whether or not a listener is attached.
        builder.setPositiveButton("知道了", listener);

        return builder.create();
    }

    private void logLocateAffirm() {
        Analytics.trackEvent("popupLTHLocateAffirm", "athletics");
    }

    private void logButtonClick(String button) {
        // The event's extra data is a single "button" entry holding the given value.
        HashMap<String, Object> properties = Maps.newHashMap();
        properties.put("button", button);
        Analytics.trackEvent("clickLTHLAButton", "athletics", properties);
    }
}
