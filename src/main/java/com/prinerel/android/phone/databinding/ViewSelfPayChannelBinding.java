/*
 * Gives typed, final references to the four id-bearing views of the view_self_pay_channel layout,
 * namely three text views and an AppCompatButton, plus a private LinearLayout root. The inflate
 * overloads and bind both lead to the constructor, and bind first checks the root's layout tag.
 * The constructor fills an array from sViewsWithIds and casts each slot into its field. With no
 * variables or observed fields, the bind cycle only sets and clears mDirtyFlags.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class ViewSelfPayChannelBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the mapped array, filled in the static block below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final AppCompatButton btnCancel;
    private final LinearLayout layoutRoot;
    /**
     * Starts at -1 so that a rebind counts as pending; invalidateAll sets 1 and executeBindings
     * resets it to 0, each under the lock on this.
     */
    private long mDirtyFlags = -1;
    public final TextView tvAmount;
    public final TextView tvPayWx;
    public final TextView tvPayZfb;

    static {
        // Slots 1 to 4 follow this order, and slot 0 is kept for the root layout.
        sViewsWithIds.put(R.id.tv_amount, 1);
        sViewsWithIds.put(R.id.tv_pay_wx, 2);
        sViewsWithIds.put(R.id.tv_pay_zfb, 3);
        sViewsWithIds.put(R.id.btn_cancel, 4);
    }

    /**
     * The 0 given to super means no local fields are observed.
     */
    public ViewSelfPayChannelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Returns five slots, indices 0 to 4; btn_cancel is in slot 4, so a view of another type
        // under that id makes the AppCompatButton cast throw ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnCancel = (AppCompatButton) bindings[4];
        this.layoutRoot = (LinearLayout) bindings[0];
        // Clearing the root's layout tag means bind cannot succeed again on this same view.
        this.layoutRoot.setTag(null);
        this.tvAmount = (TextView) bindings[1];
        this.tvPayWx = (TextView) bindings[2];
        this.tvPayZfb = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag under the lock so that it cannot interleave with executeBindings, then
     * schedules a rebind through the base class.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Any nonzero flag counts as pending, including the -1 from construction.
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
     * The layout has no variables, so every assignment is refused.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flags in one locked step without touching any view, since nothing is bound by
     * expression.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ViewSelfPayChannelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewSelfPayChannelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewSelfPayChannelBinding) DataBindingUtil.inflate(inflater, R.layout.view_self_pay_channel, root, attachToRoot, bindingComponent);
    }

    public static ViewSelfPayChannelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then lets bind check the tag.
     */
    public static ViewSelfPayChannelBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_self_pay_channel, null, false), bindingComponent);
    }

    public static ViewSelfPayChannelBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A null or mismatched tag fails equals on the literal and throws RuntimeException showing the
     * tag that was found.
     */
    public static ViewSelfPayChannelBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/view_self_pay_channel_0".equals(view.getTag())) {
            return new ViewSelfPayChannelBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
