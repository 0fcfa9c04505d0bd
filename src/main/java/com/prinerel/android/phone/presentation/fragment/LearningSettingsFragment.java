/*
 * Lets the user pick a textbook publisher and semester for subject 1 and saves the choice.
 * onCreateView inflates the layout and subscribes to a subject-tree load. Each tree that arrives
 * goes to bindTextbookData, which fills two single-choice lists and replaces the confirm handler.
 * Picking a publisher refills the shared semesters list and resets the semester selection. Confirm
 * reads the checked semester, stores its stage, publisher and semester ids through
 * ChapterListFragment, sends the host event 107 and records an analytics event.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.google.common.collect.Lists;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ItemChoiceBinding;
import com.prinerel.android.phone.databinding.SetLearningBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.recap.component.RxFragment;
import com.prinerel.android.phone.recap.request.SubjectTreeRequest;
import com.prinerel.android.phone.recap.base.CachePolicy;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LearningSettingsFragment extends RxFragment {

    public static LearningSettingsFragment newInstance() {
        return new LearningSettingsFragment();
    }

    /**
     * Assigned before the load is subscribed, so bindTextbookData finds it set even if the tree is
     * delivered synchronously during subscribe.
     */
    private SetLearningBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_set_learning, container, false);

        // Loaded with the LOCAL_FIRST cache policy; each emitted tree is handed to
        // bindTextbookData, which rebuilds both lists from it.
        new SubjectTreeRequest()
                .setPolicy(CachePolicy.LOCAL_FIRST)
                .load()
                .subscribe(new Consumer<SubjectTreeRequest.SubjectTree>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull SubjectTreeRequest.SubjectTree subjectTree) throws Exception {
                        bindTextbookData(subjectTree);
                    }
                });

        // Fallback until a tree is bound: it shows a toast and finishes the hosting activity.
        // bindTextbookData sets its own listener on the same button, replacing this one.
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toaster.show("教材年级数据出错了，重启一下App吧～");
                getActivity().finish();
            }
        });

        return binding.getRoot();
    }

    private void bindTextbookData(SubjectTreeRequest.SubjectTree subjectTree) {
        // Only subject 1 is read; the publisher list is captured by the adapter and both click
        // handlers below.
        final List<SubjectTreeRequest.Publisher> publishers = subjectTree.publishersOfSubject(1);

        // Built with resource 0 and no backing array, so getCount and getView are overridden to
        // read the captured publishers list; each row inflates a fresh ItemChoiceBinding and
        // ignores convertView.
        final ArrayAdapter<String> publisherListAdapter = new ArrayAdapter<String>(getActivity(), 0) {

            @NonNull
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final ItemChoiceBinding binding = ItemChoiceBinding.inflate(LayoutInflater.from(getContext()), parent, false);

                binding.content.setText(publishers.get(position).name);

                return binding.getRoot();
            }

            @Override
            public int getCount() {
                return publishers.size();
            }
        };

        binding.publisherList.setAdapter(publisherListAdapter);
        // Single choice with row 0 checked at start, so the semester list can be filled from the
        // first publisher.
        binding.publisherList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        binding.publisherList.setItemChecked(0, true);
        binding.publisherList.smoothScrollToPosition(0);

        // A mutable copy of the first publisher's semesters. The semester adapter reads this same
        // list object, so the publisher click handler can clear and refill it in place. Requires
        // at least one publisher, since get(0) throws IndexOutOfBoundsException on an empty list.
        final List<SubjectTreeRequest.Semester> semesters = Lists.newArrayList(publishers.get(0).semesters);
        final ArrayAdapter<String> semesterListAdapter = new ArrayAdapter<String>(getActivity(), 0) {

            @NonNull
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final ItemChoiceBinding binding = ItemChoiceBinding.inflate(LayoutInflater.from(getContext()), parent, false);

                binding.content.setText(semesters.get(position).name);

                return binding.getRoot();
            }

            @Override
            public int getCount() {
                return semesters.size();
            }
        };

        binding.semesterList.setAdapter(semesterListAdapter);
        binding.semesterList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        binding.semesterList.setItemChecked(0, true);
        binding.semesterList.smoothScrollToPosition(0);

        binding.publisherList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The contents are replaced rather than the list object, because the adapter's
                // getCount and getView captured this reference.
                semesters.clear();
                semesters.addAll(publishers.get(position).semesters);
                semesterListAdapter.notifyDataSetChanged();

                // Row 0 is re-checked so confirm reads a semester of the newly chosen publisher.
                // For example, tapping the second publisher and then confirming saves that
                // publisher's first semester unless another row is tapped.
                binding.semesterList.setItemChecked(0, true);
            }
        });

        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int semesterId;
                final int publisherId;
                final int subjectStage;

                // The checked position indexes into semesters, which the handlers above keep in
                // step with the checked publisher.
                final int position = binding.semesterList.getCheckedItemPosition();
                final SubjectTreeRequest.Semester semester = semesters.get(position);

                publisherId = semester.scope.publisherId;
                semesterId = semester.semesterId;
                subjectStage = semester.scope.stageId;

                // All three values are stored under subject 1. Publisher and semester are keyed by
                // the stage taken from the same semester, so they match the stage saved on the
                // line above.
                ChapterListFragment.saveLastSubjectStage(1, subjectStage);
                ChapterListFragment.saveLastPublisherId(1, subjectStage, publisherId);
                ChapterListFragment.saveLastSemesterId(1, subjectStage, semesterId);

                if (host != null) {
                    host.onFragmentEvent(107, null);
                }

                final Map<String, Object> properties = new HashMap<>();
                properties.put("publisher", publisherId);
                properties.put("semester", semesterId);
                Analytics.trackEvent("clickPSCNext", "site", properties);
            }
        });

    }

    @Override
    public void onResume() {
        // Runs on every resume, not only on first creation, so each return to this screen records
        // the enter event.
        super.onResume();
        trackPageEnter();
    }

    private static void trackPageEnter() {
        Analytics.trackEvent("enterPublisherSemesterChoose", "site");
    }
}
