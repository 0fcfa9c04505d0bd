/*
 * Fetches a list of single-key maps, takes the string list stored under the key "人教版", and shows
 * it as a single-choice list. Tapping a row saves the checked string as "semester" with a profile
 * update request and then closes the screen. The loading bar is shown in onCreate, hidden when the
 * list arrives, shown again while the update runs, and hidden again before finishing. Both
 * requests are composed with bindToLifecycle.
 */
package com.prinerel.android.phone.presentation.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ActivitySemesterUpdateBinding;
import com.prinerel.android.phone.databinding.EditionItemBinding;
import com.prinerel.android.phone.recap.callback.DeprecatedSafeObserver;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.request.UnsupportedRequest;
import com.prinerel.android.phone.recap.request.UserProfileUpdateRequest;
import com.prinerel.android.phone.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class SemesterUpdateActivity extends RxActivity {

    private ActivitySemesterUpdateBinding binding;
    /**
     * Stays null until the first response arrives; showEditions replaces null with an empty list,
     * so the adapter never reads a null list.
     */
    private List<String> editions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_semester_update);
        binding.loadingBar.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so each return to the screen fetches the data again and rebuilds
        // the adapter.
        new UnsupportedRequest().load().compose(bindToLifecycle()).subscribe(new DeprecatedSafeObserver() {
            @Override
            public void onNext(Object o) {
                handleChoices((List<Map<String, Object>>) o);
            }

            public void handleChoices(final List<Map<String, Object>> stageList) {
                showEditions(stageList);
                binding.loadingBar.hide();
            }
        });
    }

    /**
     * Only the first key of each map, in keySet order, is checked; if several maps match, the last
     * one wins. For example, [{"A":[...]},{"人教版":["七年级上","七年级下"]}] gives two editions.
     */
    private void showEditions(final List<Map<String, Object>> stageList) {
        for (Map<String, Object> stageObj : stageList) {
            Object stageName = stageObj.keySet().toArray()[0];
            if (TextUtils.equals("人教版", stageName.toString())) {
                editions = (List<String>) stageObj.get(stageName);
            }
        }
        if (editions == null) {
            editions = new ArrayList<>();
        }
        // Created with layout resource 0 and no items of its own; getView and getCount are
        // overridden so that rows come from editions instead of the adapter's storage.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 0) {

            @NonNull
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is ignored, so every call inflates a new row.
                EditionItemBinding binding = null;
                try {
                    binding = EditionItemBinding.inflate(LayoutInflater.from(getContext()), parent, false);
                    binding.editionText.setText(editions.get(position));
                } catch (Exception e) {
                    Logger.e(e);
                }

                return binding.getRoot();
            }

            @Override
            public int getCount() {
                return editions.size();
            }
        };
        binding.listView.setAdapter(adapter);
        binding.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Preselects the row whose text equals "七年级上" when the list contains it.
        binding.listView.setItemChecked(editions.indexOf("七年级上"), true);
        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In single-choice mode the tapped row is already checked at this point, so
                // checked normally equals position; -1 returns without sending a request.
                int checked = binding.listView.getCheckedItemPosition();
                if (checked == -1) {
                    return;
                }
                Map<String, Object> updatePayload = new HashMap<>();
                // For example, tapping the second row sends {"semester": editions.get(1)}.
                updatePayload.put("semester", editions.get(checked));
                binding.loadingBar.show();
                new UserProfileUpdateRequest(updatePayload).load().compose(bindToLifecycle()).subscribe(new DeprecatedSafeObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleUpdated((Map<String, Object>) o);
                    }

                    // Finishes on any emitted response; the returned map is not inspected.
                    public void handleUpdated(final Map<String, Object> updated) {
                        binding.loadingBar.hide();
                        finish();
                    }
                });
            }
        });
    }
}
