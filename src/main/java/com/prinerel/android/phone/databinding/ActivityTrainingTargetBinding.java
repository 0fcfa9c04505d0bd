/*
 * Gives typed access to the activity_training_target layout: a private RelativeLayout root with a
 * TabLayout, a RecyclerView, a Button and a ContentLoadingProgressBar, each found by id. The
 * static id table gives each view a slot in the mapBindings array, and the constructor casts the
 * slots into its public fields. At the end of construction, invalidateAll marks the binding dirty
 * and requests a rebind. That rebind only clears the flags, because the layout binds no variables
 * and observes no fields.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.prinerel.android.phone.presentation.view.ContentLoadingProgressBar;

public class ActivityTrainingTargetBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps four ids to slots 1 to 4; slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final Button actionNext;
    public final RecyclerView list;
    public final ContentLoadingProgressBar loading;
    public final TabLayout tabs;
    private final RelativeLayout rootLayout;
    /**
     * All bits are set at the start, so the binding is pending before the first rebind. Access is
     * guarded by this object's lock.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.prinerel.android.phone.R.id.tabs, 1);
        sViewsWithIds.put(com.prinerel.android.phone.R.id.list, 2);
        // actionNext goes to slot 3, so bindings[3] is cast to the Button field actionNext.
        sViewsWithIds.put(com.prinerel.android.phone.R.id.actionNext, 3);
        sViewsWithIds.put(com.prinerel.android.phone.R.id.loading, 4);
    }

    public ActivityTrainingTargetBinding(DataBindingComponent bindingComponent, View root) {
        // Passes 0 observed fields, which matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0);
        // Size 5: the root plus four ids. A wrong cast on any slot would throw ClassCastException
        // here.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.actionNext = (Button)bindings[3];
        this.list = (RecyclerView)bindings[2];
        this.loading = (ContentLoadingProgressBar)bindings[4];
        this.rootLayout = (RelativeLayout)bindings[0];
        // Clears the root's layout tag now that mapping has used it.
        this.rootLayout.setTag(null);
        this.tabs = (TabLayout)bindings[1];
        // Records this binding on the root view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // For example, the flags go from -1 to 1 here and back to 0 when the requested
                // executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings clears the flags.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so every call returns false.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and zeroes the flags under the lock; no view is touched.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityTrainingTargetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTrainingTargetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil with the given parent and attach choice.
        return (ActivityTrainingTargetBinding)DataBindingUtil.<ActivityTrainingTargetBinding>inflate(inflater, com.prinerel.android.phone.R.layout.activity_training_target, root, attachToRoot, bindingComponent);
    }
    public static ActivityTrainingTargetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTrainingTargetBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Uses a null parent, so no parent layout params apply, then goes through the tag check in
        // bind.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.activity_training_target, null, false), bindingComponent);
    }
    public static ActivityTrainingTargetBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTrainingTargetBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or wrong tag causes a RuntimeException that shows the tag found.
        if (!"layout/activity_training_target_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTrainingTargetBinding(bindingComponent, view);
    }
}
