/*
 * Binds layout_item_setting, a settings row with an icon, title, summary, subtitle, value, badge
 * count, two containers, a switch, a toggle, an indicator and a divider. Twelve children are found
 * once in the constructor and held in public final fields for the caller to show, hide or fill. No
 * state of the row is bound: setVariable rejects all ids and executeBindings only clears the dirty
 * flag. Both the inflate and bind paths end in the constructor, and bind first checks the layout's
 * marker tag.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;

/**
 * Binding for layout_item_setting: a LinearLayout root with 12 views found by id. It has no
 * variables or bound expressions.
 */
public class ItemSettingBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Twelve ids numbered 1 to 12 in order; the highest, R.id.divider at 12, sets the array
        // size of 13 in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.summary, 3);
        sViewsWithIds.put(R.id.tvSubtitle, 4);
        sViewsWithIds.put(R.id.valueText, 5);
        sViewsWithIds.put(R.id.tvBadgeCount, 6);
        sViewsWithIds.put(R.id.extraContainer, 7);
        // The id uses an underscore in the layout, while the field below is named
        // controlContainer.
        sViewsWithIds.put(R.id.control_container, 8);
        sViewsWithIds.put(R.id.switchView, 9);
        sViewsWithIds.put(R.id.toggle, 10);
        sViewsWithIds.put(R.id.indicator, 11);
        sViewsWithIds.put(R.id.divider, 12);
    }

    // views
    public final android.widget.ImageView icon;
    public final android.widget.TextView title;
    public final android.widget.TextView summary;
    public final android.widget.TextView tvSubtitle;
    public final android.widget.TextView valueText;
    public final android.widget.TextView tvBadgeCount;
    public final android.widget.FrameLayout extraContainer;
    public final android.widget.FrameLayout controlContainer;
    public final android.support.v7.widget.SwitchCompat switchView;
    /**
     * Typed as plain View, so any view class under R.id.toggle passes the cast, as does divider
     * below.
     */
    public final android.view.View toggle;
    public final android.widget.ImageView indicator;
    public final android.view.View divider;
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemSettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Thirteen slots: root at 0 and each mapped id at its number, e.g. R.id.switchView at 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.icon = (android.widget.ImageView) bindings[1];
        this.title = (android.widget.TextView) bindings[2];
        this.summary = (android.widget.TextView) bindings[3];
        this.tvSubtitle = (android.widget.TextView) bindings[4];
        this.valueText = (android.widget.TextView) bindings[5];
        this.tvBadgeCount = (android.widget.TextView) bindings[6];
        this.extraContainer = (android.widget.FrameLayout) bindings[7];
        this.controlContainer = (android.widget.FrameLayout) bindings[8];
        // SwitchCompat from the v7 support library; the layout must use that class under
        // R.id.switchView.
        this.switchView = (android.support.v7.widget.SwitchCompat) bindings[9];
        this.toggle = (android.view.View) bindings[10];
        this.indicator = (android.widget.ImageView) bindings[11];
        this.divider = (android.view.View) bindings[12];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Done before setRootTag so the root no longer matches the tag that bind requires.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flag at 0x1 and schedules the empty rebind, so hasPendingBindings is true
        // until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites the flag with 0x1 instead of OR-ing, which is enough because 0x1 is the only
        // bit in use.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroes the flag atomically with the read; the copy is not used afterward.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // When root is null, attachToRoot has nothing to attach to and the view comes back
        // unparented.
        return DataBindingUtil.<ItemSettingBinding>inflate(inflater, R.layout.layout_item_setting, root, attachToRoot, bindingComponent);
    }

    public static ItemSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSettingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The unparented view goes straight to bind, which checks its tag before the constructor
        // runs.
        return bind(inflater.inflate(R.layout.layout_item_setting, null, false), bindingComponent);
    }

    public static ItemSettingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSettingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from layout_item_setting and not yet bound carries this tag.
        if (!"layout/layout_item_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSettingBinding(bindingComponent, view);
    }
}
