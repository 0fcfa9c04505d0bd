/*
 * Holds direct references to the views of the item_theme_section layout, a FrameLayout root with
 * one TextView that callers fill in themselves. Every inflate overload ends in DataBindingUtil or
 * in bind. bind checks the root's tag before the constructor locates the views once. The binding
 * takes no variables, so the dirty flag only records whether a rebind is pending, and
 * executeBindings writes nothing to the views.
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

public class ItemThemeSectionBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    /**
     * Maps view ids to slots of the array that mapBindings fills: R.id.text goes to slot 1, and
     * slot 0 holds the root.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.text, 1);
    }
    // views
    public final TextView text;
    private final FrameLayout root;
    private long dirtyFlags = -1;

    public ItemThemeSectionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Returns an array of length 2, here [root FrameLayout, text TextView], so the casts below
        // depend on the layout keeping those view types.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.text = (TextView) bindings[1];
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
            // Clearing the flags under the same lock that invalidateAll uses makes
            // hasPendingBindings return false once this runs.
            this.dirtyFlags = 0;
        }
    }
    public static ItemThemeSectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemThemeSectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemThemeSectionBinding)DataBindingUtil.<ItemThemeSectionBinding>inflate(inflater, com.prinerel.android.phone.R.layout.item_theme_section, root, attachToRoot, bindingComponent);
    }
    public static ItemThemeSectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemThemeSectionBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.item_theme_section, null, false), bindingComponent);
    }
    public static ItemThemeSectionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemThemeSectionBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose root tag does not name this layout, so slots are never read from
        // another layout's tree; a view with no tag also throws.
        if (!"layout/item_theme_section_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemThemeSectionBinding(bindingComponent, view);
    }
}
