package com.prinerel.android.phone.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.prinerel.android.phone.R;

public class ActivityRedeemCodeBinding extends ViewDataBinding {

    public final Button redeemButton;
    public final EditText codeEdit;
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces it with 1.
     */
    private long mDirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot map: et_code → 1 fills codeEdit and btn_redeem → 2 fills redeemButton, while slot
     * 0 holds the top-level LinearLayout.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.et_code, 1);
        sViewsWithIds.put(R.id.btn_redeem, 2);
    }

    public ActivityRedeemCodeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array length 3 covers slots 0 to 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.redeemButton = (Button) bindings[2];
        this.codeEdit = (EditText) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout tag from the top-level view once bind() has used it for its check.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Flags the binding dirty and schedules its first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronized so this write cannot interleave with executeBindings reading and clearing
        // the flag.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until a scheduled pass has cleared the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No binding variables exist for this layout, so any id returns false.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read-and-clear under one lock; with no expressions to evaluate, nothing else happens
            // in the pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityRedeemCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRedeemCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityRedeemCodeBinding>inflate(inflater, R.layout.activity_redeem_code, root, attachToRoot, bindingComponent);
    }
    public static ActivityRedeemCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRedeemCodeBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Passes null as parent and false for attach, so the result is detached and goes through
        // the tag check in bind().
        return bind(inflater.inflate(R.layout.activity_redeem_code, null, false), bindingComponent);
    }
    public static ActivityRedeemCodeBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRedeemCodeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException, including the actual tag, for any view whose tag does not match
        // this layout's.
        if (!"layout/activity_redeem_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRedeemCodeBinding(bindingComponent, view);
    }

}
