/*
 * Lets the user pick a textbook publisher from a list and saves the choice to their profile. On
 * each resume it loads the publisher list with UnsupportedRequest, takes each entry's key as the
 * publisher name, and fills a single-choice ListView. Each row shows the name plus a description
 * looked up in a bundled JSON asset. Tapping a row sends UserProfileUpdateRequest with the checked
 * name, and the activity finishes once the server answers.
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
import com.prinerel.android.phone.databinding.ListItemTwoLineBinding;
import com.prinerel.android.phone.databinding.PublisherUpdateActivityBinding;
import com.prinerel.android.phone.recap.callback.DeprecatedSafeObserver;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.request.UnsupportedRequest;
import com.prinerel.android.phone.recap.request.UserProfileUpdateRequest;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

@Deprecated
public class PublisherUpdateActivity extends RxActivity {

    /**
     * Holds the asset's JSON, keyed by publisher name, shared by all instances; it is filled once
     * when the class loads and stays null if reading or parsing fails.
     */
    private static JSONObject publisherDescs;
    private PublisherUpdateActivityBinding binding;
    /**
     * Rebuilt on every list load and read by both the adapter and the click listener, so positions
     * in the ListView index straight into it.
     */
    private ArrayList<String> publisherNames;

    static {
        // Any read or parse error is logged rather than thrown, so the class still loads without
        // descriptions.
        try {
            String str = MapUtils.readAsset("publisher_desc.json");
            publisherDescs = new JSONObject(str);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_publisher_update);
        // The load view starts in its failed state and switches to content only after the
        // publisher list arrives in onResume.
        binding.loading.showFailed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen reloads the list; bindToLifecycle ties
        // the subscription to the activity's lifecycle.
        new UnsupportedRequest().load().compose(this.bindToLifecycle()).subscribe(new DeprecatedSafeObserver<List<Map<String, Object>>>() {
            @Override
            public void onNext(List<Map<String, Object>> list) {
                setupPublisherList(list);
                binding.loading.showContent();
            }
        });
    }

    /**
     * Turns the server list into names and wires the adapter and click handling; each map in the
     * list is read only for its first key.
     */
    private void setupPublisherList(final List<Map<String, Object>> publishers) {
        publisherNames = new ArrayList<>();
        for (Map<String, Object> publisher : publishers) {
            Set<String> keys = publisher.keySet();
            // Only the first key of each map is taken as the name; the map's values are ignored.
            String publisherName = keys.toArray()[0].toString();
            publisherNames.add(publisherName);
        }

        // The layout resource is 0 and no items are added to the adapter, so getView inflates its
        // own row and getCount supplies the size from publisherNames.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, 0) {
            @Override
            @NonNull
            public View getView(int position, View convertView, ViewGroup parent) {
                ListItemTwoLineBinding itemBinding = null;
                try {
                    // A fresh row is inflated for every position and convertView is never reused.
                    itemBinding = ListItemTwoLineBinding.inflate(LayoutInflater.from(getContext()), parent, false);
                    itemBinding.text1.setText(publisherNames.get(position));
                    // optString returns an empty string for names missing from the asset, which
                    // hides the second line below.
                    String description = publisherDescs.optString(publisherNames.get(position));
                    if (TextUtils.isEmpty(description)) {
                        itemBinding.text2.setVisibility(View.GONE);
                    } else {
                        itemBinding.text2.setText(description);
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
                return itemBinding.getRoot();
            }

            @Override
            public int getCount() {
                return publisherNames.size();
            }
        };
        binding.list.setAdapter(arrayAdapter);
        binding.list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Pre-checks the row whose name equals this fixed string; indexOf gives -1 when it is
        // absent from the list.
        binding.list.setItemChecked(publisherNames.indexOf("人教版"), true);
        binding.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                // In single-choice mode the tap has already moved the check to the tapped row, so
                // the checked position is what gets saved; -1 means nothing is checked.
                int position1 = binding.list.getCheckedItemPosition();
                if (position1 == -1) {
                    return;
                }
                Map<String, Object> para = new HashMap<>();
                para.put("publisher", publisherNames.get(position1));
                // Puts the load view back into its failed state while the update request is in
                // flight.
                binding.loading.showFailed();
                new UserProfileUpdateRequest(para).load().compose(PublisherUpdateActivity.this.bindToLifecycle()).subscribe(new DeprecatedSafeObserver<Map<String, Object>>() {
                    @Override
                    public void onNext(Map<String, Object> map) {
                        binding.loading.showContent();
                        finish();
                    }
                });
            }
        });
    }
}
