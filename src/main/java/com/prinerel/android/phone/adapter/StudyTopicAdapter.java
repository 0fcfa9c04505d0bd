/*
 * Shows the topics of a study pack in a RecyclerView, one row per topic with video and practice
 * progress, a difficulty bar row and a click action. setData reads the topics from
 * mapData.study.topics and pairs each one with the status in mapStatus.study whose topicId
 * matches. It stores the pairs as the parallel lists items and states and keeps the whole payload
 * in data. onBindViewHolder builds each row from that pair. onTopicClick later reads the stored
 * payload to check availability and fill the extras for the screen or dialog it opens. setData
 * must therefore run before any row is bound or clicked.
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
import android.widget.LinearLayout;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.LearningTopicItemBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.presentation.activity.CoursePackDetailActivity;
import com.prinerel.android.phone.presentation.activity.KeyPointActivity;
import com.prinerel.android.phone.presentation.activity.PacketVideoPlayerActivity;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.JsonPath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Topic maps in the order given by mapData.study.topics.
     */
    private List<Map<String, Object>> items = new ArrayList<>();
    /**
     * Status map for the topic at the same index. It is an empty map when no status matched, so
     * JsonPath reads give their defaults.
     */
    private List<Map<String, Object>> states = new ArrayList<>();
    /**
     * The full payload passed to setData, read again on click for availability, ids and pack type.
     */
    private JsonPath data;

    public StudyTopicAdapter(Context context) {
        this.context = context;
    }

    /**
     * Rebuilds both lists from scratch. The adapter is not notified here, so the caller must do
     * that.
     */
    public void setData(JsonPath data) {
        this.data = data;
        items.clear();
        states.clear();

        final List<Map<String, Object>> theme = data.get("mapData", "study", "topics").asList();
        for (Map<String, Object> t : theme) {
            final Map<String, Object> themeStatus =
                    findStatus(data, JsonPath.of(t).get("id").asString());
            items.add(t);
            states.add(themeStatus);
        }
    }

    /**
     * Linear search through mapStatus.study. The first entry whose topicId equals themeId wins. A
     * missing or empty status list, or no match, gives a new empty map.
     */
    private Map<String, Object> findStatus(final JsonPath packet, final String themeId) {
        final List<Map<String, Object>> themes = packet.get("mapStatus", "study")
                .asList();

        if (themes == null || themes.isEmpty()) {
            return Maps.newHashMap();
        }

        for (Map<String, Object> item : themes) {
            final String id = JsonPath.of(item).get("topicId").asString();
            if (TextUtils.equals(id, themeId)) {
                return item;
            }
        }

        return Maps.newHashMap();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This adapter has a single layout, so the viewType argument only gets stored in the
        // holder.
        final int resId = R.layout.recycler_item_type_learning_topic;
        final ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), resId, parent, false);
        return new StudyTopicViewHolder(binding, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final StudyTopicViewHolder viewHolder = (StudyTopicViewHolder) holder;
        final LearningTopicItemBinding binding = (LearningTopicItemBinding) viewHolder.binding;

        final JsonPath topic = JsonPath.of(items.get(position));
        final JsonPath status = JsonPath.of(states.get(position));
        final String topicName = topic.get("name").asString();
        boolean isPay = topic.get("pay").asBoolean();
        // Here the completed icon and colours use the status's own "finished" flag, not a state
        // string.
        final boolean finished = status.get("finished").asBoolean();

        binding.topicIcon.setImageResource(getTopicIconRes(isPay, finished));
        binding.topicName.setText(topicName);
        binding.videoProgress.setProgress(getVideoProgress(topic, status));
        binding.videoProgress.setForeColor(getTopicColor(isPay, finished));
        binding.videoDuration.setText(getVideoDuration(topic));
        // Reset to GONE on every bind so recycled rows do not keep another topic's practice
        // section.
        binding.practiceInfo.setVisibility(View.GONE);
        binding.practiceSection.setVisibility(View.GONE);
        if (hasPractices(topic)) {
            binding.practiceInfo.setVisibility(View.VISIBLE);
            binding.practiceSection.setVisibility(View.VISIBLE);
            binding.practiceProgress.setProgress(getPracticeProgress(topic, status));
            binding.practiceProgress.setForeColor(getTopicColor(isPay, finished));
            binding.practiceCount.setText(getPracticeCount(topic));
        }

        // A missing difficulty reads as 0 and draws no bars.
        final int difficulty = topic.get("video", "difficulty").asInt();
        drawDifficulty(binding.difficultyContainer, difficulty);

        binding.topicContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onTopicClick(topic, status);
            }
        });
    }

    /**
     * When the pack is not available, shows the unavailable tip and returns without tracking. This
     * step requires the context to be a CoursePackDetailActivity, otherwise the cast throws
     * ClassCastException.
     */
    public void onTopicClick(final JsonPath topic, final JsonPath status) {
        if (!data.get("available").asBoolean()) {
            CoursePackDetailActivity activity=(CoursePackDetailActivity)context;
            activity.showDialogTipsUnavailable();
            return;
        }

        final String sectionId = data.get("mapData", "sectionId").asString();
        final String ladderLevel = data.get("mapData", "ladderLevel").asString();
        final String packageId = data.get("mapData", "id").asString();
        final String topicId = topic.get("video", "id").asString();
        final String packetType = data.get("type").asString();

        // The extras map starts from the topic's map, with status and pack fields added under
        // c_-prefixed keys.
        Map<String, Object> content = topic.asMap();
        content.put("c_status", status.asMap());
        content.put("c_from", 8);
        content.put("c_studyId", data.get("mapData", "study", "id").asString());
        content.put("c_packageId", packageId);
        content.put("c_packageType", packetType);
        content.put("c_sectionId", sectionId);
        content.put("c_ladderLevel", ladderLevel);
        final boolean isKeyPoint = topic.get("keyPoint").asBoolean();
        // An unfinished video opens KeyPointActivity for key-point topics and the video player
        // otherwise. A finished video shows the theme modules dialog instead.
        if(!status.get("video","finished").asBoolean()){
            if(isKeyPoint){
                KeyPointActivity.intentTo(context, content);
            }else {
                PacketVideoPlayerActivity.intentTo(context, content);
            }
        }else {
            DialogHelper.showThemeDetailModulesDialog(context, content);
        }
        // 点击视频统计 study card
        trackTopicClick(sectionId, ladderLevel, packageId, topicId, packetType);
    }

    /**
     * Clears the old bars first, because recycled rows would otherwise pile up bars. It then adds
     * one 4x8dp bar, with a 3dp left margin, per difficulty point. Example: 3 adds three bars, and
     * 0 or less adds none.
     */
    private void drawDifficulty(LinearLayout container, int difficulty) {
        container.removeAllViews();
        for (int i = 0; i < difficulty; i++) {
            View view = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    AppUtils.dpToPx(4), AppUtils.dpToPx(8));
            params.setMargins(AppUtils.dpToPx(3), 0, 0, 0);
            view.setLayoutParams(params);
            view.setBackground(ResourceHelper.getDrawable(R.drawable.bg_round_rect_purple_bd72cc));
            container.addView(view);
        }
    }

    /**
     * The completed icon is picked when entered is true. isPay chooses the problem icon over the
     * concept icon.
     */
    private int getTopicIconRes(boolean isPay, boolean entered) {
        if (entered) {
            return isPay ? R.drawable.ic_topic_icon_problem_complete : R.drawable.ic_topic_icon_concept_complete;
        }
        return isPay ? R.drawable.ic_topic_icon_problem : R.drawable.ic_topic_icon_concept;
    }

    /**
     * Finished or paid topics get R.color.yc_ylw5, and only unfinished free topics get
     * R.color.yc_blue5.
     */
    private int getTopicColor(boolean isPay, boolean entered) {
        return ResourceHelper.getColor(entered || isPay ? R.color.yc_ylw5 : R.color.yc_blue5);
    }


    /**
     * A finished video gives 100. Otherwise the result is the watched fraction truncated to an
     * int. Example: timePoint 45, duration 180 gives 25.
     */
    public int getVideoProgress(final JsonPath topic, final JsonPath status) {
        if (status.get("video", "finished").asBoolean()) {
            return 100;
        }
        final float timePoint = status.get("video", "timePoint").asLong();
        final float duration = topic.get("video", "duration").asInt();
        return (int) (timePoint / duration * 100);
    }

    /**
     * Formats seconds as minutes′seconds″ without zero-padding. Example: 65 gives "1′5″".
     */
    public String getVideoDuration(final JsonPath topic) {
        final int duration = topic.get("video", "duration").asInt();
        return String.format("%d′%d″", duration / 60, duration % 60);
    }

    /**
     * Only a null list hides the practice section. An empty list still shows it.
     */
    private boolean hasPractices(final JsonPath topic) {
        List<Map<String, Object>> practices = topic.get("practices").asList();
        return practices != null;
    }

    public String getPracticeCount(final JsonPath topic) {
        final List<Map<String, Object>> practices = topic.get("practices").asList();
        final int count = practices == null ? 0 : practices.size();
        return String.format("%d题", count);
    }

    /**
     * A finished practice gives 100. Otherwise the result is completed levels over the number of
     * practices. Example: 2 of 5 gives 40.
     */
    private int getPracticeProgress(final JsonPath topic, final JsonPath status) {
        if (status.get("practice", "finished").asBoolean()) {
            return 100;
        }
        final float completed = getCompletedLevels(status);
        final float total = topic.get("practices").asList().size();
        return (int) (completed / total * 100);
    }

    /**
     * Unlike the number form elsewhere, levels here are strings, and only the last character of
     * the last entry is used. It must be a digit, or Integer.valueOf throws NumberFormatException.
     */
    private int getCompletedLevels(final JsonPath topic) {
        int completed = 0;
        final List<String> levels = topic.get("practice", "levels").asList();
        if (levels != null && levels.size() > 0) {
            final String abcd = levels.get(levels.size() - 1);
            final int xy = Integer.valueOf(abcd.substring(abcd.length() - 1)) % 2; // d%2
            // An even last digit leaves the final level uncounted. Example: ["11", "12"] ends in 2
            // and gives 1, while ["11"] ends in 1 and gives 1.
            completed = xy == 0 ? levels.size() - 1 : levels.size();
        }
        return completed;
    }

    class StudyTopicViewHolder extends RecyclerView.ViewHolder {

        public ViewDataBinding binding;
        public int viewType;

        public StudyTopicViewHolder(ViewDataBinding binding, final int viewType) {
            super(binding.getRoot());
            this.binding = binding;
            this.viewType = viewType;
        }
    }

    // statis
    private void trackTopicClick(String sectionId, String ladderLevel, String packetId, String topicId, String packetType) {
        // Sends the pack's section, ladder level, pack id, video id and type under event
        // "clickRCDUVideo", category "cheats".
        final Map<String, Object> params = new HashMap<>();
        params.put("sectionId", sectionId);
        params.put("ladderLevel", ladderLevel);
        params.put("packageId", packetId);
        params.put("videoId", topicId);
        params.put("type", packetType);

        Analytics.trackEvent("clickRCDUVideo", "cheats", params);
    }
}
