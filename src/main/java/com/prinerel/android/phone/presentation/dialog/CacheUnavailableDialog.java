/*
 * Shows a dialog with only a confirm button, whose message depends on an integer type chosen by
 * the caller. newInstance stores the type in a field, and onCreateDialog asks getMessage for the
 * text when the dialog is built.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.prinerel.android.phone.R;

public class CacheUnavailableDialog extends BaseDialogFragment {
    /**
     * Type codes passed to newInstance; getMessage gives each one its own message.
     */
    public static final int TYPE_KNOWLEDGE_POINT = 1;
    public static final int TYPE_NO_NETWORK = 2;
    public static final int TYPE_EXERCISE_ONLY = 21;
    public static final int TYPE_ALL_CACHED = 22;
    public static final int TYPE_TOPIC = 23;
    public static final int TYPE_TEST = 24;

    private int type;


    public static DialogFragment newInstance(int type) {
        CacheUnavailableDialog dialog = new CacheUnavailableDialog();
        dialog.setType(type);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle);
        // The confirm button has no listener, so pressing it only closes the dialog.
        builder.setMessage(getMessage())
                .setPositiveButton(R.string.common_dialog_action_confirm, null);
        return builder.create();
    }


    private void setType(int type) {
        this.type = type;
    }


    public String getMessage() {
        // Starts from the topic message, so a type that matches no case, including the field's
        // default 0 when setType never ran, shows the same text as TYPE_TOPIC; for example
        // newInstance(5) ends with this string.
        String message = "此主题无缓存视频";
        switch (type) {
            case TYPE_KNOWLEDGE_POINT:
                message = "此知识点无缓存视频";
                break;
            case TYPE_NO_NETWORK:
                message = "无网不可缓存,请检查网络设置";
                break;
            case TYPE_EXERCISE_ONLY:
                message = "只有习题不可缓存哟";
                break;
            case TYPE_ALL_CACHED:
                message = "全部视频已加入缓存！\n请前往设置中缓存管理页面查看或操作。";
                break;
            case TYPE_TOPIC:
                message = "此主题无缓存视频";
                break;
            case TYPE_TEST:
                message = "此测验无缓存";
                break;
            default:
        }
        return message;
    }
}
