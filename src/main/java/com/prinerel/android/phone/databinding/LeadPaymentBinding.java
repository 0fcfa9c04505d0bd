/*
 * Binds layout_lead_payment, a LinearLayout holding an ImageView close control and a pay Button,
 * so callers can attach click handling to typed fields. Both inflate paths and bind end in the
 * constructor. It maps the tree into a three-slot array, clears the root's marker tag, stores the
 * binding on the root and flags a first rebind. The dirty flag in mDirtyFlags is set by
 * invalidateAll and cleared by executeBindings, both under the instance lock.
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
 * Binding for layout_lead_payment: a LinearLayout root with 2 views found by id. It has no
 * variables or bound expressions.
 */
public class LeadPaymentBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // closeButton goes to slot 1 and payButton to slot 2, the indexes read back in the
        // constructor.
        sViewsWithIds.put(R.id.closeButton, 1);
        sViewsWithIds.put(R.id.payButton, 2);
    }

    // views
    public final android.widget.ImageView closeButton;
    public final android.widget.Button payButton;
    private final android.widget.LinearLayout mboundView0;
    /**
     * The initial value -1L sets every bit, so hasPendingBindings is already true while the
     * constructor runs.
     */
    private long mDirtyFlags = -1L;

    public LeadPaymentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 3: slot 0 for the root plus the two ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.closeButton = (android.widget.ImageView) bindings[1];
        this.payButton = (android.widget.Button) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, so the first rebind is requested only after every field is assigned.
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

    public static LeadPaymentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LeadPaymentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, so the parent's LayoutParams apply and attachToRoot is
        // honoured.
        return DataBindingUtil.<LeadPaymentBinding>inflate(inflater, R.layout.layout_lead_payment, root, attachToRoot, bindingComponent);
    }

    public static LeadPaymentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LeadPaymentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Skips DataBindingUtil and checks the fresh root through bind.
        return bind(inflater.inflate(R.layout.layout_lead_payment, null, false), bindingComponent);
    }

    public static LeadPaymentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LeadPaymentBinding bind(View view, DataBindingComponent bindingComponent) {
        // An untagged or foreign view throws here, and the message names the tag it found.
        if (!"layout/layout_lead_payment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LeadPaymentBinding(bindingComponent, view);
    }
}
