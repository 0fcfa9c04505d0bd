/*
 * Gives typed access to the layout_task_finish_tip layout, which has a FrameLayout root and one
 * TextView under the id finish_tip. mapBindings fills a two-slot array: the tagged root at 0 and
 * the id-mapped text at 1. The constructor stores both and marks the binding dirty, and
 * executeBindings only clears that mark because no variables or observable fields exist.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class TaskFinishTipBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // One id entry, at slot 1. The count of 2 passed to mapBindings covers it plus the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.finish_tip, 1);
    }

    // views
    public final TextView finishTip;
    /**
     * Private; the root stays reachable through getRoot.
     */
    private final FrameLayout rootLayout;

    private long mDirtyFlags = -1L;

    public TaskFinishTipBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // A ClassCastException here means the view under finish_tip in the layout is not a
        // TextView.
        this.finishTip = (TextView) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        // Only the root's tag is cleared, because finishTip is found by its id, not by a tag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit, which hasPendingBindings reports until executeBindings
            // clears it.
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
        // No variable is declared for this layout, so every id is rejected.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing happen in one synchronized block so that no invalidate in
            // between is lost.
            mDirtyFlags = 0;
        }
    }

    public static com.prinerel.android.phone.databinding.TaskFinishTipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    public static com.prinerel.android.phone.databinding.TaskFinishTipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given parent and component.
        return (com.prinerel.android.phone.databinding.TaskFinishTipBinding)DataBindingUtil.<com.prinerel.android.phone.databinding.TaskFinishTipBinding>inflate(inflater, com.prinerel.android.phone.R.layout.layout_task_finish_tip, parent, attachToParent, bindingComponent);
    }
    public static com.prinerel.android.phone.databinding.TaskFinishTipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static com.prinerel.android.phone.databinding.TaskFinishTipBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the returned view is the layout root, which bind checks.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.layout_task_finish_tip, null, false), bindingComponent);
    }

    public static com.prinerel.android.phone.databinding.TaskFinishTipBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static com.prinerel.android.phone.databinding.TaskFinishTipBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the tag layout/layout_task_finish_tip_0 is accepted; anything else throws.
        if (!"layout/layout_task_finish_tip_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.prinerel.android.phone.databinding.TaskFinishTipBinding(bindingComponent, view);
    }
}
