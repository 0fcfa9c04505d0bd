/*
 * Confirmation screen for a tutoring chapter, built entirely in onCreate from the launching
 * intent's extras. From the tutor-info map it takes a lead count of three topics per tutorialWeek
 * and a chapter count of the remaining topics. Each count gets its own progress bar, starting at
 * zero, whose layout weight is its share of the total. The next button calls goToSetTutorTarget,
 * which passes the stored ids on to SetTutorTargetActivity and logs an event.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ActivityConfirmTutorChapterBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class ConfirmTutorChapterActivity extends RxActivity {

    /**
     * Publisher and semester are read as ints, while the tutor info is read as a serializable
     * HashMap.
     */
    public static String EXTRA_TUTOR_INFO = "extra_tutor_info";
    public static String EXTRA_PUBLISHER_ID = "extra_publisher_id";
    public static String EXTRA_SEMESTER_ID = "extra_semester_id";

    private ActivityConfirmTutorChapterBinding binding;

    private int publisherId;
    private int semesterId;

    private HashMap<String, Object> tutorInfo;
    private String chapterId;
    private String chapterName;
    private String tutorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_confirm_tutor_chapter);
        // The intent must carry extras, since getExtras() is dereferenced directly.
        publisherId = getIntent().getExtras().getInt(EXTRA_PUBLISHER_ID);
        semesterId = getIntent().getExtras().getInt(EXTRA_SEMESTER_ID);
        // Unchecked cast: the extra has to be a HashMap of String to Object holding "_id", "name",
        // "tutorialId", "tutorialWeek" and "tutorialTopicCount".
        tutorInfo = (HashMap<String, Object>) getIntent().getExtras().getSerializable(EXTRA_TUTOR_INFO);
        JsonPath tutorPath = JsonPath.of(tutorInfo);
        chapterId = tutorPath.get("_id").asString();
        chapterName = tutorPath.get("name").asString();
        tutorId = tutorPath.get("tutorialId").asString();
        int week = tutorPath.get("tutorialWeek").asInt();
        int topicCount = tutorPath.get("tutorialTopicCount").asInt();
        // Example: tutorialWeek 4 and tutorialTopicCount 20 give leadCount 12 and chapterCount 8.
        int leadCount = week * 3;
        int chapterCount = topicCount - leadCount;
        binding.nameText.setText(chapterName);
        binding.leadText.setText(getString(R.string.tutor_confirm_lead, topicCount, leadCount));
        binding.suggestionText.setText(getString(R.string.tutor_confirm_suggestion, week));
        // Each bar's maximum is its own count, and its text shows "0/" plus that count.
        binding.leadProgressBar.setMax(leadCount);
        binding.leadProgressBar.setProgress(0);
        binding.leadProgressText.setText(0 + "/" + leadCount);
        binding.chapterProgressBar.setMax(chapterCount);
        binding.chapterProgressBar.setProgress(0);
        binding.chapterProgressText.setText(0 + "/" + chapterCount);
        // Adding 0f forces float division, giving weights 12/20 = 0.6 and 8/20 = 0.4 in the
        // example; with integer division both would be 0.
        ViewUtils.setLayoutWeight(binding.leadProgressBar, leadCount / (topicCount + 0f));
        ViewUtils.setLayoutWeight(binding.chapterProgressBar, chapterCount / (topicCount + 0f));
        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSetTutorTarget();
            }
        });
        Analytics.trackEvent("enterCoachChapterAffirm", "coach");
    }

    private void goToSetTutorTarget() {
        // Forwards the values captured in onCreate: chapter and tutor ids as strings, publisher
        // and semester ids as ints.
        Intent intent = new Intent(this, SetTutorTargetActivity.class);
        intent.putExtra(SetTutorTargetActivity.EXTRA_CHAPTER_ID, chapterId);
        intent.putExtra(SetTutorTargetActivity.EXTRA_TUTOR_ID, tutorId);
        intent.putExtra(SetTutorTargetActivity.EXTRA_PUBLISHER_ID, publisherId);
        intent.putExtra(SetTutorTargetActivity.EXTRA_SEMESTER_ID, semesterId);
        startActivity(intent);
        Map<String, Object> map = new HashMap<>();
        map.put("chapterId", chapterId);
        map.put("chapterName", chapterName);
        Analytics.trackEvent("clickCCSNext", "coach", map);
    }
}
