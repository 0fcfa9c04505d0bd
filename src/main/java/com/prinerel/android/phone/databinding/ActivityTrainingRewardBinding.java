/*
 * Gives typed access to the activity_training_reward layout: a private RelativeLayout root holding
 * a RecyclerView and a ContentLoadView found by id. The static id table sets each view's slot in
 * the array that mapBindings returns, and the constructor casts those slots into fields. The
 * constructor then stores the binding on the root and calls invalidateAll, which sets one dirty
 * bit and asks for a rebind. With no variables and no observed fields, executeBindings only resets
 * the flags.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prinerel.android.phone.presentation.view.ContentLoadView;

public class ActivityTrainingRewardBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps two ids to slots 1 and 2; slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout rootLayout;
    public final ContentLoadView loadingView;
    public final RecyclerView recyclerView;
    /**
     * Starts at -1, with all bits set, so the binding counts as pending until its first rebind. It
     * is read and written under this object's lock.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.prinerel.android.phone.R.id.recycler_view, 1);
        // loading_view goes to slot 2, which the constructor casts to ContentLoadView.
        sViewsWithIds.put(com.prinerel.android.phone.R.id.loading_view, 2);
    }

    public ActivityTrainingRewardBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observed local fields, which matches onFieldChange.
        super(bindingComponent, root, 0);
        // Size 3: the root plus the two mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.loadingView = (ContentLoadView)bindings[2];
        this.rootLayout = (RelativeLayout)bindings[0];
        // Clears the root's layout tag after mapping.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView)bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // For example, the flags change from -1 to 1, and requestRebind leads to
                // executeBindings, which sets them to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true until executeBindings has zeroed the flags.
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
     * Accepts no variable; every call returns false.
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
        // Zeroes the flags inside the lock so hasPendingBindings turns false; no view is changed.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityTrainingRewardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTrainingRewardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityTrainingRewardBinding)DataBindingUtil.<ActivityTrainingRewardBinding>inflate(inflater, com.prinerel.android.phone.R.layout.activity_training_reward, root, attachToRoot, bindingComponent);
    }
    public static ActivityTrainingRewardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTrainingRewardBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then checks the tag in bind.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.activity_training_reward, null, false), bindingComponent);
    }
    public static ActivityTrainingRewardBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTrainingRewardBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag throws a RuntimeException that names the tag found.
        if (!"layout/activity_training_reward_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTrainingRewardBinding(bindingComponent, view);
    }
}
