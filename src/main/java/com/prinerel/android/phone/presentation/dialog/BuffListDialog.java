/*
 * Shows a list of buff entries in a dialog with a count header and a confirm button that only
 * dismisses. The list is held by reference in a field, not in the arguments, so newInstance must
 * supply it before the dialog is shown. onCreateDialog builds a title-less dialog, inflates the
 * binding and hands that same list to BuffAdapter. Each row reads the bufferName, name, level and
 * bufferDescription keys through MapUtils.getString.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ListItemBuffBinding;
import com.prinerel.android.phone.databinding.ShowBuffsDialogBinding;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// show list of buffs
public class BuffListDialog extends BaseDialogFragment {

    private ShowBuffsDialogBinding binding;

    /**
     * Holds the dialog built in onCreateDialog. In the shown code it is read only inside that
     * method.
     */
    private Dialog dialog;

    /**
     * One map per row. Set through newInstance, or to an empty list when the fragment is recreated
     * without it, and the adapter shares this same list instance.
     */
    private List<Map<String, Object>> buffs;

    /**
     * The caller's list object is stored as it is, not copied. The dialog and its adapter then
     * read that same instance.
     */
    public static DialogFragment newInstance(List<Map<String, Object>> buffs) {
        BuffListDialog buffListDialog = new BuffListDialog();
        buffListDialog.setBuffs(buffs);
        return buffListDialog;
    }

    private void setBuffs(List<Map<String, Object>> buffs) {
        this.buffs = buffs;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects feature
        // requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent and not attached, because setContentView on the next line places
        // the root view in the dialog.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_show_buffs, null, false);
        dialog.setContentView(binding.getRoot());
        // Header count comes straight from the list size. For example, 3 buffs give "共3个". An
        // empty list gives "共0个" and no rows. A recreated fragment has no list, so it shows empty.
        if (buffs == null) {
            buffs = new ArrayList<>();
        }
        binding.size.setText(String.format("共%d个", buffs.size()));
        // LinearLayoutManager defaults to a vertical list, so the buffs stack top to bottom.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        BuffAdapter buffAdapter = new BuffAdapter(getActivity(), buffs);
        binding.recyclerView.setAdapter(buffAdapter);
        binding.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }

    /**
     * Static nested adapter, so it keeps no link to the dialog. It reads only the list and the
     * context it is given, and it uses the context only to inflate rows.
     */
    public static class BuffAdapter extends RecyclerView.Adapter<BuffAdapter.BuffViewHolder> {
        private List<Map<String, Object>> buffs;
        private Context context;

        public BuffAdapter(Context context, List<Map<String, Object>> buffs) {
            this.buffs = new ArrayList<>();
            this.buffs = buffs;
            this.context = context;

        }

        /**
         * Caches the four row views from the binding once, so binding a row does not look them up
         * again.
         */
        class BuffViewHolder extends RecyclerView.ViewHolder {
            TextView bufferNameView;
            TextView nameView;
            ImageView levelBadgeView;
            TextView descriptionView;

            BuffViewHolder(ListItemBuffBinding listItemBuffBinding) {
                super(listItemBuffBinding.getRoot());
                this.bufferNameView = listItemBuffBinding.buffName;
                this.nameView = listItemBuffBinding.dressName;
                this.levelBadgeView = listItemBuffBinding.levelIcon;
                this.descriptionView = listItemBuffBinding.description;
            }
        }

        @Override
        public BuffViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent is passed so the row's layout params resolve against the RecyclerView,
            // and attach is false because RecyclerView adds the view itself.
            ListItemBuffBinding listItemBuffBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.list_item_buff, parent, false);
            BuffViewHolder viewHolder = new BuffViewHolder(listItemBuffBinding);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(BuffViewHolder holder, final int position) {
            // The position indexes straight into the shared list, so the list must keep the size
            // that the RecyclerView was last told about.
            Map<String, Object> buff = buffs.get(position);
            holder.bufferNameView.setText(MapUtils.getString("bufferName", buff));
            holder.nameView.setText(MapUtils.getString("name", buff));
            String level = MapUtils.getString("level", buff);
            // The level match is exact and case-sensitive, so "a", "b" and "s" each pick their own
            // badge. "A", null or any other value sets no image, and the view keeps what it
            // already shows.
            if (TextUtils.equals("a", level)) {
                holder.levelBadgeView.setImageResource(R.drawable.makeup_clothe_badge_a);
            } else if (TextUtils.equals("b", level)) {
                holder.levelBadgeView.setImageResource(R.drawable.makeup_clothe_badge_b);
            } else if (TextUtils.equals("s", level)) {
                holder.levelBadgeView.setImageResource(R.drawable.makeup_clothe_badge_s);
            }
            holder.descriptionView.setText(MapUtils.getString("bufferDescription", buff));
        }

        @Override
        public int getItemCount() {
            // The list is never null here, because onCreateDialog replaces a null list before it
            // builds the adapter.
            return buffs.size();
        }

    }
}
