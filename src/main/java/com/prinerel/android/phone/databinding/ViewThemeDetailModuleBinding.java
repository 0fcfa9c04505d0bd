/*
 * Gives typed, final references to the three id-bearing views of the view_theme_detail_module
 * layout, namely two text views and a Button, plus a private LinearLayout root. The inflate
 * overloads either go through DataBindingUtil or inflate directly and call bind, which checks the
 * root's layout tag. The constructor maps ids to slots through sViewsWithIds, casts each slot into
 * its field and marks the binding dirty. No variables or observed fields exist, so executeBindings
 * only clears the flag.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class ViewThemeDetailModuleBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btnCancel;
    private final LinearLayout layoutRoot;
    /**
     * Has no initializer, so it holds 0 until the constructor sets -1; a nonzero value means a
     * rebind is pending.
     */
    private long mDirtyFlags;
    public final TextView tvModule1;
    public final TextView tvModule2;

    static {
        // Slots 1 to 3 follow this order; slot 0 holds the root layout.
        sViewsWithIds.put(R.id.tv_module1, 1);
        sViewsWithIds.put(R.id.tv_module2, 2);
        sViewsWithIds.put(R.id.btn_cancel, 3);
    }

    /**
     * The 0 passed to super is the number of observed local fields, and onFieldChange handles
     * none.
     */
    public ViewThemeDetailModuleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Set right after super returns, so hasPendingBindings reports true from the start.
        this.mDirtyFlags = -1;
        // Returns four slots, indices 0 to 3; btn_cancel is in slot 3 and is cast to Button, which
        // throws ClassCastException if the layout uses another view type for that id.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnCancel = (Button) bindings[3];
        this.layoutRoot = (LinearLayout) bindings[0];
        // The root's layout tag is cleared once mapping is done, so bind on this view will fail
        // later.
        this.layoutRoot.setTag(null);
        this.tvModule1 = (TextView) bindings[1];
        this.tvModule2 = (TextView) bindings[2];
        // Stores the binding on the root view and then requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The flag is written under the lock to keep it atomic with the read-and-reset in
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True for the -1 start value and for the 1 set by invalidateAll.
     */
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
     * No variables are declared, so every id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Nothing is observed, so no field change triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flags to 0 under the lock; no view has a binding expression to update.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ViewThemeDetailModuleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewThemeDetailModuleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewThemeDetailModuleBinding) DataBindingUtil.inflate(inflater, R.layout.view_theme_detail_module, root, attachToRoot, bindingComponent);
    }

    public static ViewThemeDetailModuleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and passes the new tree to bind for the tag check.
     */
    public static ViewThemeDetailModuleBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_theme_detail_module, null, false), bindingComponent);
    }

    public static ViewThemeDetailModuleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A null tag also fails equals on the literal, so the result is a RuntimeException and not a
     * NullPointerException.
     */
    public static ViewThemeDetailModuleBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/view_theme_detail_module_0".equals(view.getTag())) {
            return new ViewThemeDetailModuleBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
