/*
 * Simple alert with a fixed message telling the user to log in on a computer for more content and
 * settings, plus one dismiss button. Its dismissal is forwarded through BaseDialogFragment.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.os.Bundle;

public class PcLoginHintDialog extends BaseDialogFragment {

    public static android.support.v4.app.DialogFragment newInstance() {
        return new PcLoginHintDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setMessage("学习更多内容，修改个人设置，请使用电脑登录星河学堂网站www.xinghe-learning.example");
        builder.setNegativeButton("我知道了", null);
        return builder.create();
    }
}
