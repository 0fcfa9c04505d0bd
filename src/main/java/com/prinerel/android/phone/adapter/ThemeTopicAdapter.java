/*
 * Lists a theme's topics in a RecyclerView and launches the screen a chosen topic should open.
 * setData must run first: it keeps the user and theme JsonPath objects and pulls topics from
 * theme.topics and per-topic status from status.topics. onBindViewHolder pairs both lists by
 * position to draw icon, progress bars, duration and practice count. launchTopic instead looks
 * topic and status up by _id, enriches the topic map and picks a video, key point or exercise
 * screen or a dialog. The context is cast to ThemeDetailActivity for clicks, launches and
 * tracking, so the adapter works only inside that activity.
 */
package com.prinerel.android.phone.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.TopicItemBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.ResourceCatalog;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.activity.ExerciseWebViewActivity;
import com.prinerel.android.phone.presentation.activity.KeyPointActivity;
import com.prinerel.android.phone.presentation.activity.ThemeDetailActivity;
import com.prinerel.android.phone.presentation.activity.VideoPlayerActivity;
import com.prinerel.android.phone.recap.request.UserSession;
import com.prinerel.android.phone.support.download.VideoDownloadManager;
import com.prinerel.android.phone.utils.ExerciseStatusUtils;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.NetworkUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    class TopicViewHolder extends RecyclerView.ViewHolder {

        public ViewDataBinding binding;

        /**
         * Receives the view type from onCreateViewHolder; without a getItemViewType override this
         * is RecyclerView's default of 0.
         */
        public int position;

        public TopicViewHolder(ViewDataBinding binding, int position) {
            super(binding.getRoot());
            this.binding = binding;
            this.position = position;
        }
    }

    private Context context;

    /**
     * Topic maps from theme.topics; launchTopic writes extra keys into the matching entry.
     */
    private List<Map<String, Object>> topicList;

    /**
     * Status maps from status.topics, read by index in onBindViewHolder and by _id in launchTopic,
     * so it needs an entry for every topic row.
     */
    private List<Map<String, Object>> statusList;

    private JsonPath themeInfo;

    /**
     * Holds launch context such as c_from, c_themeId and c_taskExtra; its whole map is copied into
     * the topic data on launch.
     */
    private JsonPath userInfo;

    public ThemeTopicAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the data without notifying the RecyclerView.
     */
    public void setData(final JsonPath userInfo, final JsonPath themeInfo) {
        this.userInfo = userInfo;
        this.themeInfo = themeInfo;
        topicList = themeInfo.get("theme", "topics").asList();
        statusList = themeInfo.get("status", "topics").asList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.recycler_item_topic, parent, false);
        return new TopicViewHolder(binding, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final TopicItemBinding binding = ((TopicItemBinding)((TopicViewHolder)holder).binding);
        // Topic and status are taken at the same index, so both lists must be in the same order
        // and of at least the same length.
        final JsonPath topic = JsonPath.of(topicList.get(position));
        final JsonPath status = JsonPath.of(statusList.get(position));
        final String topicId = topic.get("_id").asString();
        final String topicName = topic.get("name").asString();
        final boolean currentTopicUnEntered = isTopicUnentered(status);
        // For row styling a topic counts as accessible when its pay flag or isFreeTime is true;
        // launchTopic uses canAccess instead, which consults UserSession.
        final boolean canAccess = topic.get("pay").asBoolean() || isFreeTime(topic);

        binding.topicIcon.setImageResource(getTopicIconRes(canAccess, currentTopicUnEntered));

        // 首次免费训练标签
        binding.freeTag.setVisibility(isFreeTime(topic) ? View.VISIBLE : View.GONE);
        binding.titleText.setText(topicName);
        binding.videoProgressBar.setProgress(calcVideoProgress(topic, status));
        binding.videoProgressBar.setForeColor(getTopicColor(canAccess, currentTopicUnEntered));
        binding.durationText.setText(formatDuration(topic));
        // Practice views are hidden before the conditional show because ViewHolders are reused and
        // could still show a previous row's practice row.
        binding.practiceRow.setVisibility(View.GONE);
        binding.practiceDivider.setVisibility(View.GONE);

        // An empty practices list still shows the row, with a count of 0.
        if (hasPractices(topic)) {
            binding.practiceRow.setVisibility(View.VISIBLE);
            binding.practiceDivider.setVisibility(View.VISIBLE);
            binding.practiceProgressBar.setProgress(calcPracticeProgress(topic, status));
            binding.practiceProgressBar.setForeColor(getTopicColor(canAccess, currentTopicUnEntered));
            binding.practiceCountText.setText(formatPracticeCount(topic));
        }

        // The button is visible only for key point topics, but its listener is set on every row
        // and opens a dialog with the topic's coverImage.
        binding.infoButton.setVisibility(isKeyPoint(topic) ? View.VISIBLE : View.GONE);
        binding.infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showTopicInfoDialog(context, getCoverImage(topic));
            }
        });

        final List<Integer> skillIds = Arrays.asList(new Integer[0]);
        binding.practiceLevel1Icon.setVisibility(View.GONE);
        binding.practiceLevel2Icon.setVisibility(View.GONE);

        if(!skillIds.isEmpty()) {
            binding.practiceLevel1Icon.setVisibility(View.VISIBLE);
            loadCover(binding.practiceLevel1Icon, getTopicIconName(skillIds.get(0), currentTopicUnEntered));
            binding.practiceLevel1Icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.showSkillInfoDialog(context, skillIds.get(0));
                    trackTopicIconClick(topic, skillIds.get(0));
                }
            });

            if(skillIds.size() > 1) {
                binding.practiceLevel2Icon.setVisibility(View.VISIBLE);
                loadCover(binding.practiceLevel2Icon, getTopicIconName(skillIds.get(1), currentTopicUnEntered));
                binding.practiceLevel2Icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogHelper.showSkillInfoDialog(context, skillIds.get(1));
                        trackTopicIconClick(topic, skillIds.get(1));
                    }
                });
            }
        }

        binding.topicRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ThemeDetailActivity) context).onTopicClick(topicId);
                trackTopicClick(topic, status);

                // A c_from of 7 also reports the click as a task subsection, using
                // c_taskExtra.subtaskId.
                if (ThemeTopicAdapter.this.userInfo.get("c_from").asInt() == 7) {
                    trackTaskSubsectionClick(topic, ThemeTopicAdapter.this.userInfo.get("c_taskExtra", "subtaskId").asInt());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero until setData has supplied a topic list.
        return (topicList == null || topicList.size() == 0) ? 0 : topicList.size();
    }

    /**
     * clickWhat selects the branch: 3, then 4 to 6, then any other value; autoUsingCoupon grants
     * entry just as canAccess does.
     */
    public void launchTopic(String topicId, boolean autoUsingCoupon, final int clickWhat) {
        Map<String, Object> topicData = findTopic(topicId);
        Map<String, Object> statusData = findStatus(topicId);
        // Only the case where both lookups fail stops here with a toast.
        if (topicData == null && statusData == null) {
            Toaster.show("知识点数据出错！");
            return;
        }

        int subjectId = themeInfo.get("theme", "subjectId").asInt();
        int stageId = themeInfo.get("theme", "stageId").asInt();

        // topicData is the same map held in topicList, so the userInfo keys and the c_ keys below
        // stay on that entry for later binds and launches.
        topicData.putAll(userInfo.asMap());

        topicData.put("c_icons", themeInfo.get("theme", "icons").asList());
        topicData.put("c_autoUsingCoupon", autoUsingCoupon);
        // add status info
        topicData.put("c_status", statusData);
        topicData.put("c_subjectId", subjectId);
        topicData.put("c_stageId", stageId);
        JsonPath topic = JsonPath.of(topicData);
        JsonPath status = JsonPath.of(statusData);

        // check if we are able to play the video
        if (!NetworkUtils.isNetworkConnected() && !isDownloaded(topic)) {
            // Offline with no finished download of this topic's video, so the dialog shows and
            // nothing opens.
            DialogHelper.showNoOfflineTopicDialog(context, 1);
            return;
        }

        final boolean canAccess = this.canAccess(topic);
        final boolean hasPractices = hasPractices(topic);
        final boolean currentTopicUnEntered = isTopicUnentered(status);
        final boolean currentVideoUnEntered = isVideoUnentered(status);
        final boolean currentPracticeUnEntered = isPracticeUnentered(status);
        final boolean keyPoint = isKeyPoint(topic);

        // For 3, an accessible key point topic whose video flag is false opens KeyPointActivity,
        // any other accessible topic opens the video, and the activity closes; without access the
        // activity refreshes its params and UI and shows the VIP dialog.
        if (clickWhat == 3) {
            if (autoUsingCoupon || canAccess) {
                if (keyPoint && !currentVideoUnEntered) {
                    KeyPointActivity.intentTo(context, topicData);
                } else {
                    VideoPlayerActivity.intentTo(context, topicData);
                }
                ((ThemeDetailActivity) context).finish();
            } else {
                ((ThemeDetailActivity) context).modifyParams();
                ((ThemeDetailActivity) context).renderUI();
                DialogHelper.showThemeDetailVipDialog(context, topicData);
            }
        } else if (clickWhat == 4 || clickWhat == 5 || clickWhat == 6) {
            if (autoUsingCoupon || canAccess) {
                // With the topic flag set the video opens; otherwise a false video flag opens key
                // point or video, practices open as special exercises, and a topic with neither
                // gets an error toast. The activity finishes in each of these cases.
                if (currentTopicUnEntered) {
                    VideoPlayerActivity.intentTo(context, topicData);
                } else {
                    if (!currentVideoUnEntered) {
                        if (keyPoint) {
                            KeyPointActivity.intentTo(context, topicData);
                        } else {
                            VideoPlayerActivity.intentTo(context, topicData);
                        }
                    } else if (hasPractices) {
                        Map<String, Object> argument = new HashMap<>();
                        argument.put("type", ExerciseWebViewActivity.ExerciseType.SPECIAL_EXERCISES.value);
                        argument.put("data", topicData);
                        ExerciseWebViewActivity.intentTo(context, argument);
                    } else {
                        Toaster.show("知识点准备出错啦！");
                    }
                }
                ((ThemeDetailActivity) context).finish();
            } else {
                ((ThemeDetailActivity) context).modifyParams();
                ((ThemeDetailActivity) context).renderUI();
                DialogHelper.showThemeDetailVipDialog(context, topicData);
            }
        } else {
            // Default clicks keep the activity open unless c_from is 7; when the video flag is set
            // the modules dialog lets the user choose, and without access only the VIP dialog
            // shows, with no params refresh.
            if (autoUsingCoupon || canAccess) {
                // launch according to module status
                if (!currentVideoUnEntered) {
                    if (keyPoint) {
                        KeyPointActivity.intentTo(context, topicData);
                    } else {
                        VideoPlayerActivity.intentTo(context, topicData);
                    }

                    if (userInfo.get("c_from").asInt() == 7) {
                        ((ThemeDetailActivity) context).finish();
                    }
                } else {
                    DialogHelper.showThemeDetailModulesDialog(context, topicData);
                }
            } else {
                DialogHelper.showThemeDetailVipDialog(context, topicData);
            }
        }
    }

    /**
     * Throws when topicId matches no topic rather than returning false.
     */
    public boolean canAccessTopic(final String topicId) {
        Map<String, Object> topicData = findTopic(topicId);
        if (topicData == null) {
            throw new IllegalStateException("topic not found");
        }
        JsonPath topic = JsonPath.of(topicData);
        return canAccess(topic);
    }

    /**
     * Topics whose pay flag is false are open; paid ones need UserSession access for this theme's
     * subjectId and stageId and the topic _id.
     */
    public boolean canAccess(JsonPath topic) {
        int subjectId = themeInfo.get("theme", "subjectId").asInt();
        int stageId = themeInfo.get("theme", "stageId").asInt();
        boolean canAccess = (!topic.get("pay").asBoolean()
                || UserSession.current().hasTopicAccess(subjectId, stageId, topic.get("_id").asString()));

        return canAccess;
    }

    /**
     * Queries downloads by c_themeId and video id and checks only the first returned task for
     * SUCCESSFUL; a null or empty result means not downloaded.
     */
    private boolean isDownloaded(JsonPath topic) {
        VideoDownloadManager.DownloadQuery downloadQuery = new VideoDownloadManager.DownloadQuery();
        downloadQuery.setThemeId(userInfo.get("c_themeId").asString());
        downloadQuery.setVideoId(topic.get("video", "id").asString());
        List<VideoDownloadManager.DownloadTask> tasks = VideoDownloadManager.getInstance().queryTasks(downloadQuery);
        return tasks != null && !tasks.isEmpty() && VideoDownloadManager.DownloadState.SUCCESSFUL == tasks.get(0).state;
    }

    /**
     * Linear scan returning the first map whose _id equals topicId, or null; topicId must be
     * non-null since equals is called on it.
     */
    private Map<String, Object> findTopic(final String topicId) {
        for(final Map<String, Object> map : topicList) {
            if (topicId.equals(JsonPath.of(map).get("_id").asString())) {
                return map;
            }
        }
        return null;
    }

    private Map<String, Object> findStatus(final String topicId) {
        for(final Map<String, Object> map : statusList) {
            if (topicId.equals(JsonPath.of(map).get("_id").asString())) {
                return map;
            }
        }
        return null;
    }

    /**
     * Asks for thumbnail variant 2 when isEntered is true and 0 otherwise, for the resource
     * related to skillId.
     */
    public String getTopicIconName(int skillId, boolean isEntered) {
        return ResourceCatalog.getThumbnail(ResourceCatalog.getRelatedId(skillId), isEntered ? 2 : 0);
    }

    /**
     * Loads with Glide using center crop and a 500 ms cross-fade; if building the request throws,
     * the error is logged and the placeholder drawable shown.
     */
    private void loadCover(final ImageView imageView, final String coverUrl) {
        try {
            com.bumptech.glide.Glide.with(imageView.getContext()).load(coverUrl).centerCrop().crossFade(500).into(imageView);
        } catch (Exception e) {
            Logger.error(e);
            imageView.setImageResource(R.drawable.main_placeholder);
        }
    }

    private String getCoverImage(JsonPath topic) {
        return topic.get("coverImage").asString();
    }

    private boolean isFreeTime(JsonPath topic) {
        return topic.get("isFreeTime").asBoolean();
    }

    private boolean isKeyPoint(JsonPath topic) {
        return topic.get("keyPoint").asBoolean();
    }

    /**
     * Perfect or imperfect states give 100, unentered or missing gives 0, and other states give
     * timePoint over duration as a truncated percentage, e.g. 45 of 180 seconds gives 25. A zero
     * duration makes the float division infinite, or NaN when timePoint is also 0, which the int
     * cast turns into Integer.MAX_VALUE or 0.
     */
    public int calcVideoProgress(JsonPath topic, JsonPath status) {
        String state = status.get("video", "state").asStringOr("unentered");
        int videoProgress = 0;
        if (ExerciseStatusUtils.isPerfectOrImperfect(state)) {
            videoProgress = 100;
        } else if (!ExerciseStatusUtils.isUnentered(state)) {
            videoProgress = (int) ((float) status.get("video", "timePoint").asInt() / topic.get("video", "duration").asInt() * 100);
        }
        return videoProgress;
    }

    public String formatDuration(JsonPath topic) {
        // Splits seconds into minutes and seconds without zero padding, e.g. 125 becomes 2′5″.
        int duration = topic.get("video", "duration").asInt();
        return String.format("%d′%d″", duration / 60, duration % 60);
    }

    /**
     * Any present practices list counts, even an empty one.
     */
    private boolean hasPractices(JsonPath topic) {
        return topic.get("practices").asList() != null;
    }

    public String formatPracticeCount(JsonPath topic) {
        List practiseList = topic.get("practices").asList();
        // A missing list shows a count of 0.
        int count = practiseList == null ? 0 : practiseList.size();
        return String.format("%d题", count);
    }

    private int calcPracticeProgress(JsonPath topic, JsonPath status) {
        String state = status.get("practice", "state").asStringOr("unentered");
        int practiceProgress = 0;
        if (ExerciseStatusUtils.isPerfectOrImperfect(state)) {
            practiceProgress = 100;
        } else if (!ExerciseStatusUtils.isUnentered(state)) {
            // Counted levels over the number of practices, truncated; e.g. 2 counted levels and 4
            // practices give 50.
            practiceProgress = (int) (((float) countPracticeLevels(status)) / topic.get("practices").asList().size() * 100);
        }
        return practiceProgress;
    }

    private int countPracticeLevels(JsonPath status) {
        // JSON numbers arrive here as Double, hence the intValue call below.
        List<Double> levels = status.get("practice", "levels").asList();
        if (levels == null || levels.size() <= 0) {
            return 0;
        } else {
            //最后一级为偶数时不计入
            if ((levels.get(levels.size() - 1)).intValue() % 2 == 0) {
                // E.g. levels 1, 3, 4 give 2, while 1, 3, 5 give 3.
                return levels.size() - 1;
            } else {
                return levels.size();
            }
        }
    }

    /**
     * Each of these three checks returns true when its state, defaulting to unentered when absent,
     * is perfect or imperfect according to ExerciseStatusUtils.
     */
    private boolean isTopicUnentered(JsonPath status) {
        return ExerciseStatusUtils.isPerfectOrImperfect(status.get("state").asStringOr("unentered"));
    }

    private boolean isVideoUnentered(JsonPath status) {
        return ExerciseStatusUtils.isPerfectOrImperfect(status.get("video", "state").asStringOr("unentered"));
    }

    private boolean isPracticeUnentered(JsonPath status) {
        return ExerciseStatusUtils.isPerfectOrImperfect(status.get("practice", "state").asStringOr("unentered"));
    }

    /**
     * The flag picks the complete variants; access picks the problem icons over the concept icons.
     */
    private int getTopicIconRes(boolean canAccess, boolean currentTopicUnEntered) {
        return currentTopicUnEntered ? (canAccess ? R.drawable.ic_topic_icon_problem_complete : R.drawable.ic_topic_icon_concept_complete)
                : (canAccess ? R.drawable.ic_topic_icon_problem : R.drawable.ic_topic_icon_concept);
    }

    /**
     * Yellow when either the topic flag or access is true, blue only when both are false.
     */
    private int getTopicColor(boolean canAccess, boolean currentTopicUnEntered) {
        return ResourceHelper.getColor(currentTopicUnEntered || canAccess ? R.color.yc_ylw5 : R.color.yc_blue5);
    }

    /**
     * When the activity reports true, trackTopicClick and trackTopicIconClick send nothing;
     * trackTaskSubsectionClick does not check it.
     */
    private boolean isPointSuppressed() {
        return ((ThemeDetailActivity) context).shouldNotSendPoint();
    }

    private void trackTopicClick(final JsonPath topic, final JsonPath status) {
        if(!isPointSuppressed()) {
            HashMap<String, Object> params = Maps.newHashMap();
            params.put("topicId", topic.get("_id").asString());
            params.put("newTopicId", topic.get("id").asString());
            params.put("topicName", topic.get("name").asString());
            // type must be present, since toUpperCase is called on it.
            params.put("topicType", topic.get("type").asString().toUpperCase());
            params.put("topicState", status.get("state").asStringOr("unentered"));
            Analytics.trackEvent("clickThemeTopic", "course", params);
        }
    }

    private void trackTopicIconClick(final JsonPath topic, final int skillId) {
        if(!isPointSuppressed()) {
            HashMap<String, Object> params = Maps.newHashMap();
            params.put("topicId", topic.get("_id").asString());
            params.put("newTopicId", topic.get("id").asString());
            params.put("topicName", topic.get("name").asString());
            params.put("topicType", topic.get("type").asString().toUpperCase());
            params.put("skillId", skillId);
            Analytics.trackEvent("clickThemeTopicIcon", "course", params);
        }
    }

    private void trackTaskSubsectionClick(final JsonPath topic, final int subtaskId) {
        HashMap<String, Object> params = Maps.newHashMap();
        // The subtask id is sent as a string.
        params.put("taskId", subtaskId + "");
        params.put("newTopicId", topic.get("id").asString());
        Analytics.trackEvent("clickNTCSSubsection", "task", params);
    }
}
