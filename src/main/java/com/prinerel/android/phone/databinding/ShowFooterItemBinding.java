/*
 * Binds the footer item layout, whose only mapped view is the root itself. With no child ids,
 * mapBindings fills a single slot, and the constructor keeps that view privately. As with the
 * other item bindings, construction marks the binding dirty and executeBindings clears the mark
 * without binding data. The static inflate and bind helpers create instances after checking the
 * layout tag.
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

public class ShowFooterItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, because no child view needs an id lookup; only the root is mapped.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long dirtyFlags = -1;

    private final View footer;
    public ShowFooterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot: index 0 is the root view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.footer = (View) bindings[0];
        // The footer is the root, so clearing its tag also makes a repeat bind on it fail.
        this.footer.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 marks the single pending rebind.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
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
        synchronized(this) {
            // Zeroing under the lock ends the pending state reported by hasPendingBindings.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }
    public static ShowFooterItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ShowFooterItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates item_show_footer under the optional parent via DataBindingUtil.
        return DataBindingUtil.<ShowFooterItemBinding>inflate(inflater, R.layout.item_show_footer, root, attachToRoot, bindingComponent);
    }
    public static ShowFooterItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ShowFooterItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then validates through bind.
        return bind(inflater.inflate(R.layout.item_show_footer, null, false), bindingComponent);
    }
    public static ShowFooterItemBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ShowFooterItemBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for item_show_footer is accepted; any other tag throws.
        if (!"layout/item_show_footer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShowFooterItemBinding(bindingComponent, view);
    }
}
