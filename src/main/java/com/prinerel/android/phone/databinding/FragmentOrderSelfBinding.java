/*
 * Holds the view tree inflated from fragment_order_self and exposes the order list controller, a
 * radio group with four radio buttons and a submit button as final fields. A caller gets an
 * instance from inflate or bind, and all factories funnel into the constructor, which maps the
 * tree into eight slots and marks the binding dirty. The binding itself never reads or changes
 * these views, since it binds no expressions. executeBindings only clears the dirty flag.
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
 * Binding for fragment_order_self: a LinearLayout root with 7 views found by id. It has no
 * variables or bound expressions.
 */
public class FragmentOrderSelfBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots follow the order given here, 1 to 7. Slot 0 is the root, so the constructor asks
        // mapBindings for 8 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.orderListView, 1);
        sViewsWithIds.put(R.id.rgPayMethod, 2);
        sViewsWithIds.put(R.id.rb_zfb, 3);
        sViewsWithIds.put(R.id.rb_wx, 4);
        sViewsWithIds.put(R.id.rb_yl, 5);
        sViewsWithIds.put(R.id.rb_qq, 6);
        sViewsWithIds.put(R.id.btn_submit_pay, 7);
    }

    // views
    public final com.prinerel.android.phone.presentation.view.OrderListViewController orderListView;
    public final android.widget.RadioGroup rgPayMethod;
    public final android.widget.RadioButton rbZfb;
    public final android.widget.RadioButton rbWx;
    public final android.widget.RadioButton rbYl;
    public final android.widget.RadioButton rbQq;
    public final android.widget.Button btnSubmitPay;
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentOrderSelfBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 8 covers slots 0 through 7, and the casts that follow index the array by
        // those same slot numbers.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.orderListView = (com.prinerel.android.phone.presentation.view.OrderListViewController) bindings[1];
        this.rgPayMethod = (android.widget.RadioGroup) bindings[2];
        this.rbZfb = (android.widget.RadioButton) bindings[3];
        this.rbWx = (android.widget.RadioButton) bindings[4];
        this.rbYl = (android.widget.RadioButton) bindings[5];
        this.rbQq = (android.widget.RadioButton) bindings[6];
        this.btnSubmitPay = (android.widget.Button) bindings[7];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll runs last, after every field has been assigned, so the rebind it requests
        // never finds a partly built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so the rebind request is not made while holding this
        // object's monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts. Outside the constructor, the only values for this binding are
            // 0x1 after invalidateAll and 0 after executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller no variable with this id exists here, whatever id or
        // value is passed.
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

    public static FragmentOrderSelfBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOrderSelfBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentOrderSelfBinding>inflate(inflater, R.layout.fragment_order_self, root, attachToRoot, bindingComponent);
    }

    public static FragmentOrderSelfBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOrderSelfBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // bind checks the fresh view's tag before the constructor runs, so an inflated layout that
        // lacks the tag fails here with a RuntimeException.
        return bind(inflater.inflate(R.layout.fragment_order_self, null, false), bindingComponent);
    }

    public static FragmentOrderSelfBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOrderSelfBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_order_self_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOrderSelfBinding(bindingComponent, view);
    }
}
