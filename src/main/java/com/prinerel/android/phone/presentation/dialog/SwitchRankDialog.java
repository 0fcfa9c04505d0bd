/*
 * Lets the user pick one rank from a list and reports the chosen index. The starting index and the
 * list, as JSON text, travel in the arguments, while the listener is kept only in a field.
 * onCreateDialog parses the JSON into maps and shows them through RankAdapter. RankAdapter is an
 * inner class that reads and writes the fragment's selectedIndex, so tapping a row moves the check
 * mark and the switch button later reports that same index. A tap outside the dialog does not
 * close it.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckedTextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ListItemSwitchRankBinding;
import com.prinerel.android.phone.databinding.SwitchRankDialogBinding;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SwitchRankDialog extends BaseDialogFragment {

    private SwitchRankDialogBinding binding;
    /**
     * Set only by newInstance and not saved in the arguments, so a recreated dialog has no
     * listener and the switch button just dismisses.
     */
    private OnRankSelectedListener listener;
    /**
     * State shared with RankAdapter. onCreateDialog overwrites it from the arguments, and each row
     * tap then moves it.
     */
    private int selectedIndex = 0;
    /**
     * Receives the list position of the chosen rank, starting at 0.
     */
    public static interface OnRankSelectedListener{
        void onRankSelected(int index);
    }

    /**
     * data must be the JSON text of the rank list, and index is the position that starts checked.
     */
    public static DialogFragment newInstance(int index, String data, OnRankSelectedListener listener) {
        SwitchRankDialog dialog = new SwitchRankDialog();
        dialog.setListener(listener);
        Bundle b = new Bundle();
        b.putInt("index",index);
        b.putString("data",data);
        dialog.setArguments(b);
        return dialog;
    }


    private void setListener(OnRankSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_switch_rank, null, false);
        dialog.setContentView(binding.getRoot());


        // Assumes the arguments exist, which holds when the dialog is created through newInstance.
        Bundle bundle = getArguments();

        // Falls back to 0, the first row, when the "index" key is missing.
        selectedIndex= bundle.getInt("index",0);

        String buffListString = bundle.getString("data");

        // Each parsed map is one row, and its showName value becomes the row label.
        List<Map<String, Object>> buffs = AppUtils.fromJsonList(buffListString);

        binding.content.setLayoutManager(new LinearLayoutManager(getActivity()));
        RankAdapter buffAdapter = new RankAdapter(getActivity(), buffs);
        binding.content.setAdapter(buffAdapter);
        binding.btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the choice is dropped, but the dialog still closes.
                if (listener != null) {
                    listener.onRankSelected(selectedIndex);
                }
                dismiss();
            }
        });
        // This only blocks touches outside the dialog, so the back key can still cancel it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Not static, so it can reach the fragment's selectedIndex directly.
     */
    class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankViewHolder> {
        private List<Map<String, Object>> ranks;
        private Context context;

        public RankAdapter(Context context, List<Map<String, Object>> ranks) {
            this.ranks = new ArrayList<>();
            this.ranks = ranks;
            this.context = context;
        }

        class RankViewHolder extends RecyclerView.ViewHolder {
         CheckedTextView rankName;
            View rootView;
            public RankViewHolder(ListItemSwitchRankBinding listItemBuffBinding) {
                super(listItemBuffBinding.getRoot());
                rootView= listItemBuffBinding.getRoot();
                this.rankName = listItemBuffBinding.rankName;
            }
        }

        @Override
        public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ListItemSwitchRankBinding listItemBuffBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.list_item_switch_rank, parent, false);
            RankViewHolder viewHolder = new RankViewHolder(listItemBuffBinding);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RankViewHolder holder, final int position) {
            Map<String, Object> buff = ranks.get(position);
            String showName = MapUtils.getString("showName", buff);
            String type = MapUtils.getString("type", buff);

            holder.rankName.setText(showName);
            // Only the row whose position equals selectedIndex is checked. For example,
            // selectedIndex 2 checks the third row. An index at or past the list size checks no
            // row.
            if(selectedIndex== position){

                    holder.rankName.setChecked(true);
            }else{
                holder.rankName.setChecked(false);
            }

            // The click captures the position from bind time. notifyDataSetChanged rebinds every
            // row, so the old check clears and the new one appears.
            holder.rankName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex=position;
                    notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            return ranks.size();
        }
    }
}
