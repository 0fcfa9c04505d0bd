/*
 * Shows one task category as a vertical list of two rows: a header with one tab per task, and a
 * nested list with the selected task's reward, its subtasks and an optional extra entry. The task
 * list and the state map travel through the fragment arguments from newInstance and are read back
 * in onCreate. The inner adapter reads both straight from the fragment's fields, so
 * updateTaskStates only swaps the map and asks the adapter to refresh tab flags, tab progress and
 * the nested list. The header and nested views are captured only while their rows are bound, so
 * refreshes that come earlier do nothing. showGuide clips either the header or one nested-list
 * child on a MaskView and reports that view to the host activity.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TaskHelper;
import com.prinerel.android.phone.adapter.TaskAdapter;
import com.prinerel.android.phone.databinding.TaskBinding;
import com.prinerel.android.phone.databinding.TaskDesBinding;
import com.prinerel.android.phone.databinding.TaskRecyclerBinding;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.player.util.ContentQuery;
import com.prinerel.android.phone.presentation.activity.TaskActivity;
import com.prinerel.android.phone.presentation.view.MaskView;
import com.prinerel.android.phone.presentation.widget.TaskSubTitleView;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TaskFragment extends LazyLoadFragment implements ViewPager.OnPageChangeListener {
    /**
     * 0 picks the "new" illustration and text in bindTopIllustration and any other value picks the
     * weekly ones; it is also passed to the entry report, TaskAdapter and TaskHelper.
     */
    private int taskType;
    private TaskBinding binding;

    /**
     * One map per tab, in tab order, so index i matches tab i and the position given to
     * onPageSelected; each map is read for "name", "rewards", "condition", "id" and "subtasks".
     */
    private List<Map<String, Object>> taskDatas;
    /**
     * Replaced whole by updateTaskStates and written back into the arguments on save, so a
     * recreated fragment restores the latest map, not the one first passed in.
     */
    private Map<String, Object> taskStates;

    private TaskPagerAdapter adapter;
    public TaskActionListener listener;
    private GuideListener guideListener;

    /**
     * The host activity is cast to this in onAttach.
     */
    public interface TaskActionListener {
        void onClickButton(int title, String des, Map<String, Object> stateData, Map<String, Object> subTaskData);

        void onClickStuff(int tabPosition, String id, Map<String, Object> subTaskData, Map<String, Object> taskData);

        void onClickClothes(String id, int count, Map<String, Object> taskData);

        void onClickCoin(String id, Map<String, Object> taskData, Map<String, Object> subTaskData);
    }

    //Activity需实现此接口
    public interface GuideListener {
        void guideIndicator(int position, View v);
    }

    public TaskFragment() {
    }

    /**
     * The keys "type", "taskDatas" and "taskStates" are the ones onCreate reads; onCreate casts
     * taskDatas to a list of maps and taskStates to a map.
     */
    public static TaskFragment newInstance(int tabType, Serializable taskDatas, Serializable taskStates) {
        TaskFragment fragment = new TaskFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", tabType);
        bundle.putSerializable("taskDatas", taskDatas);
        bundle.putSerializable("taskStates", taskStates);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the activity is not a TaskActionListener, the first cast throws before guideListener
        // is set, so both stay null and the error is only logged; if only GuideListener is
        // missing, listener is set and guideListener stays null.
        try {
            listener = (TaskActionListener) activity;
            guideListener = (GuideListener) activity;
        } catch (ClassCastException e) {
            Logger.error(e);
        }
    }

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments already set, as newInstance does; a fragment built with the bare
        // constructor has none here.
        setTaskType(getArguments().getInt("type"));
        taskDatas = (List<Map<String, Object>>) getArguments().getSerializable("taskDatas");
        taskStates = (Map<String, Object>) getArguments().getSerializable("taskStates");
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_task, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter exists only from this point, so updateTaskStates and showGuide called
        // earlier skip it through their null checks.
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new TaskPagerAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Reports entry into this category by its taskType after the base class's loading step.
        TaskActivity.report_enter_new_task(taskType);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //将taskStates保存在bundle中
        getArguments().putSerializable("taskStates", (Serializable) taskStates);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position indexes taskDatas and the task's "id" is sent as text, e.g. id 7 becomes "7".
        TaskActivity.report_click_nt_task_type(ContentQuery.of(taskDatas.get(position)).get("id").asInt() + "");
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void updateTaskStates(Map<String, Object> taskStates) {
        this.taskStates = taskStates;
        if (adapter != null) {
            // Flags and progress redraw the existing tabs; refreshRewards also rebuilds the nested
            // list because its last entry depends on the new states.
            adapter.refreshHotFlags();
            adapter.refreshProgress();
           adapter.refreshRewards();
        }
    }

    public void showGuide(MaskView maskView, int guideIndex) {
        if (adapter != null && getActivity() != null) {
            adapter.showGuideAt(maskView, guideIndex);
        }
    }

    /**
     * Keeps the generic binding; onBindViewHolder picks the concrete binding class from the row's
     * item type.
     */
    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;

        public TaskViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Always holds exactly two rows, description then nested list, added in the constructor and
     * never changed.
     */
    public class TaskPagerAdapter extends RecyclerView.Adapter<TaskViewHolder> {
        public List<ItemEntry> items = new ArrayList<>();

        private TabLayout tabLayout;
        private TaskAdapter rewardAdapter;
        private RecyclerView recyclerView;
        private View desView;

        /**
         * Shared by the tab listener and buildRewardItems; starting at 0 makes the first bind show
         * the first task.
         */
        private int selectedTab = 0;
        /**
         * Set as a side effect of every buildRewardItems call.
         */
        private Map<String, Object> currentTask;
        /**
         * Indexed by view type, so ItemType.DESCRIPTION and ItemType.RECYCLER must stay 0 and 1 in
         * this order.
         */
        public final int[] layoutIds = {R.layout.layout_task_des, R.layout.layout_task_recycler};

        public TaskPagerAdapter() {
            items.add(new ItemEntry(ItemType.DESCRIPTION));
            items.add(new ItemEntry(ItemType.RECYCLER));
        }

        @Override
        public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewDataBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), layoutIds[viewType], parent, false);
            return new TaskViewHolder(viewDataBinding);
        }

        @Override
        public void onBindViewHolder(TaskViewHolder holder, int position) {
            int itemType = items.get(position).type;
            switch (itemType) {
                case ItemType.DESCRIPTION:
                    bindDescription(holder.binding);
                    break;
                case ItemType.RECYCLER:
                    bindRecycler(holder.binding);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).type;
        }

        private void bindDescription(ViewDataBinding viewDataBinding) {
            TaskDesBinding binding = (TaskDesBinding) viewDataBinding;
            int tabsCount = taskDatas.size();

            // With one task or none the tab strip is hidden, though its tabs are still created.
            if (tabsCount > 1) {
                binding.tab.setVisibility(View.VISIBLE);
            } else {
                binding.tab.setVisibility(View.GONE);
            }
            binding.tab.setOnTabSelectedListener(tabListener);

            // Exactly one tab per task in list order; refreshHotFlags and refreshProgress rely on
            // tab i matching taskDatas i and holding a TaskSubTitleView.
            for (int i = 0; i < tabsCount; i++) {
                TaskSubTitleView taskSubTitleView = new TaskSubTitleView(getContext());
                ContentQuery task = ContentQuery.of(taskDatas.get(i));
                taskSubTitleView.setTaskName(task.get("name").asString());
                TabLayout.Tab tab = binding.tab.newTab().setCustomView(taskSubTitleView);
                binding.tab.addTab(tab);
            }

            bindTopIllustration(binding);
            // Capturing the tab layout enables the refresh methods, and the two calls below fill
            // flags and progress from the current states at once.
            tabLayout = binding.tab;
            desView = binding.maiDesLayout;
            refreshHotFlags();
            refreshProgress();
        }

        private void bindTopIllustration(TaskDesBinding binding) {
            binding.mainIcon.setImageResource(taskType == 0 ? R.drawable.task_top_illus_new : R.drawable.task_top_illus_weekly);
            binding.mainText.setText(taskType == 0 ? R.string.task_main_des_new : R.string.task_main_des_weekly);
            binding.mainText02.setVisibility(taskType == 0 ? View.GONE : View.VISIBLE);
        }

        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Rebuilds the nested list only when the position changes, then records it either
                // way.
                if (position != selectedTab) {
                    TaskPagerAdapter.this.onTabSelected(position);
                }
                selectedTab = position;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };

        private void refreshHotFlags() {
            if (tabLayout == null) {
                return;
            }
            for (int i = 0; i < taskDatas.size(); i++) {
                TaskSubTitleView view = (TaskSubTitleView) tabLayout.getTabAt(i).getCustomView();
                boolean showHot = TaskHelper.isTaskRewardable(taskDatas.get(i), taskStates);
                view.setShowHot(showHot);
            }
        }

        private void refreshProgress() {
            if (tabLayout == null) {
                return;
            }
            for (int i = 0; i < taskDatas.size(); i++) {
                Map<String, Object> data = taskDatas.get(i);
                // The pair's first and second values go to setProgress in that order.
                Pair<Integer, Integer> pp = TaskHelper.countRewardableSubtasks(data, taskStates);
                TaskSubTitleView view = (TaskSubTitleView) tabLayout.getTabAt(i).getCustomView();
                view.setProgress(pp.first, pp.second);
            }
        }

        private void bindRecycler(ViewDataBinding viewDataBinding) {
            TaskRecyclerBinding binding = (TaskRecyclerBinding) viewDataBinding;
            // A new TaskAdapter is made on each bind, filled for the tab that is selected at that
            // moment.
            rewardAdapter = new TaskAdapter(TaskFragment.this, taskType, buildRewardItems(selectedTab), taskStates);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView = binding.recyclerView;
            binding.recyclerView.setLayoutManager(layoutManager);
            binding.recyclerView.setAdapter(rewardAdapter);
        }

        private void refreshRewards() {
            if (rewardAdapter != null) {
                // Extras are set before rebuilding so the adapter and the rebuilt items both see
                // the new states.
                rewardAdapter.setExtras(taskStates);
                List<TaskAdapter.TaskItem> rewardItems = buildRewardItems(selectedTab);
                rewardAdapter.setItems(rewardItems);
                rewardAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Builds at most one reward entry (type 0), then one type 1 entry per subtask, then a type
         * 2 entry with null data when a subtask is rewardable. Example: for a male user with
         * rewards [female cloth, decorate], the cloth is skipped, decorate is taken, then 3
         * subtasks and a rewardable subtask give 5 entries. currentTabIndex must be a valid index
         * into taskDatas.
         */
        private List<TaskAdapter.TaskItem> buildRewardItems(int currentTabIndex) {
            List<TaskAdapter.TaskItem> rewards = new ArrayList<>();
            currentTask = taskDatas.get(currentTabIndex);
            // A null or empty task map gives an empty list, so the nested list shows nothing.
            if (currentTask == null || currentTask.isEmpty()) {
                return rewards;
            }
            // 在【任务奖励】中只显示装饰品或与用户性别相符的服装
            if (currentTask.containsKey("rewards")) {
                List<Map<String, Object>> rewardList = ContentQuery.of(currentTask).get("rewards").asMapList();
                for (Map<String, Object> reward : rewardList) {
                    String rewardType = ContentQuery.of(reward).get("type").asString();
                    String rewardGender = ContentQuery.of(reward).get("gender").asString();
                    // An empty gender counts as "male".
                    String userGender = !TextUtils.isEmpty(CurrentUser.getInstance().getGender()) ? CurrentUser.getInstance().getGender() : "male";
                    // Keeps "decorate" rewards, and "cloth" rewards only when the gender matches;
                    // every other type is skipped.
                    if (!TextUtils.equals(rewardType, "decorate") && !(TextUtils.equals(rewardType, "cloth") && TextUtils.equals(userGender, rewardGender))) {
                        continue;
                    }

                    TaskAdapter.TaskItem item = new TaskAdapter.TaskItem(0, reward);
                    // The reward entry carries the task's "condition" as its maximum count, the
                    // task "id" and the whole task map.
                    item.maxCount = ContentQuery.of(currentTask).get("condition").asInt();
                    item.taskId = ContentQuery.of(currentTask).get("id").asInt();
                    item.detail = currentTask;
                    rewards.add(item);
                    // Only the first matching reward is shown.
                    break;
                }
            }
            List<Map<String, Object>> subtasks = ContentQuery.of(currentTask).get("subtasks").asMapList();
            for (Map<String, Object> subtask : subtasks) {
                rewards.add(new TaskAdapter.TaskItem(1, subtask));
            }
            if (TaskHelper.hasRewardableSubtask(taskType, currentTask, taskStates)) {
                rewards.add(new TaskAdapter.TaskItem(2, null));
            }
            return rewards;
        }

        /**
         * Unlike refreshRewards, this keeps the adapter's current extras and only swaps the items.
         */
        private void onTabSelected(int position) {
            if (rewardAdapter != null) {
                rewardAdapter.setItems(buildRewardItems(position));
                rewardAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Index 0 clips the header with 16dp above and below; 1 clips the second visible nested
         * child with 0dp above and 12dp below; 2 clips the first visible child with 12dp on both.
         * Every index uses 8dp at the sides and a 2dp radius; any other index, or a missing child,
         * returns with no clip.
         */
        public void showGuideAt(MaskView maskView, int guideIndex) {
            int hPadding = AppUtils.dpToPx(8);
            int r = AppUtils.dpToPx(2);
            int paddingTop, paddingBottom;
            View v = null;
            // Clearing first means every early return below leaves the mask with no clip view.
            maskView.clearClipViews();
            if (guideIndex == 0) {
                paddingTop = AppUtils.dpToPx(16);
                paddingBottom = AppUtils.dpToPx(16);
                v = desView;
            } else {
                paddingTop = AppUtils.dpToPx(0);
                paddingBottom = AppUtils.dpToPx(12);
                if (recyclerView == null) {
                    return;
                }
                // getChildCount counts laid-out children, not adapter items, so a child that is
                // not shown yet cannot be clipped.
                int count = recyclerView.getChildCount();
                if (guideIndex == 1) {
                    if (count > 1) {
                        v = recyclerView.getChildAt(1);
                    }
                } else if (guideIndex == 2) {
                    if (count > 0) {
                        v = recyclerView.getChildAt(0);
                    }
                    paddingTop = AppUtils.dpToPx(12);
                    maskView.clearClipViews();
                }
            }
            if (v == null) {
                return;
            }
            maskView.replaceClipViewWithInsets(v, hPadding, paddingTop, hPadding, paddingBottom, r);
            // Null when the activity does not implement GuideListener, in which case only the clip
            // is made.
            if (guideListener != null) {
                guideListener.guideIndicator(guideIndex, v);
            }
        }

        /**
         * These values serve as item types, view types and layoutIds indices at once.
         */
        public class ItemType {
            public static final int DESCRIPTION = 0;
            public static final int RECYCLER = 1;
        }

        public class ItemEntry {
            public int type;

            public ItemEntry(int type) {
                this.type = type;
            }
        }
    }
}
