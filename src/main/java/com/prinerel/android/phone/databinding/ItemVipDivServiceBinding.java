/*
 * Binds the item_vip_div_service layout and keeps direct references to its button and text view,
 * so callers skip findViewById. The constructor puts each view into a fixed slot by id, marks the
 * binding dirty and requests a rebind. No variable or observable field is accepted, so a rebind
 * only clears the dirty flag and never writes to the views. Every inflate overload and bind ends
 * in that constructor, and bind is where the layout tag is checked.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class ItemVipDivServiceBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 holds the root
     * view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    public final Button action;
    private final RelativeLayout rootLayout;
    public final TextView text2;

    public ItemVipDivServiceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // All bits set marks everything stale until the first executeBindings clears it.
        this.mDirtyFlags = -1;
        // The count 3 covers the root plus the two ids in the static block; a smaller count would
        // put slots 1 and 2 out of range.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.action = (Button) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind matched, so a second bind on this same view fails the
        // check.
        this.rootLayout.setTag(null);
        this.text2 = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.text2, 1);
        sViewsWithIds.put(R.id.action, 2);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The constructor calls this, so a new binding always starts with a rebind pending.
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

    /**
     * No variable id is handled, so every call returns false and stores nothing.
     */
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
        // Zeroes the flags under the lock; no view is written because nothing is bound.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ItemVipDivServiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVipDivServiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemVipDivServiceBinding) DataBindingUtil.inflate(inflater, R.layout.item_vip_div_service, root, attachToRoot, bindingComponent);
    }

    public static ItemVipDivServiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVipDivServiceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then relies on bind for the tag check.
        return bind(inflater.inflate(R.layout.item_vip_div_service, null, false), bindingComponent);
    }

    public static ItemVipDivServiceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVipDivServiceBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_vip_div_service_0".equals(view.getTag())) {
            return new ItemVipDivServiceBinding(bindingComponent, view);
        }
        // A view with no tag also lands here, and the message then ends in "null".
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
