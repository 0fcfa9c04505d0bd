/*
 * Custom view that inflates layout_item_column into itself through data binding and exposes the
 * generated ItemColumnBinding so callers can fill its views. The layout editor gets a plain
 * inflate instead.
 */
package com.prinerel.android.phone.presentation.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ItemColumnBinding;

public class ColumnItem extends FrameLayout {

    private ItemColumnBinding binding;

    public ColumnItem(Context context) {
        this(context, null);
    }

    public ColumnItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColumnItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (isInEditMode()) {
            LayoutInflater factory = LayoutInflater.from(context);
            factory.inflate(R.layout.layout_item_column, this, true);
        } else {
            LayoutInflater factory = LayoutInflater.from(context);
            this.binding = (ItemColumnBinding) DataBindingUtil.inflate(factory, R.layout.layout_item_column, this, true);
        }
    }

    /**
     * Returns null when the view was built in the layout editor, since no binding is created
     * there.
     */
    public ItemColumnBinding getBinding() {
        return binding;
    }
}
