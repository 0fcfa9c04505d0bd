/*
 * Shows a task reward that has both an item and coins. It displays a flag label, the coin count
 * and the item description from the arguments. The acknowledge button reports the click, listing
 * the "stuff" and "coin" reward types with the count and task id, and then dismisses. A tap
 * outside the dialog does not close it.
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
import com.prinerel.android.phone.databinding.DialogTaskRewardStuffAndCoinBinding;
import com.prinerel.android.phone.presentation.activity.TaskActivity;

import java.util.ArrayList;
import java.util.List;

public class TaskRewardStuffAndCoinDialog extends BaseDialogFragment {

    /**
     * flag and content go in as CharSequence, but the objects are Strings, so bundle.getString in
     * onCreateDialog reads them back.
     */
    public static DialogFragment newInstance(int count, String flag, String content,int id) {
        TaskRewardStuffAndCoinDialog taskRewardStuffDialog = new TaskRewardStuffAndCoinDialog();
        Bundle args = new Bundle();
        args.putCharSequence("flag", flag);
        args.putInt("count", count);
        args.putCharSequence("stuffName", content);
        args.putInt("id",id);
        taskRewardStuffDialog.setArguments(args);
        return taskRewardStuffDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        getActivity();
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final DialogTaskRewardStuffAndCoinBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_task_reward_stuff_and_coin, null, false);
        dialog.setContentView(binding.getRoot());
        // Assumes the arguments exist, which holds when the dialog is created through newInstance.
        final Bundle bundle = getArguments();
        String flag = bundle.getString("flag");
        final int count = bundle.getInt("count");
        String contentStr = bundle.getString("stuffName");
        final int id= bundle.getInt("id");
        binding.rewardIconStuffFlag.setText(flag);
        // count fills the placeholder in the coin_count_str resource. For example, 5 produces that
        // string with 5 in place.
        binding.coinCount.setText(getContext().getResources().getString(R.string.coin_count_str,count));
        binding.stuffDes.setText(contentStr);
        binding.buttonKnown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The reward types are reported in this order: "stuff", then "coin".
                List<String> rewardTypes= new ArrayList<>();
                rewardTypes.add("stuff");
                rewardTypes.add("coin");
                TaskActivity.report_click_nttp_ok(rewardTypes,count,id);

                // Dismissing while allowing state loss avoids the exception a normal dismiss can
                // throw after the activity has saved its state.
                TaskRewardStuffAndCoinDialog.this.dismissAllowingStateLoss();

            }
        });
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
