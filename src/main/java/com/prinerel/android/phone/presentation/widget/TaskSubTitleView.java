/*
 * Shows a task name, a finished-out-of-total count and a hot indicator from the task_sub_title
 * layout. Each constructor inflates that layout in init and adds it to this view. setSelected and
 * setShowHot store their state and touch the views only when the value changes, so the starting
 * false values rely on the layout's defaults. setProgress formats the count through the
 * task_sub_num_str string and stores both numbers.
 */
package com.prinerel.android.phone.presentation.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.TaskSubTitleBinding;

public class TaskSubTitleView extends RelativeLayout {

    private TaskSubTitleBinding binding;
    private int finishedCount = 0;
    private int totalCount = 0;
    private boolean selected = false;
    private boolean showHot = false;
    /**
     * Kept from init so colors and strings can be resolved later.
     */
    private Context context;

    public TaskSubTitleView(Context context) {
        super(context);
        init(context);
    }

    public TaskSubTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TaskSubTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = 21)
    public TaskSubTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated with attachToParent false and then added explicitly on the next line.
        binding = (TaskSubTitleBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.task_sub_title, this, false);
        this.addView(binding.getRoot());
    }

    public void setTaskName(String name) {
        binding.taskName.setText(name);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        // The selected name uses yc_blue5 and the unselected name uses yc_gray3; an unchanged
        // value skips the resource lookup.
        if (selected != this.selected) {
            binding.taskName.setTextColor(context.getResources().getColor(selected ? R.color.yc_blue5 : R.color.yc_gray3));
            binding.taskName.setTextColor(context.getResources().getColor(selected ? R.color.yc_blue5 : R.color.yc_gray3));
        }
        this.selected = selected;
    }

    public boolean isShowHot() {
        return showHot;
    }

    public void setShowHot(boolean showHot) {
        if (showHot != this.showHot) {
            // INVISIBLE keeps the indicator's space, so hiding it does not shift the other views.
            binding.hotIndicator.setVisibility(showHot ? VISIBLE : INVISIBLE);
        }
        this.showHot = showHot;
    }

    public void setProgress(int totalCount, int finishedCount) {
        // A total of zero shows a dash rather than 0/0; otherwise, for example, totalCount 5 and
        // finishedCount 2 go to task_sub_num_str as 2 then 5.
        if (totalCount == 0) {
            binding.taskCount.setText("-");
        } else {
            binding.taskCount.setText(context.getString(R.string.task_sub_num_str, finishedCount, totalCount));
        }
        this.totalCount = totalCount;
        this.finishedCount = finishedCount;
    }
}
