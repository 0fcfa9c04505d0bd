/*
 * Backs a list of plain string choices, drawn in one of two modes chosen by DataType. Each row is
 * inflated once, its views are cached in a ViewHolder kept as the row's tag, and the row is
 * rebound on every getView call. The selected string is set only in the constructor and gets a
 * check mark in both modes. In SEMESTER mode isEnabled and bindSemester apply the same rule: a row
 * that AvatarUtils.isPending reports as pending is both disabled and labelled as waiting, unless
 * it is the selected one.
 */
package com.prinerel.android.phone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.util.AvatarUtils;

import java.util.List;

public class GradeCVSetAdapter extends BaseAdapter {

    public enum DataType {
        SEMESTER,
        PUBLISHER
    }

    private Context context;
    private String selectedItem;
    private List<String> items;
    private DataType dataType;

    /**
     * The list is stored as given and not copied, so changes to the caller's list show up after
     * notifyDataSetChanged. selectedItem may be null, and TextUtils.equals then matches no
     * non-null item.
     */
    public GradeCVSetAdapter(Context context, List<String> items, String selectedItem, DataType dataType) {
        this.context = context;
        this.items = items;
        this.selectedItem = selectedItem;
        this.dataType = dataType;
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
        return position;
    }

    /**
     * Example in SEMESTER mode: with selectedItem "A", a pending "B" is disabled, while a pending
     * "A" stays enabled. PUBLISHER rows fall back to BaseAdapter, which enables every row.
     */
    @Override
    public boolean isEnabled(int position) {
        boolean enabled;
        if (dataType == DataType.SEMESTER) {
            String item = (String) getItem(position);
            enabled = !AvatarUtils.isPending(item) || TextUtils.equals(selectedItem, item);
        } else {
            enabled = super.isEnabled(position);
        }
        return enabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A non-null convertView is a recycled row. Each bind method therefore sets the visibility
        // of both the wait label and the check icon on every call, or a recycled row would keep
        // the state of the item it showed before.
        if(convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.list_item_setting_grade_cv, null);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.selectedIcon = (ImageView) convertView.findViewById(R.id.iv_selected);
            viewHolder.waitText = (TextView) convertView.findViewById(R.id.tv_wait);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        switch(dataType) {
            case SEMESTER:
                bindSemester(viewHolder, position);
                break;
            case PUBLISHER:
                bindPublisher(viewHolder, position);
                break;
        }
        return convertView;
    }

    private void bindSemester(ViewHolder viewHolder, int position) {
        String unit = (String) getItem(position);
        viewHolder.nameText.setText(unit);
        //设置等待开通字样
        if(AvatarUtils.isPending(unit) && !TextUtils.equals(selectedItem, unit)) {
            viewHolder.waitText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.waitText.setVisibility(View.GONE);
        }
        //设置打勾
        if(TextUtils.equals(selectedItem, unit)) {
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedIcon.setVisibility(View.GONE);
        }
    }

    private void bindPublisher(ViewHolder viewHolder, int position) {
        String unit = (String) getItem(position);
        viewHolder.nameText.setText(unit);
        //设置等待开通字样
        viewHolder.waitText.setVisibility(View.GONE);

        //设置打勾
        if(TextUtils.equals(selectedItem, unit)) {
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedIcon.setVisibility(View.GONE);
        }
    }

    final class ViewHolder {
        private TextView nameText;
        private TextView waitText;
        private ImageView selectedIcon;
    }

}
