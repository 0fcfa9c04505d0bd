/*
 * Shows a one-button reward notice whose title and message depend on the type passed to
 * newInstance, "like" or "share". The type travels through the arguments bundle into a field in
 * onCreate, and onCreateDialog picks the strings from it.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.RewardsDialogBinding;
import com.prinerel.android.phone.utils.Logger;

public class RewardsDialog extends BaseDialogFragment {
    private static final String ARG_TYPE = "arg_type";

    private String type;

    public static RewardsDialog newInstance(String type) {
        RewardsDialog fragment = new RewardsDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the type stays null, and switching on a null String in
            // onCreateDialog throws a NullPointerException.
            type = getArguments().getString(ARG_TYPE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RewardsDialogBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(getActivity()), R.layout.dialog_rewards, null, false);
        switch (type) {
            case "like":
                binding.title.setText(R.string.main_reward_title_a);
                binding.content.setText(R.string.main_reward_content_a);
                break;
            case "share":
                binding.title.setText(R.string.main_reward_title_b);
                binding.content.setText(R.string.main_reward_content_b);
                break;
            // Any other type is logged, and the layout keeps its default title and content text.
            default:
                Logger.wtf("unhandled case");
                break;
        }

        binding.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action only dismisses; nothing is reported back.
                dismiss();
            }
        });

        return new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle)
                .setView(binding.getRoot())
                .create();
    }

}
