/*
 * Shows the ranking for one homework: a pinned row for the current user above a RecyclerView of
 * ranked entries, each with a praise (star) button. The homework id and type come from the
 * fragment arguments. The type picks which star request is sent and whether accuracy is shown.
 * showRank fills both parts once the view exists. A praise click sends the request without
 * handling its result, updates the shared maps at once (doneStar true, star plus one), redraws
 * both the pinned row and the list, and logs an analytics event.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.FragmentHomeworkRoomRankBinding;
import com.prinerel.android.phone.databinding.RoomRankItemBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.component.RxFragment;
import com.prinerel.android.phone.recap.request.StarHomeworkForUserRequest;
import com.prinerel.android.phone.recap.request.StarHomeworkRequest;
import com.prinerel.android.phone.utils.CircleCropTransformation;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeworkRoomRankFragment extends RxFragment {

    /**
     * Bundle keys read in onCreate; callers put values under these keys before calling
     * newInstance.
     */
    public static final String ARG_HOMEWORK_ID = "arg.homework.id";
    public static final String ARG_HOMEWORK_TYPE = "arg.homework.type";

    private FragmentHomeworkRoomRankBinding binding;

    private RankAdapter adapter;

    /**
     * The same list instance is handed to RankAdapter, so showRank refills it in place and it must
     * never be reassigned.
     */
    private List<Map<String, Object>> rankList = new ArrayList<>();

    private String homeworkId;
    private int homeworkType;

    public static HomeworkRoomRankFragment newInstance(Bundle arguments) {
        HomeworkRoomRankFragment fragment = new HomeworkRoomRankFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, homeworkId stays null and homeworkType stays 0.
        if (getArguments() != null) {
            homeworkId = getArguments().getString(ARG_HOMEWORK_ID);
            homeworkType = getArguments().getInt(ARG_HOMEWORK_TYPE, 0);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_homework_room_rank, container, false);
        // Type 0 hides the accuracy column header; any other type shows it.
        if (homeworkType == 0) {
            binding.accuracyTitle.setVisibility(View.GONE);
        } else {
            binding.accuracyTitle.setVisibility(View.VISIBLE);
        }
        binding.rvRank.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RankAdapter(getActivity(), rankList);
        binding.rvRank.setAdapter(adapter);
        return binding.getRoot();
    }

    /**
     * Ignored before onCreateView. If both the user entry and the list are empty, the empty view
     * replaces the ranking. If only the user entry is empty, the pinned row falls back to the
     * current user's profile with "--" values.
     */
    public void showRank(Map<String, Object> data) {
        if (binding != null) {
            Map<String, Object> userRank = MapUtils.getMap("userRank", data);
            List<Map<String, Object>> rank = MapUtils.getList("rank", data);
            if (userRank.size() == 0 && rank.size() == 0) {
                // 还没生成排行榜
                binding.emptyView.setVisibility(View.VISIBLE);
                binding.rankLayout.setVisibility(View.GONE);
                return;
            }
            binding.emptyView.setVisibility(View.GONE);
            binding.rankLayout.setVisibility(View.VISIBLE);
            showUserRank(userRank);
            // Clearing and refilling the shared list, then notifying, is how the adapter sees the
            // new ranking.
            rankList.clear();
            rankList.addAll(rank);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Starts from the current user's avatar and nickname with placeholder values; a non-empty
     * userRank overrides the rank, avatar, time, stars and accuracy, but the nickname always comes
     * from CurrentUser. Rank -1 renders as "--". The praise listener calls this method again with
     * an updated copy.
     */
    private void showUserRank(Map<String, Object> userRank) {
        if (homeworkType == 0) {
            binding.userRankLayout.accuracy.setVisibility(View.GONE);
        } else {
            binding.userRankLayout.accuracy.setVisibility(View.VISIBLE);
        }

        String avatar = CurrentUser.get().getAvatarUrl();
        String nickname = CurrentUser.get().getNickname();
        String finishedTimeInfo = "";
        String accuracyInfo = "--";
        String starInfo = "--";
        int no = -1;
        // The praise icon is shown only when a user entry exists.
        int praeseVisibility = View.GONE;
        if (userRank.size() != 0) {
            no = MapUtils.getInt("no", userRank);
            avatar = MapUtils.getString("avatar", userRank);
            finishedTimeInfo = MapUtils.getString("finishedTime", userRank);
            starInfo = String.valueOf(MapUtils.getInt("star", userRank));
            // Accuracy is an integer followed by a percent sign, so 85 becomes "85%".
            accuracyInfo = String.format("%d%%", MapUtils.getInt("accuracy", userRank));
            praeseVisibility = View.VISIBLE;
            boolean doneStar = MapUtils.getBoolean("doneStar", userRank);
            final String finishLogId = MapUtils.getString("finishLogId", userRank);
            final String userID = MapUtils.getString("userId", userRank);
            final Map<String, Object> userRankCache = userRank;
            // Cleared first because setPraiseState attaches a listener only when not yet starred;
            // without this, a starred row would keep the old clickable listener.
            binding.userRankLayout.upIcon.setOnClickListener(null);
            RankViewBinder.setPraiseState(binding.userRankLayout.upIcon, doneStar, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 0 and type 1 each use their own star request; other types send none.
                    if (homeworkType == 0) {
                        new StarHomeworkRequest(finishLogId)
                                .load()
                                .subscribe();
                    }
                    if (homeworkType == 1) {
                        new StarHomeworkForUserRequest(finishLogId)
                                .load()
                                .subscribe();
                    }

                    // Works on a copy so the caller's map is not changed. A star count of 4
                    // becomes 5. Redrawing with doneStar true turns the icon blue and leaves it
                    // with no listener.
                    final Map<String, Object> userRankCacheTemp = new HashMap<>();
                    userRankCacheTemp.putAll(userRankCache);
                    userRankCacheTemp.put("doneStar", true);
                    userRankCacheTemp.put("star", MapUtils.getInt("star", userRankCacheTemp) + 1);
                    showUserRank(userRankCacheTemp);

                    // Finds the list entry with the same finishLogId and merges the updated fields
                    // into it, so the list row shows the new star state as well.
                    for (Map<String, Object> rank : rankList) {
                        String finishLogIdTemp = MapUtils.getString("finishLogId", rank);
                        if (TextUtils.equals(finishLogId, finishLogIdTemp)) {
                            rank.putAll(userRankCacheTemp);
                            rank.putAll(userRankCacheTemp);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }

                    // Logs the praised user's id together with the homework id.
                    clickPraise(userID);
                }
            });
        }
        RankViewBinder.setRankBadge(binding.userRankLayout.no, no);
        RankViewBinder.loadAvatar(getActivity(), binding.userRankLayout.avatar, avatar);
        binding.userRankLayout.name.setText(nickname);
        if (TextUtils.equals(finishedTimeInfo, "")) {
            binding.userRankLayout.time.setVisibility(View.GONE);
        } else {
            binding.userRankLayout.time.setVisibility(View.VISIBLE);
            binding.userRankLayout.time.setText(finishedTimeInfo);
        }
        binding.userRankLayout.accuracy.setText(accuracyInfo);
        binding.userRankLayout.upText.setText(starInfo);
        binding.userRankLayout.upIcon.setVisibility(praeseVisibility);
    }

    /**
     * Shared by the pinned row and the list rows so both render rank, praise and avatar the same
     * way.
     */
    private static class RankViewBinder {

        /**
         * -1 shows "--" with no background; 1 to 3 show a medal drawable with no text; any other
         * value shows the number, e.g. 7 as "7".
         */
        static void setRankBadge(TextView rankView, int rank) {
            String rankStr = "";
            switch (rank) {
                case -1:
                    rankStr = "--";
                    rankView.setBackground(null);
                    break;
                case 1:
                    rankView.setBackgroundResource(R.drawable.ranking_1);
                    break;
                case 2:
                    rankView.setBackgroundResource(R.drawable.ranking_2);
                    break;
                case 3:
                    rankView.setBackgroundResource(R.drawable.ranking_3);
                    break;
                default:
                    rankStr = String.valueOf(rank);
                    rankView.setBackground(null);
                    break;
            }
            rankView.setText(rankStr);
        }

        /**
         * A starred row gets the blue icon and no listener; an unstarred row gets the gray icon
         * plus the listener. Callers clear any old listener first.
         */
        static void setPraiseState(ImageView praiseView, boolean done, View.OnClickListener clickListener) {
            if (done) {
                praiseView.setImageResource(R.drawable.ic_praise_blue);
            } else {
                praiseView.setImageResource(R.drawable.ic_praise_gray);
                praiseView.setOnClickListener(clickListener);
            }
        }

        /**
         * Shows a placeholder while loading, then centre-crops and crops to a circle, caching in
         * every disk cache mode.
         */
        static void loadAvatar(Activity activity, ImageView avatarView, String avatarUrl) {
            Glide.with(activity)
                    .load(avatarUrl)
                    .placeholder(R.drawable.my_avatar_rounded)
                    .centerCrop()
                    .transform(new CircleCropTransformation(activity))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(avatarView);
        }
    }

    /**
     * A non-static inner class, so rows can read homeworkType and call showUserRank and
     * clickPraise on the fragment.
     */
    class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankViewHolder> {

        private Context context;
        private List<Map<String, Object>> rankData = new ArrayList<>();

        public RankAdapter(Context context, List<Map<String, Object>> rankData) {
            // Keeps the fragment's rankList instance, so changes made through either reference are
            // shared.
            this.rankData = rankData;
            this.context = context;
        }

        @Override
        public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RankAdapter.RankViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public int getItemCount() {
            return rankData.size();
        }

        public RankViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            RoomRankItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_room_rank, parent, false);
            return new RankViewHolder(binding);
        }

        public void bindItem(RankAdapter.RankViewHolder holder, int position) {
            Map<String, Object> rankInfo = rankData.get(position);

            int no = MapUtils.getInt("no", rankInfo);
            RankViewBinder.setRankBadge(holder.rankView, no);

            String avatarUrl = MapUtils.getString("avatar", rankInfo);
            RankViewBinder.loadAvatar(getActivity(), holder.avatarView, avatarUrl);

            String nickname = MapUtils.getString("nickname", rankInfo);
            holder.nicknameView.setText(nickname);

            String finishedTime = MapUtils.getString("finishedTime", rankInfo);
            holder.finishedTimeView.setText(finishedTime);

            // Praise
            holder.praiseView.setOnClickListener(null);
            // The listener was cleared just above, so a recycled holder from an unstarred row does
            // not stay clickable once starred.
            boolean doneStar = MapUtils.getBoolean("doneStar", rankInfo);
            final String finishLogId = MapUtils.getString("finishLogId", rankInfo);
            RankViewBinder.setPraiseState(holder.praiseView, doneStar, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    praise(finishLogId);
                }
            });

            int star = MapUtils.getInt("star", rankInfo);
            holder.starView.setText(String.valueOf(star));

            // Only type 1 shows per-row accuracy, although the header is shown for every non-zero
            // type.
            if (homeworkType == 1) {
                holder.accuracyView.setVisibility(View.VISIBLE);
                int accuracy = MapUtils.getInt("accuracy", rankInfo);
                holder.accuracyView.setText(String.format("%d%%", accuracy));
            } else {
                holder.accuracyView.setVisibility(View.GONE);
            }
        }

        /**
         * Sends the request, then marks the matching row as starred and adds one star (3 becomes
         * 4). If that row belongs to the current user, the pinned row is redrawn from the same
         * map. With no match, userID stays empty and the analytics event still fires.
         */
        private void praise(String finishLogId) {
            // 上报点赞
            reportPraise(finishLogId);

            String userID = "";
            for (Map<String, Object> rank : rankData) {
                String finishLogIdTemp = MapUtils.getString("finishLogId", rank);
                if (TextUtils.equals(finishLogIdTemp, finishLogId)) {
                    userID = MapUtils.getString("userId", rank);
                    rank.put("doneStar", true);
                    rank.put("star", MapUtils.getInt("star", rank) + 1);
                    notifyDataSetChanged();
                    if (TextUtils.equals(CurrentUser.get().getId(), userID)) {
                        showUserRank(rank);
                    }
                    break;
                }
            }

            clickPraise(userID);
        }

        /**
         * Types other than 0 and 1 send no request, but the local star update still happens.
         */
        private void reportPraise(String finishLogId) {
            if (homeworkType == 0) {
                new StarHomeworkRequest(finishLogId).load().subscribe();
            } else if (homeworkType == 1) {
                new StarHomeworkForUserRequest(finishLogId).load().subscribe();
            }
        }

        /**
         * Caches the row's views from the binding once, so bindItem does no lookups.
         */
        class RankViewHolder extends RecyclerView.ViewHolder {

            TextView rankView;
            ImageView avatarView;
            TextView nicknameView;
            TextView finishedTimeView;
            ImageView praiseView;
            TextView accuracyView;
            TextView starView;
            View rootView;

            public RankViewHolder(RoomRankItemBinding binding) {
                super(binding.getRoot());
                rootView = binding.getRoot();
                rankView = binding.no;
                avatarView = binding.avatar;
                nicknameView = binding.name;
                finishedTimeView = binding.time;
                praiseView = binding.upIcon;
                accuracyView = binding.accuracy;
                starView = binding.upText;
            }
        }
    }

    /**
     * Records who was praised ("goodId") and in which homework, using the id from the arguments.
     */
    private void clickPraise(String userID) {
        Map<String, Object> map = new HashMap<>();
        map.put("goodId", userID);
        map.put("homeworkId", homeworkId);
        Analytics.trackEvent("clickHTPraise", "homework", map);
    }


}
