/*
 * Holds the view tree inflated from fragment_order_parent and exposes its list controller, two
 * image views and share button as final fields, so callers reach them without searching the tree
 * again. Every static factory ends in the constructor, either through DataBindingUtil or through
 * bind's tag check. The constructor maps the tree once and marks the binding dirty. The only
 * mutable state is the dirty flag, which invalidateAll sets, executeBindings clears and
 * hasPendingBindings reads, each under the instance lock.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;

/**
 * Binding for fragment_order_parent: a LinearLayout root with 4 views found by id. It has no
 * variables or bound expressions.
 */
public class FragmentOrderParentBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id maps to a slot in the array that mapBindings builds. Slot 0 is reserved for the
        // root, so ids start at 1 and the array needs 5 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.orderListView, 1);
        sViewsWithIds.put(R.id.iv_qr_wx, 2);
        sViewsWithIds.put(R.id.iv_qr_zfb, 3);
        sViewsWithIds.put(R.id.btn_share_pay_request, 4);
    }

    // views
    public final com.prinerel.android.phone.presentation.view.OrderListViewController orderListView;
    public final android.widget.ImageView ivQrWx;
    public final android.widget.ImageView ivQrZfb;
    public final android.widget.Button btnSharePayRequest;
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentOrderParentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot numbers here must match sViewsWithIds. If the layout holds a view of another class
        // under one of these ids, the casts below throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.orderListView = (com.prinerel.android.phone.presentation.view.OrderListViewController) bindings[1];
        this.ivQrWx = (android.widget.ImageView) bindings[2];
        this.ivQrZfb = (android.widget.ImageView) bindings[3];
        this.btnSharePayRequest = (android.widget.Button) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The layout tag that bind checked is cleared, and setRootTag then records this binding on
        // the root view so it can be found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentOrderParentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOrderParentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentOrderParentBinding>inflate(inflater, R.layout.fragment_order_parent, root, attachToRoot, bindingComponent);
    }

    public static FragmentOrderParentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOrderParentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_order_parent, null, false), bindingComponent);
    }

    public static FragmentOrderParentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOrderParentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Calling equals on the literal means a view with no tag fails the check rather than
        // throwing NullPointerException. The message then reads "view tag isn't correct on
        // view:null".
        if (!"layout/fragment_order_parent_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOrderParentBinding(bindingComponent, view);
    }
}
