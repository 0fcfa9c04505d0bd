/*
 * Shows a task category title and a hot indicator from the task_common_title layout. Each
 * constructor inflates that layout in init and adds it to this view. setTaskType maps a type
 * number to one of two fixed title texts. setSelected and setShowHot store their state and change
 * the views only when the value differs from the stored one.
 */
package com.prinerel.android.phone.presentation.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.TaskCommonTitleBinding;

public class TaskTitleView extends RelativeLayout {

    private TaskCommonTitleBinding binding;
    /**
     * -1 means no type has been set, so the first call with 0 or 1 always differs from it and sets
     * the title.
     */
    private int taskType = -1;
    private boolean selected = false;
    private boolean showHot = false;
    private Context context;

    public TaskTitleView(Context context) {
        super(context);
        init(context);
    }

    public TaskTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TaskTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = 21)
    public TaskTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        binding = (TaskCommonTitleBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.task_common_title, this, false);
        this.addView(binding.getRoot());
    }

    public void setTaskType(int taskType) {
        // Types 0 and 1 each set a fixed title text; any other value is stored but leaves the
        // current text.
        if (taskType != this.taskType) {
            if (taskType == 0) {
                binding.taskTitle.setText("新手任务");
            } else if (taskType == 1) {
                binding.taskTitle.setText("每周任务");
            }
        }
        this.taskType = taskType;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected != this.selected) {
            // The selected title uses the white color resource and the unselected title uses
            // white_70alpha.
            binding.taskTitle.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.white_70alpha));
        }
        this.selected = selected;
    }

    public boolean isShowHot() {
        return showHot;
    }

    public void setShowHot(boolean showHot) {
        if (showHot != this.showHot) {
            // INVISIBLE keeps the indicator's space, so toggling it does not move the title.
            binding.hotIndicator.setVisibility(showHot ? VISIBLE : INVISIBLE);
        }
        this.showHot = showHot;
    }
}
