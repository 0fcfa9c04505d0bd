/*
 * Builds a two-item list dialog, one item per difficulty, and hands the tapped item's target
 * string to the listener given in newInstance.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.prinerel.android.phone.R;

/**
 * The difficulty of the tasks: steady ("simple") or challenging ("difficult"), told to the
 * listener.
 */
public class SelectDifficultyDialog extends BaseDialogFragment {

    public interface DifficultySelectListener {
        void onDifficultySelected(String target);
    }

    /**
     * Indexed by the tapped position, so its order must match the options built in onCreateDialog:
     * 0 is simple and 1 is difficult.
     */
    private static final String[] TARGETS = {"simple", "difficult"};

    private DifficultySelectListener listener;

    public static SelectDifficultyDialog newInstance(DifficultySelectListener listener) {
        SelectDifficultyDialog dialog = new SelectDifficultyDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Each option is a title followed by its description in full-width parentheses.
        String[] options = {
                getString(R.string.tutor_target_simple_title) + "（" + getString(R.string.tutor_target_simple_content) + "）",
                getString(R.string.tutor_target_difficult_title) + "（" + getString(R.string.tutor_target_difficult_content) + "）"};
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.task_experience_difficulty)
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped item's position, 0 or 1, and is mapped to its target
                        // string; the dialog closes on the tap.
                        listener.onDifficultySelected(TARGETS[which]);
                    }
                })
                .create();
    }
}
