/*
 * Adapts a JSON array for a list view and leaves creating and filling each view to a factory the
 * caller supplies; the adapter itself only counts, indexes and recycles.
 */
package com.prinerel.android.phone.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.json.JSONArray;

/**
 * The entries of a topic's entrance dialog (its videos or its problem sets), each made and filled
 * by the dialog's factory.
 */
public class EntranceListAdapter extends BaseAdapter {

    /**
     * createView runs only when there is no recycled view. bindView runs for every row and must
     * fully refill a reused one.
     */
    public interface ItemViewFactory {
        View createView();

        void bindView(View view, Object item);
    }

    private final JSONArray entries;
    private final ItemViewFactory factory;

    public EntranceListAdapter(JSONArray entries, ItemViewFactory factory) {
        this.entries = entries;
        this.factory = factory;
    }

    @Override
    public int getCount() {
        // A null array shows as an empty list.
        return entries == null ? 0 : entries.length();
    }

    @Override
    public Object getItem(int position) {
        // opt yields null for an index outside the array.
        return entries.opt(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : factory.createView();
        factory.bindView(view, getItem(position));
        return view;
    }
}
