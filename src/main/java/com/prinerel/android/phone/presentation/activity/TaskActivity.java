/*
 * Shows the task screen as two tabs: index 0 holds the "novice" task list and index 1 the "weekly"
 * list. loadTasks fetches the task lists and the task progress together; handleTaskData stores
 * them in shared fields, and setupViews then builds one TaskFragment per tab, the tab title views
 * and the hot badges. A step-by-step guide overlay runs on maskView, both on first load and before
 * tasks that carry a "desc" list. The fragments call back through the button, coin, stuff and
 * clothes handlers, which claim rewards, check authorization or route to another screen. After
 * rewards, and on each resume after the first, refreshTaskState reloads only the progress and
 * pushes it to the badges and fragments; the static report_ methods send analytics events.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.common.collect.Maps;
import com.google.gson.GsonBuilder;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TaskHelper;
import com.prinerel.android.phone.databinding.ActivityTaskBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.manager.UrlRouter;
import com.prinerel.android.phone.presentation.dialog.CoinRewardDialog;
import com.prinerel.android.phone.presentation.dialog.TreasuredBookTakeOutDialog;
import com.prinerel.android.phone.presentation.fragment.ChapterListFragment;
import com.prinerel.android.phone.presentation.fragment.TaskFragment;
import com.prinerel.android.phone.presentation.view.ContentLoadView;
import com.prinerel.android.phone.presentation.webpage.WebViewActivity;
import com.prinerel.android.phone.presentation.widget.TaskTitleView;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.request.GoodsListRequest;
import com.prinerel.android.phone.recap.request.TaskAuthRequest;
import com.prinerel.android.phone.recap.request.TaskRewardRequest2;
import com.prinerel.android.phone.recap.request.TasksProgressesRequest;
import com.prinerel.android.phone.recap.request.ThemeLoader;
import com.prinerel.android.phone.recap.request.UsefulTasksRequest;
import com.prinerel.android.phone.recap.base.CachePolicy;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.response.HttpException;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;

import io.reactivex.functions.BiFunction;
import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Receives page changes from the ViewPager, and guide and task-button callbacks from its
 * TaskFragments.
 */
public class TaskActivity extends RxActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, TaskFragment.GuideListener, TaskFragment.TaskActionListener {

    /**
     * Starts the screen with no extras; all of its data comes from the requests in loadTasks.
     */
    public static void intentTo(Context c) {
        c.startActivity(new Intent(c, TaskActivity.class));
    }

    private ActivityTaskBinding binding;
    /**
     * Set in onCreate so the onResume that follows creation skips refreshTaskState; only later
     * resumes refresh progress.
     */
    private boolean firstResume;
    private TaskPagerAdapter pagerAdapter;
    /**
     * One fragment per tab, in tabTypes order. setupFragments rebuilds it, and the pager adapter
     * overwrites entries with the instances it actually attaches.
     */
    private List<TaskFragment> fragments = new ArrayList<>(2);
    /**
     * Maps tab index to the task type given to each fragment and title view; taskLists uses the
     * same indexes, and analytics reports 0 as novice and anything else as weekly.
     */
    private Integer[] tabTypes = {
            0,
            1
    };
    /**
     * Index 0 gets the "novice" list and index 1 the "weekly" list from the useful-tasks response;
     * an entry stays null if parsing fails before it is set.
     */
    private List<Map<String, Object>>[] taskLists = new ArrayList[2];
    // task info
    private Map<String, Object> taskData;
    /**
     * Last selected page, passed as the pattern value of click analytics; it starts at 0 and
     * changes only in onPageSelected.
     */
    private int currentTab = 0;
    /**
     * Stays false until the first successful load, so a resume before then does not refresh
     * progress into fragments that do not exist yet.
     */
    private boolean dataLoaded = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the first onResume so that resume does not issue a second progress
        // request on top of loadTasks.
        firstResume = true;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_task);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Content stays visible while the first load runs; a failure switches to the failed state,
        // and tapping it calls loadTasks again.
        binding.contentLoadView.showContent();
        binding.contentLoadView.setOnClickLoadingFailedListener(new ContentLoadView.OnLoadFailedListener() {
            @Override
            public void onLoadFailed(ContentLoadView contentLoadView) {
                loadTasks();
            }
        });
        initTasks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped; later resumes reload progress only once dataLoaded is true,
        // so returning from a task screen updates states and badges.
        if (firstResume) {
            firstResume = false;
        } else {
            if (dataLoaded) {
                refreshTaskState();
            }
        }
    }

    private void initTasks() {
        loadTasks();
    }

    private void loadTasks() {
        // Both requests bypass the cache. handleTaskData fills taskLists and taskData from the two
        // responses; the returned Object carries no data and only signals onNext.
        Observable.zip(new UsefulTasksRequest().setPolicy(CachePolicy.REMOTE_ONLY).load(), new TasksProgressesRequest().setPolicy(CachePolicy.REMOTE_ONLY).load(), new BiFunction<Map<String, Object>, Map<String, Object>, Object>() {
            @Override
            public Object apply(@io.reactivex.annotations.NonNull Map<String, Object> tasks, @io.reactivex.annotations.NonNull Map<String, Object> progress) throws Exception {
                handleTaskData(tasks, progress);
                return new Object();
            }
        }).compose(bindToLifecycle()).subscribe(new SafeObserver<Object>() {
            @Override
            public void onNext(Object o) {
                // Set before setupViews so that any later resume refreshes progress.
                dataLoaded = true;
                binding.contentLoadView.hideAll();
                // Builds the fragments, tabs and badges only now, because they need both taskLists
                // and taskData.
                setupViews();
                // The first-use guide runs 200 ms later, and only if the activity is still
                // resumed, so no guide opens over a screen the user has left.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (resumed) {
                            showGuide();
                        }
                    }
                }, 200);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure of either request the failed view is shown, and its click listener
                // retries the whole load.
                binding.contentLoadView.showFailed();
            }
        });
    }

    /**
     * Uses the locally built guide items as guide type 0 with pattern 0 and no follow-up callback.
     */
    private void showGuide() {
        List<Map<String, Object>> list = TaskHelper.buildGuideItems();
        showGuideIfNeeded(0, 0, list, null);
    }

    /**
     * markGuideShown is called first, even for an empty list. When it returns true and the list
     * has items, the mask is reset, shown, and step 0 starts. Otherwise the mask is hidden and the
     * callback runs at once, so callers reach their action whether or not a guide appears.
     */
    private void showGuideIfNeeded(int taskType, int pattern, List<Map<String, Object>> list, final TaskHelper.TaskCallback callback) {
        if (TaskHelper.markGuideShown(taskType, pattern) && !list.isEmpty()) {
            // Removes clip views left by an earlier guide before the new steps add theirs.
            binding.maskView.clearClipViews();
            binding.maskView.setVisibility(View.VISIBLE);
            showGuideStep(taskType, pattern, 0, list, list.size(), callback);
        } else {
            binding.maskView.setVisibility(View.GONE);
            if (callback != null) {
                callback.onCallback();
            }
        }
    }

    /**
     * Renders one guide step and installs the tap handler that draws the next step, so the handler
     * chain walks index 0 to count - 1. Type 0 items hold resource ids for image and text plus
     * optional tags to color; type 1 items hold an image URL and plain text.
     */
    private void showGuideStep(final int taskType, final int pattern, final int index, final List<Map<String, Object>> list, final int count, final TaskHelper.TaskCallback callback) {
        Map<String, Object> item = list.get(index);
        CharSequence content;
        if (taskType == 0) {
            binding.taskImage.setImageResource(JsonPath.of((Object) item).get("image").asInt());
            List<Object> tags = JsonPath.of((Object) item).get("tags").asList();
            // Stays null when the item has no tags, and null is what reaches spanWithColorResource
            // then.
            String[] tagArray = null;
            if (tags != null && !tags.isEmpty()) {
                tagArray = new String[tags.size()];
                for (int i = 0; i < tags.size(); i++) {
                    tagArray[i] = JsonPath.of(tags.get(i)).get("tag").asStringOrEmpty();
                }
            }
            // The text comes from a string resource id; the tag strings are colored with
            // R.color.yc_gray7 inside it.
            content = AppUtils.spanWithColorResource(getString(JsonPath.of((Object) item).get("text").asInt()), R.color.yc_gray7, tagArray);
        } else {
            // The image is loaded by URL with a placeholder drawable while the download runs, and
            // it is cached on disk.
            com.bumptech.glide.Glide.with(context).load(JsonPath.of((Object) item).get("image").asString()).placeholder(R.drawable.task_guide_mascot_illus_smile).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.taskImage);
            content = JsonPath.of((Object) item).get("text").asString();
        }
        binding.taskContentText.setText(content);
        // Every step but the last gets the first label; the last step gets the second label. For
        // example, with count 3, steps 0 and 1 show the first and step 2 shows the second.
        if (index < count - 1) {
            binding.taskConfirmText.setText("继续");
        } else {
            binding.taskConfirmText.setText("ok,去做任务");
        }
        final View.OnClickListener confirmClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported with the step index before it is incremented. For example,
                // with count 3 and index 2, nextIndex becomes 3, which equals count, so the mask
                // and arrow hide and the callback runs; with index 0 it becomes 1 and step 1 is
                // drawn.
                int nextIndex = index;
                if (taskType == 0) {
                    report_click_ntg_button(index);
                }
                nextIndex++;
                if (nextIndex == count) {
                    binding.maskView.setVisibility(View.GONE);
                    binding.guideIndicator.setVisibility(View.GONE);
                    if (callback != null) {
                        callback.onCallback();
                    }
                    // The weekly-task guide reports its confirm only when the user leaves the last
                    // step.
                    if (taskType == 1) {
                        report_click_nttg_ok();
                    }
                } else {
                    // goto next step
                    showGuideStep(taskType, pattern, nextIndex, list, count, callback);
                }
            }
        };
        // Tapping anywhere on the mask advances the guide just as the confirm text does.
        binding.maskView.setOnClickListener(confirmClick);
        binding.taskConfirmText.setOnClickListener(confirmClick);
        // Only the type 0 guide points into the first tab's fragment, which positions the arrow
        // through guideIndicator.
        if (taskType == 0) {
            showFirstFragmentGuide(index);
        }
        // Type 0 reports a popup for every step shown; type 1 reports a popup only when its last
        // step is shown.
        if (taskType == 0) {
            // novice guide
            report_popup_nt_guidance(index);
        } else {
            if (index == (count - 1)) {
                // weekly guide
                report_popup_nt_task_guidance();
            }
        }
    }

    /**
     * Shows the given guide step on the first tab's fragment.
     */
    private void showFirstFragmentGuide(int stepIndex) {
        // Needs fragments to be filled, which setupViews does before the delayed showGuide runs.
        fragments.get(0).showGuide(binding.maskView, stepIndex);
    }

    /**
     * Called by a fragment with the view that a guide step highlights. Step 0 puts an up arrow
     * below the view, using only the view's height. Later steps put a down arrow above the view,
     * using its screen top minus the root's screen top, so the margin is measured from the root.
     */
    @Override
    public void guideIndicator(int stepIndex, View v) {
        binding.guideIndicator.setVisibility(View.VISIBLE);
        final int indicationHeight = AppUtils.dpToPx(8);
        int yParent[] = {
                0,
                0
        };
        // The root's screen position turns v's screen position into an offset within this layout.
        binding.getRoot().getLocationOnScreen(yParent);
        int yParentTop = yParent[1];
        final int y[] = {
                0,
                0
        };
        v.getLocationOnScreen(y);
        final int height = v.getMeasuredHeight();
        final int top = y[1];
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.guideIndicator.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        int marginTop;
        if (stepIndex == 0) {
            // If dpToPx gives 16 for 8 and 112 for 56, a view 200 px tall gives 200 - 16 + 112 =
            // 296.
            marginTop = (height - indicationHeight) + AppUtils.dpToPx(56);
            binding.guideIndicator.setImageResource(R.drawable.home_guide_arrow_up);
        } else {
            // For example, if dpToPx gives 16 for 8 and 40 for 20, with top 900 and yParentTop 75
            // this gives 900 - 16 - 40 - 75 = 769; step 2 adds dpToPx(12), which would be 24 at
            // the same scale, for 793.
            marginTop = top - indicationHeight - AppUtils.dpToPx(20) - yParentTop;
            binding.guideIndicator.setImageResource(R.drawable.home_guide_arrow_down);
            if (stepIndex == 2) {
                marginTop = marginTop + AppUtils.dpToPx(12);
            }
        }
        Logger.debug("guideIndicator index = " + stepIndex + " heigh = " + height + " y = " + top + " marginTop = " + marginTop + " yParent = " + yParentTop);
        // The params must be set again for the new margin to take effect.
        layoutParams.topMargin = marginTop;
        binding.guideIndicator.setLayoutParams(layoutParams);
    }

    /**
     * Runs inside the zip function before onNext, so both fields are filled by the time setupViews
     * reads them.
     */
    private void handleTaskData(Map<String, Object> tasks, Map<String, Object> progress) {
        parseTaskLists(tasks);
        setTaskData(progress);
    }

    private void parseTaskLists(Map<String, Object> data) {
        // A parse error is only logged. If the first read succeeds and the second throws, index 0
        // is updated and index 1 keeps its previous value, which is null on the first load.
        try {
            taskLists[0] = JsonPath.of((Object) data).get("novice").asList();
            taskLists[1] = JsonPath.of((Object) data).get("weekly").asList();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Stores the progress map as given; fragments, hot badges and later refreshes all read this
     * one reference.
     */
    private void setTaskData(Map<String, Object> tasks) {
        this.taskData = tasks;
    }

    /**
     * The order matters: setupWithViewPager inside setupFragments creates the tabs, setupTitles
     * sets their custom views, and updateHotState casts those views to TaskTitleView.
     */
    private void setupViews() {
        setupFragments();
        setupTitles();
        updateHotState();
    }

    /**
     * Reloads the task progress and updates the tabs and fragments with it.
     */
    public void refreshTaskState() {
        new TasksProgressesRequest().setPolicy(CachePolicy.REMOTE_ONLY).bindToActivity(this).load().subscribe(new SafeObserver<Map<String, Object>>() {
            @Override
            public void onNext(Map<String, Object> tasks) {
                super.onNext(tasks);
                onTaskStateRefreshed(tasks);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Gives each tab a TaskTitleView carrying that tab's task type, which updateHotState later
     * finds through getCustomView.
     */
    private void setupTitles() {
        for (int i = 0; i < tabTypes.length; i++) {
            @SuppressWarnings("all") TaskTitleView titleView = new TaskTitleView(this);
            titleView.setTaskType(tabTypes[i]);
            binding.tabLayout.getTabAt(i).setCustomView(titleView);
        }
    }

    /**
     * Clears the list first so repeated calls never exceed tabTypes.length entries. Each fragment
     * gets its tab type, its task list and the shared progress map as Serializable arguments.
     */
    private void setupFragments() {
        fragments.clear();
        for (int i = 0; i < tabTypes.length; i++) {
            @SuppressWarnings("all") TaskFragment fragment = TaskFragment.newInstance(tabTypes[i], (Serializable) taskLists[i], (Serializable) taskData);
            fragments.add(fragment);
        }
        pagerAdapter = new TaskPagerAdapter(getSupportFragmentManager());
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        binding.viewPager.addOnPageChangeListener(this);
        // With two pages, an offscreen limit of 1 keeps the other tab's fragment alive, so
        // dispatchData reaches both.
        binding.viewPager.setOffscreenPageLimit(1);
    }

    /**
     * Each tab shows the hot badge when TaskHelper.hasRewardableTask finds a rewardable task in
     * that tab's list under the current progress; a missing tab is logged and skipped.
     */
    private void updateHotState() {
        for (int i = 0; i < tabTypes.length; i++) {
            Logger.debug("updateHot i = " + i + " mBinding.tab.getTabAt(i) = " + (binding.tabLayout.getTabAt(i) == null));
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null) {
                @SuppressWarnings("all") TaskTitleView taskTitleView = (TaskTitleView) tab.getCustomView();
                taskTitleView.setShowHot(TaskHelper.hasRewardableTask(taskLists[i], taskData));
            } else {
                Logger.error(new NullPointerException());
            }
        }
    }

    /**
     * Stores the new progress first, so updateHotState reads it, then pushes the same map to every
     * fragment.
     */
    private void onTaskStateRefreshed(Map<String, Object> tasks) {
        // update task states
        setTaskData(tasks);
        updateHotState();
        dispatchData(tasks);
    }

    /**
     * Walks the instances the adapter stored, skipping null entries.
     */
    private void dispatchData(Map<String, Object> tasks) {
        for (TaskFragment fragment : fragments) {
            if (fragment != null) {
                fragment.updateTaskStates(tasks);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Records the tab, so later click reports carry the pattern of the visible tab.
     */
    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        onTabChanged(currentTab);
        // analytics
        report_click_nt_tab(currentTab);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void onTabChanged(int position) {
    }

    @SuppressWarnings("all")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Routes a task button by its state. "getReward" does nothing and "canReward" claims the
     * reward. An "undone" novice task whose interactive value is "selectTopic" resumes its topic
     * through startThemeDetail; this case is checked before the general "undone" case. Other
     * "undone" and all "unbegin" tasks go through checkAuthThenRun.
     */
    @Override
    public void onClickButton(final int pattern, final String state, final Map<String, Object> task, Map<String, Object> subTaskStates) {
        final int id = JsonPath.of((Object) task).get("id").asInt();
        final int showTyp = JsonPath.of((Object) task).get("typetaskId").asInt();
        final String interactive = JsonPath.of((Object) task).get("interactive").asStringOrEmpty();
        if (TextUtils.equals(state, "getReward")) {
        } else if (TextUtils.equals(state, "canReward")) {
            claimReward(id, task, showTyp);
        } else if (TextUtils.equals(state, "undone") && pattern == 0 && TextUtils.equals(interactive, "selectTopic")) {
            startThemeDetail(id, task, subTaskStates);
            report_click_nt_task(id + "", "continue", currentTab, showTyp + "");
        } else if (TextUtils.equals(state, "undone")) {
            // The interactive value is passed on as the state that handleTaskAction later matches
            // against "selectTopic", "direct", "interlude" and "none".
            checkAuthThenRun(pattern, id, interactive, task);
            report_click_nt_task(id + "", "begin", currentTab, showTyp + "");
        } else if (TextUtils.equals(state, "unbegin")) {
            checkAuthThenRun(pattern, id, interactive, task);
            report_click_nt_task(id + "", "begin", currentTab, showTyp + "");
        }
    }

    /**
     * Only a claimable coin triggers anything; every other state is ignored.
     */
    @Override
    public void onClickCoin(String state, Map<String, Object> stuff, Map<String, Object> task) {
        int id = JsonPath.of((Object) task).get("id").asInt();
        int showType = JsonPath.of((Object) task).get("typetaskId").asInt();
        if (TextUtils.equals(state, "canReward")) {
            claimReward(id, task, showType);
        }
    }

    @Override
    public void onClickStuff(final int subTaskId, String state, final Map<String, Object> stuff, final Map<String, Object> task) {
        int showType = JsonPath.of((Object) task).get("typetaskId").asInt();
        if (TextUtils.equals(state, "undone")) {
            Toaster.show("请先完成任务！");
        } else if (TextUtils.equals(state, "canReward")) {
            claimReward(subTaskId, task, showType);
        } else if (TextUtils.equals(state, "getReward")) {
            showRewardDialog(showType,
                    JsonPath.of((Object) stuff).get("flag").asStringOrEmpty(),
                    JsonPath.of((Object) stuff).get("title").asStringOrEmpty(),
                    JsonPath.of((Object) stuff).get("content").asStringOrEmpty()
            );
            report_click_nt_scroll(subTaskId + "", "", currentTab, showType + "");
            report_popup_nt_scroll(showType + "");
        } else if (TextUtils.equals(state, "unbegin")) {
            Toaster.show("请先完成任务！");
        }
    }

    @Override
    public void onClickClothes(final String state, final int typeId, final Map<String, Object> task) {
        final String displayId = JsonPath.of((Object) task).get("displayId").asStringOrEmpty();
        if (TextUtils.equals(state, "canReward")) {
            submitReward(new android.support.v4.util.Pair<String, Integer>("typetaskId", Integer.valueOf(typeId)), new RewardCallback() {
                @Override
                public void onSuccess() {
                    showTaskDetailDialog(state, task);
                    // analytics
                    report_popup_nt_novice_prize("finished", displayId);
                    refreshTaskState();
                }

                @Override
                public void onError(Throwable throwable) {
                    Toaster.show(throwable.getMessage());
                }
            });
            // analytics
            report_click_nt_novice_prize("finished");
        } else if (TextUtils.equals(state, "getReward")) {
            Toaster.show("奖励已领取，前往“我的成长”—“换装”页面查看");
            // analytics
            report_popup_nt_novice_prize("finished", displayId);
            report_click_nt_novice_prize("got");
        } else {
            Toaster.show("请完成更多任务开始领取奖励。");
            // analytics
            report_click_nt_novice_prize("unfinished");
        }
    }

    /**
     * Builds the dialog's string map from the task. A missing field becomes an empty string; page
     * is fixed to "task" and bufferType to empty.
     */
    private void showTaskDetailDialog(String state, Map<String, Object> task) {
        HashMap<String, String> bufferMap = new HashMap<>();
        final String displayId = JsonPath.of((Object) task).get("displayId").asStringOrEmpty();
        bufferMap.put("id", displayId);
        bufferMap.put("page", "task");
        bufferMap.put("bufferType", "");
        bufferMap.put("level", JsonPath.of((Object) task).get("level").asStringOrEmpty());
        bufferMap.put("name", JsonPath.of((Object) task).get("name").asStringOrEmpty());
        bufferMap.put("description", JsonPath.of((Object) task).get("description").asStringOrEmpty());
        bufferMap.put("thumbnail", JsonPath.of((Object) task).get("imgUrl").asStringOrEmpty());
        bufferMap.put("part", JsonPath.of((Object) task).get("part").asStringOrEmpty());
        bufferMap.put("task_state", state);
        // Any click in the dialog reports the get event with the task's displayId, whatever code
        // it passes.
        DialogHelper.showTreasuredBookTakeOutSingleDialog(TaskActivity.this, bufferMap, new TreasuredBookTakeOutDialog.TakeOutCallback() {
            @Override
            public void onClick(int code, Map<String, String> data) {
                // analytics
                report_click_ntnp_get(displayId);
            }
        });
    }

    /**
     * The state parameter carries the task's interactive value. When needAuth is set, the auth
     * request must succeed before the description and action run. An HTTP 400 error body is parsed
     * as a JSON map and its "content" text is shown in a toast; other errors get only the base
     * handling.
     */
    private void checkAuthThenRun(final int pattern, final int subTaskId, final String state, final Map<String, Object> task) {
        boolean needAuth = JsonPath.of((Object) task).get("needAuth").asBoolean();
        if (needAuth) {
            new TaskAuthRequest(subTaskId).setPolicy(CachePolicy.REMOTE_ONLY).bindToActivity(this).load().subscribe(new SafeObserver<DataLoader.NullMarker>() {
                @Override
                public void onNext(DataLoader.NullMarker marker) {
                    super.onNext(marker);
                    showDescThenRun(pattern, subTaskId, state, task);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (e instanceof HttpException) {
                        HttpException exception = (HttpException) e;
                        if (exception.getCode() == 400) {
                            Toaster.show(JsonPath.of((Object) new GsonBuilder().create().fromJson(exception.getBody(), Map.class)).get("content").asString());
                        }
                    }
                }
            });
        } else {
            showDescThenRun(pattern, subTaskId, state, task);
        }
    }

    /**
     * A non-empty "desc" list runs as a type 1 guide keyed by the sub task id, so whether it shows
     * is decided per sub task. The action runs after the last step, or at once when no guide is
     * shown.
     */
    private void showDescThenRun(int pattern, int subTaskId, String state, Map<String, Object> task) {
        List<Map<String, Object>> descList = JsonPath.of((Object) task).get("desc").asList();
        if (descList != null && !descList.isEmpty()) {
            showGuideIfNeeded(1, subTaskId, descList, new TaskHelper.TaskCallback() {
                @Override
                public void onCallback() {
                    handleTaskAction(pattern, subTaskId, state, task);
                }
            });
        } else {
            handleTaskAction(pattern, subTaskId, state, task);
        }
    }

    /**
     * The task may run only when its "matching" list fits the last chosen subject and stage. An
     * entry with subjectId 0 matches any subject. For example, with current (2, 3), the list [{2,
     * 4}, {2, 3}] matches on the second entry. A null or empty list leaves show true, so the
     * switch-subject dialog appears with an empty message.
     */
    private void handleTaskAction(int pattern, int subtaskId, final String state, Map<String, Object> task) {
        List<Object> list = JsonPath.of((Object) task).get("matching").asList();
        int subjectId = ChapterListFragment.getLastSubjectStage().first;
        int stageId = ChapterListFragment.getLastSubjectStage().second;
        boolean show = true;
        if (list != null && !list.isEmpty()) {
            for (Object item : list) {
                int itemSubjectId = JsonPath.of(item).get("subjectId").asInt();
                int itemStageId = JsonPath.of(item).get("stageId").asInt();
                if (itemSubjectId == 0) {
                    // subject 0 matches any subject
                    show = false;
                    break;
                }
                if (itemSubjectId == subjectId && itemStageId == stageId) {
                    show = false;
                    break;
                }
            }
        }
        if (show) {
            StringBuilder msg = new StringBuilder();
            int i = 1;
            // Joins the entries' "text" values with commas; for example, A, B and C give "A,B,C".
            // When list is null the loop runs over an empty list, so list.size() is never reached.
            for (Object obj : list != null ? list : new ArrayList<Object>()) {
                msg.append(JsonPath.of(obj).get("text").asStringOrEmpty());
                if (i < list.size()) {
                    msg.append(",");
                }
                i++;
            }
            showSwitchSubjectDialog(msg.toString(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // The positive button opens the home tab of MainActivity so the user can
                        // change subject there.
                        TaskHelper.openMainTab(TaskActivity.this, MainActivity.TabId.HOME.ordinal());
                    }
                    // analytics
                    report_click_ntss_button(which == DialogInterface.BUTTON_POSITIVE ? "switch" : "cancel");
                }
            });
        } else {
            // May be null; TextUtils.isEmpty treats null as empty.
            final String trigger = JsonPath.of((Object) task).get("trigger").asString();
            if (TextUtils.equals(state, "selectTopic")) {
                if (!TextUtils.isEmpty(trigger)) {
                    // Final copies, so the anonymous consumer below can put them in the intent.
                    final int publisherId = ChapterListFragment.getLastPublisherId(subjectId, stageId);
                    final int semesterId = ChapterListFragment.getLastSemesterId(subjectId, stageId);
                    final String chapterId = ChapterListFragment.getLastChapterId();
                    final int finalSubjectId = subjectId;
                    final int finalStageId = stageId;
                    // With no last chapter there is nothing to load themes for, so the
                    // switch-chapter dialog opens directly.
                    if (TextUtils.isEmpty(chapterId)) {
                        // nothing to choose
                        showSwitchChapterDialog(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    TaskHelper.openMainTab(TaskActivity.this, MainActivity.TabId.HOME.ordinal());
                                }
                                report_click_ntsc_button(which == DialogInterface.BUTTON_POSITIVE ? "switch" : "cancel");
                            }
                        });
                    } else {
                        // Loads the themes for the current selection and trigger. A non-empty
                        // result opens TaskThemeChooseActivity with the whole selection, the sub
                        // task id and whether the task is novice; a null or empty result opens the
                        // switch-chapter dialog instead.
                        new ThemeLoader(subjectId, stageId, publisherId, semesterId, chapterId, trigger).load().compose(bindToLifecycle()).subscribe(new io.reactivex.functions.Consumer<List<ThemeLoader.ThemeItem>>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull List<ThemeLoader.ThemeItem> themeItems) throws Exception {
                                if (themeItems != null && !themeItems.isEmpty()) {
                                    Intent intent = new Intent(TaskActivity.this, TaskThemeChooseActivity.class);
                                    intent.putExtra("extra_subject_id", finalSubjectId);
                                    intent.putExtra("extra_stage_id", finalStageId);
                                    intent.putExtra("extra_publisher_id", publisherId);
                                    intent.putExtra("extra_semester_id", semesterId);
                                    intent.putExtra("extra_chapter_id", chapterId);
                                    intent.putExtra("extra_trigger", trigger);
                                    intent.putExtra("extra_sub_task_id", subtaskId);
                                    // Pattern 0 is the novice tab, so only novice tasks pass true.
                                    intent.putExtra("extra_novice", pattern == 0);
                                    startActivity(intent);
                                } else {
                                    // nothing to choose
                                    showSwitchChapterDialog(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                TaskHelper.openMainTab(TaskActivity.this, MainActivity.TabId.HOME.ordinal());
                                            }
                                            report_click_ntsc_button(which == DialogInterface.BUTTON_POSITIVE ? "switch" : "cancel");
                                        }
                                    });
                                }
                            }
                        });
                    }
                } else {
                    // just in case
                    Logger.error("trigger is null");
                }
            } else if (TextUtils.equals(state, "direct")) {
                String module = JsonPath.of((Object) task).get("module").asStringOrEmpty();
                openModule(module, task);
            } else if (TextUtils.equals(state, "interlude")) {
                String url = JsonPath.of((Object) task).get("interludeUrl").asStringOrEmpty();
                showUnsupportedType(url, task);
            } else if (!TextUtils.equals(state, "none")) {
                Toaster.showStringRes(R.string.task_unsupported_type);
            }
        }
    }

    /**
     * Looks up the sub task under subtasks by its id as a string key in the states map, then opens
     * the theme detail with its topic, theme and chapter ids. The extras mark the launch as novice
     * and continue, with a null trigger.
     */
    private void startThemeDetail(int subTaskId, Map<String, Object> task, Map<String, Object> tasks) {
        Map<String, Object> subTask = JsonPath.of((Object) tasks).get("subtasks", subTaskId + "").asMap();
        String topicId = JsonPath.of((Object) subTask).get("topicId").asString();
        String themeId = JsonPath.of((Object) subTask).get("themeId").asString();
        String chapterId = JsonPath.of((Object) subTask).get("chapterId").asString();
        Map<String, Object> extra = Maps.newHashMap();
        extra.put("novice", true);
        extra.put("continue", true);
        extra.put("trigger", null);
        extra.put("subtaskId", subTaskId);
        ThemeDetailActivity.intentTo(this, 7, chapterId, themeId, topicId, extra);
    }

    /**
     * Claims the reward of a sub task and shows the dialog matching its coin and/or stuff rewards.
     */
    private void claimReward(final int subTaskId, final Map<String, Object> task, final int showType) {
        submitReward(new android.support.v4.util.Pair<String, Integer>("subtaskId", Integer.valueOf(subTaskId)), new RewardCallback() {
            @Override
            public void onSuccess() {
                // Scans the reward list for a coin entry and a stuff entry; if a type repeats, its
                // last entry wins.
                List<Map<String, Object>> rewards = JsonPath.of((Object) task).get("rewards").asList();
                Map<String, Object> coinObj = null, stuffObj = null;
                if (rewards != null && !rewards.isEmpty()) {
                    for (Map<String, Object> item : rewards) {
                        String type = JsonPath.of((Object) item).get("type").asString();
                        if (TextUtils.equals(type, "coin")) {
                            coinObj = item;
                        } else if (TextUtils.equals(type, "stuff")) {
                            stuffObj = item;
                        }
                    }
                }
                // Defaults apply when a reward type is absent, so the analytics below report 0
                // coins for a stuff-only reward.
                int coin = 0;
                String flag = "";
                String title = "";
                String content = "";
                List<Map<String, Object>> extra = new ArrayList<>();
                if (coinObj != null) {
                    coin = JsonPath.of((Object) coinObj).get("count").asInt();
                    extra.add(coinObj);
                }
                if (stuffObj != null) {
                    flag = JsonPath.of((Object) stuffObj).get("flag").asStringOrEmpty();
                    title = JsonPath.of((Object) stuffObj).get("title").asStringOrEmpty();
                    content = JsonPath.of((Object) stuffObj).get("content").asStringOrEmpty();
                    extra.add(stuffObj);
                }
                // Exactly one dialog matches the found rewards: combined when both exist, the coin
                // dialog for coin only, and the stuff dialog for stuff only. None opens when the
                // list has neither.
                if (coinObj != null && stuffObj != null) {
                    // coin reward and stuff reward
                    DialogHelper.showTaskRewardStuffWithCountDialog(TaskActivity.this, coin, flag, title, subTaskId);
                } else if (coinObj != null) {
                    // coin reward
                    CoinRewardDialog.newInstance(1, coin, subTaskId).show(getSupportFragmentManager(), null);
                } else if (stuffObj != null) {
                    // stuff reward
                    showRewardDialog(subTaskId, flag, title, content);
                }
                // The extra list holds the coin entry, then the stuff entry, and the event reports
                // their types; progress then reloads so badges and fragment states drop the
                // claimed reward.
                report_popup_ntt_prize(extra, subTaskId, coin);
                refreshTaskState();
            }

            @Override
            public void onError(Throwable throwable) {
                Toaster.show(throwable.getMessage());
            }
        });
        // Reported as soon as the claim is sent, independent of its result.
        report_click_nt_task(subTaskId + "", "get", currentTab, showType + "");
    }

    /**
     * The pair is the request's single body parameter, keyed "subtaskId" for task rewards or
     * "typetaskId" for outfit rewards. A null callback is tolerated; otherwise each outcome
     * reaches onSuccess or onError.
     */
    private void submitReward(android.support.v4.util.Pair<String, Integer> bodyParam, final RewardCallback callback) {
        new TaskRewardRequest2(bodyParam).setPolicy(CachePolicy.REMOTE_ONLY).bindToActivity(this).load().subscribe(new SafeObserver<DataLoader.NullMarker>() {
            @Override
            public void onNext(DataLoader.NullMarker marker) {
                super.onNext(marker);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    private void showRewardDialog(int subTaskId, String flag, String title, String content) {
        DialogHelper.showTaskRewardStuffDialog(this, subTaskId, flag, title, content);
    }

    /**
     * The message is the string resource formatted with the joined matching texts; every display
     * is reported.
     */
    private void showSwitchSubjectDialog(String msg, DialogInterface.OnClickListener clickListener) {
        DialogHelper.showCommonWith2ButtonDialog(this, "请切换学科", getString(R.string.task_switch_suject_des, msg), "取消", "去换学科", clickListener);
        report_popup_nt_switch_subject();
    }

    private void showSwitchChapterDialog(DialogInterface.OnClickListener clickListener) {
        DialogHelper.showCommonWith2ButtonDialog(this, "请切换章节", "当前选择的章节没有可完成的任务的知识点，换一下其他章节再试一试。", "取消", "去换章节", clickListener);
        report_popup_nt_switch_chapter();
    }

    /**
     * URLs matching home?tab=vip first check the first-charge package; any other module URL goes
     * straight to the router.
     */
    private void openModule(String url, Map<String, Object> task) {
        if (UrlRouter.getInstance().matchesUrl(url, "home?tab=vip")) {
            openVipPage(url);
        } else {
            UrlRouter.getInstance().openUrl(this, url);
        }
    }

    /**
     * Subscription starts 1200 ms late, and results arrive on the main thread. hasBought is read
     * from data[0].list[0] and defaults to true when missing, so only an explicit false opens the
     * first-charge page, formatted with the current user's id; otherwise the original URL opens.
     */
    private void openVipPage(final String url) {
        new GoodsListRequest(true).load().delaySubscription(1200, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Map<String, Object>>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Map<String, Object> data) throws Exception {
                boolean bought = JsonPath.of((Object) data).get("data", 0, "list", 0, "hasBought").optBoolean(true);
                if (!bought) {
                    // 首次充值套餐
                    String firstUrl = String.format(AppConfig.FIRST_CHARGE_URL, CurrentUser.get().getId());
                    Intent intent = new Intent(TaskActivity.this, WebViewActivity.class);
                    intent.putExtra("extra.url", firstUrl);
                    intent.putExtra("extra.title", "开学充值礼包");
                    startActivity(intent);
                } else {
                    UrlRouter.getInstance().openUrl(TaskActivity.this, url);
                }
            }
        });
    }

    /**
     * Shows the unsupported-type toast for interlude tasks.
     */
    private void showUnsupportedType(String url, Map<String, Object> task) {
        Toaster.showStringRes(R.string.task_unsupported_type);
    }

    /**
     * Each report_ method builds a details map and sends one event in the "task" category through
     * the static Analytics.trackEvent; a pattern of 0 is reported as novice and any other value as
     * weekly.
     */
    public static void report_enter_new_task(int pattern) {
        Map<String, Object> details = new HashMap<>();
        details.put("pattern", pattern == 0 ? "novice" : "weekly");
        new Analytics();
        Analytics.trackEvent("enterNewTask", "task", details);
    }

    /**
     * The index is the zero-based guide step that was shown.
     */
    public static void report_popup_nt_guidance(int index) {
        Map<String, Object> details = new HashMap<>();
        details.put("index", index);
        new Analytics();
        Analytics.trackEvent("popupNTGuidance", "task", details);
    }

    public static void report_click_ntg_button(int index) {
        Map<String, Object> details = new HashMap<>();
        details.put("index", index);
        new Analytics();
        Analytics.trackEvent("clickNTGButton", "task", details);
    }

    /**
     * Called from onPageSelected with the new page index.
     */
    public static void report_click_nt_tab(int tab) {
        Map<String, Object> details = new HashMap<>();
        details.put("button", tab == 0 ? "novice" : "weekly");
        new Analytics();
        Analytics.trackEvent("clickNTTab", "task", details);
    }

    public static void report_click_nt_task_type(String buttonName) {
        Map<String, Object> details = new HashMap<>();
        details.put("button", buttonName);
        new Analytics();
        Analytics.trackEvent("clickNTTaskType", "task", details);
    }

    public static void report_click_nt_novice_prize(String state) {
        Map<String, Object> details = new HashMap<>();
        details.put("state", state);
        new Analytics();
        Analytics.trackEvent("clickNTNovicePrize", "task", details);
    }

    public static void report_popup_nt_novice_prize(String state, String goodId) {
        Map<String, Object> details = new HashMap<>();
        details.put("state", state);
        details.put("goodId", goodId);
        new Analytics();
        Analytics.trackEvent("popupNTNovicePrize", "task", details);
    }

    public static void report_click_ntnp_get(String goodId) {
        Map<String, Object> details = new HashMap<>();
        details.put("goodId", goodId);
        new Analytics();
        Analytics.trackEvent("clickNTNPGet", "task", details);
    }

    /**
     * The pattern argument receives currentTab from the callers shown, and the type value is sent
     * under "position".
     */
    public static void report_click_nt_task(String taskId, String buttonId, int pattern, String type) {
        Map<String, Object> details = new HashMap<>();
        details.put("taskId", taskId);
        details.put("button", buttonId);
        details.put("pattern", pattern == 0 ? "novice" : "weekly");
        details.put("position", type);
        new Analytics();
        Analytics.trackEvent("clickNTTask", "task", details);
    }

    /**
     * The scroll id is sent under "taskId" and the type under "position".
     */
    public static void report_click_nt_scroll(String scrollId, String question, int pattern, String type) {
        Map<String, Object> details = new HashMap<>();
        details.put("taskId", scrollId);
        details.put("pattern", pattern == 0 ? "novice" : "weekly");
        details.put("position", type);
        new Analytics();
        Analytics.trackEvent("clickNTScroll", "task", details);
    }

    /**
     * The type value is sent under the "taskId" key.
     */
    public static void report_popup_nt_scroll(String type) {
        Map<String, Object> details = new HashMap<>();
        details.put("taskId", type);
        new Analytics();
        Analytics.trackEvent("popupNTScroll", "task", details);
    }

    public static void report_click_nts_ok(String type) {
        Map<String, Object> details = new HashMap<>();
        details.put("taskId", type);
        new Analytics();
        Analytics.trackEvent("clickNTSOK", "task", details);
    }

    public static void report_popup_nt_switch_subject() {
        new Analytics();
        Analytics.trackEvent("popupNTSwitchSubject", "task");
    }

    public static void report_click_ntss_button(String type) {
        Map<String, Object> details = new HashMap<>();
        details.put("button", type);
        new Analytics();
        Analytics.trackEvent("clickNTSSButton", "task", details);
    }

    public static void report_popup_nt_switch_chapter() {
        new Analytics();
        Analytics.trackEvent("popupNTSwitchChapter", "task");
    }

    public static void report_click_ntsc_button(String type) {
        Map<String, Object> details = new HashMap<>();
        details.put("button", type);
        new Analytics();
        Analytics.trackEvent("clickNTSCButton", "task", details);
    }

    public static void report_popup_nt_task_guidance() {
        new Analytics();
        Analytics.trackEvent("popupNTTaskGuidance", "task");
    }

    public static void report_click_nttg_ok() {
        new Analytics();
        Analytics.trackEvent("clickNTTGOK", "task");
    }

    /**
     * Reports the reward types in the order they were found, the coin count and the task id as a
     * string; an empty list is sent when no reward matched.
     */
    public static void report_popup_ntt_prize(List<Map<String, Object>> data, int taskId, int taskCoinCount) {
        List<String> list = new ArrayList<>();
        for (Map<String, Object> item : data) {
            list.add(JsonPath.of((Object) item).get("type").asStringOrEmpty());
        }
        Map<String, Object> details = new HashMap<>();
        details.put("type", list);
        details.put("coins", taskCoinCount);
        details.put("taskId", taskId + "");
        new Analytics();
        Analytics.trackEvent("popupNTTPrize", "task", details);
    }

    /**
     * Sends the button names, the coin count and the task id as a string under the "clickNTTPOK"
     * event.
     */
    public static void report_click_nttp_ok(List<String> buttonNameList, Integer coin, int taskid) {
        Map<String, Object> details = new HashMap<>();
        details.put("type", buttonNameList);
        details.put("coins", coin);
        details.put("taskId", taskid + "");
        new Analytics();
        Analytics.trackEvent("clickNTTPOK", "task", details);
    }

    /**
     * submitReward calls onSuccess when the reward request emits and onError with its failure.
     */
    public interface RewardCallback {
        void onSuccess();

        void onError(Throwable throwable);
    }

    /**
     * Serves the fragments list by position, and its count follows that list; setupFragments fills
     * the list before creating the adapter, and any restored instance the pager attaches replaces
     * its entry.
     */
    public class TaskPagerAdapter extends FragmentStatePagerAdapter {

        public TaskPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance setupFragments built for this position.
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The super call may return a fragment the FragmentManager restored from saved state
            // instead of the one getItem built. Storing it keeps dispatchData and
            // showFirstFragmentGuide aimed at the fragment actually on screen.
            TaskFragment fragment = (TaskFragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Equals tabTypes.length after setupFragments, so two pages.
            return fragments.size();
        }
    }
}
