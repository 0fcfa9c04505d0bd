/*
 * Renders a selectable list of training targets in a RecyclerView from a caller-supplied list of
 * TargetItem entries, each pairing a SectionType with its data. The SectionType ordinal serves as
 * the view type and as the index into layoutIds, so createBindingViewHolder inflates the matching
 * layout and bindItem casts the binding to the same type. Selectable rows read the current choice
 * from TrainingTargetActivity.getSelectedItem and report taps through setSelectedItem, so the
 * activity owns the selection and the adapter only reflects it when binding. The constructor
 * stores the caller's list itself, so later changes the caller makes show up once the adapter is
 * notified.
 */
package com.prinerel.android.phone.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ItemTrainingTargetEmptyBinding;
import com.prinerel.android.phone.databinding.ItemTrainingTargetHeaderBinding;
import com.prinerel.android.phone.databinding.ItemTrainingTargetSection2Binding;
import com.prinerel.android.phone.databinding.ItemTrainingTargetSectionBinding;
import com.prinerel.android.phone.databinding.ItemTrainingTargetSubsectionBinding;
import com.prinerel.android.phone.presentation.activity.TrainingTargetActivity;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;

import java.util.List;

public class TrainingTargetAdapter extends RecyclerView.Adapter {
    // indexed by SectionType ordinal
    private final int[] layoutIds = {R.layout.item_training_target_header,
            R.layout.item_training_target_section, R.layout.item_training_target_subsection,
            R.layout.item_training_target_section2, R.layout.item_training_target_empty};
    /**
     * Supplies the selected id used for the checked state and receives selection changes from row
     * taps.
     */
    private TrainingTargetActivity activity;
    private List<TargetItem> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TrainingTargetAdapter.BindingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBindingViewHolder(parent, viewType);
    }

    /**
     * Order matters: each ordinal indexes layoutIds and is turned back into a constant in
     * bindItem, so a new constant needs a layout at the same position.
     */
    public enum SectionType {
        HEADER, SECTION, SUBSECTION, SECTION2, EMPTY
    }

    /**
     * What data holds depends on type. SECTION and EMPTY use its toString text. SUBSECTION expects
     * a Pair whose first element is the JSON object and whose second is passed back on selection.
     * SECTION2 expects the JSON object itself, and HEADER ignores it.
     */
    public static class TargetItem {
        public SectionType type;
        public Object data;

        public TargetItem() {
        }

        public TargetItem(SectionType type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    public TrainingTargetAdapter(TrainingTargetActivity activity, List<TargetItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type.ordinal();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class BindingViewHolder extends RecyclerView.ViewHolder {
        public ViewDataBinding binding;

        public BindingViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public BindingViewHolder createBindingViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                layoutIds[viewType], parent, false);
        return new BindingViewHolder(binding);
    }

    /**
     * Recovers the SectionType from the view type ordinal and dispatches to the matching binder.
     * Any exception, such as data of the wrong class, is logged instead of thrown, which can leave
     * that row partly bound.
     */
    public void bindItem(BindingViewHolder holder, int position) {
        try {
            SectionType type = SectionType.values()[getItemViewType(position)];
            switch (type) {
                case HEADER:
                    bindHeader((ItemTrainingTargetHeaderBinding) holder.binding,
                            items.get(position).data);
                    break;
                case SECTION:
                    bindSection((ItemTrainingTargetSectionBinding) holder.binding,
                            items.get(position).data);
                    break;
                case SUBSECTION:
                    bindSubsection((ItemTrainingTargetSubsectionBinding) holder.binding,
                            items.get(position).data);
                    break;
                case SECTION2:
                    bindSection2((ItemTrainingTargetSection2Binding) holder.binding,
                            items.get(position).data);
                    break;
                case EMPTY:
                    bindEmpty((ItemTrainingTargetEmptyBinding) holder.binding,
                            items.get(position).data);
                    break;
                default:
                    Logger.log("unhandled case");
                    break;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void bindHeader(ItemTrainingTargetHeaderBinding binding, Object data) {
    }

    private void bindSection(ItemTrainingTargetSectionBinding binding, Object data) {
        binding.text.setText(data.toString());
    }

    /**
     * chance decides the row state: above 0 the row is enabled and tagged with the remaining
     * count, at 0 it is disabled but still shows the count, and below 0 it is disabled with a
     * not-yet-available tag. For example, chance 3 gives an enabled row tagged with 3, and chance
     * -1 gives a disabled row.
     */
    private void bindSubsection(ItemTrainingTargetSubsectionBinding binding, Object data) {
        final Pair<Object, Object> pair = (Pair<Object, Object>) data;
        JsonPath json = JsonPath.of(pair.first);
        final String id = json.get("id").asString();
        final String name = json.get("name").asString();
        final int chance = json.get("chance").asInt();
        binding.text.setText(name);
        binding.text.setEnabled(chance > 0);
        binding.tag.setText(chance >= 0 ? String.format("剩余%s次", chance) : "暂未上线");
        binding.tag.setEnabled(chance > 0);
        // The checked state is recomputed on every bind from the activity's selected id, so the
        // list must be rebound after a selection change for the check mark to move.
        binding.root.setChecked(TextUtils.equals(id, activity.getSelectedItem()));
        binding.root.setEnabled(chance > 0);
        binding.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row id, plus a Pair of the name and the second element of the item's
                // Pair.
                activity.setSelectedItem(id, Pair.create(name, pair.second));
            }
        });
    }

    /**
     * Reads "chances" (plural, unlike the subsection's "chance"). When chances is above 0 the tag
     * is hidden and the row is enabled; otherwise the tag shows and the disabled row ignores taps.
     */
    private void bindSection2(ItemTrainingTargetSection2Binding binding, Object data) {
        JsonPath json = JsonPath.of(data);
        final String id = json.get("id").asString();
        final String name = json.get("name").asString();
        final int chances = json.get("chances").asInt();
        binding.text.setText(name);
        binding.text.setEnabled(chances > 0);
        binding.tag.setText("暂未上线");
        binding.tag.setEnabled(chances > 0);
        binding.tag.setVisibility(chances > 0 ? View.GONE : View.VISIBLE);
        binding.root.setChecked(TextUtils.equals(id, activity.getSelectedItem()));
        binding.root.setEnabled(chances > 0);
        binding.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike subsections, this passes only the name as the second argument.
                activity.setSelectedItem(id, name);
            }
        });
    }

    private void bindEmpty(ItemTrainingTargetEmptyBinding binding, Object data) {
        binding.text.setText(data.toString());
    }
}
