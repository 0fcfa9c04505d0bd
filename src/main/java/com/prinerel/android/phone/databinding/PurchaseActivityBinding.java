/*
 * Gives typed access to the RecyclerView and ContentLoadView inside activity_purchase, whose root
 * is a FrameLayout, and checks that a view really came from that layout before wrapping it. Every
 * static inflate and bind overload ends in the constructor. The constructor maps the view tree
 * once, clears the root's layout tag and marks the binding dirty. The layout declares no
 * variables, so the later executeBindings pass only resets that dirty mark, which is what
 * hasPendingBindings reports.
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
 * Binding for activity_purchase: a FrameLayout root with 2 views found by id. It has no variables
 * or bound expressions.
 */
public class PurchaseActivityBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each looked-up view id to its slot in the array that mapBindings fills. Slot 0 is
        // always the tagged root, so ids start at 1, and the size passed in the constructor must
        // be one more than the highest slot used here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list, 1);
        sViewsWithIds.put(R.id.content_load, 2);
    }

    // views
    public final android.support.v7.widget.RecyclerView list;
    public final com.prinerel.android.phone.presentation.view.ContentLoadView contentLoad;
    private final android.widget.FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public PurchaseActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the tree under root once and returns 3 slots: the root at 0, list at 1 and
        // content_load at 2. If an id is missing from the inflated layout, its slot stays null and
        // the matching public field below is null.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.list = (android.support.v7.widget.RecyclerView) bindings[1];
        this.contentLoad = (com.prinerel.android.phone.presentation.view.ContentLoadView) bindings[2];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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

    public static PurchaseActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PurchaseActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PurchaseActivityBinding>inflate(inflater, R.layout.activity_purchase, root, attachToRoot, bindingComponent);
    }

    public static PurchaseActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PurchaseActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_purchase, null, false), bindingComponent);
    }

    public static PurchaseActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PurchaseActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // The literal is compared first, so a view with no tag gives equals(null) = false. The
        // method then throws "view tag isn't correct on view:null" rather than a
        // NullPointerException. The same happens for a root this class has already wrapped,
        // because the constructor cleared its tag.
        if (!"layout/activity_purchase_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PurchaseActivityBinding(bindingComponent, view);
    }
}
