/*
 * TextureView that reports its window being shown or hidden to an optional listener as a boolean.
 */
package com.prinerel.android.phone.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class XTextureView extends TextureView {
    public interface VisibilityListener {
        void onVisibilityChanged(boolean isDisplayed);
    }

    private VisibilityListener listener;

    public XTextureView(Context context) {
        super(context);
    }

    public XTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // VISIBLE maps to true, and INVISIBLE or GONE map to false. The base class is updated
        // first.
        if (visibility == VISIBLE) {
            if (listener != null) {
                listener.onVisibilityChanged(true);
            }
        } else if (visibility == INVISIBLE || visibility == GONE) {
            if (listener != null) {
                listener.onVisibilityChanged(false);
            }
        }

    }

    /**
     * Only one listener is kept; passing null stops notifications.
     */
    public void setListener(VisibilityListener listener) {
        this.listener = listener;
    }
}
