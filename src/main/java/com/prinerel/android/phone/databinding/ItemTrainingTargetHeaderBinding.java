/*
 * Wraps the item_training_target_header layout, which has no id-mapped views, so the only
 * reference kept is its FrameLayout root in a private field. bind checks the root's tag. The
 * constructor fetches the root through mapBindings, clears that tag and registers the binding on
 * the view. With no variables or observed fields, rebinding only clears the dirty flag that
 * invalidateAll sets.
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

public class ItemTrainingTargetHeaderBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    /**
     * Null because no child view has an id that needs a field; mapBindings then fills only slot 0.
     */
    private static final SparseIntArray viewsWithIds = null;
    // views
    private final FrameLayout root;
    private long dirtyFlags = -1;

    public ItemTrainingTargetHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can later return it for that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No variable ids are known to this binding, so every call returns false and stores
            // nothing.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static ItemTrainingTargetHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTrainingTargetHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent when attachToRoot is true; the
        // cast assumes the binding returned for this layout id is this class.
        return (ItemTrainingTargetHeaderBinding)DataBindingUtil.<ItemTrainingTargetHeaderBinding>inflate(inflater, com.prinerel.android.phone.R.layout.item_training_target_header, root, attachToRoot, bindingComponent);
    }
    public static ItemTrainingTargetHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTrainingTargetHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.item_training_target_header, null, false), bindingComponent);
    }
    public static ItemTrainingTargetHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTrainingTargetHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Prevents binding a view from another layout; the message carries the tag that was found,
        // which is null for an untagged view.
        if (!"layout/item_training_target_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTrainingTargetHeaderBinding(bindingComponent, view);
    }
}
