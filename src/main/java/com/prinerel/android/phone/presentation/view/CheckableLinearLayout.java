/*
 * A LinearLayout that lets list widgets treat a whole row as checkable. It forwards setChecked,
 * isChecked and toggle to the first direct child that implements Checkable, found once after XML
 * inflation.
 */
package com.prinerel.android.phone.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableLinearLayout extends LinearLayout implements Checkable {

    private Checkable checkable;

    public CheckableLinearLayout(Context context) {
        super(context);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Only direct children are searched, and only when the view is inflated from XML. If no
        // child is Checkable, or the view was built in code, checkable stays null and the three
        // Checkable methods throw NullPointerException.
        checkable = null;
        for(int i = 0; i < getChildCount(); ++i) {
            View v = getChildAt(i);

            if (v instanceof Checkable) {
                checkable = (Checkable)v;
                break;
            }
        }
    }

    @Override
    public void setChecked(boolean checked) {
        checkable.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return checkable.isChecked();
    }

    @Override
    public void toggle() {
        checkable.toggle();
    }
}
