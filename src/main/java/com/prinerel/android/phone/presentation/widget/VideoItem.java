/*
 * Inflates layout_item_video into this frame. It shows or hides the title, subtitle, toolbar and
 * badge from four boolean attributes of the VideoItem styleable, each defaulting to visible. In
 * the layout editor the views are found by id. At runtime the data-binding object is kept and
 * handed out by getBinding, so callers can fill the views.
 */
package com.prinerel.android.phone.presentation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ItemVideoBinding;

public class VideoItem extends FrameLayout {

    /**
     * Null when the view is built in the layout editor.
     */
    private ItemVideoBinding binding;

    public VideoItem(Context context) {
        this(context, null);
    }

    public VideoItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Indexes 0 to 3 below must match the styleable's order of the title, subtitle, toolbar
        // and badge flags.
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.VideoItem, defStyleAttr, 0);

        boolean showTitle = arr.getBoolean(0, true);
        boolean showSubtitle = arr.getBoolean(1, true);
        boolean showToolbar = arr.getBoolean(2, true);
        boolean showBadge = arr.getBoolean(3, true);

        arr.recycle();

        // The editor preview avoids data binding and looks each view up by id instead.
        if (isInEditMode()) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View rootView = inflater.inflate(R.layout.layout_item_video, this, true);

            rootView.findViewById(R.id.title).setVisibility(showTitle ? VISIBLE : GONE);
            rootView.findViewById(R.id.subtitle).setVisibility(showSubtitle ? VISIBLE : GONE);
            rootView.findViewById(R.id.toolbar).setVisibility(showToolbar ? VISIBLE : GONE);
            rootView.findViewById(R.id.badge).setVisibility(showBadge ? VISIBLE : GONE);
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_item_video, this, true);
            binding.title.setVisibility(showTitle ? VISIBLE : GONE);
            binding.subtitle.setVisibility(showSubtitle ? VISIBLE : GONE);
            binding.toolbar.setVisibility(showToolbar ? VISIBLE : GONE);
            binding.badge.setVisibility(showBadge ? VISIBLE : GONE);
        }
    }

    /**
     * Returns null in edit mode.
     */
    public ItemVideoBinding getBinding() {
        return binding;
    }
}
