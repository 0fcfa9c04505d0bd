/*
 * Shows a RecyclerView list of course packs followed by a single footer entry. setData builds two
 * index-aligned lists: sourceItems holds each pack's progress map and displayItems holds the
 * matching feature map, looked up by packageId. Entries in both lists are tagged with c_type, so
 * getItemViewType, onCreateViewHolder and onBindViewHolder agree on the layout and the binding
 * class. Pack rows show a progress bar or a completion icon computed from the pack map and open
 * CoursePackDetailActivity on click. The footer's button calls back into the TrainingFragment, and
 * the first row gets a wider leading spacer than the rest.
 */
package com.prinerel.android.phone.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.FooterItemBinding;
import com.prinerel.android.phone.databinding.PackItemBinding;
import com.prinerel.android.phone.presentation.activity.CoursePackDetailActivity;
import com.prinerel.android.phone.presentation.fragment.TrainingFragment;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.JsonPath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CoursePackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows to render, one feature map per pack plus the footer; index i here must correspond to
     * index i in sourceItems.
     */
    private List<Map<String, Object>> displayItems = new ArrayList<>();
    /**
     * Pack maps carrying progress fields, aligned by index with displayItems; the footer map here
     * is the same object as the last displayItems entry.
     */
    private List<Map<String,Object>> sourceItems = new ArrayList<>();
    private static final int VIEW_TYPE_FOOTER = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    private int itemWidth;
    private Context context;
    /**
     * Receives footer clicks through trackSpecialCheats and startCoursePack.
     */
    private TrainingFragment listener;

    class PackViewHolder extends RecyclerView.ViewHolder {
        public ViewDataBinding binding;
        /**
         * Set from the view type passed in by onCreateViewHolder, not from an adapter position.
         */
        public int position;

        public PackViewHolder(ViewDataBinding binding, int position) {
            super(binding.getRoot());
            this.binding = binding;
            this.position = position;
        }
    }

    public CoursePackAdapter(Context context, TrainingFragment listener) {
        this.context = context;
        this.listener = listener;
        // Takes 300 through AppUtils.dpToPx, subtracts it from the screen width, halves the
        // remainder and converts back with pxToDp; setViewSize later passes this number through
        // dpToPx again as a width.
        itemWidth = AppUtils.pxToDp((AppUtils.getScreenWidth() - AppUtils.dpToPx(300.0F)) / 2);
    }

    /**
     * Clears and refills both lists but does not notify the RecyclerView of the change.
     */
    public void setData(JsonPath features, JsonPath packs) {
        displayItems.clear();
        sourceItems.clear();
        // Walks packs from last to first, so rows appear in reverse of the input order; e.g. packs
        // A, B, C become rows C, B, A, then the footer.
        for (int i = packs.asList().size() - 1; i >= 0; i--) {
            Map<String, Object> packInfo = packs.asMapList().get(i);
            packInfo.put("c_type", "normal");
            sourceItems.add(packInfo);
            // Throws IllegalStateException when no feature matches, leaving both lists holding
            // only the packs added so far and no footer.
            Map<String, Object> map = findFeatureById(features, JsonPath.of(packInfo).get("packageId").asString());
            map.put("c_type", "normal");
            displayItems.add(map);
        }

        // One shared footer map is appended to both lists so their sizes stay equal and position
        // lookups in bindPackItem line up.
        Map<String, Object> map = Maps.newHashMap();
        map.put("c_type", "footer");
        sourceItems.add(map);
        displayItems.add(map);
    }

    /**
     * Returns the first element of features whose id equals packageId; TextUtils.equals also
     * treats two nulls as equal.
     */
    private Map<String, Object> findFeatureById(final JsonPath features, final String packageId) {
        for(Object object : features.asList()) {
            if(TextUtils.equals(JsonPath.of(object).get("id").asString(), packageId)) {
                return (Map) object;
            }
        }
        throw new IllegalStateException("not found feature by id:" + packageId);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        switch (viewType) {
            case VIEW_TYPE_FOOTER:
                layoutId = R.layout.recycler_item_training_course_packet_footer;
                break;
            case VIEW_TYPE_NORMAL:
                layoutId = R.layout.recycler_item_training_course_packet_normal;
                break;
            default:
                throw new IllegalStateException("list view type not found:" + viewType);
        }

        // Inflates without attaching because RecyclerView adds the view itself; the generated
        // binding class follows the layout, which onBindViewHolder relies on when it casts.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false);
        return new PackViewHolder(binding, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below hold only because getItemViewType and this switch read the same c_type
        // from the same displayItems entry.
        PackViewHolder cHolder = (PackViewHolder) holder;
        Map<String, Object> itemData = displayItems.get(position);
        final JsonPath item = JsonPath.of(itemData);
        String type = item.get("c_type").asString();
        switch (type) {
            case "footer":
                bindFooter((FooterItemBinding) cHolder.binding, item, position);
                break;
            case "normal":
                bindPackItem((PackItemBinding) cHolder.binding, item, position);
                break;
            default:
                throw new IllegalStateException("not found c_type:" + type);
        }

    }

    private void bindFooter(FooterItemBinding binding, JsonPath item, int position) {
        // The top spacer takes itemWidth only at position 0, which for the footer means no packs
        // were set; otherwise it is 12 wide, and both spacers are 100 high.
        this.setViewSize(position == 0 ? itemWidth : 12, 100, binding.footerTop);
        this.setViewSize(itemWidth, 100, binding.footerBottom);

        binding.footerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.trackSpecialCheats();
                listener.startCoursePack(1);
            }
        });
    }

    /**
     * Width and height are treated as dp and converted through dpToPx; the new params are
     * LinearLayout ones, so the view is expected to sit inside a LinearLayout.
     */
    private void setViewSize(int width, int height, View view) {
        int widthPx = AppUtils.dpToPx(width);
        int heightPx = AppUtils.dpToPx(height);

        view.setLayoutParams(new LinearLayout.LayoutParams(widthPx, heightPx));
    }

    private void bindPackItem(PackItemBinding binding, final JsonPath item, int position) {
        this.setViewSize(position == 0 ? itemWidth : 12, 100, binding.packCover);

        // Progress fields come from the sourceItems map at the same index, while name and id come
        // from the feature map in item.
        final JsonPath pack = JsonPath.of(sourceItems.get(position));
        binding.typeLabel.setText("专项秘籍");
        binding.nameText.setText(item.get("name").asString());

        // first is the total and second the done count; only exactly 1 of 1 shows the complete
        // icon, so e.g. 3 of 3 still shows a full progress bar.
        Pair<Integer, Integer> pair = calcPackProgress(pack);
        if (pair.first == 1 && pair.second == 1) {
            binding.progressBar.setVisibility(View.GONE);
            binding.completeIcon.setVisibility(View.VISIBLE);
        } else {
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.completeIcon.setVisibility(View.GONE);
            binding.progressBar.setMax(pair.first);
            binding.progressBar.setProgress(pair.second);
        }

        binding.packRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packageId = item.get("id").asString();
                Intent intent = new Intent(context, CoursePackDetailActivity.class);
                intent.putExtra("extra_subject_id", packageId);
                intent.putExtra("extra_course_pack_type", 1);
                intent.putExtra("extra_from", 1);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Counts study and practice items plus one exam step; e.g. study 2 of 4, practice 3 of 3 and
     * exam not finished give total 8, done 5. An empty map yields 1 and 0, a finished pack 1 and
     * 1.
     */
    private Pair<Integer, Integer> calcPackProgress(JsonPath pack) {
        //总数
        int total = 0;
        //已完成
        int done = 0;
        if (pack.asMap().isEmpty()) {
            //没有课程包数据
            total = 1;
        } else if (pack.get("finished").asBoolean()) {
            //课程包已完成
            total = 1;
            done = 1;
        } else {
            total = total + pack.get("study", "totalCount").asInt();
            total = total + pack.get("practice", "totalCount").asInt();
            // The extra unit stands for the exam, matched by the done increment below when
            // exam.finished is true; with zero study and practice counts and a finished exam the
            // result is 1 of 1 and the complete icon shows.
            total++;

            done = done + pack.get("study", "doneCount").asInt();
            done = done + pack.get("practice", "doneCount").asInt();

            if (pack.get("exam", "finished").asBoolean()) {
                done++;
            }
        }

        return Pair.create(total, done);
    }

    @Override
    public int getItemCount() {
        // Includes the footer, so after a setData that completes the count is at least 1.
        return (displayItems == null || displayItems.size() == 0) ? 0 : displayItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        Map<String, Object> itemData = displayItems.get(position);
        final JsonPath item = JsonPath.of(itemData);
        String type = item.get("c_type").asString();
        int viewType = 0;
        switch (type) {
            case "footer":
                viewType = VIEW_TYPE_FOOTER;
                break;
            case "normal":
                viewType = VIEW_TYPE_NORMAL;
                break;
            default:
                throw new IllegalStateException("not found c_type:" + type);
        }
        return viewType;
    }
}
