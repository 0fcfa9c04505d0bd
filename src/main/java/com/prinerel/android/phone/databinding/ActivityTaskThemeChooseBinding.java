/*
 * Gives typed access to the activity_task_theme_choose layout: a private RelativeLayout root, plus
 * a description TextView, a ListView and a ContentLoadingProgressBar found by id. The static table
 * sViewsWithIds gives each id a slot in the array that mapBindings returns, and the constructor
 * casts each slot to its field. After mapping, the constructor records the binding on the root and
 * calls invalidateAll to schedule a rebind. With no variables or observed fields, executeBindings
 * only resets the dirty flags.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinerel.android.phone.presentation.view.ContentLoadingProgressBar;

public class ActivityTaskThemeChooseBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the mapBindings array; slot 0 is kept for the tagged root.
     */
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout rootLayout;
    public final TextView desc;
    public final ListView list;
    public final ContentLoadingProgressBar loading;
    /**
     * Starts at -1, with all bits set, so the binding reports pending work from the start. It is
     * guarded by this object's lock.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example, R.id.desc goes to slot 1, so bindings[1] becomes the desc field.
        sViewsWithIds.put(com.prinerel.android.phone.R.id.desc, 1);
        sViewsWithIds.put(com.prinerel.android.phone.R.id.list, 2);
        sViewsWithIds.put(com.prinerel.android.phone.R.id.loading, 3);
    }

    public ActivityTaskThemeChooseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 4 covers the root in slot 0 plus the three id slots 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.desc = (TextView)bindings[1];
        this.list = (ListView)bindings[2];
        this.loading = (ContentLoadingProgressBar)bindings[3];
        this.rootLayout = (RelativeLayout)bindings[0];
        // Only the root carried a layout tag, so it is the only view whose tag is cleared.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // A single dirty bit, since nothing is bound. For example, the flags go -1, then 1
                // here, then 0 once executeBindings runs after requestRebind.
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
     * Every call returns false and drops the value, because the layout has no variables.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    /**
     * Never reports a change; the super call passed 0 observed fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and zeroes the flags under the lock, so hasPendingBindings returns false after
        // this runs.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityTaskThemeChooseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates through DataBindingUtil, which may attach the result to root when attachToRoot is
     * true.
     */
    public static ActivityTaskThemeChooseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityTaskThemeChooseBinding)DataBindingUtil.<ActivityTaskThemeChooseBinding>inflate(inflater, com.prinerel.android.phone.R.layout.activity_task_theme_choose, root, attachToRoot, bindingComponent);
    }
    public static ActivityTaskThemeChooseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTaskThemeChooseBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then calls bind, so the tag check still applies.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.activity_task_theme_choose, null, false), bindingComponent);
    }
    public static ActivityTaskThemeChooseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTaskThemeChooseBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is null, or any other tag, causes a RuntimeException that includes the
        // tag found.
        if (!"layout/activity_task_theme_choose_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTaskThemeChooseBinding(bindingComponent, view);
    }
}
