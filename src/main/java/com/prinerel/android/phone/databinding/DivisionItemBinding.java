/*
 * Wraps the single root LinearLayout of recycler_item_training_reward_division, which exposes no
 * child views. The factories either inflate or accept a view, and bind checks the root's marker
 * tag. The constructor stores the root from a one-slot mapBindings pass and schedules one empty
 * rebind.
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
 * Binding for recycler_item_training_reward_division: a LinearLayout root. It has no variables or
 * bound expressions.
 */
public class DivisionItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Null because no child view is mapped by id, so mapBindings fills only the root slot.
        sViewsWithIds = null;
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public DivisionItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 1 holds the root alone at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the marker string tag means a second bind on this same root throws in bind.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Stays true from the constructor's invalidateAll until executeBindings runs and clears
        // the bit.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always returns false because the layout declares no variables, so no id sets anything.
     */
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

    public static DivisionItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DivisionItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DivisionItemBinding>inflate(inflater, R.layout.recycler_item_training_reward_division, root, attachToRoot, bindingComponent);
    }

    public static DivisionItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent, so layout_ attributes on the root produce no LayoutParams and
     * the caller must add the view to a parent itself.
     */
    public static DivisionItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.recycler_item_training_reward_division, null, false), bindingComponent);
    }

    public static DivisionItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DivisionItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from any other layout fails here, because its marker string names that
        // other layout.
        if (!"layout/recycler_item_training_reward_division_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DivisionItemBinding(bindingComponent, view);
    }
}
