/*
 * Binds the item_vip_div_family_purchase layout by locating its root and four id-carrying
 * TextViews, exposing those text views as public fields. There are no variables or observed
 * fields, so the only state is the single dirty bit in mDirtyFlags, which invalidateAll sets and
 * executeBindings clears under the instance lock. Callers get an instance through the static
 * inflate or bind methods, all of which end in the constructor.
 */
package com.prinerel.android.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class VipFamilyPurchaseBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; for example R.id.tv2 goes to slot 2,
     * which the constructor reads into secondText.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.instantJoin, 1);
        sViewsWithIds.put(R.id.tv2, 2);
        sViewsWithIds.put(R.id.tv3, 3);
        sViewsWithIds.put(R.id.parent_purchase, 4);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    public final TextView instantJoinText;
    private final RelativeLayout mboundView0;
    public final TextView parentPurchaseText;
    public final TextView secondText;
    public final TextView thirdText;

    public VipFamilyPurchaseBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 plus the four ids above at 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.instantJoinText = (TextView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.parentPurchaseText = (TextView) bindings[4];
        this.secondText = (TextView) bindings[2];
        this.thirdText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier flags with the single 0x1 bit before asking for a rebind.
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
        // No variables exist, so every id is refused with false.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered 0 local fields, so no change report can mark this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock is what lets hasPendingBindings return false after a pass.
            mDirtyFlags = 0;
        }
    }
    public static VipFamilyPurchaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VipFamilyPurchaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // With a parent given, DataBindingUtil inflates item_vip_div_family_purchase, optionally
        // attaches it and returns its binding, cast to this type.
        return (VipFamilyPurchaseBinding)android.databinding.DataBindingUtil.<VipFamilyPurchaseBinding>inflate(inflater, R.layout.item_vip_div_family_purchase, root, attachToRoot, bindingComponent);
    }
    public static VipFamilyPurchaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VipFamilyPurchaseBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // No parent and attachToRoot false, so the root stays detached before bind checks its tag.
        return bind(inflater.inflate(R.layout.item_vip_div_family_purchase, null, false), bindingComponent);
    }
    public static VipFamilyPurchaseBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VipFamilyPurchaseBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or different tag fails equals and throws, naming the tag that was found.
        if (!"layout/item_vip_div_family_purchase_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VipFamilyPurchaseBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
