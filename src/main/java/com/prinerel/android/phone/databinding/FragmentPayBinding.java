/*
 * Holds the view tree inflated from fragment_pay and exposes a toolbar container, a scroll view, a
 * content container and an order button, plus a showOrder flag. The dirty flags use two bits:
 * setShowOrder sets 0x1 and invalidateAll sets 0x2, and both request a rebind. executeBindings
 * clears both bits in one step under the lock.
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
 * Binding for fragment_pay: a LinearLayout root with 4 views found by id. Variables: showOrder
 * (boolean).
 */
public class FragmentPayBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarContainer, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.contentContainer, 3);
        sViewsWithIds.put(R.id.btn_order, 4);
    }

    // views
    public final android.widget.FrameLayout toolbarContainer;
    public final android.widget.ScrollView scrollView;
    public final android.widget.LinearLayout contentContainer;
    public final android.widget.Button btnOrder;
    private final android.widget.LinearLayout mboundView0;
    // variables
    private boolean mShowOrder;
    private long mDirtyFlags = -1L;

    public FragmentPayBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.toolbarContainer = (android.widget.FrameLayout) bindings[1];
        this.scrollView = (android.widget.ScrollView) bindings[2];
        this.contentContainer = (android.widget.LinearLayout) bindings[3];
        this.btnOrder = (android.widget.Button) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed, so any pending 0x1 bit is replaced. After
            // setShowOrder(true) the flags are 0x1, and a later invalidateAll leaves them at 0x2.
            mDirtyFlags = 0x2L;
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

    public void setShowOrder(boolean showOrder) {
        // Stores the value without taking the lock; only the flag update that follows is
        // synchronized.
        this.mShowOrder = showOrder;
        synchronized (this) {
            // ORed so that an earlier pending 0x2 from invalidateAll survives: from 0x2 the flags
            // become 0x3.
            mDirtyFlags |= 0x1L;
        }
        // The rebind is requested even when the new value equals the old one, since no comparison
        // is made first.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so showOrder can only be changed through setShowOrder, not
        // through this generic setter.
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
            // Clears both bits at once. For example, flags of 0x3 become 0, and hasPendingBindings
            // then returns false.
            mDirtyFlags = 0;
        }
    }

    public static FragmentPayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentPayBinding>inflate(inflater, R.layout.fragment_pay, root, attachToRoot, bindingComponent);
    }

    public static FragmentPayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPayBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The inflated view goes through bind, so it must carry the "layout/fragment_pay_0" tag or
        // a RuntimeException is thrown.
        return bind(inflater.inflate(R.layout.fragment_pay, null, false), bindingComponent);
    }

    public static FragmentPayBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPayBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_pay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPayBinding(bindingComponent, view);
    }
}
