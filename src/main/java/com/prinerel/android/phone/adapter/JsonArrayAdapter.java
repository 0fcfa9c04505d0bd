/*
 * Adapts a JSONArray to a BaseAdapter for an AdapterView, handing view creation and binding to an
 * ItemRenderer supplied by the caller. getView reuses convertView when given, otherwise asks the
 * renderer for a fresh view, then binds the array element at that position.
 */
package com.prinerel.android.phone.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prinerel.android.phone.utils.Logger;

import org.json.JSONArray;

public class JsonArrayAdapter extends BaseAdapter {

    private ItemRenderer renderer;

    private JSONArray items;

    public JsonArrayAdapter(final JSONArray data, final ItemRenderer renderer) {
        this.items = data;
        this.renderer = renderer;
    }

    @Override
    public int getCount() {
        // A null array is treated as empty.
        return items != null ? items.length() : 0;
    }

    @Override
    public Object getItem(int position) {
        if(items != null) {
            try {
                // JSONArray.get throws for an index out of range; the error is logged and null
                // returned, which bindView then receives.
                return items.get(position);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = renderer.createView();
        }
        renderer.bindView(convertView, getItem(position));
        return convertView;
    }

    public interface ItemRenderer {
        View createView();
        void bindView(final View view, final Object dataObj);
    }
}
