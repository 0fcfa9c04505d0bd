/*
 * Gives typed access to the layout_task_recycler layout, whose root is the single bound view, a
 * RecyclerView. mapBindings fills one slot from the tagged root, and the constructor casts it,
 * clears its tag and marks the binding dirty. No variables or observable fields exist, so
 * executeBindings only clears the dirty flag.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TaskRecyclerBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no views are located by id; the root is found through its tag.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final RecyclerView recyclerView;

    private long mDirtyFlags = -1L;

    public TaskRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // Slot 0 is the root. The cast throws if the layout's root is not a RecyclerView.
        this.recyclerView = (RecyclerView) bindings[0];
        // Frees the root's tag after mapBindings has read it.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty so hasPendingBindings returns true until the next
            // executeBindings.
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
        // Nothing can be set; every call returns false.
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
            // Reset under the lock that guards every access to mDirtyFlags.
            mDirtyFlags = 0;
        }
    }

    public static com.prinerel.android.phone.databinding.TaskRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    public static com.prinerel.android.phone.databinding.TaskRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        return (com.prinerel.android.phone.databinding.TaskRecyclerBinding)DataBindingUtil.<com.prinerel.android.phone.databinding.TaskRecyclerBinding>inflate(inflater, com.prinerel.android.phone.R.layout.layout_task_recycler, parent, attachToParent, bindingComponent);
    }
    public static com.prinerel.android.phone.databinding.TaskRecyclerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static com.prinerel.android.phone.databinding.TaskRecyclerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating without a parent returns the layout root, which bind then validates.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.layout_task_recycler, null, false), bindingComponent);
    }

    public static com.prinerel.android.phone.databinding.TaskRecyclerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static com.prinerel.android.phone.databinding.TaskRecyclerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException for any view not tagged as this layout's root, including one
        // with a null tag.
        if (!"layout/layout_task_recycler_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.prinerel.android.phone.databinding.TaskRecyclerBinding(bindingComponent, view);
    }
}
