/*
 * Wraps an inflated list_item_target tree and exposes an icon ImageView and two TextViews as
 * public fields. The inflate overloads either go through DataBindingUtil with an optional parent
 * or inflate without one and call bind, and bind refuses any root lacking this layout's tag. The
 * constructor fills the three fields from one mapBindings pass, then clears the root's tag,
 * attaches the binding and marks it dirty. With nothing bound to data, a rebind only clears that
 * flag; callers set the icon and texts directly.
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
 * Binding for list_item_target: a LinearLayout root with 3 views found by id. It has no variables
 * or bound expressions.
 */
public class ListItemTargetBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot the view takes in the mapBindings array: iconImage 1, titleText
        // 2, contentText 3, with 0 left for the root.
        sViewsWithIds.put(R.id.iconImage, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.contentText, 3);
    }

    // views
    public final android.widget.ImageView iconImage;
    public final android.widget.TextView titleText;
    public final android.widget.TextView contentText;
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits set at construction, so the binding counts as pending before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ListItemTargetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 4 is the root at index 0 plus the three ids above at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.iconImage = (android.widget.ImageView) bindings[1];
        this.titleText = (android.widget.TextView) bindings[2];
        // Each cast assumes the layout's type for that id; a mismatch throws ClassCastException
        // during construction.
        this.contentText = (android.widget.TextView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the marker tag, so calling bind on this root again fails the check and throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a pass that will call executeBindings and clear the flag just set.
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
        // This layout declares no variables, so any id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copy and reset happen under one lock, so a concurrent invalidateAll is never lost
            // between them.
            mDirtyFlags = 0;
        }
    }

    public static ListItemTargetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemTargetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ListItemTargetBinding>inflate(inflater, R.layout.list_item_target, root, attachToRoot, bindingComponent);
    }

    public static ListItemTargetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemTargetBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With no parent, the root's layout_ attributes are not resolved against a parent.
        return bind(inflater.inflate(R.layout.list_item_target, null, false), bindingComponent);
    }

    public static ListItemTargetBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemTargetBinding bind(View view, DataBindingComponent bindingComponent) {
        // Views from other layouts, or roots already bound, fail this check and throw.
        if (!"layout/list_item_target_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemTargetBinding(bindingComponent, view);
    }
}
