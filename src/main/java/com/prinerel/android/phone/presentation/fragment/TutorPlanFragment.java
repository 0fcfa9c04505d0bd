/*
 * Shows a vertical list whose rows come entirely from HomeworkDetailAdapter. setPlanData passes a
 * data map to the adapter and refreshes it. The adapter exists only after onCreateView; calls made
 * before then are logged as an IllegalStateException and the data is discarded.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.adapter.HomeworkDetailAdapter;
import com.prinerel.android.phone.databinding.ItemTutorPlanRecyclerViewBinding;
import com.prinerel.android.phone.recap.component.RxFragment;
import com.prinerel.android.phone.utils.Logger;

import java.util.Map;

public class TutorPlanFragment extends RxFragment {

    private ItemTutorPlanRecyclerViewBinding binding;

    private HomeworkDetailAdapter adapter;

    public static TutorPlanFragment newInstance() {
        return new TutorPlanFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_* attributes are not applied against a
        // container.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.item_tutor_plan_recycler_view, null, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HomeworkDetailAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);
        return binding.getRoot();
    }

    /**
     * The caller must call this after the view is created, because earlier calls are logged and
     * dropped.
     */
    public void setPlanData(Map<String, Object> data) {
        if (adapter != null) {
            adapter.setHomework(data);
            adapter.notifyDataSetChanged();
        } else {
            Logger.error(new IllegalStateException());
        }
    }

}
