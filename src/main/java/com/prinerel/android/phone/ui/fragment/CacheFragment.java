/*
 * Fills the shared list with the unfinished downloads and hides the header the base inflates. A
 * row's "status" picks both its label and the event a tap sends, so the two mappings below must
 * stay in step.
 */
package com.prinerel.android.phone.ui.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.ui.activity.OfflineVideoActivity;

import java.util.List;

/**
 * The downloads still under way: a tap pauses a running one, resumes a paused one and starts a
 * failed one again.
 */
public class CacheFragment extends BaseVideoCacheFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        header.setVisibility(View.GONE);
    }

    @Override
    protected List<ContentValues> rowsOf(List<ContentValues> finished, List<ContentValues> unfinished) {
        return unfinished;
    }

    @Override
    protected String stateOf(ContentValues video) {
        int status = video.getAsInteger("status");
        // Status 8 reads as paused, 32 as failed, and any other value as downloading.
        return getString(status == 8 ? R.string.cache_state_paused : status == 32 ? R.string.cache_state_failed : R.string.cache_state_downloading);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContentValues video = rows.get(position);
        int status = video.getAsInteger("status");
        // Uses the same split as stateOf: 8 sends ACTION_RESUME, 32 sends ACTION_RESTART, and
        // anything else sends ACTION_PAUSE, each with the row's "refer_id".
        sendAction(status == 8 ? OfflineVideoActivity.ACTION_RESUME : status == 32 ? OfflineVideoActivity.ACTION_RESTART
                : OfflineVideoActivity.ACTION_PAUSE, video.getAsString("refer_id"));
    }
}
