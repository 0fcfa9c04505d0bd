/*
 * Wraps the item_vip_div_footer layout in a binding object that holds only its root RelativeLayout
 * and exposes no views or variables to callers. Every static inflate and bind path ends in the
 * constructor, which maps the view tree, clears the root's layout tag, attaches the binding to the
 * root and schedules a first rebind. The only state is mDirtyFlags, read and written under the
 * instance lock: invalidateAll sets it, executeBindings clears it, and hasPendingBindings just
 * tests it.
 */
package com.prinerel.android.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prinerel.android.phone.R;

public class VipDivFooterBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because this layout includes no other layouts and no child view needs its own slot in
     * the bindings array.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    private final RelativeLayout mboundView0;

    public VipDivFooterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 1 sizes the returned array to hold only the root, at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind matched on, now that the root has been mapped into this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding defines; any nonzero value makes
                // hasPendingBindings report true until executeBindings runs.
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
        // No variables exist in this layout, so every id is refused with false.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting to 0 under the lock ends the pending state; an invalidateAll that lands
            // after this sets the bit again and requests another pass.
            mDirtyFlags = 0;
        }
    }
    public static VipDivFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VipDivFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (VipDivFooterBinding)android.databinding.DataBindingUtil.<VipDivFooterBinding>inflate(inflater, R.layout.item_vip_div_footer, root, attachToRoot, bindingComponent);
    }
    public static VipDivFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VipDivFooterBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the root comes back detached and is
        // then checked by bind.
        return bind(inflater.inflate(R.layout.item_vip_div_footer, null, false), bindingComponent);
    }
    public static VipDivFooterBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VipDivFooterBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A missing or different tag, null included, fails equals and throws, so only a root
        // inflated from item_vip_div_footer is accepted.
        if (!"layout/item_vip_div_footer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VipDivFooterBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
