/*
 * Lists the current user's homework in two tabs, to do and done, or shows a share prompt when the
 * user belongs to no room. On every resume a room member's list reloads in one request that
 * returns both lists. The activity stores them and pushes them through
 * ListPagerAdapter.refreshFragments into each HomeworkListFragment, which copies them into the
 * list its adapter draws. Tapping a row opens HomeworkDetailActivity for the two supported types.
 * Activity results go to the share SDK, which the share button uses.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.FragmentHomeworkBinding;
import com.prinerel.android.phone.databinding.HomeworkListBinding;
import com.prinerel.android.phone.databinding.ListItemHomeworkBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.widget.ListDividerDecoration;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.component.RxFragment;
import com.prinerel.android.phone.recap.request.UserHomeworkListRequest;
import com.prinerel.android.phone.support.share2.ShareHelper;
import com.prinerel.android.phone.utils.AppTimeUtils;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 该activity显示用户所分配到的列表
 */

public class HomeworkListActivity extends RxActivity {

    private HomeworkListBinding binding;
    private ListPagerAdapter pagerAdapter;

    /**
     * Set once in onCreate from the room count. It decides whether the tabs or the empty state are
     * built, and onResume loads data only when it is true.
     */
    private boolean hasHomework = false;
    private String[] tabTitles = new String[]{
            ResourceHelper.getString2(R.string.homework_list_tab_todo),
            ResourceHelper.getString2(R.string.homework_list_tab_done)
    };

    /**
     * Replaced wholesale by each successful load. They are serialized into fragment arguments when
     * the adapter is built and copied into the fragments by refreshFragments.
     */
    private List<Map<String, Object>> todoList = new ArrayList<>();
    private List<Map<String, Object>> doneList = new ArrayList<>();
    private Map<String, Object> filterParams = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_homework_list);
        setSupportActionBar(binding.toolbar);

        // With zero rooms only the share layout is shown; showTabs never runs, so pagerAdapter
        // stays null and onResume never loads.
        hasHomework = CurrentUser.get().getRooms().size() > 0;
        if (hasHomework) {
            showTabs();
        } else {
            showEmptyState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The entry event is sent on every resume. The reload and the tab report follow only for
        // room members, and the report always names tab 0, whichever tab is showing.
        Analytics.trackEvent("enterStudentHomework", "homework");
        if (hasHomework) {
            loadHomeworkList();
            trackTabClick(0);
        }
    }

    private void showEmptyState() {
        binding.layoutNoClass.setVisibility(View.VISIBLE);
        binding.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the app through the share helper; the result comes back through
                // onActivityResult at the end of this class.
                ShareHelper.shareApp(HomeworkListActivity.this);
                Analytics.trackEvent("clickSHWShare", "homework");
            }
        });
    }

    private void showTabs() {
        binding.tabs.setVisibility(View.VISIBLE);
        binding.contentHomework.setVisibility(View.VISIBLE);
        pagerAdapter = new ListPagerAdapter(getSupportFragmentManager(), filterParams);
        binding.contentHomework.setAdapter(pagerAdapter);
        binding.tabs.setupWithViewPager(binding.contentHomework);
        MapUtils.adjustTabs(binding.tabs);

        binding.contentHomework.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                trackTabClick(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void loadHomeworkList() {
        // bindToActivity ties the request to this activity, and the observer below handles the
        // waiting dialog and the list refresh.
        new UserHomeworkListRequest().bindToActivity(this).load().subscribe(new SafeObserver<Map<String, Object>>() {
            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                // New list objects replace the old references, and refreshFragments then copies
                // their contents into each fragment's own list.
                filterParams.clear();
                todoList = MapUtils.getList("todoList", stringObjectMap);
                doneList = MapUtils.getList("doneList", stringObjectMap);
                pagerAdapter.refreshFragments();
            }

            @Override
            protected void onStart() {
                super.onStart();
                // The waiting dialog only appears while both lists are empty, e.g. on the first
                // load or after a load that returned nothing; reloads over existing data run
                // silently.
                if (todoList.size() == 0 && doneList.size() == 0) {
                    DialogHelper.showWaitingDialog((FragmentActivity) HomeworkListActivity.this,
                            (DialogInterface.OnCancelListener) null);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The dialog is closed on both completion and error, so a failed request does not
                // leave it open.
                DialogHelper.closeWaitingDialog(HomeworkListActivity.this);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DialogHelper.closeWaitingDialog(HomeworkListActivity.this);
            }
        });
    }

    public static class HomeworkListFragment extends RxFragment {

        /**
         * ARG_DATA carries the rows as a JSON list string. ARG_TYPE is 0 for the to-do tab and 1
         * for the done tab, and it also indexes emptyTextIds.
         */
        public static final String ARG_DATA = "arg.data";
        public static final String ARG_TYPE = "arg.type";

        public static HomeworkListFragment newInstance(Bundle args) {
            HomeworkListFragment fragment = new HomeworkListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Indexed by listType: entry 0 is the to-do empty text, entry 1 the done empty text.
         */
        int[] emptyTextIds = new int[] {
                R.string.homework_list_no_work_todo,
                R.string.homework_list_no_work_done
        };

        private FragmentHomeworkBinding binding;
        private HomeworkListAdapter adapter;
        private int listType = 0;
        /**
         * This same list instance is handed to the adapter in onCreateView, so setItems changing
         * its contents changes what the adapter shows.
         */
        private List<Map<String, Object>> items = new ArrayList<>();

        /**
         * Does nothing before onCreateView has created the binding; until then the fragment shows
         * what its arguments held. The list is copied, not kept.
         */
        public void setItems(List<Map<String, Object>> list) {
            if (binding != null) {
                items.clear();
                items.addAll(list);
                adapter.notifyDataSetChanged();

                // An empty list swaps the RecyclerView for the empty-state layout; a non-empty
                // list swaps back.
                if (list.size() == 0) {
                    binding.emptyLayout.setVisibility(View.VISIBLE);
                    binding.recyclerView.setVisibility(View.GONE);
                } else {
                    binding.emptyLayout.setVisibility(View.GONE);
                    binding.recyclerView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Rebuilds the rows from the JSON arguments, which also happens when the system
            // recreates the fragment. An empty or missing string keeps the initial empty list.
            String data = getArguments().getString(ARG_DATA);
            if (!TextUtils.isEmpty(data)) {
                items = AppUtils.fromJsonList(data);
            }
            listType = getArguments().getInt(ARG_TYPE);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            super.onCreateView(inflater, container, savedInstanceState);

            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_homework, container, false);
            // Created after onCreate has settled the items reference, so the adapter holds the
            // parsed list rather than the initial one.
            adapter = new HomeworkListAdapter(getActivity(), items);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.recyclerView.setAdapter(adapter);

            binding.recyclerView.setHasFixedSize(true);
            binding.recyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL, 12, ResourceHelper.getColor(R.color.yc_gray1)));
            binding.emptyText.setText(emptyTextIds[listType]);

            return binding.getRoot();
        }

        public static class HomeworkListAdapter extends RecyclerView.Adapter {

            /**
             * Points at the fragment's list after construction. The initializer's empty list is
             * replaced at once.
             */
            private List<Map<String, Object>> items = new ArrayList<>();
            private Context context;

            public HomeworkListAdapter(Context context, List<Map<String, Object>> items) {
                this.items = items;
                this.context = context;
            }

            public HomeworkViewHolder createHolder(ViewGroup parent, int viewType) {
                ListItemHomeworkBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.list_item_homework, parent, false);
                return new HomeworkViewHolder(binding);
            }

            public void bindItem(HomeworkViewHolder holder, int position) {
                final Map<String, Object> item = items.get(position);
                // type selects the label, icon and click behavior; state drives the badge, the
                // accuracy display and the click event's button name.
                final int type = MapUtils.getInt("type", item);
                final int status = MapUtils.getInt("state", item);
                // state 为 -1 时显示角标
                holder.badgeView.setVisibility(-1 == status ? View.VISIBLE : View.GONE);

                holder.nameText.setText(MapUtils.getString("name", item));

                // 练习作业在 state 为 2 时显示正确率，其它情况显示完成进度
                if (type == 1 &&
                        status == 2) {
                    int accuracy = MapUtils.getInt("accuracy", item);
                    holder.progressText.setText(String.format("%d%%", accuracy));
                    holder.progressLabel.setText(R.string.homework_list_accuracy);
                } else {
                    int itemCount = MapUtils.getInt("itemCount", item);
                    int finishedItemCount = MapUtils.getInt("finishedItemCount", item);
                    holder.progressText.setText(String.format("%d/%d", finishedItemCount, itemCount));
                    holder.progressLabel.setText(R.string.homework_list_done_text);
                }

                // Types other than 0 and 1 get a generic unknown label with the type 0 icon.
                if (type == 0) {
                    holder.typeText.setText(R.string.homework_list_preview);
                    holder.typeIcon.setImageResource(R.drawable.ic_practice);
                } else if (1 == type) {
                    holder.typeText.setText(R.string.homework_list_exercise);
                    holder.typeIcon.setImageResource(R.drawable.ic_preview);
                } else {
                    holder.typeText.setText("未知作业");
                    holder.typeIcon.setImageResource(R.drawable.ic_practice);
                }

                boolean showWarnExpiredTime = MapUtils.getBoolean("showWarnExpiredTime", item);
                String expiredTimeText = AppTimeUtils.formatDateTime(MapUtils.getString("expiredTime", item), 1);
                // The deadline text turns red when the item flags showWarnExpiredTime, otherwise
                // gray, and always ends with " 截止".
                holder.expiredText.setTextColor(ResourceHelper.getColor(showWarnExpiredTime ? R.color.yc_red5 : R.color.yc_gray5));
                holder.expiredText.setText(expiredTimeText + " 截止");

                int finishedStudentTotal = MapUtils.getInt("finishedStudentTotal", item);
                int roomStudentTotal = MapUtils.getInt("roomStudentTotal", item);
                // E.g. 12 finished of a 30-student room gives "12/30 人完成".
                holder.studentsText.setText(String.format("%d/%d 人完成", finishedStudentTotal, roomStudentTotal));

                final String homeworkId = MapUtils.getString("id", item);
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same type test as HomeworkDetailActivity.navigate, so unsupported types
                        // get this toast here before navigate is ever called.
                        if (type == 0 || 1 == type) {
                            Bundle param = new Bundle();
                            param.putString(HomeworkDetailActivity.ARG_HOMEWORK_ID, homeworkId);
                            param.putInt(HomeworkDetailActivity.ARG_HOMEWORK_TYPE, type);
                            HomeworkDetailActivity.navigate(context, param);
                        } else {
                            Toaster.show("暂时不支持该类型作业，请升级到最新版本～");
                        }

                        // State 1 is reported as "finished" and any other state as "unfinished".
                        // The event is sent for every tap, including unsupported types.
                        String tabName = "unfinished";
                        if (status == 1) {
                            tabName = "finished";
                        }
                        Map<String, Object> eventParams = new HashMap<>();
                        eventParams.put("button", tabName);
                        eventParams.put("homeworkId", homeworkId);
                        Analytics.trackEvent("clickSHWHomework", "homework", eventParams);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder v, int position) {
                bindItem((HomeworkViewHolder) v, position);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                return createHolder(viewGroup, viewType);
            }

            /**
             * Holds the row's bound views so bindItem can set them without looking them up again.
             */
            class HomeworkViewHolder extends RecyclerView.ViewHolder {

                View rootView;
                ImageView badgeView;
                TextView nameText;
                ImageView typeIcon;
                TextView typeText;
                TextView progressText;
                TextView expiredText;
                TextView studentsText;
                TextView progressLabel;

                HomeworkViewHolder(ListItemHomeworkBinding binding) {
                    super(binding.getRoot());
                    rootView = binding.getRoot();
                    badgeView = binding.badge;
                    nameText = binding.name;
                    typeIcon = binding.typeIcon;
                    typeText = binding.typeText;
                    progressText = binding.progress;
                    expiredText = binding.expired;
                    studentsText = binding.students;
                    progressLabel = binding.progressLabel;
                }
            }
        }
    }

    public class ListPagerAdapter extends FragmentPagerAdapter {
        /**
         * Slots by page position: 0 is the to-do list, 1 the done list. instantiateItem overwrites
         * them with the attached instances.
         */
        private final HomeworkListFragment[] fragments = new HomeworkListFragment[2];

        public ListPagerAdapter(FragmentManager fragmentManager, Map<String, Object> filterParams) {
            super(fragmentManager);

            Bundle todoBundle = new Bundle();
            todoBundle.putString(HomeworkListFragment.ARG_DATA, MapUtils.toJson(todoList));
            todoBundle.putInt(HomeworkListFragment.ARG_TYPE, 0);
            fragments[0] = HomeworkListFragment.newInstance(todoBundle);

            Bundle doneBundle = new Bundle();
            doneBundle.putString(HomeworkListFragment.ARG_DATA, MapUtils.toJson(doneList));
            doneBundle.putInt(HomeworkListFragment.ARG_TYPE, 1);
            fragments[1] = HomeworkListFragment.newInstance(doneBundle);
        }

        /**
         * Each fragment's setItems ignores the call until its view exists, so a page not yet
         * created keeps its argument data.
         */
        public void refreshFragments() {
            if (fragments[0] != null) {
                fragments[0].setItems(todoList);
            }

            if (fragments[1] != null) {
                fragments[1].setItems(doneList);
            }
        }

        @Override
        public Fragment getItem(int i) {
            return fragments[i];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment the FragmentManager already holds for this position, if
            // any. Storing it keeps refreshFragments aimed at the instance that is on screen.
            HomeworkListFragment fragment = (HomeworkListFragment) super.instantiateItem(container, position);
            fragments[position] = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

    }

    /**
     * Position 1 is reported as "finished" and any other position as "unfinished".
     */
    private void trackTabClick(int position) {
        String tabName = "unfinished";
        if (position == 1) {
            tabName = "finished";
        }
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("button", tabName);
        Analytics.trackEvent("clickSHWTab", "homework", eventParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK so that share flows started from the empty-state
        // button get their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
