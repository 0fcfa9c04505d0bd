/*
 * LinearLayout that acts as a Checkable by keeping its own checked flag and copying it to a child
 * with id checkedView after each setChecked or toggle call.
 */
package com.prinerel.android.phone.presentation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.prinerel.android.phone.R;

public class CheckableLinearLayout extends LinearLayout implements Checkable {
    private boolean checked;
    private Checkable checkedView;

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child is looked up once here, so it must be in the inflated layout and implement
        // Checkable before any setChecked or toggle call.
        checkedView = (Checkable) findViewById(R.id.checkedView);
    }

    @Override
    public void setChecked(boolean b) {
        checked = b;
        syncChecked();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        checked = !checked;
        syncChecked();
    }

    private void syncChecked() {
        checkedView.setChecked(checked);
    }
}
