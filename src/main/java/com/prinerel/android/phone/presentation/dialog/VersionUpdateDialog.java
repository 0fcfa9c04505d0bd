/*
 * Asks the user to upgrade the app so they can use the content of one subject. type chooses one of
 * two title and message pairs, and subjectId goes into the analytics events. The upgrade button
 * tracks the click, starts a version check request, hands the response body to UpdateManager and
 * dismisses. The other button only dismisses. The popup event is tracked each time the dialog is
 * created.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.component.RxDialogFragment;
import com.prinerel.android.phone.recap.request.VersionCheckRequest;
import com.prinerel.android.phone.recap.response.Response2;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.support.update.UpdateManager;

import java.util.HashMap;
import java.util.Map;

public class VersionUpdateDialog extends RxDialogFragment {

    /**
     * Public static fields that are not final, so onCreateDialog compares type against whatever
     * TYPE_PHYSICS currently holds.
     */
    public static int TYPE_PHYSICS = 0;
    public static int TYPE_MATH = 1;

    private int type;
    private int subjectId;
    /**
     * Row 0 is for physics and row 1 for math. In each row, element 0 is the title and element 1
     * is the message, padded with newlines above and below.
     */
    private String[][] messages = {
            {"物理限免已到期", "\n物理限免已到期，请升级晨光课堂到最新版本，可购买和学习物理课程。\n"},
            {"高中数学付费课程", "\n升级晨光课堂到最新版本，可购买和学习高中数学付费课程。\n"}
    };

    /**
     * Both values go into the arguments so they survive recreation, and onCreate reads them back.
     */
    public static DialogFragment newInstance(int type, int subjectId) {
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putInt("subjectId", subjectId);
        VersionUpdateDialog dialog = new VersionUpdateDialog();
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
        subjectId = getArguments().getInt("subjectId");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Any type other than TYPE_PHYSICS picks row 1. For example, type 5 shows the math text.
        int index = type == TYPE_PHYSICS ? 0 : 1;

        AlertDialog.Builder b = new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle);
        b.setTitle(messages[index][0]);
        b.setMessage(messages[index][1]);

        // The upgrade action sits on the negative button and "later" on the positive one, so their
        // placement follows the dialog style's order for those slots.
        b.setNegativeButton("升级晨光课堂", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                trackUpgradeClick();
                // The dialog is dismissed right after the request starts, without waiting for the
                // response, so the request is not bound to the dialog and the response body goes
                // to UpdateManager with the host activity.
                final FragmentActivity activity = getActivity();
                new VersionCheckRequest()
                        .load()
                        .subscribe(new SafeObserver<Response2<Map<String, Object>>>() {
                            @Override
                            public void onNext(Response2<Map<String, Object>> response) {
                                UpdateManager.getInstance().checkUpdate(activity, response.body, false);
                            }
                        });
                dismiss();
            }
        });

        // The 以后在说 button only dismisses. Unlike the upgrade button, it tracks nothing.
        b.setPositiveButton("以后在说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
        // Tracked in onCreateDialog rather than on show, so a dialog recreated after a
        // configuration change is tracked again.
        trackPopupShown();
        return b.create();
    }

    private void trackPopupShown() {
        HashMap<String, Object> params = Maps.newHashMap();
        // subjectId as read from the arguments in onCreate.
        params.put("subject", subjectId);

        Analytics.trackEvent("popupUpdateVersion", "course", params);
    }

    private void trackUpgradeClick() {
        HashMap<String, Object> params = Maps.newHashMap();
        // Same single "subject" field as the popup event, under a different event name.
        params.put("subject", subjectId);

        Analytics.trackEvent("clickUVUpdateOnion", "course", params);
    }

}
