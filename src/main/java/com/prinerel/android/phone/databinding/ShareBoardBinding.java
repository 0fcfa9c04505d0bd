/*
 * Gives typed access to the layout_share_board layout, whose bound view is a single GridView that
 * is also the root. Every static inflate and bind path ends in the constructor. The constructor
 * lets mapBindings fill a one-slot array from the tagged root, stores the grid, clears its tag and
 * marks the binding dirty. No variables or observable fields are declared, so setVariable and
 * onFieldChange always return false, and executeBindings only reads and resets the dirty flag.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class ShareBoardBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because the only bound view is the root, which mapBindings finds through its layout tag
     * rather than through an id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final GridView gridView;

    private long mDirtyFlags = -1L;

    public ShareBoardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // Slot 0 is always the root. The cast throws ClassCastException if the layout's root is
        // not a GridView.
        this.gridView = (android.widget.GridView) bindings[0];
        // Clears the tag once mapBindings has read it, so the view's tag is free for other uses.
        this.gridView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough here. Any nonzero value keeps hasPendingBindings true until
            // executeBindings resets it to 0.
            mDirtyFlags = 1L;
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
        // No variable ids are handled, so every call reports that nothing was set.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting under the same lock as invalidateAll means a concurrent invalidate
        // either lands before the reset or leaves a fresh nonzero flag for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static com.prinerel.android.phone.databinding.ShareBoardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    public static com.prinerel.android.phone.databinding.ShareBoardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        return (com.prinerel.android.phone.databinding.ShareBoardBinding)DataBindingUtil.<com.prinerel.android.phone.databinding.ShareBoardBinding>inflate(inflater, com.prinerel.android.phone.R.layout.layout_share_board, parent, attachToParent, bindingComponent);
    }
    public static com.prinerel.android.phone.databinding.ShareBoardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static com.prinerel.android.phone.databinding.ShareBoardBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A null parent with attach false makes the inflater return the layout root itself. That
        // root is the view bind then checks.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.layout_share_board, null, false), bindingComponent);
    }

    public static com.prinerel.android.phone.databinding.ShareBoardBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static com.prinerel.android.phone.databinding.ShareBoardBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's root tag is accepted. Any other view, or one with no
        // tag, throws RuntimeException with the tag it found.
        if (!"layout/layout_share_board_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.prinerel.android.phone.databinding.ShareBoardBinding(bindingComponent, view);
    }
}
