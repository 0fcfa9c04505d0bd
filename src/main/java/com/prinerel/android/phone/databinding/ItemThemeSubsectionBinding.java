/*
 * Gives typed access to the item_theme_subsection layout: a FrameLayout root, kept private, and a
 * public TextView text for callers to set. bind verifies the root's layout tag. The constructor
 * collects both views in one pass with mapBindings and then stores the binding on the root.
 * Because the binding has no variables or observed fields, its rebind cycle only sets and clears
 * the dirty flag.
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

public class ItemThemeSubsectionBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.text, 1);
    }
    // views
    public final TextView text;
    private final FrameLayout root;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x1, and
     * executeBindings sets it to 0.
     */
    private long dirtyFlags = -1;

    public ItemThemeSubsectionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
        this.root = (FrameLayout) bindings[0];
        // Removes the layout marker that bind checked from the root, before setRootTag stores this
        // binding there.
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
        // Returns false because nothing observable is bound, so field changes never mark this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the lock that invalidateAll and hasPendingBindings also use, so reading and
        // resetting the flag happen as one step.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static ItemThemeSubsectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemThemeSubsectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemThemeSubsectionBinding)DataBindingUtil.<ItemThemeSubsectionBinding>inflate(inflater, com.prinerel.android.phone.R.layout.item_theme_subsection, root, attachToRoot, bindingComponent);
    }
    public static ItemThemeSubsectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemThemeSubsectionBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.item_theme_subsection, null, false), bindingComponent);
    }
    public static ItemThemeSubsectionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemThemeSubsectionBinding bind(View view, DataBindingComponent bindingComponent) {
        // A tag that names another layout, or no tag, throws with the tag in the message instead
        // of casting views from the wrong tree.
        if (!"layout/item_theme_subsection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemThemeSubsectionBinding(bindingComponent, view);
    }
}
