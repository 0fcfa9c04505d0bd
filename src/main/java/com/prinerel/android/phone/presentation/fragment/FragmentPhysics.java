/*
 * Shows the physics subject screen by reusing BaseSubjectFragment's layout. The base builds the
 * binding and this class then shows the toolbar with a back arrow, hiding the header and subject
 * sections. Stage and grade come from the current user, and the subject key and saved subject come
 * from the overrides below.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.manager.CurrentUser;

public class FragmentPhysics extends BaseSubjectFragment {

  private static final String SUBJECT_TAG = "physics";

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The base call has to come first because it creates the binding used below.
    View v = super.onCreateView(inflater, container, savedInstanceState);
    binding.toolbar.setVisibility(View.VISIBLE);
    binding.toolbar.setTitle(R.string.home_title_physics);
    binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_gray);
    binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Taps are ignored unless the fragment is resumed; a resumed tap goes back and then logs
        // the event.
        if (isResumed()) {
          getActivity().onBackPressed();
          Analytics.trackEvent("clickChapterMath", "learn", getTrackParams());
        }
      }
    });
    binding.headerLayout.setVisibility(View.GONE);
    binding.subjectLayout.setVisibility(View.GONE);
    return v;
  }

  @Override
  protected String getSubjectKey() {
    return SUBJECT_TAG;
  }

  @Override
  public void saveSubjectId() {
    // After the base saves its subject, the display name is stored under "tmp_subject_id".
    super.saveSubjectId();
    PreferenceManager.putString("tmp_subject_id", "物理");
  }

  @Override
  protected String getStageId() {
    return CurrentUser.get().getStageId();
  }

  @Override
  protected String getGradeId() {
    return CurrentUser.get().getGradeId();
  }

  @Override
  public boolean isToolbarVisible() {
    return true;
  }
}
