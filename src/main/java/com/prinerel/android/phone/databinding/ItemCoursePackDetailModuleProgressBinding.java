/*
 * Wraps item_course_pack_detail_module_progress, a layout whose only mapped view is its root
 * ProgressBar. With no id map, mapBindings returns a one-slot array that holds the root.
 * ItemCoursePackDetailPracticeBinding includes this layout three times and drives each instance
 * through invalidateAll, hasPendingBindings and executeBindingsOn. On its own, the binding only
 * tracks whether a rebind is pending.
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
import com.prinerel.android.phone.presentation.widget.ProgressBar;

public class ItemCoursePackDetailModuleProgressBinding extends ViewDataBinding {

    /**
     * Null because this layout includes nothing.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No child ids are mapped, so only the tagged root is located.
        sViewsWithIds = null;
    }

    // views
    public final ProgressBar root;
    // dirty flag
    private long dirtyFlags = -1;

    public ItemCoursePackDetailModuleProgressBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 1 holds just the root, so bindings[0] is the ProgressBar.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.root = (ProgressBar) bindings[0];
        // Clears the layout tag after mapping, so the static bind rejects this view if it is
        // passed in again.
        this.root.setTag(null);
        // Stores this binding on the ProgressBar for later lookup.
        setRootTag(root);
        // Starts dirty and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A nonzero value marks a rebind as pending. The including binding checks it through
            // hasPendingBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Guarded by the same lock as the writes in invalidateAll and executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Resetting under the lock ends the pending state. When the practice binding runs
            // executeBindingsOn, this is all that happens here.
            this.dirtyFlags = 0;
        }
    }

    public static ItemCoursePackDetailModuleProgressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCoursePackDetailModuleProgressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the ProgressBar layout as this binding.
        return DataBindingUtil.<ItemCoursePackDetailModuleProgressBinding>inflate(inflater, R.layout.item_course_pack_detail_module_progress, root, attachToRoot, bindingComponent);
    }
    public static ItemCoursePackDetailModuleProgressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCoursePackDetailModuleProgressBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes are ignored.
        return bind(inflater.inflate(R.layout.item_course_pack_detail_module_progress, null, false), bindingComponent);
    }
    public static ItemCoursePackDetailModuleProgressBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCoursePackDetailModuleProgressBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only a root that carries this layout's tag is accepted. A null or different tag throws a
        // RuntimeException.
        if (!"layout/item_course_pack_detail_module_progress_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCoursePackDetailModuleProgressBinding(bindingComponent, view);
    }
}
