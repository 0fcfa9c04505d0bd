/*
 * Binds the item_vip_slide layout: a FrameLayout root holding one image view. The constructor maps
 * both into a two-slot array, clears the root's layout tag and requests a rebind. No variables or
 * fields are bound, so executeBindings only zeroes the dirty flag. The inflate overloads create
 * the view, and bind refuses any view whose tag does not match.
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
import android.widget.ImageView;

import com.prinerel.android.phone.R;

public class ItemVipSlideBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Only image is registered, at slot 1; the root fills slot 0 through its layout tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    public final ImageView image;
    /**
     * Public, so callers may reach the FrameLayout without going through getRoot.
     */
    public final FrameLayout rootLayout;

    public ItemVipSlideBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Two slots, root and image; registering another id would need this raised to 3.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clearing the tag means a later bind on this view fails the check.
        this.rootLayout.setTag(null);
        this.image = (ImageView) bindings[1];
        // Records this binding on the root view so it can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.image, 1);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Runs after the flag is set to 1, so the rebind sees pending work.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable id, so false is returned for every call.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field exists, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Clears pending state only; the image view is never touched.
            this.mDirtyFlags = 0;
        }
    }

    public static ItemVipSlideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVipSlideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates into the given parent, attaching only if attachToRoot is true, then casts the
        // result.
        return (ItemVipSlideBinding) DataBindingUtil.inflate(inflater, R.layout.item_vip_slide, root, attachToRoot, bindingComponent);
    }

    public static ItemVipSlideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVipSlideBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_vip_slide, null, false), bindingComponent);
    }

    public static ItemVipSlideBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVipSlideBinding bind(View view, DataBindingComponent bindingComponent) {
        // Compared on the literal, so a view with no tag is refused, not dereferenced.
        if ("layout/item_vip_slide_0".equals(view.getTag())) {
            return new ItemVipSlideBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
