/*
 * Binds the item_vip_div_preview layout, locating its root, a title TextView and a FrameLayout for
 * a list, and exposing the latter two as public fields. Nothing is bound from data: with no
 * variables or observed fields, mDirtyFlags carries a single bit that invalidateAll sets and
 * executeBindings clears under the instance lock. The static inflate and bind overloads are the
 * ways in and all finish in the constructor.
 */
package com.prinerel.android.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class VipPreviewBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * R.id.title maps to slot 1 and R.id.list to slot 2; the constructor reads slot 2 into
     * listFrame.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.list, 2);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    public final FrameLayout listFrame;
    private final RelativeLayout mboundView0;
    public final TextView titleText;

    public VipPreviewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: root, title and list.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.listFrame = (FrameLayout) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces whatever was set with the single 0x1 bit, then requests a rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
        // No variables are declared, so every id returns false.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were registered in the super call, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock is what turns hasPendingBindings false after a pass.
            mDirtyFlags = 0;
        }
    }
    public static VipPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VipPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Passes through DataBindingUtil, which inflates the layout into root when attachToRoot is
        // true and returns its binding.
        return (VipPreviewBinding)android.databinding.DataBindingUtil.<VipPreviewBinding>inflate(inflater, R.layout.item_vip_div_preview, root, attachToRoot, bindingComponent);
    }
    public static VipPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VipPreviewBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_vip_div_preview, null, false), bindingComponent);
    }
    public static VipPreviewBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VipPreviewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_vip_div_preview_0".equals(view.getTag())) {
            // Throws on a null or mismatched tag, so bind works only on an item_vip_div_preview
            // root.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VipPreviewBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
