/*
 * Shows a dialog announcing how many coins were earned and, when opened from a task, reports the
 * confirmation to TaskActivity. newInstance stores the source, coin count and id in the arguments
 * bundle. onCreate copies them into fields, and onCreateDialog uses them to fill the text and to
 * decide what the action button reports.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.RewardCoinsDialogBinding;
import com.prinerel.android.phone.presentation.activity.TaskActivity;

import java.util.ArrayList;
import java.util.List;

public class CoinRewardDialog extends BaseDialogFragment {

    public static final int FROM_DEFAULT = 0;
    public static final int FROM_TASK = 1;

    private int from;
    private int coins;
    private int id;

    RewardCoinsDialogBinding binding;

    /**
     * Use this factory to create instances, because onCreate reads the arguments bundle without a
     * null check.
     */
    public static CoinRewardDialog newInstance(int from, int coins, int id) {
        CoinRewardDialog fragment = new CoinRewardDialog();
        Bundle args = new Bundle();
        args.putInt("from", from);
        args.putInt("coins", coins);
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys fall back to FROM_DEFAULT and zero, so a bundle without "from" never
        // reports on click.
        from = getArguments().getInt("from", FROM_DEFAULT);
        coins = getArguments().getInt("coins", 0);
        id = getArguments().getInt("id", 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                R.layout.dialog_reward_coins, null, false);
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle);
        dialog.setView(binding.getRoot());

        // Both strings embed the coin count, so newInstance(FROM_TASK, 50, 7) shows 50 in the
        // title and in the message.
        binding.title.setText(String.format("洋葱币+%s", coins));
        binding.content.setText(String.format("恭喜你！获得了%s个洋葱币！", coins));
        binding.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Only FROM_TASK reports; for FROM_TASK, 50 and 7 the call receives a one-element
                // list holding "coin", then 50 and 7.
                if (from == FROM_TASK) {
                    List<String> rewards = new ArrayList<String>();
                    rewards.add("coin");
                    TaskActivity.report_click_nttp_ok(rewards, coins, id);
                }
            }
        });
        return dialog.create();

    }
}
