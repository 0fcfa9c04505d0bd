/*
 * Lets the user pick a training target, grouped under one tab per chapter, then loads that
 * target's problems and opens the exercise web view. onCreate reads the intent extras and binds an
 * adapter to the shared items list. Each onResume fetches chapters for the training type, and
 * setChapters hands them to setupTabs, which builds the tabs and selects one. loadChapter then
 * rebuilds the items for that tab. setSelectedItem records the choice and enables the next button.
 * startTraining requests the problems, adds the selection to the response and starts
 * ExerciseWebViewActivity.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.adapter.TrainingTargetAdapter;
import com.prinerel.android.phone.databinding.ActivityTrainingTargetBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.presentation.fragment.ChapterListFragment;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.request.LadderCourseChapterRequest;
import com.prinerel.android.phone.recap.request.LadderCourseProblemsRequest;
import com.prinerel.android.phone.recap.request.LadderLocationChapterRequest;
import com.prinerel.android.phone.recap.request.LadderLocationProblemsRequest;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainingTargetActivity extends RxActivity {

    /**
     * Intent extra keys read in onCreate; EXTRA_CHAPTER_ID is optional and only seeds the
     * remembered chapter.
     */
    public static String EXTRA_TYPE = "extra_type";
    public static String EXTRA_SUBJECT_ID = "extra_subject_id";
    public static String EXTRA_STAGE_ID = "extra_stage_id";
    public static String EXTRA_PUBLISHER_ID = "extra_publisher_id";
    public static String EXTRA_SEMESTER_ID = "extra_semester_id";
    public static String EXTRA_CHAPTER_ID = "extra_chapter_id";

    /**
     * Any other EXTRA_TYPE value makes onResume, loadChapter and startTraining throw
     * IllegalStateException.
     */
    public static final int TYPE_RANK = 0;
    public static final int TYPE_LOCATION = 1;

    private int trainingType;
    private int subjectId;
    private int stageId;
    private int publisherId;
    private int semesterId;
    private String chapterId;

    /**
     * Chapter maps in tab order, so a tab's position is used directly as an index into this list.
     */
    private List<Map<String, Object>> chapters;
    private ActivityTrainingTargetBinding binding;
    /**
     * Same list instance the adapter received in onCreate, so it is cleared and refilled in place
     * and followed by notifyDataSetChanged; assigning a new list would leave the adapter showing
     * the old one.
     */
    private List<TrainingTargetAdapter.TargetItem> items;
    /**
     * A null or empty id means nothing is selected and the next button is disabled.
     */
    private String selectedId;
    /**
     * startLadderTest casts this to Pair, so for TYPE_RANK it must be a Pair of subsection and
     * parent section id; for TYPE_LOCATION it is copied into the response as is.
     */
    private Object selectedExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_training_target);
        items = new ArrayList<>();
        binding.list.setHasFixedSize(true);
        binding.list.setLayoutManager(new LinearLayoutManager(this));
        binding.list.setAdapter(new TrainingTargetAdapter(this, items));

        // Stays disabled until setSelectedItem receives a non-empty id.
        binding.actionNext.setEnabled(false);
        binding.actionNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTraining();
            }
        });

        // Bundle.getInt returns 0 for a missing key, and 0 equals TYPE_RANK, so an absent type
        // falls back to rank training.
        trainingType = getIntent().getExtras().getInt(EXTRA_TYPE);
        subjectId = getIntent().getExtras().getInt(EXTRA_SUBJECT_ID);
        stageId = getIntent().getExtras().getInt(EXTRA_STAGE_ID);
        publisherId = getIntent().getExtras().getInt(EXTRA_PUBLISHER_ID);
        semesterId = getIntent().getExtras().getInt(EXTRA_SEMESTER_ID);
        chapterId = getIntent().getExtras().getString(EXTRA_CHAPTER_ID);
        // Saving the passed chapter id as the last chapter makes setupTabs preselect that
        // chapter's tab once the chapter list arrives.
        if (!TextUtils.isEmpty(chapterId)) {
            PreferenceStore.putString("key_training_last_chapter", chapterId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from an exercise reloads the chapters and rebuilds
        // the tabs.
        DataLoader<List<Map<String, Object>>> request;
        switch (trainingType) {
            case TYPE_RANK:
                request = new LadderCourseChapterRequest(subjectId, stageId, publisherId, semesterId);
                break;
            case TYPE_LOCATION:
                request = new LadderLocationChapterRequest(subjectId, stageId, publisherId, semesterId);
                break;
            default:
                throw new IllegalStateException();
        }
        request.bindToActivity(this).load().subscribe(new SafeObserver<List<Map<String, Object>>>() {
            @Override
            protected void onStart() {
                super.onStart();
                binding.loading.show();
            }

            @Override
            public void onNext(List<Map<String, Object>> value) {
                super.onNext(value);
                setChapters(value);
                binding.loading.hide();
            }
        });


        if(trainingType == TYPE_RANK){
            Analytics.trackEvent("enterLTTestSubsection", "athletics");
        }else if(trainingType == TYPE_LOCATION){
            Analytics.trackEvent("enterLTLocatSection", "athletics");
        }

    }

    @Override
    public void onBackPressed() {
        // Go back to the ladder tab of the main screen instead of finishing
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("extra_goto_tab", MainActivity.TabId.LADDER.ordinal());
        startActivity(intent);
    }

    /**
     * Must be given a non-empty list, because setupTabs checks that before building any tab.
     */
    private void setChapters(List<Map<String, Object>> chapters) {

        this.chapters = chapters;
        setupTabs();
    }


    /**
     * Clearing the selection first means a tab switch drops the previous choice and disables the
     * next button. position must be a valid index into chapters; this holds because the tabs were
     * added in chapter order.
     */
    private void loadChapter(int position) {

        setSelectedItem(null, null);
        items.clear();
        switch (trainingType) {
            case TYPE_RANK:
                buildLadderItems(chapters.get(position));
                break;
            case TYPE_LOCATION:
                buildLocationItems(chapters.get(position));
                break;
            default:
                throw new IllegalStateException();
        }

        binding.list.getAdapter().notifyDataSetChanged();
    }

    /**
     * Produces a flat row list: one HEADER, then for each section a SECTION row with its name
     * followed by its SUBSECTION rows. For example, sections [{id "s1", name "A", subsections [x,
     * y]}] give HEADER, SECTION "A", SUBSECTION (x, "s1"), SUBSECTION (y, "s1").
     */
    private void buildLadderItems(Map<String, Object> chapter) {

        items.add(new TrainingTargetAdapter.TargetItem(TrainingTargetAdapter.SectionType.HEADER, null));
        JsonPath data = JsonPath.parse(chapter);
        List<Object> sections = data.get("sections").asList();
        // A missing or empty sections list yields HEADER followed by one EMPTY row carrying the
        // chapter's noLadderCon text.
        if (sections == null || sections.isEmpty()) {
            String message = data.get("noLadderCon").asString();
            items.add(new TrainingTargetAdapter.TargetItem(TrainingTargetAdapter.SectionType.EMPTY, message));
            return;
        }

        for (int sectionIndex = 0; sectionIndex < sections.size(); sectionIndex++) {
            String sectionId = data.get("sections", sectionIndex, "id").asString();
            String sectionName = data.get("sections", sectionIndex, "name").asString();
            TrainingTargetAdapter.TargetItem item = new TrainingTargetAdapter.TargetItem();
            item.type = TrainingTargetAdapter.SectionType.SECTION;
            item.data = sectionName;
            items.add(item);

            List<Object> subsections = data.get("sections", sectionIndex, "subsections").asList();
            for (Object subsection : subsections) {
                TrainingTargetAdapter.TargetItem targetItem = new TrainingTargetAdapter.TargetItem();
                targetItem.type = TrainingTargetAdapter.SectionType.SUBSECTION;
                // each subsection is paired with the id of its parent section
                targetItem.data = Pair.create(subsection, sectionId);
                items.add(targetItem);
            }
        }
    }

    /**
     * Unlike the ladder list there is no HEADER row; each raw section object becomes one SECTION2
     * row.
     */
    private void buildLocationItems(Map<String, Object> chapter) {

        JsonPath data = JsonPath.parse(chapter);
        List<Object> sections = data.get("sections").asList();
        if (sections == null || sections.isEmpty()) {
            String message = data.get("noLadderCon").asString();
            items.add(new TrainingTargetAdapter.TargetItem(TrainingTargetAdapter.SectionType.EMPTY, message));
            return;
        }

        for (int i = 0; i < sections.size(); i++) {
            TrainingTargetAdapter.TargetItem item = new TrainingTargetAdapter.TargetItem();
            item.type = TrainingTargetAdapter.SectionType.SECTION2;
            item.data = sections.get(i);
            items.add(item);
        }
    }

    private void setupTabs() {

        // Fails with IllegalStateException on an empty list, since tab 0 and chapters.get(0) need
        // at least one entry.
        Preconditions.checkState(!chapters.isEmpty());

        // Old tabs and listeners are removed first, because this runs again on every resume.
        binding.tabs.clearOnTabSelectedListeners();
        binding.tabs.removeAllTabs();

        // Stays on the first tab when no chapter id matches the stored one; if several ids match,
        // the last match wins.
        int selectedIndex = 0;
        String lastChapterId = PreferenceStore.getString("key_training_last_chapter");
        for (int i = 0; i < chapters.size(); i++) {
            JsonPath data = JsonPath.parse(chapters.get(i));
            String id = data.get("id").asString();
            String tabName = data.get("name").asString();
            if (TextUtils.equals(lastChapterId, id)) {
                selectedIndex = i;
            }
            TabLayout.Tab tab = binding.tabs.newTab().setText(tabName);
            // The chapter id is kept on the tab so the listener can save it as the last chapter.
            tab.setTag((Object) id);
            binding.tabs.addTab(tab);
        }

        // Installed only after every tab is added, so building the tabs does not trigger
        // loadChapter, preference writes or analytics.
        binding.tabs.setOnTabSelectedListener(new ChapterListFragment.TabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // tab.getPosition() is used as an index into chapters.
                loadChapter(tab.getPosition());

                String chapterId = tab.getTag().toString();
                PreferenceStore.putString("key_training_last_chapter", chapterId);

                Map<String,Object> params = new HashMap<>();
                params.put("newChapterId",chapterId);

                if(trainingType == TYPE_RANK){
                    Analytics.trackEvent("clickLTTSChapter", "athletics",params);
                }else if(trainingType == TYPE_LOCATION){
                    Analytics.trackEvent("clickLTLSChapter", "athletics",params);
                }

            }
        });

        // select() calls the listener only when the selection changes, and addTab already selected
        // the first tab. The explicit loadChapter therefore guarantees the list is built when
        // selectedIndex is 0.
        binding.tabs.getTabAt(selectedIndex).select();
        loadChapter(selectedIndex);
    }

    /**
     * A null id clears the selection; loadChapter uses this. The list is redrawn so rows can
     * reflect the new choice. Analytics fires only for a non-empty id, so clearing on a tab switch
     * is not tracked.
     */
    public void setSelectedItem(String id, Object extra) {

        this.selectedId = id;
        this.selectedExtra = extra;

        binding.list.getAdapter().notifyDataSetChanged();
        binding.actionNext.setEnabled(!TextUtils.isEmpty(selectedId));

        if (!TextUtils.isEmpty(selectedId)) {
            // Rank selections are subsections and location selections are sections, hence the
            // different parameter keys.
            if (trainingType == TYPE_RANK) {

                Map<String, Object> params = new HashMap<>();
                params.put("subsectionId", selectedId);

                Analytics.trackEvent("clickLTTSSubsection", "athletics", params);

            } else if (trainingType == TYPE_LOCATION) {

                Map<String, Object> params = new HashMap<>();
                params.put("sectionId", selectedId);

                Analytics.trackEvent("clickLTLSSection", "athletics", params);
            }
        }
    }

    public String getSelectedItem() {
        return selectedId;
    }

    /**
     * Reachable only from the next button, which is enabled only while selectedId is non-empty.
     * The begin event is tracked as soon as the request is started, not after it succeeds.
     */
    private void startTraining() {

        switch (trainingType) {
            case TYPE_RANK:
                startLadderTest();
                break;
            case TYPE_LOCATION:
                startLocationTest();
                break;
            default:
                throw new IllegalStateException();
        }



        if (trainingType == TYPE_RANK) {

            Map<String, Object> params = new HashMap<>();
            params.put("subsectionId", selectedId);

            Analytics.trackEvent("clickLTTSBegin", "athletics", params);

        } else if (trainingType == TYPE_LOCATION) {

            Map<String, Object> params = new HashMap<>();
            params.put("sectionId", selectedId);

            Analytics.trackEvent("clickLTLSBegin", "athletics", params);
        }

    }

    /**
     * The response map is changed in place before launch. c_sectionId gets the selected subsection
     * id, c_name gets the Pair's first element (the subsection object) and c_big_sectionId gets
     * its second (the parent section id). The map is then wrapped with the LADDER_TEST type.
     */
    private void startLadderTest() {

        new LadderCourseProblemsRequest(selectedId).bindToActivity(this).load().subscribe(new SafeObserver<Map<String, Object>>() {
            @Override
            protected void onStart() {
                super.onStart();
                // A waiting dialog is shown on subscribe, and the same helper call closes it on
                // both success and error.
                DialogHelper.showWaitingDialog((FragmentActivity) TrainingTargetActivity.this,
                        (DialogInterface.OnCancelListener) null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DialogHelper.dismissConfirmCacheDialog(TrainingTargetActivity.this);
            }

            @Override
            public void onNext(Map<String, Object> value) {
                super.onNext(value);
                DialogHelper.dismissConfirmCacheDialog(TrainingTargetActivity.this);
                Pair chapter = (Pair) selectedExtra;
                value.put("c_sectionId", selectedId);
                value.put("c_name", chapter.first);
                value.put("c_big_sectionId", chapter.second);
                HashMap<String, Object> params = Maps.newHashMap();
                params.put("data", value);
                params.put("type", ExerciseWebViewActivity.ExerciseType.LADDER_TEST.value);
                ExerciseWebViewActivity.intentTo(context, params);
            }
        });
    }

    /**
     * Matches startLadderTest, except c_name is selectedExtra itself with no Pair unpacking, no
     * parent section id is added, and the type is LADDER_POSITION.
     */
    private void startLocationTest() {

        new LadderLocationProblemsRequest(selectedId).bindToActivity(this).load().subscribe(new SafeObserver<Map<String, Object>>() {
            @Override
            protected void onStart() {
                super.onStart();
                DialogHelper.showWaitingDialog((FragmentActivity) TrainingTargetActivity.this,
                        (DialogInterface.OnCancelListener) null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DialogHelper.dismissConfirmCacheDialog(TrainingTargetActivity.this);
            }

            @Override
            public void onNext(Map<String, Object> value) {
                super.onNext(value);
                DialogHelper.dismissConfirmCacheDialog(TrainingTargetActivity.this);
                value.put("c_name", selectedExtra);
                value.put("c_sectionId", selectedId);
                HashMap<String, Object> params = Maps.newHashMap();
                params.put("data", value);
                params.put("type", ExerciseWebViewActivity.ExerciseType.LADDER_POSITION.value);
                ExerciseWebViewActivity.intentTo(context, params);
            }
        });
    }

}
