/*
 * Binds the item_vip_div_tutor layout, giving callers its text view, its action button and the
 * root layout itself. The constructor maps these into a three-slot array by id, clears the root's
 * layout tag and requests a rebind. With no variables or observed fields, each rebind only clears
 * the dirty flag. Inflate overloads create the view and hand it to the constructor; bind checks
 * the layout tag first.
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

public class ItemVipDivTutorBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Filled once in the static block; text sits at slot 1 and action at slot 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    public final Button action;
    /**
     * Public, unlike in some sibling bindings, so callers may read the root layout field directly.
     */
    public final RelativeLayout rootLayout;
    public final TextView text;

    public ItemVipDivTutorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Three slots cover the root and the two registered ids; the constructor reads indexes 0
        // to 2 only.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.action = (Button) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Once cleared, the layout tag no longer matches, so bind on this view throws.
        this.rootLayout.setTag(null);
        this.text = (TextView) bindings[1];
        // Ties this binding to the root view so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.text, 1);
        sViewsWithIds.put(R.id.action, 2);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Requested after the flag is set, so the pending state is already visible when the rebind
        // runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero means a rebind is still owed; executeBindings returns it to zero.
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
        // Nothing is observed, so this reports no change for any field.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Resets to zero under the lock, and no view is written.
            this.mDirtyFlags = 0;
        }
    }

    public static ItemVipDivTutorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVipDivTutorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemVipDivTutorBinding) DataBindingUtil.inflate(inflater, R.layout.item_vip_div_tutor, root, attachToRoot, bindingComponent);
    }

    public static ItemVipDivTutorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVipDivTutorBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent and no attach; the detached root then passes through bind.
        return bind(inflater.inflate(R.layout.item_vip_div_tutor, null, false), bindingComponent);
    }

    public static ItemVipDivTutorBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVipDivTutorBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_vip_div_tutor_0".equals(view.getTag())) {
            return new ItemVipDivTutorBinding(bindingComponent, view);
        }
        // Thrown for any other tag or a null tag, naming the tag that was found.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
