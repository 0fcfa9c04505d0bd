/*
 * Wraps the item_theme_footer layout, whose only mapped view is its frame root. It can be inflated
 * or bound from an existing tagged view, and every path ends in the constructor. The constructor
 * maps the single root view, clears its layout tag, attaches the binding to it and schedules an
 * initial pass. No variables or fields are bound, so that pass only resets the dirty flag.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;

public class ItemThemeFooterBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * No child has an id entry, so no lookup table is needed and mapBindings returns just the
     * root.
     */
    private static final SparseIntArray viewsWithIds = null;

    /**
     * The root is private, and the class exposes no view fields.
     */
    private final android.widget.FrameLayout rootLayout;
    /**
     * All bits set at construction, which hasPendingBindings reads as pending until the first pass
     * clears it.
     */
    private long dirtyFlags = -1L;

    public ItemThemeFooterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A count of 1 holds only slot 0, the frame that forms the layout root.
        Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
        this.rootLayout = ((android.widget.FrameLayout) bindings[0]);
        // The marker tag has done its job once bind has checked it and mapping is complete, so it
        // is removed.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The first rebind request is made only after the root is stored and tagged.
        invalidateAll();
    }

    public static ItemThemeFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemThemeFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Delegates inflation, attachment and binding to the data binding library using the footer
        // layout resource.
        return (ItemThemeFooterBinding) android.databinding.DataBindingUtil.<ItemThemeFooterBinding>inflate(inflater, R.layout.item_theme_footer, root, attachToRoot, bindingComponent);
    }

    public static ItemThemeFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemThemeFooterBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated detached, then routed through bind, so the tag check still applies on this
        // path.
        return bind(inflater.inflate(R.layout.item_theme_footer, null, false), bindingComponent);
    }

    public static ItemThemeFooterBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemThemeFooterBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than this exact string, including a null tag, leads to a RuntimeException
        // with the bad tag in the message.
        if (!"layout/item_theme_footer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemThemeFooterBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The footer has no variables, so nothing is stored and the result is false.
        boolean variableSet = false;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, which makes hasPendingBindings false
        // again. No view is written.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
