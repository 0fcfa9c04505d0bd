/*
 * Gives typed access to the activity_task_experience layout, whose root view is itself a
 * RecyclerView. The static inflate and bind methods create or check the view tree and then call
 * the constructor. The constructor maps the views, stores the binding on the root and calls
 * invalidateAll, which marks the binding dirty and asks for a rebind. The layout has no variables
 * and no observed fields, so executeBindings only clears the dirty flags.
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

public class ActivityTaskExperienceBinding extends ViewDataBinding {
    /**
     * Both tables are null: there are no included layouts and no views mapped by id, so
     * mapBindings fills only slot 0, the tagged root.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final RecyclerView recyclerView;
    /**
     * Starts at -1, with all 64 bits set, so the binding reports pending work even before
     * invalidateAll runs. It is read and written only under this object's lock.
     */
    private long mDirtyFlags = -1;

    public ActivityTaskExperienceBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observed local fields, which matches onFieldChange never reporting
        // a change.
        super(bindingComponent, root, 0);
        // Array size 1: index 0 is the root view, which is cast to RecyclerView on the next line.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.recyclerView = (RecyclerView)bindings[0];
        // Clears the layout tag on the view now that mapBindings has used it.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing in the layout is bound. For example, the flags
                // go from -1 to 1 here, and requestRebind later runs executeBindings, which sets
                // them to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id and ignores the value, because the layout declares no variables.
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
        // Copies and zeroes the flags under the lock, so hasPendingBindings returns false
        // afterwards. No view is updated.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityTaskExperienceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTaskExperienceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityTaskExperienceBinding)DataBindingUtil.<ActivityTaskExperienceBinding>inflate(inflater, com.prinerel.android.phone.R.layout.activity_task_experience, root, attachToRoot, bindingComponent);
    }
    public static ActivityTaskExperienceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTaskExperienceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params are applied, then runs the tag check
        // in bind.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.activity_task_experience, null, false), bindingComponent);
    }
    public static ActivityTaskExperienceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTaskExperienceBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag, or any other tag, fails this check. The exception message then shows the tag
        // that was found.
        if (!"layout/activity_task_experience_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTaskExperienceBinding(bindingComponent, view);
    }
}
