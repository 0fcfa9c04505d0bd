/*
 * A checkable LinearLayout row that keeps its own checked flag and mirrors it onto the child
 * CheckBox with id cb. It looks that CheckBox up when the row is attached to a window.
 */
package com.prinerel.android.phone.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.prinerel.android.phone.R;

public class CheckedListItem extends LinearLayout implements Checkable {

    boolean isChecked = false;
    CheckBox cb = null;

    public CheckedListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // State set before attachment is kept in isChecked and pushed to the CheckBox here. Until
        // then, updateCheckBox skips the update because cb is still null.
        cb = (CheckBox)findViewById(R.id.cb);
        updateCheckBox();
    }

    @Override
    public void setChecked(boolean checked) {
        isChecked = checked;

        updateCheckBox();
    }

    private void updateCheckBox() {
        if (null != cb) {
            cb.setChecked(isChecked);
        }
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        isChecked = !isChecked;
        updateCheckBox();
    }
}
