/*
 * Clickable text span that forwards clicks to an optional listener and draws in the paint's link
 * colour without an underline.
 */
package com.prinerel.android.phone.presentation.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {
    private View.OnClickListener clickListener;

    public LinkSpan(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View widget) {
        // A null listener makes clicks a no-op.
        if (clickListener != null) {
            clickListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
