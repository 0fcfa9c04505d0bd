/*
 * Feeds a RecyclerView with a chapter's tutorial topics and their progress records. setData copies
 * the caller's lists into two parallel lists, and in non-coach mode it also puts a header row
 * first. getItemViewType reads each row's "FLAG" entry to pick a layout, and onCreateViewHolder
 * inflates a matching data-binding holder. onBindViewHolder hands each holder to a small binder
 * class. TopicBinder draws the label, icon, colour, video and practice progress, and a click
 * handler that logs an analytics event and opens ThemeDetailActivity. The adapter's private
 * helpers derive every shown value from the topic map, or from the progress record found by topic
 * id in the details list.
 */
package com.prinerel.android.phone.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.FooterBinding;
import com.prinerel.android.phone.databinding.HeaderBinding;
import com.prinerel.android.phone.databinding.RecyclerItemTutorialSeparatorBinding;
import com.prinerel.android.phone.databinding.RecyclerItemTutorialTopicBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.presentation.activity.ThemeDetailActivity;
import com.prinerel.android.phone.utils.ExerciseStatusUtils;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TutorialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Rows to display: topic maps, plus the header marker map when not in coach mode. setData
     * rebuilds it in place, so the list instance is never replaced.
     */
    private List<Map<String, Object>> items = new ArrayList<>();
    /**
     * Progress records. In non-coach mode this list is index-aligned with items. The lookups below
     * find a record by id, so they do not depend on that alignment.
     */
    private List<Map<String, Object>> details = new ArrayList<>();
    private Context                   context;
    /**
     * Number of topics the caller passed, not counting any header row. The header and footer texts
     * show this count.
     */
    private int                       topicCount;
    /**
     * Set from setData's shouldOmitTheme flag. It hides the recommend badge, skips the header row
     * and picks which analytics event a click sends.
     */
    private boolean                   coachMode;

    /**
     * Layout codes start at 1 because the adapter's default view type, used for plain topic rows,
     * is 0.
     */
    private final static int TYPE_HEADER    = 1;
    private final static int TYPE_SEPARATOR = 2;
    private final static int TYPE_FOOTER    = 3;

    public TutorialAdapter(Context context, List<Map<String, Object>> items, List<Map<String, Object>> details, boolean shouldOmitTheme)
    {
        this.context = context;
        this.setData(items, details, shouldOmitTheme);
    }

    /**
     * Replaces both lists on every call, so calling it again refreshes rather than appends. It
     * does not notify the RecyclerView, so a caller that changes data after the first layout must
     * do that itself. It returns -1 on every call.
     */
    public int setData(List<Map<String, Object>> items, List<Map<String, Object>> details, boolean shouldOmitTheme)
    {
        // Counted from the input before any header is added. With 12 topics, the header and footer
        // both report 12, even though the list holds 13 rows.
        this.topicCount = items.size();
        this.items.clear();
        this.details.clear();

        // In coach mode, both lists are copied as given, with no header and no realignment of
        // details to topics.
        this.coachMode = shouldOmitTheme;

        if (shouldOmitTheme)
        {
            this.items.addAll(items);
            this.details.addAll(details);
        } else
        {
            // The same marker map goes into both lists, so items and details stay the same length
            // and index 0 lines up in each.
            Map<String, Object> empty = new HashMap<>();
            empty.put("FLAG", "header");
            this.items.add(empty);
            this.details.add(empty);

            for (int i = 0; i < items.size(); i++)
            {
                Map<String, Object> topic = items.get(i);
                String topicId = MapUtils.getString("_id", topic);
                // Pairs each topic with the detail record that has the same "_id". When none
                // matches, findDetail supplies an empty map, so the two lists stay equal in
                // length.
                Map<String, Object> detail = findDetail(topicId, details);
                this.items.add(topic);
                this.details.add(detail);
            }
        }


        return -1;
    }

    @Override
    public int getItemCount()
    {
        // An empty list gives 0, so nothing is shown until setData receives topics or the header
        // is added.
        return this.items == null || this.items.size() == 0 ? 0 : this.items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        Map<String, Object> item = this.items.get(position);
        // Topic maps carry no "FLAG" key, so they fall through to the default type and get the
        // topic layout.
        if (!item.containsKey("FLAG"))
            return super.getItemViewType(position);

        // Only the three known flag values get their own layout. Any other flag value is drawn as
        // a topic row.
        String flag = MapUtils.getString("FLAG", item);

        if (flag.equals("header"))
            return TYPE_HEADER;

        if (flag.equals("separator"))
            return TYPE_SEPARATOR;

        if (flag.equals("footer"))
            return TYPE_FOOTER;

        return super.getItemViewType(position);
    }

    /**
     * Each type inflates its binding with attachToParent set to false, because RecyclerView
     * attaches the row view itself. The holder keeps the binding so the matching binder can reach
     * its views later.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder;

        if (viewType == TYPE_HEADER)
        {
            HeaderBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this.context),
                    R.layout.recycler_item_tutorial_header,
                    parent,
                    false
            );
            holder = new HeaderHolder(binding.getRoot(), binding);
            return holder;
        }

        if (viewType == TYPE_SEPARATOR)
        {
            RecyclerItemTutorialSeparatorBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this.context),
                    R.layout.recycler_item_tutorial_separator,
                    parent,
                    false
            );
            holder = new SeparatorHolder(binding.getRoot(), binding);
            return holder;
        }

        if (viewType == TYPE_FOOTER)
        {
            FooterBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this.context),
                    R.layout.recycler_item_tutorial_footer,
                    parent,
                    false
            );
            holder = new FooterHolder(binding.getRoot(), binding);
            return holder;
        }

        RecyclerItemTutorialTopicBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this.context),
                R.layout.recycler_item_tutorial_topic,
                parent,
                false
        );
        holder = new TopicHolder(binding.getRoot(), binding);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Any exception thrown while binding one row is logged here instead of crashing the list.
        // The row then keeps whatever its views held before.
        try
        {
            if (holder instanceof TopicHolder)
            {
                new TopicBinder(((TopicHolder) holder).binding, position).bind();
                return;
            }

            if (holder instanceof SeparatorHolder)
            {
                new SeparatorBinder(((SeparatorHolder) holder).binding, position).bind();
                return;
            }

            if (holder instanceof HeaderHolder)
            {
                new HeaderBinder(((HeaderHolder) holder).binding, position).bind();
                return;
            }

            if (holder instanceof FooterHolder)
            {
                new FooterBinder(((FooterHolder) holder).binding, position).bind();
                return;
            }

        } catch (Exception e)
        {
            Logger.error(e);
        }
    }

    private String getId(Map<String, Object> topic)
    {
        return MapUtils.getString("_id", topic);
    }

    /**
     * Linear search comparing ids with TextUtils.equals, which treats two nulls as equal. It
     * returns a new empty map rather than null, so later lookups into the detail do not fail on a
     * missing record.
     */
    private Map<String, Object> findDetail(String topicId, List<Map<String, Object>> details)
    {
        for (Map<String, Object> detail : details)
        {
            if (TextUtils.equals(MapUtils.getString("_id", detail), topicId))
                return detail;
        }
        return new HashMap<>();
    }

    private String getName(Map<String, Object> topic)
    {
        return MapUtils.getString("name", topic);
    }

    /**
     * Lower-cased so that type codes such as "A" and "a" match the same case in the switch
     * statements below.
     */
    private String getType(Map<String, Object> topic)
    {
        return MapUtils.getString("type", topic).toLowerCase();
    }

    /**
     * Maps the codes "i", "a" and "e" to their fixed labels. Any other code, including an unknown
     * one, gets the default label.
     */
    private String getTypeLabel(Map<String, Object> topic)
    {
        switch (getType(topic))
        {
            case "i":
                return "数学故事";
            case "a":
                return "概念课";
            case "e":
                return "知识总结";
            default:
                return "解题课";
        }
    }

    private boolean isRecommended(Map<String, Object> topic)
    {
        return MapUtils.getBoolean("recommended", topic);
    }

    /**
     * Finds the detail record by id through ExerciseStatusUtils and reads its entry state. The
     * click tracking reports this state, and isTopicCompleted tests it.
     */
    private String getTopicState(String topicId)
    {
        Map<String, Object> detail = ExerciseStatusUtils.findById(details, topicId);
        return ExerciseStatusUtils.getEntryState(detail);
    }

    private boolean isTopicCompleted(String topicId)
    {
        return ExerciseStatusUtils.isPerfectOrImperfect(getTopicState(topicId));
    }

    /**
     * "Finished" is judged from the video progress state that getTopicName returns. "Completed"
     * uses the entry state instead, so the two checks can differ for the same topic.
     */
    private boolean isTopicFinished(String topicId)
    {
        return ExerciseStatusUtils.isPerfectOrImperfect(getTopicName(topicId));
    }

    /**
     * Returns 0 when the detail record has no video map or an empty one. Otherwise it returns the
     * saved "timePoint" read from that video map.
     */
    private int getTimePoint(String topicId)
    {
        int timePoint = 0;

        Map<String, Object> detail = ExerciseStatusUtils.findById(details, topicId);
        Map<String, Object> video = ExerciseStatusUtils.getVideo(detail);

        if (video != null && video.size() > 0)
        {
            timePoint = MapUtils.getInt("timePoint", video);
        }

        return timePoint;
    }

    private String getTopicName(String topicId)
    {
        Map<String, Object> detail = ExerciseStatusUtils.findById(details, topicId);
        Map<String, Object> video = ExerciseStatusUtils.getVideo(detail);

        return ExerciseStatusUtils.getProgressState(video);
    }

    private boolean isPracticeDone(String topicId)
    {
        return ExerciseStatusUtils.isPerfectOrImperfect(getPracticeState(topicId));
    }

    /**
     * Counts cleared levels from the practice "levels" list, whose elements are cast to Double. If
     * the last value is even, it is left out of the count. For example, [1.0, 3.0, 4.0] ends in 4,
     * giving 2, while [1.0, 2.0, 3.0] ends in 3, giving 3. A missing or empty list gives 0.
     */
    private int getLevelCount(String topicId)
    {
        int levelCount = 0;

        Map<String, Object> detail = ExerciseStatusUtils.findById(details, topicId);
        Map<String, Object> practice = ExerciseStatusUtils.getPractice(detail);

        if (practice != null && practice.size() > 0)
        {
            List levels = MapUtils.getList("levels", practice);

            if (levels != null && levels.size() > 0)
            {
                int lastLevel = ((Double) levels.get(levels.size() - 1)).intValue();
                levelCount = lastLevel % 2 == 0 ? levels.size() - 1 : levels.size();
            }
        }

        return levelCount;
    }

    private String getPracticeState(String topicId)
    {
        Map<String, Object> detail = ExerciseStatusUtils.findById(details, topicId);
        Map<String, Object> practice = ExerciseStatusUtils.getPractice(detail);
        return ExerciseStatusUtils.getResultState(practice);
    }

    /**
     * The icon depends on both completion, taken from the entry state, and the lower-cased type
     * code. Unknown types fall back to the problem icons.
     */
    private Drawable getTopicIcon(Map<String, Object> topic)
    {
        String type = getType(topic);

        int iconResId;

        String topicId = getId(topic);

        if (this.isTopicCompleted(topicId))
        {
            switch (type)
            {
                case "a": // concept
                    iconResId = R.drawable.ic_topic_icon_concept_complete_old;
                    break;
                case "i": // story
                    iconResId = R.drawable.ic_topic_icon_story_complete_old;
                    break;
                case "e": // summary
                    iconResId = R.drawable.ic_topic_icon_summary_complete_old;
                    break;
                default: // problem
                    iconResId = R.drawable.ic_topic_icon_problem_complete_old;
                    break;
            }
        } else
        {
            switch (type)
            {
                case "a": // concept
                    iconResId = R.drawable.ic_topic_icon_concept_old;
                    break;
                case "i": // story
                    iconResId = R.drawable.ic_topic_icon_story_old;
                    break;
                case "e": // summary
                    iconResId = R.drawable.ic_topic_icon_summary_old;
                    break;
                default: // problem
                    iconResId = R.drawable.ic_topic_icon_problem_old;
                    break;
            }
        }
        return ResourceHelper.getDrawable(iconResId);
    }

    private Map<String, Object> getHyperVideo(Map<String, Object> topic)
    {
        return MapUtils.getMap("hyperVideo", topic);
    }

    private Map<String, Object> getPractice(Map<String, Object> topic)
    {
        return MapUtils.getMap("practice", topic);
    }

    /**
     * A topic counts as having a video only when its "hyperVideo" map exists and is non-empty. The
     * same test decides whether that section is shown at all.
     */
    private boolean hasHyperVideo(Map<String, Object> topic)
    {
        Map<String, Object> hyperVideo = MapUtils.getMap("hyperVideo", topic);
        return hyperVideo != null && hyperVideo.size() > 0;
    }

    private boolean hasPractice(Map<String, Object> topic)
    {
        Map<String, Object> practice = MapUtils.getMap("practice", topic);
        return practice != null && practice.size() > 0;
    }

    /**
     * A completed topic always gets the fixed hex colour, whatever its type. Otherwise the colour
     * resource follows the type code, with unknown codes taking the default branch.
     */
    private int getTopicColor(Map<String, Object> topic)
    {
        String type = getType(topic);

        int colorRes;
        String topicId = getId(topic);

        if (this.isTopicCompleted(topicId))
        {
            colorRes = Color.parseColor("#ffc800");
        } else
        {
            switch (type)
            {
                case "a": // concept
                    colorRes = ResourceHelper.getColor(R.color.yc_blue5);
                    break;
                case "i":  // story
                    colorRes = ResourceHelper.getColor(R.color.yc_green5);
                    break;
                case "e":  // summary
                    colorRes = ResourceHelper.getColor(R.color.yc_red5);
                    break;
                default:   // problem
                    colorRes = ResourceHelper.getColor(R.color.yc_ylw5);
                    break;

            }
        }

        return colorRes;
    }

    /**
     * Progress runs from 0 to 100. It is 0 with no video and 100 once the video state counts as
     * finished. Otherwise it is timePoint / duration * 100, truncated by the int cast: 90 of 300
     * seconds gives 30.
     */
    private int getVideoProgress(Map<String, Object> topic)
    {
        String topicId = getId(topic);

        if (!hasHyperVideo(topic))
            return 0;

        if (this.isTopicFinished(topicId))
            return 100;

        // The division is done in float, so a zero duration gives NaN (cast to 0) or infinity
        // (cast to Integer.MAX_VALUE) rather than throwing.
        return (int) (((float) getTimePoint(topicId) / (float) MapUtils.getInt("duration", getHyperVideo(topic))) * 100);
    }

    private String getVideoDurationText(Map<String, Object> topic)
    {
        if (!hasHyperVideo(topic))
            return "";

        return this.formatDuration(MapUtils.getInt("duration", getHyperVideo(topic)));
    }

    /**
     * Splits seconds into minutes and remainder without zero-padding, so 125 is shown as 2′5″ and
     * 60 as 1′0″.
     */
    private String formatDuration(int totalSeconds)
    {
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;

        return String.format("%d′%d″", minutes, seconds);
    }

    /**
     * Done practice shows 100. Otherwise the progress is the getLevelCount result over the total
     * number of levels, times 100, truncated. For example, 2 of 3 levels gives 66.
     */
    private int getPracticeProgress(Map<String, Object> topic)
    {
        String topicId = getId(topic);

        if (!hasPractice(topic))
            return 0;

        if (this.isPracticeDone(topicId))
            return 100;

        return (int) (((float) getLevelCount(topicId) / (float) MapUtils.getList("levels", getPractice(topic)).size()) * 100);
    }

    /**
     * Shows the total number of practice levels followed by a fixed suffix. It returns an empty
     * string when the topic has no practice.
     */
    private String getPracticeLevelText(Map<String, Object> topic)
    {
        if (!hasPractice(topic))
            return "";

        return MapUtils.getList("levels", getPractice(topic)).size() + "道";
    }

    /**
     * Every value is sent as a string, including the recommend flag. The event name depends on
     * coachMode, while the category stays the same in both modes.
     */
    private void trackTopicClick(String topicId, String topicName, String topicState, boolean isRecommended)
    {

        Map<String, Object> params = new HashMap<>();
        params.put("topicId", topicId);
        params.put("topicName", topicName);
        params.put("topicState", topicState);
        params.put("recommend", String.valueOf(isRecommended));

        if (this.coachMode)
            Analytics.trackEvent("clickCoachTopic", "coach", params);
        else
            Analytics.trackEvent("clickKernelTopic", "coach", params);
    }

    /**
     * Fills the footer's total line from topicCount, so it reflects the last setData input.
     */
    class FooterBinder
    {

        private FooterBinding binding;
        private int           position;

        public FooterBinder(FooterBinding binding,
                            int position)
        {
            this.binding = binding;
            this.position = position;
        }

        public void bind()
        {
            binding.tvTotal.setText(String.format("共%s个核心考点", topicCount));
        }
    }

    class SeparatorBinder
    {

        private RecyclerItemTutorialSeparatorBinding binding;
        private int                                  position;

        public SeparatorBinder(RecyclerItemTutorialSeparatorBinding binding,
                               int position)
        {
            this.binding = binding;
            this.position = position;
        }

        public void bind()
        {

        }
    }

    /**
     * Fills the header title from topicCount. In non-coach mode, setData puts the header at
     * position 0.
     */
    class HeaderBinder
    {

        private HeaderBinding binding;
        private int           position;

        public HeaderBinder(HeaderBinding binding,
                            int position)
        {
            this.binding = binding;
            this.position = position;
        }

        public void bind()
        {
            binding.tvTitle.setText(String.format("本章共有%s个核心考点", topicCount));
        }
    }

    /**
     * Binds one topic row. The topic map is read once, at construction, from the current items
     * list at the given position.
     */
    class TopicBinder
    {
        private RecyclerItemTutorialTopicBinding binding;
        private Map<String, Object>              item;
        private int                              position;

        public TopicBinder(RecyclerItemTutorialTopicBinding binding, int position)
        {
            this.binding = binding;
            this.position = position;
            this.item = TutorialAdapter.this.items.get(position);
        }

        public void bind()
        {
            binding.tvType.setText(TutorialAdapter.this.getTypeLabel(item));
            binding.ivIcon.setImageDrawable(TutorialAdapter.this.getTopicIcon(item));

            final String topicName = TutorialAdapter.this.getName(item);
            binding.tvName.setText(topicName);

            final boolean isRecommended = TutorialAdapter.this.isRecommended(item);

            // In coach mode the badge is always hidden. Otherwise the topic's "recommended" value
            // decides.
            if (TutorialAdapter.this.coachMode)
                binding.recommendBadge.setVisibility(View.GONE);
            else
                binding.recommendBadge.setVisibility(isRecommended ? View.VISIBLE : View.GONE);

            // Computed once and applied to both progress bars, so the video and practice bars
            // always share one colour.
            int topicColor = TutorialAdapter.this.getTopicColor(item);

            boolean hasHyperVideo = TutorialAdapter.this.hasHyperVideo(item);
            binding.layoutVideo.setVisibility(hasHyperVideo ? View.VISIBLE : View.GONE);

            if (hasHyperVideo)
            {
                binding.progressVideo.setForeColor(topicColor);
                binding.progressVideo.setProgress(TutorialAdapter.this.getVideoProgress(item));
                binding.tvVideoDuration.setText(TutorialAdapter.this.getVideoDurationText(item));
            }

            boolean hasPractice = TutorialAdapter.this.hasPractice(item);
            binding.layoutPractice.setVisibility(hasPractice ? View.VISIBLE : View.GONE);

            if (hasPractice)
            {
                binding.progressPractice.setForeColor(topicColor);
                binding.progressPractice.setProgress(TutorialAdapter.this.getPracticeProgress(item));
                binding.tvPracticeCount.setText(TutorialAdapter.this.getPracticeLevelText(item));
            }

            // The divider only appears when both the video and the practice sections are visible.
            binding.divider.setVisibility(hasHyperVideo && hasPractice ? View.VISIBLE : View.GONE);

            String tipText = MapUtils.getString("topicTip", item);
            // Falls back to a fixed prompt when the topic has no "topicTip" value or an empty one.
            if (TextUtils.isEmpty(tipText))
                tipText = "想要能力变强？搞定这道题！";
            binding.tvTip.setText(tipText);

            binding.layoutTopic.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The click reads the "chapterId", "themeId" and "topicId" keys from the topic
                    // map. The lookups used for display read "_id" instead. The state sent with
                    // the analytics event is looked up by this topicId.
                    final String chapterId = MapUtils.getString("chapterId", item);
                    final String themeId = MapUtils.getString("themeId", item);
                    final String topicId = MapUtils.getString("topicId", item);

                    trackTopicClick(topicId, topicName, TutorialAdapter.this.getTopicState(topicId), isRecommended);

                    ThemeDetailActivity.intentTo(TutorialAdapter.this.context, 4, chapterId, themeId, topicId);
                }
            });
        }
    }

    /**
     * Holds the inflated topic binding so onBindViewHolder can pass it to a TopicBinder. The other
     * three holders follow the same pattern for their own layouts.
     */
    class TopicHolder extends RecyclerView.ViewHolder
    {
        public RecyclerItemTutorialTopicBinding binding;

        public TopicHolder(View root,
                           RecyclerItemTutorialTopicBinding binding)
        {
            super(root);
            this.binding = binding;
        }
    }

    class SeparatorHolder extends RecyclerView.ViewHolder
    {
        public RecyclerItemTutorialSeparatorBinding binding;

        public SeparatorHolder(View root,
                               RecyclerItemTutorialSeparatorBinding binding)
        {
            super(root);
            this.binding = binding;
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder
    {
        public HeaderBinding binding;

        public HeaderHolder(View root,
                            HeaderBinding binding)
        {
            super(root);
            this.binding = binding;
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder
    {
        public FooterBinding binding;

        public FooterHolder(View root,
                            FooterBinding binding)
        {
            super(root);
            this.binding = binding;
        }
    }
}
