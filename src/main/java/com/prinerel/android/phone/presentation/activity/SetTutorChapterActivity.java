/*
 * Lists the chapters for a publisher and semester, both passed as int extras, and lets the user
 * pick one. Chapters are loaded on resume only while none are held. showChapters fills three
 * parallel lists (ids, names, full info maps) indexed by row position, and both the adapter and
 * confirmChapter read them by the checked position. Confirming a chapter whose info has
 * "tutorialOpened" true saves it as the last selected chapter and then opens tutor home. Otherwise
 * the info map and both ids are passed to ConfirmTutorChapterActivity. Analytics events are sent
 * on entry and on confirmation.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ActivitySetTutorChapterBinding;
import com.prinerel.android.phone.databinding.ChapterItemBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.presentation.fragment.FragmentTutorHome;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.request.LastSelectedTutorialsPutRequest;
import com.prinerel.android.phone.recap.request.TutorialChaptersRequest;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetTutorChapterActivity extends RxActivity {

    /**
     * Public, static and non-final; callers must put both ids as ints, because onCreate reads them
     * with getInt.
     */
    public static String EXTRA_PUBLISHER_ID = "extra_publisher_id";
    public static String EXTRA_SEMESTER_ID = "extra_semester_id";

    private ActivitySetTutorChapterBinding binding;
    private int publisherId;
    private int semesterId;
    /**
     * chapterNames, chapterIds and tutorInfos are filled together in showChapters, so index i in
     * each refers to the same chapter and the same list row.
     */
    private List<String> chapterNames;
    private List<String> chapterIds;
    /**
     * Kept as HashMap copies so that an entry can be put into an Intent as a Serializable extra in
     * confirmChapter.
     */
    private List<HashMap<String, Object>> tutorInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity must be launched with extras, because getExtras() is dereferenced directly;
        // a missing key yields 0.
        publisherId = getIntent().getExtras().getInt(EXTRA_PUBLISHER_ID);
        semesterId = getIntent().getExtras().getInt(EXTRA_SEMESTER_ID);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_set_tutor_chapter);
        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmChapter();
            }
        });
        Map<String, Object> extras = new HashMap<>();
        extras.put("u_sectionJuniorMath", FragmentTutorHome.getSemesterPublisherString());
        Analytics.trackEvent("enterCoachChapterSelect", "coach", extras);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Once chapters are loaded, later resumes (for example, returning from the next screen) do
        // not fetch again; while loading, the list is hidden and Next is disabled.
        if (chapterNames == null || chapterNames.isEmpty()) {
            binding.loadingBar.setVisibility(View.VISIBLE);
            binding.listView.setVisibility(View.GONE);
            binding.nextButton.setEnabled(false);

            new TutorialChaptersRequest(publisherId, semesterId).bindToActivity(this).load().subscribe(new Consumer<List<Map<String, Object>>>() {
                @Override
                public void accept(List<Map<String, Object>> tutorialSetInfos) throws Exception {
                    showChapters(tutorialSetInfos);
                }
            });
        }
    }

    private void showChapters(final List<Map<String, Object>> tutorialSetInfos) {

        // All three lists are rebuilt from scratch on each call, so no entries from an earlier
        // load remain.
        chapterIds = new ArrayList<>();
        chapterNames = new ArrayList<>();
        tutorInfos = new ArrayList<>();
        for (Map<String, Object> tutorialSetInfo : tutorialSetInfos) {
            // For example, {"_id":"c1","name":"第一章",...} appends "c1", "第一章" and a shallow copy of
            // the map at the same index.
            JsonPath infoPath = JsonPath.of((Object) tutorialSetInfo);
            String chapterId = infoPath.get("_id").asString();
            chapterIds.add(chapterId);
            String chapterName = infoPath.get("name").asString();
            chapterNames.add(chapterName);
            tutorInfos.add(new HashMap<String, Object>(tutorialSetInfo));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 0) {
            @NonNull
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ChapterItemBinding binding = ChapterItemBinding.inflate(LayoutInflater.from(getContext()), parent, false);
                binding.nameText.setText(chapterNames.get(position));

                // This placeholder text is always replaced in one of the branches below.
                binding.progressText.setText(chapterNames.get(position));

                JsonPath infoPath = JsonPath.of((Object) tutorInfos.get(position));
                // For example, tutorialTopicCount 10 and tutorialFinishedCount 3 show "3/10"; a
                // finished tutorial shows "已完成".
                if (!infoPath.get("tutorialFinished").asBoolean()) {
                    int totalTopic = infoPath.get("tutorialTopicCount").asInt();
                    int finishedTopic = infoPath.get("tutorialFinishedCount").asInt();
                    binding.progressText.setText(finishedTopic + "/" + totalTopic);
                } else {
                    binding.progressText.setText("已完成");
                }

                return binding.getRoot();
            }

            @Override
            public int getCount() {
                return chapterNames.size();
            }
        };

        binding.listView.setAdapter(adapter);
        binding.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Next is enabled only while the single-choice list has a checked row, which is what
        // confirmChapter relies on.
        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean checked = binding.listView.getCheckedItemPosition() != -1;
                binding.nextButton.setEnabled(checked);
            }
        });

        binding.loadingBar.setVisibility(View.GONE);
        binding.listView.setVisibility(View.VISIBLE);
    }

    /**
     * Starts tutor home without finishing this activity.
     */
    private void openTutorHome() {
        Intent intent = new Intent(this, TutorHomeActivity.class);
        startActivity(intent);
    }

    /**
     * Does nothing until chapters are loaded; a checked position of -1 is logged as an
     * IllegalStateException instead of being thrown.
     */
    private void confirmChapter() {
        if (chapterIds != null && !chapterIds.isEmpty()) {
            int position = binding.listView.getCheckedItemPosition();
            if (position >= 0) {
                final String chapterId = chapterIds.get(position);
                final String chapterName = chapterNames.get(position);
                final HashMap<String, Object> tutorInfo = tutorInfos.get(position);
                // "tutorialOpened" decides the route: a chapter that is already opened is saved
                // directly, and any other chapter first goes through the confirmation screen.
                if (JsonPath.of((Object) tutorInfo).get("tutorialOpened").asBoolean()) {
                    new LastSelectedTutorialsPutRequest(publisherId, semesterId, chapterId).bindToActivity(this).load().subscribe(new Consumer<DataLoader.NullMarker>() {
                        @Override
                        public void accept(DataLoader.NullMarker tutorialsPutRequest) throws Exception {
                            openTutorHome();
                        }
                    });
                } else {
                    Intent intent = new Intent(this, ConfirmTutorChapterActivity.class);
                    intent.putExtra(ConfirmTutorChapterActivity.EXTRA_TUTOR_INFO, tutorInfo);
                    intent.putExtra(ConfirmTutorChapterActivity.EXTRA_PUBLISHER_ID, publisherId);
                    intent.putExtra(ConfirmTutorChapterActivity.EXTRA_SEMESTER_ID, semesterId);

                    startActivity(intent);
                }

                // Logged as soon as the request or the intent has been started, not when it
                // completes.
                Map<String, Object> extras = new HashMap<>();
                extras.put("chapterId", chapterId);
                extras.put("chapterName", chapterName);
                Analytics.trackEvent("clickCCSOpenCoach", "coach", extras);
            } else {
                Logger.e(new IllegalStateException());
            }
        }
    }
}
