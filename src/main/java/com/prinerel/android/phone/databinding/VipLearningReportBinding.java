/*
 * Binds the item_vip_div_learning_report layout, locating its root, a title and a content TextView
 * and an action Button and exposing those three as public fields. No variables or observed fields
 * exist, so mDirtyFlags holds one bit that invalidateAll sets and executeBindings clears under the
 * instance lock. The static inflate and bind methods are the entry points and all end in the
 * constructor.
 */
package com.prinerel.android.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class VipLearningReportBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * R.id.title goes to slot 1, R.id.text to 2 and R.id.action to 3, leaving slot 0 for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.text, 2);
        sViewsWithIds.put(R.id.action, 3);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    public final Button actionButton;
    private final RelativeLayout mboundView0;
    public final TextView contentText;
    public final TextView titleText;

    public VipLearningReportBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root and the three views with ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.actionButton = (Button) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The layout tag that bind matched is cleared now that the root is mapped.
        this.mboundView0.setTag(null);
        this.contentText = (TextView) bindings[2];
        this.titleText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the sole 0x1 bit and schedules a rebind; hasPendingBindings stays true
                // until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
        // This layout declares no variables, so every id yields false.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields were registered, so field changes never dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are taken and zeroed in one locked step so a concurrent invalidateAll is not
            // lost.
            mDirtyFlags = 0;
        }
    }
    public static VipLearningReportBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VipLearningReportBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (VipLearningReportBinding)android.databinding.DataBindingUtil.<VipLearningReportBinding>inflate(inflater, R.layout.item_vip_div_learning_report, root, attachToRoot, bindingComponent);
    }
    public static VipLearningReportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VipLearningReportBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, then hands the root to bind for the tag check.
        return bind(inflater.inflate(R.layout.item_vip_div_learning_report, null, false), bindingComponent);
    }
    public static VipLearningReportBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VipLearningReportBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root whose tag equals the item_vip_div_learning_report layout tag is accepted;
        // anything else, null included, throws.
        if (!"layout/item_vip_div_learning_report_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VipLearningReportBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
