/*
 * Binds the item_vip_div_trial layout, giving callers its action button and a text view held in
 * the field named tag. The constructor fills a three-slot array from the id table, clears the
 * root's layout tag, stores the binding on the root and requests a rebind. With no variables or
 * observed fields, executeBindings only resets the dirty flag. The inflate overloads and bind all
 * finish in the constructor, and bind checks the layout tag first.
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

public class ItemVipDivTrialBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Here action takes slot 1 and tag slot 2, the reverse of their order in the field list.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    public final Button action;
    private final RelativeLayout rootLayout;
    public final TextView tag;

    public ItemVipDivTrialBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Reads slot 1 as the Button; swapping the static entries without swapping these casts
        // would throw ClassCastException.
        this.action = (Button) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the view's layout tag, not the text view field of the same name.
        this.rootLayout.setTag(null);
        this.tag = (TextView) bindings[2];
        setRootTag(root);
        // Sets the dirty flag to 1 and schedules the first rebind.
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.action, 1);
        sViewsWithIds.put(R.id.tag, 2);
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
            // True from construction until executeBindings has run once.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, so this always returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Only the flag changes here; neither the button nor the text view is touched.
            this.mDirtyFlags = 0;
        }
    }

    public static ItemVipDivTrialBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVipDivTrialBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates into the given parent and casts the binding that DataBindingUtil returns for
        // this layout.
        return (ItemVipDivTrialBinding) DataBindingUtil.inflate(inflater, R.layout.item_vip_div_trial, root, attachToRoot, bindingComponent);
    }

    public static ItemVipDivTrialBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVipDivTrialBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_vip_div_trial, null, false), bindingComponent);
    }

    public static ItemVipDivTrialBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVipDivTrialBinding bind(View view, DataBindingComponent bindingComponent) {
        // The string must match the tag on the layout's root, or construction is refused.
        if ("layout/item_vip_div_trial_0".equals(view.getTag())) {
            return new ItemVipDivTrialBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
