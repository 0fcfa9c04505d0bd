/*
 * Lists plain strings in white text, and shows the one equal to the selected string in the
 * white_40alpha color instead.
 */
package com.prinerel.android.phone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinerel.android.phone.R;

import java.util.ArrayList;
import java.util.List;

public class SelectableTextAdapter extends BaseAdapter {
    private List<String> items = new ArrayList<>();
    private String selected;
    private Context context;
    private LayoutInflater inflater;
    private int selectedColor;

    public SelectableTextAdapter(Context context, String selected, List<String> items) {
        this.selected = selected;
        // Keeps the caller's list reference itself, so later changes to that list show up in
        // getCount and getView.
        this.items = items;
        this.context = context;
        // The selection color is read once here, not on each getView call.
        selectedColor = context.getResources().getColor(R.color.white_40alpha);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows are identified by index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String text = (String) getItem(position);
        // Each call inflates a new TextView with no parent, so every row starts from the layout's
        // defaults.
        TextView textView = (TextView) inflater.inflate(R.layout.simple_text_1, null);
        // TextUtils.equals treats two nulls as equal. A null selection matches no row, unless an
        // item is itself null.
        if (TextUtils.equals(selected, text))
            textView.setTextColor(selectedColor);
        else
            textView.setTextColor(Color.WHITE);
        textView.setText(text);
        return textView;
    }
}
