/*
 * Tab item view that inflates its layout through data binding and exposes icon, label and badge
 * controls. The label and badge start hidden, and selecting the tab shows the label. Enabled and
 * selected states are copied to the icon and label so their state-based resources follow the tab.
 */
package com.prinerel.android.phone.presentation.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ItemTabBinding;

public class TabView extends FrameLayout {
    private ItemTabBinding binding;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout preview inflates without binding, so binding stays null there and the other
        // methods depend on runtime inflation.
        if (isInEditMode()) {
            LayoutInflater.from(context).inflate(R.layout.layout_item_tab, this, true);
        } else {
            binding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),R.layout.layout_item_tab, this, true);
            LayoutTransition layoutTransition = binding.rootLayout.getLayoutTransition();
            // Zero delays let appearing children and shifting siblings animate at once when the
            // label is shown or hidden.
            layoutTransition.setStartDelay(LayoutTransition.APPEARING, 0);
            layoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
            binding.badge.setVisibility(View.GONE);
            binding.text.setVisibility(View.GONE);
        }
    }

    public ItemTabBinding getBinding() {
        return binding;
    }

    public void setText(@StringRes int textId) {
        binding.text.setText(textId);
    }

    public void setIcon(@DrawableRes int iconId) {
        binding.icon.setImageResource(iconId);
    }

    public int getBadgeVisibility() {
        return binding.badge.getVisibility();
    }

    public void setBadgeVisibility(int visibility) {
        binding.badge.setVisibility(visibility);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        binding.icon.setEnabled(enabled);
        binding.text.setEnabled(enabled);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        binding.icon.setSelected(selected);
        binding.text.setSelected(selected);
        // Only the selected tab shows its label; deselecting hides it again with GONE.
        binding.text.setVisibility(selected ? View.VISIBLE : View.GONE);
    }
}
