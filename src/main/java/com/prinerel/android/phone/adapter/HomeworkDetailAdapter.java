/*
 * Shows a homework's details as a RecyclerView list: an optional header row with the homework's
 * leave message, followed by one row per topic. setHomework flattens the response into two
 * parallel lists, items and statuses. When a header exists, one shared header map goes first in
 * both lists, so both lists use the same indices. getItemViewType finds the header by its FLAG
 * entry, and onCreateViewHolder inflates the matching data-binding layout. onBindViewHolder then
 * hands off to bindHeader or bindTopic. bindTopic builds each topic row from the topic and its
 * status at the same position, and sets up clicks that open the theme screen, show dialogs and log
 * analytics.
 */
package com.prinerel.android.phone.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.common.collect.Maps;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.HeaderItemBinding;
import com.prinerel.android.phone.databinding.TopicItemBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.ResourceCatalog;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.presentation.activity.ThemeDetailActivity;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.ExerciseStatusUtils;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作业详情
 */
public class HomeworkDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must differ from the default view type 0 returned by super.getItemViewType, because that
     * value marks topic rows.
     */
    private static final int TYPE_HEADER = 0x1;
    private Context context;
    /**
     * Topic maps from the response, with the synthetic header map first when hasHeader is true.
     */
    private List<Map<String, Object>> items = new ArrayList<>();
    /**
     * Parallel to items: the status at index i belongs to the item at index i, and bindTopic reads
     * both with the same position.
     */
    private List<Map<String, Object>> statuses = new ArrayList<>();

    /**
     * Set by setHomework and read by bindTopic to find which position holds the first topic (0
     * without a header, 1 with one).
     */
    private boolean hasHeader = false;
    private String homeworkId = "";

    public HomeworkDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all rows and recomputes hasHeader and homeworkId. No notify call is made here, so
     * the caller must notify the adapter afterwards for the list to redraw.
     */
    public void setHomework(final Map<String, Object> homeworkResponse) {
        hasHeader = false;
        items.clear();
        statuses.clear();

        // Both the header and the homework id come from homeworkInfo.homework. The topics and
        // their statuses come from the sibling paths homeworkInfo.topics and
        // homeworkStatus.topics.
        final Map<String, Object> homework = JsonPath.of(homeworkResponse).get(
                "homeworkInfo", "homework").asMap();
        homeworkId = JsonPath.of(homework).get("homeworkId").asString();

        // A missing key and an empty leaveMessage both leave the list without a header row.
        if (homework.containsKey("leaveMessage")
                && !TextUtils.isEmpty(JsonPath.of(homework).get("leaveMessage").asString())) {
            hasHeader = true;
            final Map<String, Object> item = Maps.newHashMap();
            item.put("FLAG", "header");
            item.put("leaveMessage", JsonPath.of(homework).get("leaveMessage").asString());
            items.add(item);
            // The same map is added to statuses so that topic indices stay aligned across both
            // lists. It is never read as a status, because header rows skip bindTopic.
            statuses.add(item);
        }

        final List<Map<String, Object>> topics = JsonPath.of(homeworkResponse).get("homeworkInfo", "topics").asList();
        final List<Map<String, Object>> topicStatus = JsonPath.of(homeworkResponse).get("homeworkStatus", "topics").asList();

        // Topic rows follow the header. bindTopic assumes homeworkStatus.topics has the same order
        // as homeworkInfo.topics and is at least as long.
        items.addAll(topics);
        statuses.addAll(topicStatus);
    }

    @Override
    public int getItemCount() {
        if (items == null || items.size() == 0) {
            return 0;
        }
        return items.size();
    }

    /**
     * A row is the header only when its map carries FLAG equal to "header", which only setHomework
     * adds.
     */
    @Override
    public int getItemViewType(int position) {
        final Map<String, Object> item = items.get(position);
        if (item.containsKey("FLAG") && MapUtils.getValue("FLAG", item).equals("header")) {
            return TYPE_HEADER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and topic rows use different layouts. The binding is cast to HeaderItemBinding or
        // TopicItemBinding later by the same view type.
        final int resId = viewType == TYPE_HEADER ? R.layout.recycler_item_work_detail_header
                : R.layout.recycler_item_topic;
        final ViewDataBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(context), resId, parent, false);
        return new HomeworkViewHolder(binding, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's stored viewType, set when the holder was created, decides which binding
        // class the generic binding is cast to.
        final HomeworkViewHolder viewHolder = (HomeworkViewHolder) holder;

        if (viewHolder.viewType == TYPE_HEADER) {
            bindHeader((HeaderItemBinding) viewHolder.binding, position);
        } else {
            bindTopic((TopicItemBinding) viewHolder.binding, position);
        }
    }

    private void bindHeader(final HeaderItemBinding binding, int position) {
        final Map<String, Object> item = items.get(position);
        binding.leaveMessageText.setText(JsonPath.of(item).get("leaveMessage").asString());
    }


    /**
     * Rebinds every view state on each call, because recycled holders keep whatever the previous
     * topic set. This is why visibilities are reset to GONE before being turned back on.
     */
    private void bindTopic(final TopicItemBinding binding, int position) {
        final JsonPath topic = JsonPath.of(items.get(position));
        final JsonPath status = JsonPath.of(statuses.get(position));

        final String topicId = topic.get("_id").asString();
        final String topicName = topic.get("name").asString();
        // The icon and the bar colours depend on the topic-level state (perfect or imperfect), not
        // on the separate video or practice states.
        boolean finished = isEntered(status);
        boolean isPay = topic.get("pay").asBoolean();

        binding.topicIcon.setImageResource(getTopicIconRes(isPay, finished));
        binding.freeTimeTag.setVisibility(isFreeTime(topic) ? View.VISIBLE : View.GONE);
        binding.topicName.setText(topicName);
        binding.videoProgress.setProgress(getVideoProgress(topic, status));
        binding.videoProgress.setForeColor(getTopicColor(isPay, finished));
        binding.videoDuration.setText(getVideoDuration(topic));
        // Hidden first so that a recycled row from a topic with practices does not keep showing
        // them.
        binding.practiceInfo.setVisibility(View.GONE);
        binding.practiceSection.setVisibility(View.GONE);
        // Any practices list counts, even an empty one. Only a missing or null list hides the
        // practice section.
        if (hasPractices(topic)) {
            binding.practiceInfo.setVisibility(View.VISIBLE);
            binding.practiceSection.setVisibility(View.VISIBLE);
            binding.practiceProgress.setProgress(getPracticeProgress(topic, status));
            binding.practiceProgress.setForeColor(getTopicColor(isPay, finished));
            binding.practiceCount.setText(getPracticeCount(topic));
        }

        binding.keyPointButton.setVisibility(isKeyPoint(topic) ? View.VISIBLE : View.GONE);
        // The cover image is read when the button is clicked, not when the row is bound.
        binding.keyPointButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String coverImage = getCoverImage(topic);
                DialogHelper.showTopicInfoDialog(context, coverImage);
            }
        });

        final List<Integer> levels = Arrays.asList(new Integer[0]);
        binding.firstSkillIcon.setVisibility(View.GONE);
        binding.secondSkillIcon.setVisibility(View.GONE);
        if (!levels.isEmpty()) {
            binding.firstSkillIcon.setVisibility(View.VISIBLE);
            loadImage(binding.firstSkillIcon, getTopicIconUrl(levels.get(0), finished));
            binding.firstSkillIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.showSkillInfoDialog(context, levels.get(0));
                }
            });

            if (levels.size() > 1) {
                binding.secondSkillIcon.setVisibility(View.VISIBLE);
                loadImage(binding.secondSkillIcon, getTopicIconUrl(levels.get(1), finished));
                binding.secondSkillIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogHelper.showSkillInfoDialog(context, levels.get(1));
                    }
                });
            }
        }

        // Opens the theme detail screen for this topic and then logs the click. The state is sent
        // as "unentered" when the status has none.
        binding.topicContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String chapterId = topic.get("chapterId").asString();
                final String themeId = topic.get("themeId").asString();
                ThemeDetailActivity.intentTo(context,
                        6,
                        chapterId,
                        themeId,
                        topicId);

                // 点击统计
                trackTopicClick(topicId, topic.get("name").asString(),
                        status.get("state").asStringOr("unentered"),
                        homeworkId, topic.get("id").asString());
            }
        });

        final int side = AppUtils.dpToPx(20);
        final int balf = AppUtils.dpToPx(12);
        final int another = AppUtils.dpToPx(15);
        final int bound = AppUtils.dpToPx(12);

        // Base padding, reapplied on every bind so that extra space from another position does not
        // stay on a recycled row.
        binding.topicContainer.setPadding(side, balf, another, bound);
        int extra = AppUtils.dpToPx(10);
        // The first topic row gets an extra 10dp on top. Example: with a header, position 1 gets
        // 12+10 = 22dp top padding.
        if ((!hasHeader && position == 0)
                || (hasHeader && position == 1)) {
            binding.topicContainer.setPadding(side, balf + extra, another, bound);
        } else if (position == items.size() - 1) {
            binding.topicContainer.setPadding(side, balf, another, bound + extra);
        }
    }

    /**
     * Maps the skill point to a related catalog id and asks for that id's thumbnail, choosing
     * variant 2 when finished and 0 otherwise.
     */
    public String getTopicIconUrl(final int skillPoint, final boolean finished) {
        final int iconId = ResourceCatalog.getRelatedId(skillPoint);
        return ResourceCatalog.getThumbnail(iconId, finished ? 2 : 0);
    }

    /**
     * Glide loads asynchronously with a centre crop and a 500ms cross-fade.
     */
    private void loadImage(ImageView view, String iconUrl) {
        try {
            Glide.with(view.getContext())
                    .load(iconUrl)
                    .centerCrop()
                    .crossFade(500)
                    .into(view);
        } catch (Exception e) {
            // Only exceptions thrown while the load is being started land here. The view then
            // shows the local placeholder drawable.
            Logger.error(e);
            view.setImageResource(R.drawable.main_placeholder);
        }
    }

    private String getCoverImage(final JsonPath topic) {
        return topic.get("coverImage").asString();
    }

    private boolean isFreeTime(final JsonPath topic) {
        return topic.get("isFreeTime").asBoolean();
    }

    private boolean isKeyPoint(final JsonPath topic) {
        return topic.get("keyPoint").asBoolean();
    }

    /**
     * Perfect or imperfect gives 100, and unentered or a missing state gives 0. Any other state
     * gives the percentage of the video watched. Example: timePoint 30, duration 120 gives
     * 30/120*100 = 25.
     */
    public int getVideoProgress(final JsonPath topic, final JsonPath status) {
        int progress = 0;
        final String state = status.get("video", "state").asStringOr("unentered");
        if (ExerciseStatusUtils.isPerfectOrImperfect(state)) {
            progress = 100;
        } else if (!ExerciseStatusUtils.isUnentered(state)) {
            // Both values are widened to float so the division keeps its fraction before the
            // result is truncated to an int percentage.
            float timePoint = status.get("video", "timePoint").asLong();
            float duration = topic.get("video", "duration").asInt();
            progress = (int) (timePoint / duration * 100);
        }
        return progress;
    }

    /**
     * Minutes and seconds, with seconds not zero-padded. Example: 125 gives "2′5″". A missing
     * duration reads as 0 and gives "0′0″".
     */
    public String getVideoDuration(final JsonPath topic) {
        final int duration = topic.get("video", "duration").asInt();
        return String.format("%d′%d″", duration / 60, duration % 60);
    }

    private boolean hasPractices(final JsonPath topic) {
        List<Map<String, Object>> practices = topic.get("practices").asList();
        return practices != null;
    }

    /**
     * A null practices list is shown as "0题".
     */
    public String getPracticeCount(final JsonPath topic) {
        final List<Map<String, Object>> practices = topic.get("practices").asList();
        final int count = practices == null ? 0 : practices.size();
        return String.format("%d题", count);
    }

    /**
     * Works like getVideoProgress but uses the practice state. The partial ratio is completed
     * levels over the number of practices. Example: 1 completed of 4 practices gives 25.
     */
    private int getPracticeProgress(final JsonPath topic, final JsonPath status) {
        int progress = 0;
        final String state = status.get("practice", "state").asStringOr("unentered");
        if (ExerciseStatusUtils.isPerfectOrImperfect(state)) {
            progress = 100;
        } else if (!ExerciseStatusUtils.isUnentered(state)) {
            float completed = getCompletedLevels(status);
            float total = topic.get("practices").asList().size();
            progress = (int) (completed / total * 100);
        }
        return progress;
    }

    /**
     * Counts completed levels from the status's practice.levels, using the parity of the last
     * entry. Null or empty gives 0.
     */
    private int getCompletedLevels(final JsonPath status) {
        int completed = 0;
        final List<Number> levels = status.get("practice", "levels").asList();

        if (levels != null && levels.size() > 0) {
            // The cast expects the list to hold Double values, as JSON numbers parse to. Any other
            // Number type throws ClassCastException.
            final int xy = ((Double) levels.get(levels.size() - 1)).intValue() % 2;
            // An even last value leaves the last level uncounted, and an odd one counts all.
            // Example: [1.0, 2.0] gives 1, and [1.0, 2.0, 3.0] gives 3.
            completed = xy == 0 ? levels.size() - 1 : levels.size();
        }
        return completed;
    }

    private boolean isEntered(final JsonPath status) {
        return ExerciseStatusUtils.isPerfectOrImperfect(status.get("state")
                .asStringOr("unentered"));

    }

    private boolean isVideoEntered(final JsonPath status) {
        return ExerciseStatusUtils.isPerfectOrImperfect(status.get("video", "state")
                .asStringOr("unentered"));
    }

    private boolean isPracticeEntered(final JsonPath status) {
        return ExerciseStatusUtils.isPerfectOrImperfect(status.get("practice", "state")
                .asStringOr("unentered"));
    }

    /**
     * The completed icon variants are chosen when entered is true. isPay picks the problem icon
     * over the concept icon.
     */
    private int getTopicIconRes(boolean isPay, boolean entered) {
        if (entered) {
            return isPay ? R.drawable.ic_topic_icon_problem_complete : R.drawable.ic_topic_icon_concept_complete;
        }
        return isPay ? R.drawable.ic_topic_icon_problem : R.drawable.ic_topic_icon_concept;
    }

    /**
     * Entered or paid topics use R.color.yc_ylw5. Only unentered free topics use R.color.yc_blue5.
     */
    private int getTopicColor(boolean isPay, boolean entered) {
        return ResourceHelper.getColor(entered || isPay ? R.color.yc_ylw5 : R.color.yc_blue5);
    }

    // statis
    private void trackTopicClick(String topicId, String topicName, String topicState, String homeworkId, String newTopicId) {
        // Both topicId (from "_id") and newTopicId (from "id") are sent with the homework id under
        // event "clickHTTopic", category "homework".
        final Map<String, Object> params = new HashMap<>();
        params.put("topicId", topicId);
        params.put("topicName", topicName);
        params.put("topicState", topicState);
        params.put("homeworkId", homeworkId);
        params.put("newTopicId", newTopicId);

        Analytics.trackEvent("clickHTTopic", "homework", params);
    }

    /**
     * Keeps the generic binding plus the view type it was created for, so onBindViewHolder can
     * cast the binding to the right class.
     */
    class HomeworkViewHolder extends RecyclerView.ViewHolder {

        public ViewDataBinding binding;
        public int viewType;

        public HomeworkViewHolder(ViewDataBinding binding, final int viewType) {
            super(binding.getRoot());
            this.binding = binding;
            this.viewType = viewType;
        }
    }
}
