/*
 * Shows a recommendation card for a course pack tied to a ladder level, built from a serialized
 * "result" map in the fragment arguments. onCreate wraps that map in a JsonPath, and onCreateView
 * inflates the binding and then setupViews fills in the tier name, icon and section title from it.
 * Three buttons lead out: one opens the pack detail screen with ids from the result, one opens the
 * pack list through openPackList using the subjectId and stageId fields, and one returns to the
 * main screen on its ladder tab. Entering the card and the first two buttons each log an analytics
 * event carrying the ladder level.
 */
package com.prinerel.android.phone.presentation.fragment.levelresult;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.AppConstants.LadderTier;
import com.prinerel.android.phone.databinding.FragmentPacketRecommendBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.presentation.activity.CoursePackDetailActivity;
import com.prinerel.android.phone.presentation.activity.CoursePackListActivity;
import com.prinerel.android.phone.presentation.activity.MainActivity;
import com.prinerel.android.phone.presentation.fragment.TrainingFragment;
import com.prinerel.android.phone.recap.component.RxFragment;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.JsonPath;

import java.io.Serializable;
import java.util.HashMap;

public class PacketRecommendFragment extends RxFragment {

    /**
     * The bundle must hold a Serializable under "result", because onCreate reads it without any
     * check.
     */
    public static PacketRecommendFragment newInstance(Bundle data) {
        PacketRecommendFragment fragment = new PacketRecommendFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so that setupViews, which runs later from onCreateView, always finds
        // result set; no savedInstanceState branch is needed because the framework restores the
        // arguments bundle with the fragment.
        result = JsonPath.of(getArguments().getSerializable("result"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_packet_recommend, container, false);
        setupViews();
        return binding.getRoot();
    }

    private void setupViews() {
        // Only the "推荐" part of the title is drawn in yc_blue5.
        binding.titleText.setText(AppUtils.spanWithColorResource("推荐秘籍", R.color.yc_blue5, new String[]{"推荐"}));
        // These values are final so the click listeners below can capture them.
        final String packageId = result.get("packageId").asString();
        final String ladderLevel = result.get("ladderLevel").asString();
        final String sectionId = result.get("sectionId").asString();
        // The ladder level string is the key for both the tier display name and its icon resource;
        // INDEX_ICON selects which tier attribute getInt returns.
        String name = LadderTier.getName(ladderLevel);
        int icon = LadderTier.getInt(ladderLevel, LadderTier.INDEX_ICON);
        String title = result.get("sectionName").asString();
        // The pack name and the pack title receive the same formatted string.
        binding.packNameText.setText(String.format("%s升星秘籍", name));
        binding.packTitleText.setText(String.format("%s升星秘籍", name));
        binding.tierIcon.setImageResource(icon);
        binding.sectionNameText.setText(title);
        binding.openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                trackOpenReferral(ladderLevel);
                // Opens the detail screen with this result's packageId as the subject id and its
                // sectionId as the stage id, pack type 0 and origin code 4.
                Intent intent = new Intent(getContext(), CoursePackDetailActivity.class);
                intent.putExtra("extra_subject_id", packageId);
                intent.putExtra("extra_ladder_level", ladderLevel);
                intent.putExtra("extra_stage_id", sectionId);
                intent.putExtra("extra_course_pack_type", 0);
                intent.putExtra("extra_from", 4);
                startActivity(intent);
            }
        });
        binding.checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                trackCheckReferral(ladderLevel);
                // Lists packs of type 0; unlike the open button, this path takes its ids from the
                // fixed subjectId and stageId fields rather than from result.
                openPackList(0);
            }
        });
        binding.homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab is passed as the enum ordinal; finishing the host activity afterwards
                // keeps the back button from returning to this card.
                Intent homeIntent = new Intent(getActivity(), MainActivity.class);
                homeIntent.putExtra("extra_goto_tab", MainActivity.TabId.LADDER.ordinal());
                getActivity().startActivity(homeIntent);

                getActivity().finish();
            }
        });
        // Logged on each view creation, so it fires again whenever the view is recreated.
        trackEnterReferral(ladderLevel);
    }

    private void openPackList(int type) {
        // The pair's members are cast to Serializable for putExtra, so whatever
        // getLastPublisherSemester returns in it must be Serializable or the cast throws a
        // ClassCastException.
        Pair semester = TrainingFragment.getLastPublisherSemester(subjectId, stageId);
        Intent intent = new Intent(getContext(), CoursePackListActivity.class);
        intent.putExtra("extra_subject_id", subjectId);
        intent.putExtra("extra_stage_id", stageId);
        intent.putExtra("extra_publisher_id", (Serializable) semester.first);
        intent.putExtra("extra_semester_id", (Serializable) semester.second);
        intent.putExtra("extra_course_pack_type", type);
        // Origin code 2, distinct from the 4 used by the open button.
        intent.putExtra("extra_from", 2);
        startActivity(intent);
    }

    /**
     * The three track methods differ only in the event name; each sends the ladder level under the
     * "cheats" category.
     */
    public void trackEnterReferral(String ladderLevel) {
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("ladderLevel", ladderLevel);
        Analytics.trackEvent("enterReferralCheats", "cheats", map);
    }

    public void trackOpenReferral(String ladderLevel) {
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("ladderLevel", ladderLevel);
        Analytics.trackEvent("clickReferralCheatsOpenButton", "cheats", map);
    }

    public void trackCheckReferral(String ladderLevel) {
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("ladderLevel", ladderLevel);
        Analytics.trackEvent("clickReferralCheatsCheckButton", "cheats", map);
    }

    private FragmentPacketRecommendBinding binding;
    private JsonPath result;
    /**
     * Fixed subject and stage ids read only by openPackList.
     */
    private int subjectId = 1;
    private int stageId = 2;
}
