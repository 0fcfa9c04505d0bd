/*
 * Shows a titled tip with two buttons, both handled entirely by listeners the caller supplies; the
 * dialog itself does no navigation or logging. newInstance stores the listeners before the dialog
 * is built, and onCreateDialog passes them to the builder.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.recap.component.RxDialogFragment;

public class SecretTipDialog extends RxDialogFragment {

    private DialogInterface.OnClickListener chooseListener;
    private DialogInterface.OnClickListener enterListener;

    public static android.support.v4.app.DialogFragment newInstance(DialogInterface.OnClickListener chooseListener,
            DialogInterface.OnClickListener enterListener) {
        SecretTipDialog dialog = new SecretTipDialog();
        dialog.setListeners(chooseListener, enterListener);
        return dialog;
    }

    /**
     * Listeners set after onCreateDialog has run do not reach the buttons already created. A null
     * listener leaves a button that only closes the dialog.
     */
    public void setListeners(DialogInterface.OnClickListener chooseListener, DialogInterface.OnClickListener enterListener) {
        this.chooseListener = chooseListener;
        this.enterListener = enterListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle);
        builder.setTitle("选择秘籍小技巧");
        builder.setMessage("\n选择秘籍学习之前，建议先完成天梯测试哦，天梯测试完成之后，潋蕑会根据你的测试水平推荐最适合你的秘籍内容！\n");
        builder.setNegativeButton("挑选秘籍", chooseListener);
        builder.setPositiveButton("进入天梯", enterListener);
        return builder.create();
    }
}
