/*
 * Binds the item_tutor_footer layout, whose single view is a Space that serves as the root, kept
 * in the private field spacer. With no includes and no id-mapped children, mapBindings returns one
 * slot holding that Space. The binding takes no variables. Construction clears the root's layout
 * tag, attaches the binding and marks a rebind pending, which executeBindings then clears.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.Space;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ItemTutorFooterBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    private final Space spacer;
    private long dirtyFlags = -1;

    public ItemTutorFooterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
        // The root of this layout is a Space rather than a ViewGroup, so the cast fails if the
        // layout's root changes type.
        this.spacer = (Space) bindings[0];
        this.spacer.setTag(null);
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
        // Reads the flag under the same lock that executeBindings takes, so the answer matches the
        // last reset or invalidation.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // Always false: no variable id is handled, so nothing passed here reaches the Space.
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
    public static ItemTutorFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTutorFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast assumes DataBindingUtil returns this class for the item_tutor_footer layout id.
        return (ItemTutorFooterBinding)DataBindingUtil.<ItemTutorFooterBinding>inflate(inflater, com.prinerel.android.phone.R.layout.item_tutor_footer, root, attachToRoot, bindingComponent);
    }
    public static ItemTutorFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTutorFooterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.item_tutor_footer, null, false), bindingComponent);
    }
    public static ItemTutorFooterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTutorFooterBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without the expected tag, including one with no tag, throws before the
        // constructor casts slot 0 to Space.
        if (!"layout/item_tutor_footer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTutorFooterBinding(bindingComponent, view);
    }
}
