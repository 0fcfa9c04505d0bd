/*
 * Binds the header item layout, whose root is a single TextView. mapBindings fills one slot with
 * that root, and the constructor stores it in a private field and queues a rebind. No variables
 * exist, so the rebind only clears dirtyFlags. Instances come from the inflate overloads or from
 * bind, which checks the layout tag first.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class ShowHeaderItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No child ids are mapped, because the TextView root is the whole layout.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long dirtyFlags = -1;

    private final TextView header;
    public ShowHeaderItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A one-slot array, holding the root at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // The cast requires the layout's root to be a TextView.
        this.header = (TextView) bindings[0];
        // Clearing the tag stops bind from accepting this view again.
        this.header.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A nonzero value keeps hasPendingBindings true until executeBindings runs.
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
            // Takes and clears the flags in one locked step; no view is changed.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }
    public static ShowHeaderItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ShowHeaderItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The returned binding wraps a freshly inflated item_show_header.
        return DataBindingUtil.<ShowHeaderItemBinding>inflate(inflater, R.layout.item_show_header, root, attachToRoot, bindingComponent);
    }
    public static ShowHeaderItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ShowHeaderItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached and routes through bind's tag check.
        return bind(inflater.inflate(R.layout.item_show_header, null, false), bindingComponent);
    }
    public static ShowHeaderItemBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ShowHeaderItemBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The tag must be exactly the item_show_header marker, or this throws.
        if (!"layout/item_show_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShowHeaderItemBinding(bindingComponent, view);
    }
}
