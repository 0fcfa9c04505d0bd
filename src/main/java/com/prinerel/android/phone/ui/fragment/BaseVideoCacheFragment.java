/*
 * Keeps one shared row list behind an ArrayAdapter. Each subclass decides which of the two
 * download lists fills it (rowsOf) and what the second line of every row says (stateOf). The host
 * pushes fresh data with updateLists, which replaces the rows wholesale and notifies the adapter.
 * Subclasses turn taps into events through sendAction or through the listener directly. The
 * adapter reads the same list that subclasses index with rows.get(position), so a click position
 * always matches the row shown.
 */
package com.prinerel.android.phone.ui.fragment;

import android.app.Fragment;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.callback.FragmentEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the offline screen: a list of download rows (from DownloadProvider) that the screen
 * hands over with updateLists, whose actions go to the screen (OfflineVideoActivity.ACTION_*).
 */
public abstract class BaseVideoCacheFragment extends Fragment implements AdapterView.OnItemClickListener {

    protected FragmentEventListener actionListener;
    /**
     * The adapter is built on this very list, so it must only be changed in place with clear and
     * addAll, never reassigned.
     */
    protected final List<ContentValues> rows = new ArrayList<>();
    protected TextView header;
    /**
     * Created in onCreateView. updateLists uses it, so updateLists must only be called after the
     * view exists.
     */
    private ArrayAdapter<ContentValues> adapter;

    public void setActionListener(FragmentEventListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline_videos, container, false);
        header = (TextView) view.findViewById(R.id.tv_downloading);
        // Each row shows the "title" value on its first line and the subclass state text on its
        // second.
        adapter = new ArrayAdapter<ContentValues>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ContentValues video = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(video.getAsString("title"));
                ((TextView) row.findViewById(android.R.id.text2)).setText(stateOf(video));
                return row;
            }
        };
        ListView list = (ListView) view.findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        return view;
    }

    /**
     * The finished and the unfinished downloads, and the one that moved last (null if none).
     */
    public void updateLists(List<ContentValues> finished, List<ContentValues> unfinished, ContentValues latestChanged) {
        // Clears and then refills, so rows that left the provider disappear. For example, with 3
        // rows before and 2 returned by rowsOf, 2 rows are shown.
        rows.clear();
        rows.addAll(rowsOf(finished, unfinished));
        adapter.notifyDataSetChanged();
    }

    protected abstract List<ContentValues> rowsOf(List<ContentValues> finished, List<ContentValues> unfinished);

    protected abstract String stateOf(ContentValues video);

    /**
     * Wraps the id under "videoId". actionListener is called without a null check, so it must be
     * set first.
     */
    protected void sendAction(int action, String videoId) {
        Bundle args = new Bundle();
        args.putString("videoId", videoId);
        actionListener.onFragmentEvent(action, args);
    }
}
