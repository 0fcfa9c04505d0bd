/*
 * Shows one homework assignment as a toolbar header plus a two-page pager, a detail page and a
 * class rank page. The homework type from the launching intent decides the rest. Type 1 zips the
 * homework detail with every student's records and picks out the current user's record. Type 0
 * zips the topic info, the progress and the class rank. Either way the requests merge into one map
 * with the MAP_KEY_* keys. Each onResume reloads it, and the map goes first to the pager adapter's
 * fragments and then to updateHeader.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.HomeworkDetailBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.fragment.HomeworkExerciseFragment;
import com.prinerel.android.phone.presentation.fragment.HomeworkRoomRankFragment;
import com.prinerel.android.phone.presentation.fragment.TutorPlanFragment;
import com.prinerel.android.phone.presentation.view.ContentLoadView;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.component.RxFragment;
import com.prinerel.android.phone.recap.request.HomeworkDetailRequest;
import com.prinerel.android.phone.recap.request.HomeworkProgressRequest;
import com.prinerel.android.phone.recap.request.HomeworkRankRequest;
import com.prinerel.android.phone.recap.request.TopicHomeworkRequest;
import com.prinerel.android.phone.recap.request.UserRecordsRequest;
import com.prinerel.android.phone.utils.AppTimeUtils;
import com.prinerel.android.phone.utils.MapUtils;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function3;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeworkDetailActivity extends RxActivity {

    /**
     * Intent extra keys read in onCreate; the type also picks both the loading branch and which
     * fragment fills page 0.
     */
    public static final String ARG_HOMEWORK_ID = "arg.homework.id";
    public static final String ARG_TAB_INDEX = "arg.tab";
    public static final String ARG_HOMEWORK_TYPE = "arg.type";

    /**
     * Keys of the combined map built by the load methods and read by updateHeader and the pager
     * adapter; the status entry is only filled for type 0.
     */
    public static final String MAP_KEY_HOMEWORK_INFO = "homeworkInfo";         // 作业基本信息
    public static final String MAP_KEY_HOMEWORK_STATUS = "homeworkStatus";     // 预习作业的完成情况
    public static final String MAP_KEY_ROOM_RANK = "roomRank";                 // 全班和个人排名

    /**
     * 只支持类型 0（预习）和 1（练习），其它类型提示升级
     */
    public static void navigate(Context context, Bundle args) {
        // A bundle without a type is treated as type 0, so it passes the check and opens as
        // preview homework.
        int homeworkType = args.getInt(ARG_HOMEWORK_TYPE, 0);
        if (homeworkType == 0
                || homeworkType == 1) {
            Intent intent = new Intent(context, HomeworkDetailActivity.class);
            // NEW_TASK lets callers start this from a non-activity Context such as the list
            // adapter's; CLEAR_TOP removes activities stacked above an existing instance instead
            // of piling up another.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(args);
            context.startActivity(intent);
        } else {
            Toaster.show("当前版本不支持此功能，请升级到最新版本");
        }
    }

    private HomeworkDetailBinding binding;
    private DetailPagerAdapter pagerAdapter;

    private String homeworkId;
    private int tabIndex;
    private int homeworkType;

    /**
     * Order matches the pager positions: index 0 is the detail page, index 1 the room rank page.
     */
    private String[] tabTitles = new String[]{
            ResourceHelper.getString2(R.string.homework_detail_tab_detail),
            ResourceHelper.getString2(R.string.homework_detail_tab_room_rank),
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing id extra leaves homeworkId null, and it is passed on unchanged to every
        // request and to the rank fragment.
        homeworkId = getIntent().getStringExtra(ARG_HOMEWORK_ID);
        tabIndex = getIntent().getIntExtra(ARG_TAB_INDEX, 0);
        homeworkType = getIntent().getIntExtra(ARG_HOMEWORK_TYPE, 0);

        // The binding must exist before initViews, which wires the toolbar, load view and pager
        // through it.
        binding = DataBindingUtil.setContentView(HomeworkDetailActivity.this, R.layout.activity_homework_detail);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This event fires on every resume together with the reload below, so coming back from
        // another screen refreshes both the header and the pages.
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("homeworkId", homeworkId);
        Analytics.trackEvent("enterHomeworkTopic", "homework", eventParams);

        loadData();
        // tabIndex is only the starting tab from the intent and is not updated on swipes, so each
        // resume reports that tab, not the one on screen.
        trackTabClick(tabIndex);
    }

    private void initViews() {
        setSupportActionBar(binding.toolbar);

        binding.loadView.showContent();
        // After a failed load the load view shows its failure state, and tapping it re-runs the
        // same load chosen by homeworkType.
        binding.loadView.setOnClickLoadingFailedListener(new ContentLoadView.OnLoadFailedListener() {
            @Override
            public void onLoadFailed(ContentLoadView contentLoadView) {
                loadData();
            }
        });

        binding.contentHomework.setVisibility(View.VISIBLE);
        // Built only after homeworkType has been read, because the adapter constructor chooses
        // page 0's fragment from it.
        pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager());
        binding.contentHomework.setAdapter(pagerAdapter);
        binding.tabs.setupWithViewPager(binding.contentHomework);
        MapUtils.adjustTabs(binding.tabs);
        // The initial tab is set before the page listener is added, so it is not reported through
        // onPageSelected; onResume reports it instead.
        binding.contentHomework.setCurrentItem(tabIndex);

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

    private void loadData() {
        // Types other than 0 and 1 load nothing and the header keeps its initial state; navigate
        // already refuses to open those types.
        switch (homeworkType) {
            case 1:
                loadRankData();
                break;
            case 0:
                loadDetailData();
                break;
        }
    }

    /**
     * 练习作业：合并作业详情和全班做题记录，并从中找出当前用户的排名
     */
    private void loadRankData() {
        HomeworkDetailRequest homeworkDetailRequest = new HomeworkDetailRequest(homeworkId);
        UserRecordsRequest userRecordsRequest = new UserRecordsRequest(homeworkId);

        // zip emits once both requests have emitted, so the pages never see half the data; an
        // error in either request goes straight to onError.
        Observable<Map<String, Object>> ry =
                Observable.zip(homeworkDetailRequest.load(),
                        userRecordsRequest.load(),
                        new BiFunction<Map<String, Object>, List<Map<String, Object>>, Map<String, Object>>() {
                            @Override
                            public Map<String, Object> apply(@io.reactivex.annotations.NonNull Map<String, Object> homeworkDetail,
                                                         @io.reactivex.annotations.NonNull List<Map<String, Object>> userRecords) throws Exception {
                                Map<String, Object> allRankData = new HashMap<>();

                                allRankData.put(MAP_KEY_HOMEWORK_INFO, homeworkDetail);

                                Map<String, Object> roomRank = new HashMap<>();
                                roomRank.put("rank", userRecords);
                                // The first record whose userId equals the current user's id is
                                // copied into userRank and the loop stops. If no record matches,
                                // roomRank has no userRank key at all.
                                for (Map<String, Object> record : userRecords) {
                                    String studentId = MapUtils.getString("userId", record);
                                    if (TextUtils.equals(studentId, CurrentUser.get().getId())) {
                                        Map<String, Object> selfRank = Maps.newHashMap(record);
                                        roomRank.put("userRank", selfRank);
                                        break;
                                    }
                                }
                                allRankData.put(MAP_KEY_ROOM_RANK, roomRank);

                                return allRankData;
                            }
                        });

        // bindToLifecycle ties the subscription to this activity's lifecycle. The pages are filled
        // before updateHeader hides the load view.
        ry.compose(bindToLifecycle()).subscribe(new SafeObserver<Map<String, Object>>() {
            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                pagerAdapter.updateData(stringObjectMap);
                updateHeader(stringObjectMap);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                binding.loadView.showFailed();
            }
        });
    }

    /**
     * 预习作业：合并作业信息、完成情况和班级排名
     */
    private void loadDetailData() {
        // Same merge as loadRankData but over three requests. Their results are stored whole under
        // the three map keys without further processing.
        Observable<Map<String, Object>> ry =
                Observable.zip(
                        new TopicHomeworkRequest(homeworkId).load(),
                        new HomeworkProgressRequest(homeworkId).load(),
                        new HomeworkRankRequest(homeworkId).load(),
                        new Function3<Map<String, Object>, Map<String, Object>, Map<String, Object>, Map<String, Object>>() {
                            @Override
                            public Map<String, Object> apply(@io.reactivex.annotations.NonNull Map<String, Object> homeworkInfo, @io.reactivex.annotations.NonNull Map<String, Object> homeworkProgress, @io.reactivex.annotations.NonNull Map<String, Object> roomRank) throws Exception {
                                Map<String, Object> allDetailData = new HashMap<>();
                                allDetailData.put(MAP_KEY_HOMEWORK_INFO, homeworkInfo);
                                allDetailData.put(MAP_KEY_HOMEWORK_STATUS, homeworkProgress);
                                allDetailData.put(MAP_KEY_ROOM_RANK, roomRank);
                                return allDetailData;
                            }
                        });


        ry.compose(bindToLifecycle()).subscribe(new SafeObserver<Map<String, Object>>() {
            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                pagerAdapter.updateData(stringObjectMap);
                updateHeader(stringObjectMap);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                binding.loadView.showFailed();
            }
        });
    }

    private void updateHeader(Map<String, Object> allData) {
        // Data has arrived, so any loading or failure overlay is removed before the header texts
        // are set.
        binding.loadView.hideAll();

        Map<String, Object> infoMap = MapUtils.getMap(MAP_KEY_HOMEWORK_INFO, allData);
        Map<String, Object> statusMap = MapUtils.getMap(MAP_KEY_HOMEWORK_STATUS, allData);
        // These defaults stay in place for any type other than 0 or 1, leaving the toolbar title
        // and the texts empty.
        String name = "";
        String remainTitle = "完成进度";
        String remain = "";
        String expiredTime = "";

        switch (homeworkType) {
            case 1:
                name = MapUtils.getString("name", infoMap);
                int state  = MapUtils.getInt("state", infoMap);
                // In state 2 the header shows accuracy instead of progress, e.g. accuracy 87.6
                // rounds to "88%" and classAccuracy 80.4 gives "班级正确率80%".
                if (state == 2) {
                    remain = String.format("%d%%", Math.round(MapUtils.getFloat("accuracy", infoMap)));
                    remainTitle = "我的正确率";
                    expiredTime = String.format("班级正确率%d%%", Math.round(MapUtils.getFloat("classAccuracy", infoMap)));
                } else {
                    // Any other state shows item progress, e.g. 3 finished of 10 items gives
                    // "3/10", with the deadline formatted below it.
                    int itemCount = MapUtils.getInt("itemCount", infoMap);
                    int finishedItemCount = MapUtils.getInt("finishedItemCount", infoMap);
                    remain = String.format("%d/%d", finishedItemCount, itemCount);
                    remainTitle = "完成进度";
                    expiredTime = AppTimeUtils.formatDateTime(MapUtils.getString("expiredTime", infoMap), 0);
                }
                break;
            case 0:
                // For type 0 the name and deadline sit under a nested "homework" map, while the
                // topic list is at the top level of the info map.
                Map<String, Object> homework = MapUtils.getMap("homework", infoMap);
                name = MapUtils.getString("name", homework);

                String expired = MapUtils.getString("expiredTime", homework);
                expiredTime = AppTimeUtils.formatDateTime(expired, 0);

                int totalTopics = 0, finishedTopics = 0;
                List<Map<String, Object>> detailTopics = MapUtils.getList("topics", infoMap);
                List<Map<String, Object>> statusTopics = MapUtils.getList("topics", statusMap);

                // The total comes from the info topics and the finished count from the status
                // topics. E.g. 5 info topics with states perfect, imperfect and unstarted give
                // "2/5".
                totalTopics = detailTopics.size();
                for (Map<String, Object> topic : statusTopics) {
                    String topicState = MapUtils.getString("state", topic);
                    if (TextUtils.equals(topicState, "perfect") || TextUtils.equals(topicState, "imperfect")) {
                        finishedTopics++;
                    }
                }
                remain = String.format("%d/%d", finishedTopics, totalTopics);
                remainTitle = "完成进度";
                // Appends the deadline suffix, e.g. a formatted date followed by " 截止".
                expiredTime = String.format("%s%s", expiredTime, " 截止");
                break;
        }
        binding.toolbar.setTitle(name);
        binding.tvTitle1.setText(remain);
        binding.tvTitle2.setText(remainTitle);
        binding.tvTitle3.setText(expiredTime);
    }

    /**
     * Two pages. Page 0 is the exercise fragment for type 1 and the plan fragment otherwise. Page
     * 1 is always the room rank. The fragments are built here, replaced by any restored instances
     * the pager attaches, and updated directly by updateData.
     */
    private class DetailPagerAdapter extends FragmentPagerAdapter {
        /**
         * Slots indexed by page position; getItem hands these out and instantiateItem overwrites
         * them with the instances actually attached.
         */
        private final RxFragment[] fragments = new RxFragment[2];

        private HomeworkExerciseFragment exerciseFragment;
        private HomeworkRoomRankFragment rankFragment;
        private TutorPlanFragment planFragment;

        public DetailPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

            // Only one of exerciseFragment and planFragment is created; the other stays null, and
            // updateData and instantiateItem branch on the same homeworkType test.
            if (homeworkType == 1) {
                exerciseFragment = HomeworkExerciseFragment.newInstance();
                fragments[0] = exerciseFragment;
            } else {
                planFragment = TutorPlanFragment.newInstance();
                fragments[0] = planFragment;
            }

            // The rank fragment gets its own arguments: the homework id under the shared id key
            // and the type under the key "arg.homework.type".
            Bundle roomRankBundle = new Bundle();
            roomRankBundle.putString(HomeworkDetailActivity.ARG_HOMEWORK_ID, homeworkId);
            roomRankBundle.putInt("arg.homework.type", homeworkType);
            rankFragment = HomeworkRoomRankFragment.newInstance(roomRankBundle);
            fragments[1] = rankFragment;
        }

        /**
         * Called from both load paths on every successful load. It reaches the fragments through
         * the fields, which instantiateItem keeps pointing at the attached instances.
         */
        void updateData(Map<String, Object> allData) {
            if (homeworkType == 1) {
                exerciseFragment.setHomeworkInfo(allData);
            } else {
                planFragment.setPlanData(allData);
            }

            rankFragment.showRank(MapUtils.getMap(MAP_KEY_ROOM_RANK, allData));
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment the FragmentManager already holds for this position if
            // there is one, otherwise it calls getItem. The cast mirrors the constructor: position
            // 1 is rank, position 0 depends on the type.
            RxFragment fragment = (RxFragment) super.instantiateItem(container, position);
            fragments[position] = fragment;
            if (position == 1) {
                rankFragment = (HomeworkRoomRankFragment) fragment;
            } else if (homeworkType == 1) {
                exerciseFragment = (HomeworkExerciseFragment) fragment;
            } else {
                planFragment = (TutorPlanFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Always 2, because the array is fixed at two slots.
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * Position 1 is reported as "rank" and any other position as "detail".
     */
    private void trackTabClick(int position) {
        String tabName = "detail";
        if (position == 1) {
            tabName = "rank";
        }
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("button", tabName);
        Analytics.trackEvent("clickHTTab", "homework", eventParams);
    }
}
