/*
 * Binds the item_vip_div_privilege layout, locating its root LinearLayout, four privilege
 * containers and the qqCoinImage view, and exposing all but the root as public fields. It carries
 * no variables and observes no fields, so its only state is the single dirty bit in mDirtyFlags,
 * set by invalidateAll and cleared by executeBindings under the instance lock. The static inflate
 * and bind methods all end in the constructor, which does the mapping.
 */
package com.prinerel.android.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prinerel.android.phone.R;

public class VipPrivilegeBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots follow the order put here, not the field names: R.id.vip_privilege_qqcoin takes slot
     * 2, so privilege1 to privilege3 sit at 3 to 5.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.privilege0, 1);
        sViewsWithIds.put(R.id.vip_privilege_qqcoin, 2);
        sViewsWithIds.put(R.id.privilege1, 3);
        sViewsWithIds.put(R.id.privilege2, 4);
        sViewsWithIds.put(R.id.privilege3, 5);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout mboundView0;
    public final RelativeLayout privilege0Layout;
    public final LinearLayout privilege1Layout;
    public final LinearLayout privilege2Layout;
    public final LinearLayout privilege3Layout;
    public final ImageView qqCoinImage;

    public VipPrivilegeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: root at 0 and the five ids at 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 1 is a RelativeLayout while slots 3 to 5 are LinearLayouts, so the casts depend on
        // the view types in the layout.
        this.privilege0Layout = (RelativeLayout) bindings[1];
        this.privilege1Layout = (LinearLayout) bindings[3];
        this.privilege2Layout = (LinearLayout) bindings[4];
        this.privilege3Layout = (LinearLayout) bindings[5];
        this.qqCoinImage = (ImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the sole flag bit and asks for a rebind.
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
        // No variables exist, so any id is refused.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, since the super call registered 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags together under the lock keeps a later invalidateAll
            // from being lost.
            mDirtyFlags = 0;
        }
    }
    public static VipPrivilegeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VipPrivilegeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (VipPrivilegeBinding)android.databinding.DataBindingUtil.<VipPrivilegeBinding>inflate(inflater, R.layout.item_vip_div_privilege, root, attachToRoot, bindingComponent);
    }
    public static VipPrivilegeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VipPrivilegeBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root is detached before bind checks it.
        return bind(inflater.inflate(R.layout.item_vip_div_privilege, null, false), bindingComponent);
    }
    public static VipPrivilegeBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VipPrivilegeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or foreign tag throws with the tag found, so only an item_vip_div_privilege root
        // is bound.
        if (!"layout/item_vip_div_privilege_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VipPrivilegeBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
