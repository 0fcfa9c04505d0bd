/*
 * Holds typed references to the views of the dialog_payment_reward layout: an image, a title,
 * content text and one action button inside a FrameLayout root. Construction finds the views once
 * through mapBindings, then marks the binding dirty and requests a rebind. Since no variables or
 * observables exist, executeBindings only clears the dirty flag. Each inflate and bind factory
 * ends in the same constructor after the layout tag has been checked.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class DialogPaymentRewardBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Four ids take slots 1 to 4, and the root takes slot 0 through its tag, so mapBindings is
     * given a size of 5.
     */
    private static final SparseIntArray sViewsWithIds;

    public final Button action;
    public final TextView content;
    public final ImageView image;
    public final TextView title;
    private final FrameLayout rootLayout;
    /**
     * Set to -1 so the binding reads as pending from the start. invalidateAll in the constructor
     * replaces it with 1.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.action, 4);
    }

    public DialogPaymentRewardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds);
        // The field order here differs from the slot order, but each field reads the slot given to
        // its id in the static table.
        this.action = (Button) bindings[4];
        this.content = (TextView) bindings[3];
        this.image = (ImageView) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        // Drops the marker tag from the FrameLayout root. setRootTag then records this binding on
        // the root view.
        this.rootLayout.setTag(null);
        this.title = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flag under the lock, which is shared with the read in hasPendingBindings
            // and the reset in executeBindings.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no declared variables, the result is always false for any id or value.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields were registered (the 0 in the super call), so there is nothing to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing under the lock is what turns hasPendingBindings false again after a rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static DialogPaymentRewardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Fills in the default component, and the overload below does the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogPaymentRewardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DialogPaymentRewardBinding)DataBindingUtil.<DialogPaymentRewardBinding>inflate(inflater, com.prinerel.android.phone.R.layout.dialog_payment_reward, root, attachToRoot, bindingComponent);
    }
    public static DialogPaymentRewardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogPaymentRewardBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Passes a null parent, so layout params that depend on a parent are not applied. The
        // detached view is then checked by bind.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.dialog_payment_reward, null, false), bindingComponent);
    }
    public static DialogPaymentRewardBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogPaymentRewardBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must equal the root tag of dialog_payment_reward. Otherwise construction is
        // refused with a RuntimeException that shows the tag found.
        if (!"layout/dialog_payment_reward_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogPaymentRewardBinding(bindingComponent, view);
    }
}
