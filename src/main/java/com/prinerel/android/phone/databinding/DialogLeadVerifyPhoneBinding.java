/*
 * Gives typed access to the title, summary and two buttons of the lead verify phone dialog layout,
 * with no data bound to them. The inflate overloads either let DataBindingUtil build the binding
 * or inflate without a parent and pass through bind. bind checks the root's marker tag before the
 * constructor maps the views. The instance lock guards mDirtyFlags, the one piece of state, which
 * records whether the empty first binding pass has run yet.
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
 * Binding for dialog_lead_verify_phone: a LinearLayout root with 4 views found by id. It has no
 * variables or bound expressions.
 */
public class DialogLeadVerifyPhoneBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Slots 1 to 4 for mapBindings; btn_go_bind and btn_cancel are the same ids the lead perfect
     * school binding maps, stored here in fields of the same names.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.summaryText, 2);
        sViewsWithIds.put(R.id.btn_go_bind, 3);
        sViewsWithIds.put(R.id.btn_cancel, 4);
    }

    // views
    public final android.widget.TextView titleText;
    public final android.widget.TextView summaryText;
    public final android.widget.Button goBindButton;
    public final android.widget.Button cancelButton;
    /**
     * The root taken from slot 0, private to this binding.
     */
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with all bits set so hasPendingBindings is true until the first pass; bit 0x1 is the
     * only flag used afterwards.
     */
    private long mDirtyFlags = -1L;

    public DialogLeadVerifyPhoneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: 4 mapped views plus the root at 0. A widget of another class at any of these
        // ids makes its cast below throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.titleText = (android.widget.TextView) bindings[1];
        this.summaryText = (android.widget.TextView) bindings[2];
        this.goBindButton = (android.widget.Button) bindings[3];
        this.cancelButton = (android.widget.Button) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the marker tag so the root cannot be bound twice through bind, and setRootTag
        // then attaches this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first pass; because there are no expressions, it will only clear the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the lock, then requestRebind runs unlocked so the scheduled pass can take
        // the lock itself.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any flag bit is set, that is from construction or invalidateAll until
        // executeBindings runs.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every variable id gets false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to 0 under the lock; no view is changed by the pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DialogLeadVerifyPhoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogLeadVerifyPhoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root, attaching it when attachToRoot is true,
        // and returns the binding for it.
        return DataBindingUtil.<DialogLeadVerifyPhoneBinding>inflate(inflater, R.layout.dialog_lead_verify_phone, root, attachToRoot, bindingComponent);
    }

    public static DialogLeadVerifyPhoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogLeadVerifyPhoneBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Parentless, unattached inflation followed by bind; the root's layout parameters are not
        // resolved against a container.
        return bind(inflater.inflate(R.layout.dialog_lead_verify_phone, null, false), bindingComponent);
    }

    public static DialogLeadVerifyPhoneBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogLeadVerifyPhoneBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root still carrying this layout's marker passes. A null or cleared tag throws,
        // and the message includes the tag that was found.
        if (!"layout/dialog_lead_verify_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogLeadVerifyPhoneBinding(bindingComponent, view);
    }
}
