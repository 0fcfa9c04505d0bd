/*
 * Binds the item_vip_div_textbook layout, which has a single text view under its root layout. The
 * constructor maps the root and that text view into a two-slot array, clears the root's layout tag
 * and requests a rebind. No variable or field is observed, so executeBindings only clears the
 * dirty flag. The static inflate overloads create the view and bind checks its tag before
 * constructing.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class ItemVipDivTextbookBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Holds one entry, text at slot 1; slot 0 is the root, which is matched by its layout tag
     * rather than by id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    /**
     * Public here, so callers can reach the root layout directly instead of through getRoot.
     */
    public final RelativeLayout rootLayout;
    public final TextView text;

    public ItemVipDivTextbookBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The count 2 is the root plus the single registered id; raising the id table without
        // raising this would overflow the array.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the layout tag, so bind on this view would now throw.
        this.rootLayout.setTag(null);
        this.text = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.text, 1);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Asks for executeBindings to run later; with nothing bound it just zeroes the flags.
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
        // Rejects every variable id, so setting a variable on this binding has no effect.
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
            // The flag is cleared inside the lock so a concurrent invalidateAll is not lost
            // between the read and the reset.
            this.mDirtyFlags = 0;
        }
    }

    public static ItemVipDivTextbookBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVipDivTextbookBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemVipDivTextbookBinding) DataBindingUtil.inflate(inflater, R.layout.item_vip_div_textbook, root, attachToRoot, bindingComponent);
    }

    public static ItemVipDivTextbookBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVipDivTextbookBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is passed, so the root is created detached and then wrapped through the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.item_vip_div_textbook, null, false), bindingComponent);
    }

    public static ItemVipDivTextbookBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVipDivTextbookBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_vip_div_textbook_0".equals(view.getTag())) {
            return new ItemVipDivTextbookBinding(bindingComponent, view);
        }
        // Thrown for a view from another layout or with no tag, with the tag it did find in the
        // message.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
