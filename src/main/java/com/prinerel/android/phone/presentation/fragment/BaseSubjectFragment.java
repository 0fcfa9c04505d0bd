/*
 * Shows one subject's screen. onCreateView binds the user's name, the toolbar switch and the
 * physics link. loadData records the subject and asks for its lessons, and onRequestSuccess fills
 * the chapter list from the answer. Subclasses change the subject by overriding getSubjectKey, and
 * may override the stage, grade and toolbar hooks; getTrackParams reads all of them, so analytics
 * follow the overrides. The chapter adapter is only made in onCreateView, so the lesson answer
 * must arrive after the view exists.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.prinerel.android.phone.databinding.FragmentSubjectBinding;
import com.prinerel.android.phone.domain.event.RequestSuccessEvent;
import com.prinerel.android.phone.domain.request.LessonRequest;
import com.prinerel.android.phone.eventbus.PreviewPhysicsEvent;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.utils.MapUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * A subject of the alternative home (mathematics here; subclasses are other subjects): the user's
 * name, the way to preview physics, and the subject's chapters at the user's stage.
 */
public class BaseSubjectFragment extends BaseFragment {

    protected FragmentSubjectBinding binding;
    private ArrayAdapter<String> chapters;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSubjectBinding.inflate(inflater, container, false);
        // Hidden by default; a subclass that returns true from isToolbarVisible shows it.
        binding.toolbar.setVisibility(isToolbarVisible() ? View.VISIBLE : View.GONE);
        binding.tvName.setText(CurrentUser.get().getDisplayName());
        binding.tvPhysics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subject is written before the event is posted, so whatever handles
                // PreviewPhysicsEvent can already read it.
                PreferenceManager.putString("tmp_subject_id", "物理");
                Analytics.trackEvent("clickChapterPhysics", "learn", getTrackParams());
                EventBus.getDefault().post(new PreviewPhysicsEvent());
            }
        });
        // The adapter starts empty and is only filled by onRequestSuccess.
        chapters = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        binding.list.setAdapter(chapters);
        return binding.getRoot();
    }

    @Override
    public void loadData() {
        // The subject key is stored before the request goes out, so the saved subject matches the
        // lessons being loaded.
        saveSubjectId();
        sendRequest(new LessonRequest());
    }

    @Override
    protected void onRequestSuccess(RequestSuccessEvent event) {
        // Answers to other requests this fragment sends also land here and are ignored.
        if (event.request instanceof LessonRequest) {
            // Cleared first so a repeated load replaces the list rather than appending to it; each
            // add shows one chapter's "name".
            chapters.clear();
            for (Map<String, Object> chapter : ((LessonRequest) event.request).getResult()) {
                chapters.add(MapUtils.getString("name", chapter));
            }
        }
    }

    protected String getSubjectKey() {
        return "math";
    }

    /** Keeps the subject shown. */
    public void saveSubjectId() {
        PreferenceManager.putString("subject_key", getSubjectKey());
    }

    protected String getStageId() {
        return CurrentUser.get().getStageId();
    }

    protected String getGradeId() {
        return CurrentUser.get().getGradeId();
    }

    public boolean isToolbarVisible() {
        return false;
    }

    /**
     * Builds a fresh map per call, e.g. subject "math" for this class, with stage and grade taken
     * from the current user unless a subclass overrides them.
     */
    protected HashMap<String, Object> getTrackParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("subject", getSubjectKey());
        params.put("stageId", getStageId());
        params.put("gradeId", getGradeId());
        return params;
    }
}
