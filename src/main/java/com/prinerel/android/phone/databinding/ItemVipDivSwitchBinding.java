/*
 * Binds the item_vip_div_switch layout and exposes its title text view and action button as
 * fields. Construction maps views by id into slots, drops the root's layout tag and schedules a
 * rebind. With no variables or observed fields, the rebind only resets the dirty flag. Callers
 * reach it through the inflate overloads, or through bind on a view that already carries the
 * matching layout tag.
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

public class ItemVipDivSwitchBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table shared by all instances; it is filled once in the static block before any
     * constructor runs.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    public final Button action;
    private final RelativeLayout rootLayout;
    public final TextView title;

    public ItemVipDivSwitchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Three slots: the root at 0, then title at 1 and action at 2, as registered below.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.action = (Button) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // After this the root no longer carries the layout tag, so bind cannot wrap the same view
        // twice.
        this.rootLayout.setTag(null);
        this.title = (TextView) bindings[1];
        // Stores this binding on the root view, so the library can later find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    static {
        // These indexes must agree with the casts in the constructor, or a view would be cast to
        // the wrong widget type.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.action, 2);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value counts as pending, including the all-bits value set before
            // invalidateAll runs.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so a field change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ItemVipDivSwitchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVipDivSwitchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id; the cast holds only for this
        // layout.
        return (ItemVipDivSwitchBinding) DataBindingUtil.inflate(inflater, R.layout.item_vip_div_switch, root, attachToRoot, bindingComponent);
    }

    public static ItemVipDivSwitchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVipDivSwitchBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_vip_div_switch, null, false), bindingComponent);
    }

    public static ItemVipDivSwitchBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVipDivSwitchBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing tag is handled too, because equals is called on the literal.
        if ("layout/item_vip_div_switch_0".equals(view.getTag())) {
            return new ItemVipDivSwitchBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
