/*
 * Builds one page per week, each a RecyclerView whose TutorialAdapter lists that week's
 * recommended topics together with their progress. populate splits the topics by their "week"
 * field and pairs each one with its progress entry by "_id". Page views are inflated once and kept
 * in bindings, so a later populate swaps data into existing pages by index. instantiateItem adds
 * the kept root view to the pager, and the page count follows titles.
 */
package com.prinerel.android.phone.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ItemTutorPlanRecyclerViewBinding;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 陪练主页每周任务.
 */
public class TutorPagerAdapter extends PagerAdapter {

    /**
     * adapters and bindings are parallel lists indexed by 0-based page, so week 1 is index 0.
     */
    private List<TutorialAdapter> adapters = new ArrayList<>();
    private List<ItemTutorPlanRecyclerViewBinding> bindings = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private Context context;

    public TutorPagerAdapter(Context context, int weeks,
                             List<Map<String, Object>> topics,
                             List<Map<String, Object>> topicProgresses) {
        this.context = context;

        populate(weeks, topics, topicProgresses);
    }

    /**
     * titles is cleared and rebuilt, but bindings and adapters never shrink; if weeks drops, the
     * extra pages stay in the lists and are left out only because getCount uses titles.size().
     */
    public void populate(int weeks, List<Map<String, Object>> allTopics, List<Map<String, Object>> allTopicProgresses) {
        titles.clear();
        for (int i = 0; i < weeks; i++) {
            List<Map<String, Object>> weekTopics = new ArrayList<>();
            List<Map<String, Object>> weekTopicProgresses = new ArrayList<>();
            // Every week scans all topics: a recommended topic with week 2 lands on page index 1,
            // and topics that are not recommended appear on no page.
            for (int j = 0; j < allTopics.size(); j++) {
                Map<String, Object> item = allTopics.get(j);
                String topicId = MapUtils.getString("_id", item);
                int topicWeek = MapUtils.getInt("week", item);
                boolean recommended = MapUtils.getBoolean("recommended", item);
                if ((i + 1) == topicWeek && recommended) {
                    weekTopics.add(item);
                    // The progress list stays parallel to weekTopics, and a topic with no progress
                    // gets an empty map.
                    weekTopicProgresses.add(findMapById(topicId, allTopicProgresses));
                }
            }
            titles.add(weekTitle(i + 1));
            bindWeek(i, weekTopics, weekTopicProgresses);
        }
    }

    /**
     * Weeks 1 to 5 map to their numerals; any other value falls back to 一, so week 6 is titled
     * 第一周.
     */
    private String weekTitle(int week) {
        String name = "一";
        switch (week) {
            case 1:
                name = "一";
                break;
            case 2:
                name = "二";
                break;
            case 3:
                name = "三";
                break;
            case 4:
                name = "四";
                break;
            case 5:
                name = "五";
                break;
        }

        return String.format("第%s周", name);
    }

    private void bindWeek(int week, List<Map<String, Object>> weekTopics, List<Map<String, Object>> weekTopicProgresses) {

        // An existing page keeps its views, and only its adapter's data is replaced.
        if (week < bindings.size()) {

            TutorialAdapter adapter = adapters.get(week);

            adapter.setData(weekTopics, weekTopicProgresses, true);
            adapter.notifyDataSetChanged();

        } else {
            // Inflated with no parent; the root is attached later in instantiateItem.
            ItemTutorPlanRecyclerViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.item_tutor_plan_recycler_view, null, false);

            binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            TutorialAdapter adapter = new TutorialAdapter(context,
                    weekTopics, weekTopicProgresses, true);
            binding.recyclerView.setAdapter(adapter);

            bindings.add(binding);
            adapters.add(adapter);
        }
    }

    /**
     * Linear search; TextUtils.equals also matches two null ids, and no match returns a new empty
     * map instead of null.
     */
    private Map<String, Object> findMapById(String id, List<Map<String, Object>> target) {
        for (Map<String, Object> map : target) {
            if (TextUtils.equals(MapUtils.getString("_id", map), id)) {
                return map;
            }
        }
        return new HashMap<String, Object>();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the root view itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adds the kept root instead of inflating a new one, and returns that root as the page
        // key.
        container.addView(bindings.get(position).getRoot());
        return bindings.get(position).getRoot();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the view but keeps its binding, so instantiateItem can add the same view again.
        container.removeView(bindings.get(position).getRoot());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
