/*
 * Shows two season ladder leaderboards as two tabs, a school/room ranking and a region ranking,
 * each drawn by a RankFragment with a RecyclerView. On every resume the activity may send the
 * stored location to the server. It then fetches both rankings in parallel and merges them into
 * one map under "rank1" and "rank2", which the pager adapter hands to the matching fragments. Each
 * fragment keeps its list of ranking groups, shows the one at selectedIndex, and lets the user
 * switch groups through a dialog. The static helpers at the end turn raw rank, tier and stage
 * values into badges, icons and labels for both the "me" row and the list rows.
 */
package com.prinerel.android.phone.presentation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.FragmentLadderRankBinding;
import com.prinerel.android.phone.databinding.ItemLadderRankBinding;
import com.prinerel.android.phone.databinding.LadderRankActivityBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.presentation.dialog.SwitchRankDialog;
import com.prinerel.android.phone.presentation.fragment.LazyLoadFragment;
import com.prinerel.android.phone.presentation.view.ContentLoadView;
import com.prinerel.android.phone.presentation.webpage.EditSchoolWebViewActivity;
import com.prinerel.android.phone.presentation.webpage.InteractiveWebViewActivity;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.component.RxFragment;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.request.RankingRoomsRequest;
import com.prinerel.android.phone.recap.request.RegionRankingRequest;
import com.prinerel.android.phone.recap.request.UserRegionUpdateRequest;
import android.support.v7.app.AlertDialog;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.MapUtils;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts the toolbar, tab strip, pager and load view; firstLoad and the pager adapter are the only
 * state that later calls depend on, both used when ranking data arrives.
 */
public class LadderRankActivity extends RxActivity {
    /**
     * Intent extra key for the season name shown in the toolbar title; when it is missing or empty
     * the title is formatted with "N" instead.
     */
    public static final String MAP_KEY_RANK_SEASON_NAME = "rank.season.name";

    private LadderRankActivityBinding binding;

    private RankPagerAdapter pagerAdapter;

    /**
     * Tab titles by pager position: index 0 is the school/room tab and index 1 the region tab,
     * matching the fragment order in RankPagerAdapter and the position check in onPageSelected.
     */
    private String[] tabTitles = {
            ResourceHelper.getString2(R.string.ladder_rank_tab_school_room),
            ResourceHelper.getString2(R.string.ladder_rank_tab_region)
    };

    /**
     * True until the first successful load; it gates the automatic tab choice so later reloads
     * from onResume or a retry never move the user off the tab they picked.
     */
    private boolean firstLoad = true;

    /**
     * Copies the given extras onto the intent, so a caller passes the season name in args under
     * MAP_KEY_RANK_SEASON_NAME.
     */
    public static void navigate(Context context, Bundle args) {
        Intent intent = new Intent(context, LadderRankActivity.class);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ladder_rank);
        initViews();

    }

    /**
     * Both calls run on every resume, so coming back from the class or school settings pages
     * reloads the rankings.
     */
    @Override protected void onResume() {
        super.onResume();
        loadRankByLocation();
        loadRankData();
    }

    /**
     * Coordinates are stored as longs and widened to doubles here; the region update is sent only
     * when both are non-zero, so a missing preference (default 0) skips it.
     */
    private void loadRankByLocation() {
        double[] latlng = new double[2];
        latlng[0] = PreferenceManager.getLong("key_latitude", 0L);
        latlng[1] = PreferenceManager.getLong("key_longitude", 0L);
        if (latlng[0] != 0 && latlng[1] != 0) {
            updateUserRegion(latlng);
        }
    }

    /**
     * The response is not used; the empty SafeObserver only subscribes so that the request runs,
     * and bindToActivity ties it to this activity.
     */
    private void updateUserRegion(double[] latlng) {
        new UserRegionUpdateRequest(latlng).bindToActivity(this).load().subscribe(new SafeObserver<Map<String, Object>>() {
        });
    }

    private void initViews() {
        setSupportActionBar(binding.toolbar);


        String seasonName = getIntent().getStringExtra(MAP_KEY_RANK_SEASON_NAME);
        binding.title.setText(String.format(ResourceHelper.getString2(R.string.ladder_rank_rank_title), TextUtils.isEmpty(seasonName) ? "N" : seasonName));

        // Starts in the content state; the failed state is set only by loadRankData's onError.
        binding.loadView.showContent();
        // Retry handler: switches back to content and reloads both rankings.
        binding.loadView.setOnClickLoadingFailedListener(new ContentLoadView.OnLoadFailedListener() {
            @Override
            public void onLoadFailed(ContentLoadView view) {
                binding.loadView.showContent();
                loadRankData();
            }
        });


        pagerAdapter = new RankPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager reads page titles from the adapter, so the adapter has to be set
        // before this call.
        binding.tabs.setupWithViewPager(binding.viewPager);
        MapUtils.adjustTabs(binding.tabs);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override public void onPageSelected(int position) {
                // Position 0 logs the school event and any other position the region event.
                Analytics.trackEvent(position == 0 ? "clickLTHRSchool" : "clickLTHRHonor", "athletics");
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void loadRankData() {
        // zip emits only after both requests have emitted, pairing the first item of each; if
        // either request fails, onError fires and no partial data reaches the fragments.
        Observable.zip(new RankingRoomsRequest().load(), new RegionRankingRequest().load(), new BiFunction<List<Map<String, Object>>, List<Map<String, Object>>, Map<String, Object>>() {
            @Override public Map<String, Object> apply(@NonNull List<Map<String, Object>> list, @NonNull List<Map<String, Object>> list2) throws Exception {
                Map<String, Object> result = new HashMap<>();
                result.put("rank1", list);
                result.put("rank2", list2);
                return result;
            }
        }).compose(bindToLifecycle())
          .subscribe(new SafeObserver<Map<String, Object>>() {
              @Override
              public void onNext(Map<String, Object> map) {
                  // Hides the loading and failed views so the pager beneath them is visible.
                  binding.loadView.hideAll();

                  // The starting tab is chosen from this data before the fragments receive it.
                  updateTabSelection(map);

                  pagerAdapter.setRankData(map);
              }

              @Override
              public void onError(Throwable e) {
                  // super.onError runs first, then the load view switches to its failed state,
                  // whose click listener retries.
                  super.onError(e);
                  binding.loadView.showFailed();
              }
          });
    }

    /**
     * Picks the starting tab once: tab 0 if any school/room group in "rank1" has at least three
     * ranked entries, otherwise tab 1. For example, groups with ranking sizes 2 and 5 open tab 0,
     * while sizes 0 and 2 open the region tab.
     */
    private void updateTabSelection(Map<String, Object> map) {
        if (firstLoad) {
            boolean haveRoom = false;
            List<Map<String, Object>> roomGroups = MapUtils.getList("rank1", map);
            for (Map<String, Object> group : roomGroups) {
                if (MapUtils.getList("ranking", group).size() >= 3) {
                    haveRoom = true;
                    break;
                }
            }
            binding.viewPager.setCurrentItem(haveRoom ? 0 : 1);
            firstLoad = false;
        }
    }

    /**
     * Fixed two-page adapter that keeps its own references to both fragments so setRankData can
     * reach them directly.
     */
    public class RankPagerAdapter extends FragmentPagerAdapter {
        private final RxFragment[] fragments = new RxFragment[2];

        RankFragment schoolFragment;
        RankFragment regionFragment;


        RankPagerAdapter(FragmentManager fm) {
            super(fm);


            // A fresh Bundle for each fragment keeps their ARG_TYPE values apart; putting 1 into
            // the first bundle again would also change the school fragment's type.
            Bundle bundle = new Bundle();
            bundle.putInt(RankFragment.ARG_TYPE, 0);
            schoolFragment = RankFragment.newInstance(bundle);
            fragments[0] = schoolFragment;

            bundle = new Bundle();
            bundle.putInt(RankFragment.ARG_TYPE, 1);
            regionFragment = RankFragment.newInstance(bundle);
            fragments[1] = regionFragment;
        }

        /**
         * Sends "rank1" to the school/room fragment and "rank2" to the region fragment; a fragment
         * whose view is not yet created ignores the data (see setRankList).
         */
        void setRankData(Map<String, Object> map) {
            schoolFragment.setRankList(MapUtils.getList("rank1", map));
            regionFragment.setRankList(MapUtils.getList("rank2", map));
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instance; FragmentPagerAdapter calls this only when its
            // FragmentManager holds no fragment for the position.
            return fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment the FragmentManager already holds, for example after the
            // activity is recreated, instead of the one built in the constructor; replacing the
            // stored references keeps setRankData pointed at the fragments actually on screen.
            RankFragment fragment = (RankFragment) super.instantiateItem(container, position);
            fragments[position] = fragment;
            if (position == 0) {
                schoolFragment = fragment;
            } else {
                regionFragment = fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Always two, the length of the fragments array.
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * One leaderboard page; rankType from ARG_TYPE (0 school/room, 1 region) picks the analytics
     * event names, and rankGroups holds the groups, of which selectedIndex chooses the one shown.
     */
    public static class RankFragment extends LazyLoadFragment {
        public static final String ARG_TYPE = "arg.type";
        /**
         * Optional JSON list that seeds rankItems before the view exists.
         */
        public static final String ARG_DATA = "arg.data";

        private FragmentLadderRankBinding binding;
        private RankListAdapter listAdapter;

        /**
         * The same list object is handed to RankListAdapter, so refreshList updates the adapter by
         * clearing and refilling this list in place rather than replacing it.
         */
        private List<Map<String, Object>> rankItems = new ArrayList<>();
        private List<Map<String, Object>> rankGroups = new ArrayList<>();
        /**
         * Index into rankGroups of the displayed group; it starts at 0 and changes only through
         * onRankChanged.
         */
        private int selectedIndex = 0;
        private int rankType = 0;

        public static RankFragment newInstance(Bundle bundle) {
            RankFragment fragment = new RankFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Arguments are set by newInstance; a non-empty ARG_DATA string replaces the initial
            // empty list.
            String dataStr = getArguments().getString(ARG_DATA);
            if (!TextUtils.isEmpty(dataStr)) {
                rankItems = AppUtils.fromJsonList(dataStr);
            }
            rankType = getArguments().getInt(ARG_TYPE, 0);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            super.onCreateView(inflater, container, savedInstanceState);
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ladder_rank, container, false);

            // Created after onCreate so it wraps the final rankItems list.
            listAdapter = new RankListAdapter(getActivity(), rankItems);
            binding.rankList.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.rankList.setAdapter(listAdapter);
            binding.rankList.setHasFixedSize(true);

            binding.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The dialog gets the current index and the groups as JSON, and the chosen
                    // index comes back through onRankSelected.
                    DialogHelper.showCustomerServiceWithCallbackDialog(getActivity(), selectedIndex, MapUtils.toJson(rankGroups), new SwitchRankDialog.OnRankSelectedListener() {
                        @Override
                        public void onRankSelected(int index) {
                            onRankChanged(index);
                            // Type 0 logs the first exchange event and type 1 the second; any
                            // other type logs nothing.
                            switch (rankType) {
                                case 0:
                                    Analytics.trackEvent("clickLTHRHExchange", "athletics");
                                    break;
                                case 1:
                                    Analytics.trackEvent("clickLTHRSExchange", "athletics");
                                    break;
                            }
                        }
                    });
                }
            });
            return binding.getRoot();
        }

        /**
         * Lazy-load hook from LazyLoadFragment; here it only logs an entry event tagged with the
         * selected group's type, and skips it while no groups have arrived.
         */
        @Override
        public void loadData() {
            super.loadData();
            if (selectedIndex < rankGroups.size()) {
                String type = MapUtils.getString("type", rankGroups.get(selectedIndex));
                Map<String, Object> map = new HashMap<>();
                map.put("option", type);
                Analytics.trackEvent(rankType == 0 ? "enterLTHRSchool" : "enterLTHRHonor", "athletics", map);
            }
        }

        /**
         * Copies the groups into the fragment's own list and redraws; when the view is not created
         * yet the call does nothing, and the data is shown only when a later load calls this
         * again.
         */
        public void setRankList(List<Map<String, Object>> rankGroups) {
            if (binding != null) {
                this.rankGroups.clear();
                this.rankGroups.addAll(rankGroups);
                refreshList();
            }
        }

        /**
         * Stores the new index before refreshList so the redraw uses it, then logs the choice.
         */
        private void onRankChanged(int index) {
            this.selectedIndex = index;
            refreshList();
            if (selectedIndex < rankGroups.size()) {
                String type = MapUtils.getString("type", rankGroups.get(selectedIndex));
                Map<String, Object> map = new HashMap<>();
                map.put("option", type);
                Analytics.trackEvent(rankType == 0 ? "clickLTHRSEChoose" : "clickLTHRSHChoose", "athletics", map);
            }
        }

        /**
         * Rebuilds the page for the selected group: the title (showName, falling back to name),
         * the "me" row, and then either the ranking list or an empty-state panel. An index at or
         * beyond the group count, including when there are no groups, leaves the view unchanged
         * and only logs an error.
         */
        private void refreshList() {
            if (selectedIndex < rankGroups.size()) {
                // Clears the shared list first so the adapter never shows entries of the
                // previously selected group.
                rankItems.clear();
                listAdapter.notifyDataSetChanged();
                Map<String, Object> group = rankGroups.get(selectedIndex);
                String showName = MapUtils.getString("showName", group);
                String type = MapUtils.getString("type", group);
                String id = MapUtils.getString("id", group);
                binding.rankTitle.setText(TextUtils.isEmpty(showName) ? MapUtils.getString("name", group) : showName);

                // 显示“我”的数据
                Map<String, Object> me = MapUtils.getMap("me", group);
                showMyInfo(me);

                // With no ranking entries, the group's type and id decide: a class group with id
                // "fake_class_id" shows the class panel, and a school group with "fake_school_id"
                // shows the school panel. Any other class or school id shows the empty list plus,
                // on the visible page only, a notice dialog. Groups of any other type keep
                // whatever panel was shown before, with an empty list.
                if (MapUtils.getList("ranking", group).size() == 0) {
                    // 显示“没有数据”，学校、房间显示不一样
                    if (TextUtils.equals("class", type)) {
                        if (TextUtils.equals("fake_class_id", id)) {
                            showContentType(1);
                        } else {
                            // Only the page currently visible to the user raises the dialog, so a
                            // page refreshed while off-screen stays silent.
                            if (getUserVisibleHint()) {
                                new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle)
                                        .setMessage(R.string.ladder_rank_no_class_toast)
                                        .setPositiveButton(R.string.common_dialog_action_ok, null)
                                        .setCancelable(false)
                                        .show();
                            }
                            showContentType(0);
                            rankItems.addAll(MapUtils.getList("ranking", group));
                            listAdapter.notifyDataSetChanged();
                        }
                    } else if (TextUtils.equals("school", type)) {
                        if (TextUtils.equals("fake_school_id", id)) {
                            showContentType(2);
                        } else {
                            if (getUserVisibleHint()) {
                                new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle)
                                        .setMessage(R.string.ladder_rank_no_school_toast)
                                        .setPositiveButton(R.string.common_dialog_action_ok, null)
                                        .setCancelable(false)
                                        .show();
                            }
                            showContentType(0);
                            rankItems.addAll(MapUtils.getList("ranking", group));
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    showContentType(0);
                    rankItems.addAll(MapUtils.getList("ranking", group));
                    listAdapter.notifyDataSetChanged();
                }
            } else
                Logger.error("illegal index ");
        }

        /**
         * Fills the pinned "me" row with the same fields and helpers as a list row; an empty map
         * hides the row.
         */
        private void showMyInfo(Map<String,Object> me) {
            if (me.isEmpty()) {
                binding.meItem.getRoot().setVisibility(View.GONE);
            } else {

                binding.meItem.getRoot().setVisibility(View.VISIBLE);
                // "range" holds the rank number, which setRankBadge turns into a medal or text.
                int no = JsonPath.of(me).get("range").asInt();
                setRankBadge(binding.meItem.no, no);

                String name = MapUtils.getString("nickname", me); // 昵称
                binding.meItem.name.setText(name);

                String avatar = MapUtils.getString("avatarUrl", me); // 头像
                loadAvatar(getActivity(), binding.meItem.avatar, avatar);

                // The level is read from the nested path level → no.
                int level = JsonPath.of(me).get("level", "no").asInt(); // 等级
                binding.meItem.level.setText(String.format("Lv%d", level));

                // The type must be one of the six known tier names, otherwise the tier helpers
                // throw IllegalStateException.
                String type = JsonPath.of(me).get("type").asString();// 训练营段位类型
                binding.meItem.rankType.setImageResource(getTierIconRes(type));
                binding.meItem.starType.setImageResource(getTierStarRes(type));

                int stage = JsonPath.of(me).get("stage").asInt(); // 训练营段位
                binding.meItem.rankStage.setText(getStageText(type, stage));

                int star = JsonPath.of(me).get("star").asInt(); // 训练营星星数
                binding.meItem.star.setText(String.format("x%d", star));
            }
        }

        /**
         * 0 shows the list and hides both empty panels, 1 shows the class panel and 2 the school
         * panel; any other value behaves like 0. The button listener is set again each time its
         * panel is shown.
         */
        private void showContentType(int type) {
            switch (type) {
                case 0:
                    binding.rankList.setVisibility(View.VISIBLE);
                    binding.noClassItem.getRoot().setVisibility(View.GONE);
                    binding.noSchoolItem.getRoot().setVisibility(View.GONE);
                    break;
                case 1:
                    binding.rankList.setVisibility(View.GONE);
                    binding.noSchoolItem.getRoot().setVisibility(View.GONE);
                    binding.noClassItem.getRoot().setVisibility(View.VISIBLE);
                    binding.noClassItem.btnGoClassSetting.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            String clientID = CurrentUser.get().getClientId();
                            Intent intent = new Intent(getActivity(), InteractiveWebViewActivity.class);
                            // AppConfig.CLASSES_URL is filled in order with the client id, the
                            // device id and the user id.
                            intent.putExtra("extra.url", String.format(AppConfig.CLASSES_URL, clientID, DeviceInfo.getDeviceId2(), CurrentUser.get().getId()));
                            intent.putExtra("extra.title", "我的班级");
                            startActivity(intent);
                            Map<String, Object> map = new HashMap<>();
                            map.put("option", "class");
                            Analytics.trackEvent("clickLTHRSECWrite", "athletics", map);
                        }
                    });
                    break;
                case 2:
                    binding.rankList.setVisibility(View.GONE);
                    binding.noClassItem.getRoot().setVisibility(View.GONE);
                    binding.noSchoolItem.getRoot().setVisibility(View.VISIBLE);
                    binding.noSchoolItem.btnGoSchoolSetting.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            EditSchoolWebViewActivity.navigateTo(getActivity());
                            Map<String, Object> map = new HashMap<>();
                            map.put("option", "school");
                            Analytics.trackEvent("clickLTHRSECWrite", "athletics", map);
                        }
                    });

                    break;
                default:
                    binding.rankList.setVisibility(View.VISIBLE);
                    binding.noClassItem.getRoot().setVisibility(View.GONE);
                    binding.noSchoolItem.getRoot().setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Adapter over a list it does not copy; the fragment changes that list and calls
         * notifyDataSetChanged itself.
         */
        class RankListAdapter extends RecyclerView.Adapter<RankListAdapter.RankItemHolder> {
            private List<Map<String, Object>> items = new ArrayList<>();

            private Context context;

            RankListAdapter(Context context, List<Map<String, Object>> items) {
                this.items = items;
                this.context = context;
            }

            @Override
            public RankItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ItemLadderRankBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_ladder_rank, parent, false);
                return new RankItemHolder(itemBinding);
            }

            /**
             * Binds one ranked user the same way showMyInfo binds the "me" row, using the same
             * badge, avatar and tier helpers.
             */
            @Override
            public void onBindViewHolder(RankItemHolder holder, int position) {
                Map<String, Object> map = items.get(position);

                int no = JsonPath.of(map).get("range").asInt();
                setRankBadge(holder.noView, no);

                String name = MapUtils.getString("nickname", map); // 昵称
                holder.nameView.setText(name);

                String avatar = MapUtils.getString("avatarUrl", map); // 头像
                loadAvatar(getActivity(), holder.avatarView, avatar);

                int level = JsonPath.of(map).get("level", "no").asInt(); // 等级
                holder.levelView.setText(String.format("Lv%d", level));

                String type = JsonPath.of(map).get("type").asString();// 训练营段位类型
                holder.rankTypeView.setImageResource(getTierIconRes(type));
                holder.starTypeView.setImageResource(getTierStarRes(type));

                int stage = JsonPath.of(map).get("stage").asInt(); // 训练营段位
                holder.stageView.setText(getStageText(type, stage));

                int star = JsonPath.of(map).get("star").asInt(); // 训练营星星数
                holder.starView.setText(String.format("x%d", star));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            /**
             * Holds the item binding's views so that each bind reuses them.
             */
            class RankItemHolder extends RecyclerView.ViewHolder {
                View root;
                TextView noView;
                ImageView avatarView;
                TextView nameView;
                TextView levelView;
                TextView stageView;
                ImageView rankTypeView;
                ImageView starTypeView;
                TextView starView;

                public RankItemHolder(ItemLadderRankBinding binding) {
                    super(binding.getRoot());
                    this.root = binding.getRoot();
                    this.noView = binding.no;
                    this.avatarView = binding.avatar;
                    this.nameView = binding.name;
                    this.levelView = binding.level;
                    this.stageView = binding.rankStage;
                    this.rankTypeView = binding.rankType;
                    this.starTypeView = binding.starType;
                    this.starView = binding.star;
                }
            }

        }

        /**
         * Ranks above 1000 become -1 and are shown as the unranked label with no background; 1, 2
         * and 3 get a medal drawable and empty text; any other value, including 0, is shown as its
         * number. For example, 1500 shows the unranked label and 57 shows "57".
         */
        static void setRankBadge(TextView noView, int no) {
            if (no > 1000)
                no = -1;
            String text = "";
            switch (no) {
                case 1:
                    noView.setBackgroundResource(R.drawable.leaderboard_ranking_1);
                    break;
                case 2:
                    noView.setBackgroundResource(R.drawable.leaderboard_ranking_2);
                    break;
                case 3:
                    noView.setBackgroundResource(R.drawable.leaderboard_ranking_3);
                    break;
                case -1:
                    noView.setBackground(null);
                    text = "未上榜";
                    break;
                default:
                    noView.setBackground(null);
                    text = String.valueOf(no);
                    break;
            }
            noView.setText(text);
        }

        /**
         * Loads the avatar into the view, center-cropped, with the default avatar as a placeholder
         * and both source and transformed images cached on disk (DiskCacheStrategy.ALL).
         */
        static void loadAvatar(Activity context, ImageView view, String avatarUrl) {
            com.bumptech.glide.Glide.with(context)
             .load(avatarUrl)
             .placeholder(R.drawable.my_avatar_rounded)
             .centerCrop()
             .diskCacheStrategy(DiskCacheStrategy.ALL)
             .into(view);
        }

        /**
         * Maps a tier type to its icon, with "scholar" using the master icon. Any other string
         * throws IllegalStateException, and a null type makes the string switch throw
         * NullPointerException.
         */
        public static int getTierIconRes(String type) {
            int resId;
            switch (type) {
                case "bronze":
                    resId = R.drawable.ladder_leaderboard_tier_bronze;
                    break;
                case "silver":
                    resId = R.drawable.ladder_leaderboard_tier_silver;
                    break;
                case "gold":
                    resId = R.drawable.ladder_leaderboard_tier_gold;
                    break;
                case "platinum":
                    resId = R.drawable.ladder_leaderboard_tier_platimun;
                    break;
                case "diamond":
                    resId = R.drawable.ladder_leaderboard_tier_diamond;
                    break;
                case "scholar":
                    resId = R.drawable.ladder_leaderboard_tier_master;
                    break;
                default:
                    throw new IllegalStateException("not found training level type:" + type);
            }
            return resId;
        }

        /**
         * Same six tier types as getTierIconRes, mapped to star drawables, with the same exception
         * for unknown types.
         */
        public static int getTierStarRes(String type) {
            int resId;
            switch (type) {
                case "bronze":
                    resId = R.drawable.ladder_leaderboard_star_bronze;
                    break;
                case "silver":
                    resId = R.drawable.ladder_leaderboard_star_silver;
                    break;
                case "gold":
                    resId = R.drawable.ladder_leaderboard_star_gold;
                    break;
                case "platinum":
                    resId = R.drawable.ladder_leaderboard_star_platinum;
                    break;
                case "diamond":
                    resId = R.drawable.ladder_leaderboard_star_diamond;
                    break;
                case "scholar":
                    resId = R.drawable.ladder_leaderboard_star_master;
                    break;
                default:
                    throw new IllegalStateException("not found training level type:" + type);
            }
            return resId;
        }

        /**
         * Stage 0 means no sub-stage and gives only the tier name; stages 1 to 5 append a Roman
         * numeral after a space, so ("gold", 3) yields the gold name followed by "Ⅲ". Any other
         * stage throws in getStageRoman.
         */
        public static String getStageText(String type, int stage) {
            return stage == 0 ? getTierName(type) : String.format("%s %s", getTierName(type), getStageRoman(stage));
        }

        /**
         * Display name for each of the six tier types; unknown types throw, as in the drawable
         * helpers.
         */
        public static String getTierName(String type) {
            String tier;
            switch (type) {
                case "bronze":
                    tier = "青铜";
                    break;
                case "silver":
                    tier = "白银";
                    break;
                case "gold":
                    tier = "黄金";
                    break;
                case "platinum":
                    tier = "铂金";
                    break;
                case "diamond":
                    tier = "钻石";
                    break;
                case "scholar":
                    tier = "洋葱学霸";
                    break;
                default:
                    throw new IllegalStateException("not found training level type:" + type);
            }
            return tier;
        }

        /**
         * Only stages 1 through 5 have numerals; 0 has to be handled by the caller, as
         * getStageText does.
         */
        public static String getStageRoman(int stage) {
            String roman;
            switch (stage) {
                case 1:
                    roman = "Ⅰ";
                    break;
                case 2:
                    roman = "Ⅱ";
                    break;
                case 3:
                    roman = "Ⅲ";
                    break;
                case 4:
                    roman = "Ⅳ";
                    break;
                case 5:
                    roman = "Ⅴ";
                    break;
                default:
                    throw new IllegalStateException("not found training level stage");
            }
            return roman;
        }

    }

}
