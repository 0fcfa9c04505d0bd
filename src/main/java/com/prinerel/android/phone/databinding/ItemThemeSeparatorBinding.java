/*
 * Wraps the item_theme_separator layout, whose only view is its FrameLayout root, exposed publicly
 * as root. There are no id-mapped children, so viewsWithIds is null and mapBindings returns a
 * one-slot array. Construction clears the root's layout tag, stores this binding on the root and
 * marks it dirty. Since no variables exist, a rebind only resets the flag.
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

public class ItemThemeSeparatorBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    public final FrameLayout root;
    private long dirtyFlags = -1;

    public ItemThemeSeparatorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 1: slot 0 is the root, and with includes and viewsWithIds both null no other view
        // is collected.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and asks for a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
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
            // Returns false for any id, meaning the value is not handled; the layout has nothing
            // to bind.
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
    public static ItemThemeSeparatorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemThemeSeparatorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil.inflate with this layout id; the cast assumes the binding
        // it returns is of this class.
        return (ItemThemeSeparatorBinding)DataBindingUtil.<ItemThemeSeparatorBinding>inflate(inflater, com.prinerel.android.phone.R.layout.item_theme_separator, root, attachToRoot, bindingComponent);
    }
    public static ItemThemeSeparatorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemThemeSeparatorBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the view stays detached, then
        // passes it through the tag check in bind.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.item_theme_separator, null, false), bindingComponent);
    }
    public static ItemThemeSeparatorBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemThemeSeparatorBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_theme_separator_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemThemeSeparatorBinding(bindingComponent, view);
    }
}
