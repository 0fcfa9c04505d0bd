/*
 * Builds a settings row from layout_item_setting and the SettingItem styleable attributes: title,
 * summary, icon, visibility flags for the icon, summary and divider, and a control type. All
 * attributes are read and the TypedArray is recycled before any view is touched. The values are
 * then applied along one of two paths. In the layout editor, views are found by id. Otherwise the
 * data-binding object is inflated and kept, and callers reach the views through getBinding.
 * setEnabled passes the enabled state on through that binding.
 */
package com.prinerel.android.phone.presentation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ItemSettingBinding;

/**
 * Reads its look from XML attributes; built with only a context, it takes the attributes'
 * defaults.
 */
public class SettingItem extends FrameLayout {

    /**
     * Set only on the runtime path; it stays null when the view is built in the layout editor.
     */
    private ItemSettingBinding binding;

    public SettingItem(Context context) {
        this(context, null);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Values below are read by index, so each index must match its attribute's position in the
        // SettingItem styleable.
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.SettingItem, defStyleAttr, 0);

        String title = arr.getString(0);
        String summary = arr.getString(1);
        Drawable icon = arr.getDrawable(2);
        // Each visibility flag defaults to true, so a view whose attribute is left out stays
        // shown.
        boolean showIcon = arr.getBoolean(3, true);
        boolean showSummary = arr.getBoolean(4, true);
        boolean showDivider = arr.getBoolean(5, true);
        // Control type 0 hides the control container, 1 shows the toggle, 2 shows the indicator
        // and 3 shows the container; any other value leaves the layout's own visibilities.
        int controlType = arr.getInt(6, 0);

        arr.recycle();

        // The editor path avoids data binding and sets title, summary and icon only when present,
        // so the layout's placeholders remain for missing attributes.
        if (isInEditMode()) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View rootView = inflater.inflate(R.layout.layout_item_setting, this, true);

            if (title != null)
                ((TextView) rootView.findViewById(R.id.title)).setText(title);
            if (summary != null)
                ((TextView) rootView.findViewById(R.id.summary)).setText(summary);
            if (icon != null)
                ((ImageView) rootView.findViewById(R.id.icon)).setImageDrawable(icon);

            rootView.findViewById(R.id.icon).setVisibility(showIcon ? VISIBLE : GONE);
            rootView.findViewById(R.id.summary).setVisibility(showSummary ? VISIBLE : GONE);

            switch (controlType) {
                case 0:
                    // nothing to show
                    rootView.findViewById(R.id.control_container).setVisibility(GONE);
                    break;
                case 1:
                    // toggle on/off
                    rootView.findViewById(R.id.toggle).setVisibility(VISIBLE);
                    break;
                case 2:
                    rootView.findViewById(R.id.indicator).setVisibility(VISIBLE);
                    break;
                case 3:
                    rootView.findViewById(R.id.control_container).setVisibility(VISIBLE);
                    break;
            }

            rootView.findViewById(R.id.divider).setVisibility(showDivider ? VISIBLE : GONE);
        } else {
            // Attaches the layout to this view; unlike the editor path, title, summary and icon
            // are set even when they are null.
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_item_setting, this, true);
            binding.title.setText(title);
            binding.summary.setText(summary);
            binding.summary.setVisibility(showSummary ? VISIBLE : GONE);
            binding.icon.setImageDrawable(icon);
            binding.icon.setVisibility(showIcon ? VISIBLE : GONE);
            binding.divider.setVisibility(showDivider ? VISIBLE : GONE);

            switch (controlType) {
                case 0:
                    // nothing to show
                    binding.controlContainer.setVisibility(GONE);
                    break;
                case 1:
                    // toggle on/off
                    binding.toggle.setVisibility(VISIBLE);
                    break;
                case 2:
                    binding.indicator.setVisibility(VISIBLE);
                    break;
                case 3:
                    binding.controlContainer.setVisibility(VISIBLE);
                    break;
            }
        }
    }

    /**
     * Returns null when the view was built in edit mode.
     */
    public ItemSettingBinding getBinding() {
        return binding;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        binding.title.setEnabled(enabled);
        binding.summary.setEnabled(enabled);
        binding.icon.setEnabled(enabled);
        binding.controlContainer.setEnabled(enabled);
        binding.toggle.setEnabled(enabled);
    }
}
