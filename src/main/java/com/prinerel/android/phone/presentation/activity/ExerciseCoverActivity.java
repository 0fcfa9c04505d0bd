/*
 * Shows a cover screen before an exercise. It takes a theme id and a topic id from the intent,
 * loads the theme from the local store and finds the topic in the theme's topics list. It then
 * fills the type, title, description and count text from that topic's data. intentTo is the entry
 * point and starts the screen only when both ids are non-empty. onCreate must set theme and
 * topicId before refreshCover runs, because findTopic reads both and refreshCover may rewrite
 * topicId. Both buttons only leave the screen, and onResume sends an analytics event each time the
 * screen is shown.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.data.source.cache.StoreKeys;
import com.prinerel.android.phone.data.store.StoreManager;
import com.prinerel.android.phone.databinding.ExerciseCoverBinding;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.SettingsManager;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.recap.component.RxActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExerciseCoverActivity extends RxActivity {

    /**
     * Intent extra keys; intentTo writes them and onCreate reads them back.
     */
    public static final String ARG_THEME_ID      = "themeId";
    public static final String ARG_TOPIC_ID      = "topicId";

    private ExerciseCoverBinding binding;
    /**
     * Taken from the resolved topic's type; it picks which strings refreshCover shows.
     */
    private String               exerciseType;
    private String               themeId;
    /**
     * refreshCover can replace this with the first related id, so it may then differ from the
     * intent extra.
     */
    private String               topicId;
    /**
     * Theme record from the store; findTopic searches its topics list.
     */
    private Map<String, Object>  theme;
    private Map<String, Object>  topic;

    /**
     * 入口函数, 跳转到本页面
     *
     * @param context 当前 context
     * @param themeId 主题 ID
     * @param topicId 知识点分类 ID
     */
    public static final void intentTo(Context context, @NonNull String themeId, @NonNull String topicId) {
        // With an empty id this only logs and returns, so the caller gets no screen and no error.
        if (TextUtils.isEmpty(themeId) || TextUtils.isEmpty(topicId)) {
            Logger.log("themeId or topicId is empty !!");
            return;
        }

        Intent intent = new Intent(context, ExerciseCoverActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(ARG_THEME_ID, themeId);
        bundle.putString(ARG_TOPIC_ID, topicId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_exercise_cover);

        themeId = getIntent().getStringExtra(ARG_THEME_ID);
        topicId = getIntent().getStringExtra(ARG_TOPIC_ID);
        // The theme must be loaded before refreshCover, because findTopic searches its topics.
        theme = StoreManager.getInstance().getStore(StoreKeys.STORE_KEY).query("theme_detail", themeId);

        refreshCover();
    }

    private void refreshCover() {
        String topicName = "";
        // This reads the topic found for the given id. When related ids exist, the
        // first one becomes topicId, so the lookup below finds that topic instead.
        topic = findTopic();
        List<String> relatedTopics = MapUtils.getStringList("related", topic);

        // topicName comes from the first topic and is set only in this branch, so the title shows
        // only for topics that list related ids.
        if (relatedTopics.size() > 0) {
            topicName = MapUtils.getString("name", topic);
            topicId = relatedTopics.get(0);
        }

        // With no related ids topicId is unchanged and this returns the same topic as the first
        // lookup.
        topic = findTopic();
        String type = MapUtils.getString("type", topic);
        exerciseType = type;

        // The practice map's levels list drives the count text for every type.
        Map<String, Object> chapter = MapUtils.getMap("practice", topic);
        List<Map> levels = MapUtils.getList("levels", chapter);

        String typeStr = "";
        String desc = "";
        String counts = "";

        if (TextUtils.equals(exerciseType, "chapter_exam")) {
            String mode = SettingsManager.getInstance().getDifficulty();
            // Pass rate in percent: 80 by default, 90 when the difficulty setting is difficult. It
            // fills both the type and the description strings.
            int rate = 80;
            if (TextUtils.equals("difficult", mode)) {
                rate = 90;
            }
            typeStr = String.format(ResourceHelper.getString2(R.string.exercise_cover_type_chapter_exam), rate);
            desc = String.format(ResourceHelper.getString2(R.string.exercise_cover_desc_chapter_exam), rate);
            // Counters for single, blank and exam, in that order, to match the three format
            // arguments below.
            int[] counters = new int[3];
            for (Map level : levels) {
                List<Map> problems = MapUtils.getList("problems", level);
                // Only the first problem of each level decides its kind. For example, levels whose
                // first problems are single, single and exam give 2, 0 and 1. Levels with no
                // problems or another type are not counted.
                if (problems.size() > 0) {
                    Map problem = problems.get(0);
                    String pType = MapUtils.getString("type", problem);

                    if (TextUtils.equals("single", pType)) {
                        counters[0] = counters[0] + 1;
                    } else if (TextUtils.equals("blank", pType)) {
                        counters[1] = counters[1] + 1;
                    } else if (TextUtils.equals("exam", pType)) {
                        counters[2] = counters[2] + 1;
                    }
                }
            }
            counts = String.format(ResourceHelper.getString2(R.string.exercise_cover_count_desc_chapter_exam), counters[0], counters[1], counters[2]);
        } else if(TextUtils.equals(exerciseType, "jyfs")) {
            typeStr = ResourceHelper.getString2(R.string.exercise_cover_type_jyfs);
            desc = ResourceHelper.getString2(R.string.exercise_cover_desc_jyfs);
            // These two types show the number of levels instead of counts per kind.
            counts = String.format(ResourceHelper.getString2(R.string.exercise_cover_count_desc_jyfs), levels.size());
        } else if(TextUtils.equals(exerciseType, "dtsz")) {
            typeStr = ResourceHelper.getString2(R.string.exercise_cover_type_dtyz);
            desc = ResourceHelper.getString2(R.string.exercise_cover_desc_dtyz);
            counts = String.format(ResourceHelper.getString2(R.string.exercise_cover_count_desc_dtyz), levels.size());
        }

        // For any other type all three strings stay empty and are set as empty text.
        binding.tvType.setText(typeStr);
        if (TextUtils.isEmpty(topicName)) {
            binding.tvTitle.setVisibility(View.GONE);
        } else {
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.tvTitle.setText("{ " + topicName + " }");
        }
        binding.tvDesc.setText(desc);
        binding.tvCount.setText(counts);

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Close goes through onBackPressed, while the begin button calls finish directly;
                // neither starts another screen here.
                ExerciseCoverActivity.this.onBackPressed();
            }
        });

        binding.btnExerciseBegin.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back to the screen sends the event again.
        Analytics.trackEvent("enterExamCover", "task", getPointPublicAttr());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Linear search of the theme's topics for the first entry whose _id equals topicId. A missing
     * or empty list, or no match, gives a new empty map instead of null, so the MapUtils reads in
     * refreshCover run on empty data.
     */
    private Map<String, Object> findTopic() {
        Map<String, Object> topic = new HashMap<>();

        List<Map<String, Object>> topics = MapUtils.getList("topics", theme);

        if (topics == null || topics.isEmpty()) {
            return topic;
        }

        String id;
        for (Map<String, Object> item : topics) {
            id = MapUtils.getString("_id", item);
            // Entries without an _id are skipped.
            if (id == null) {
                continue;
            }

            if (topicId.equals(id)) {
                topic = item;
                break;
            }
        }
        return topic;
    }

    /**
     * Returns a new empty map on each call, so the event carries no extra attributes.
     */
    public Map<String, Object> getPointPublicAttr() {
        Map<String, Object> map = new HashMap<>();
        return map;
    }
}
