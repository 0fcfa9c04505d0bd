/*
 * Shows a task reward that is only an item, with a flag label, title and content taken from the
 * arguments. The acknowledge button asks for dismissal and then sends two reports. The first
 * passes the task id as a string, and the second lists the single reward type "stuff" with a count
 * of 0 and the task id. A tap outside the dialog does not close it.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.DialogTaskRewardStuffBinding;
import com.prinerel.android.phone.presentation.activity.TaskActivity;

import java.util.ArrayList;
import java.util.List;

public class TaskRewardStuffDialog extends BaseDialogFragment {
    /**
     * The text values are stored as CharSequence, but the objects are Strings, so getString reads
     * them back in onCreateDialog.
     */
    public static DialogFragment newInstance(int id,String flag, String title, String content) {
        TaskRewardStuffDialog taskRewardStuffDialog = new TaskRewardStuffDialog();
        Bundle args = new Bundle();
        args.putInt("id",id);
        args.putCharSequence("flag", flag);
        args.putCharSequence("title", title);
        args.putCharSequence("content", content);
        taskRewardStuffDialog.setArguments(args);
        return taskRewardStuffDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        getActivity();
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final DialogTaskRewardStuffBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_task_reward_stuff, null, false);
        dialog.setContentView(binding.getRoot());
        Bundle bundle = getArguments();
        String flag = bundle.getString("flag");
        String title = bundle.getString("title");
        String content = bundle.getString("content");
        // Made final so the click listener below can capture it.
        final int id= bundle.getInt("id");
        binding.rewardIconStuffFlag.setText(flag);
        binding.title.setText(title);
        binding.content.setText(content);
        binding.rewardIconStuffFlag.setText(flag);
        binding.buttonKnown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is only requested here. Both reports still run in this same click.
                TaskRewardStuffDialog.this.dismissAllowingStateLoss();
                // The id goes out as text. For example, 42 becomes "42".
                TaskActivity.report_click_nts_ok(id+"");
                List<String> rewardTypes= new ArrayList<>();
                rewardTypes.add("stuff");
                // The count is 0 because this reward has no coins. The stuff-and-coin dialog
                // passes its real count here instead.
                TaskActivity.report_click_nttp_ok(rewardTypes,0,id);

            }
        });
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
