/*
 * Gives typed access to the layout_task_des layout: a LinearLayout root plus views for the ids
 * mai_des, main_icon, main_text, main_text_02, empty and tab. sViewsWithIds sends those six ids to
 * slots 1 through 6 of the seven-slot array mapBindings fills, and slot 0 is the tagged root. The
 * constructor unpacks the array into public fields, clears the root tag and marks the binding
 * dirty. Nothing is data-bound, so the dirty flag is only set by invalidateAll and cleared by
 * executeBindings.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class TaskDesBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers follow this table's order, not the field order; for example, R.id.empty is
        // slot 5 and becomes emptyView. The largest slot, 6, plus the root gives the count of 7
        // used in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mai_des, 1);
        sViewsWithIds.put(R.id.main_icon, 2);
        sViewsWithIds.put(R.id.main_text, 3);
        sViewsWithIds.put(R.id.main_text_02, 4);
        sViewsWithIds.put(R.id.empty, 5);
        sViewsWithIds.put(R.id.tab, 6);
    }

    // views
    public final View emptyView;
    /**
     * Named after the id mai_des, which the table maps to slot 1.
     */
    public final RelativeLayout maiDesLayout;
    public final ImageView mainIcon;
    public final TextView mainText;
    public final TextView mainText02;
    private final LinearLayout rootLayout;
    public final TabLayout tab;

    private long mDirtyFlags = -1L;

    public TaskDesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Typed as a plain View, so the cast accepts whatever widget the layout uses for the empty
        // id.
        this.emptyView = (View) bindings[5];
        this.maiDesLayout = (RelativeLayout) bindings[1];
        this.mainIcon = (ImageView) bindings[2];
        this.mainText = (TextView) bindings[3];
        this.mainText02 = (TextView) bindings[4];
        // The root's tag is the only one cleared, because the six other views are located by id,
        // not by tag.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // TabLayout comes from the design support library. The cast throws if the tab id names a
        // different widget.
        this.tab = (TabLayout) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks a rebind as pending. Together with requestRebind, this
            // schedules a pass that only clears the flag.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no layout variables, so every call returns false.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reset under the lock so hasPendingBindings sees the cleared state consistently.
            mDirtyFlags = 0;
        }
    }

    public static com.prinerel.android.phone.databinding.TaskDesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    public static com.prinerel.android.phone.databinding.TaskDesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        return (com.prinerel.android.phone.databinding.TaskDesBinding)DataBindingUtil.<com.prinerel.android.phone.databinding.TaskDesBinding>inflate(inflater, com.prinerel.android.phone.R.layout.layout_task_des, parent, attachToParent, bindingComponent);
    }
    public static com.prinerel.android.phone.databinding.TaskDesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static com.prinerel.android.phone.databinding.TaskDesBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The inflated root has no parent, and bind validates its tag before building the binding.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.layout_task_des, null, false), bindingComponent);
    }

    public static com.prinerel.android.phone.databinding.TaskDesBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static com.prinerel.android.phone.databinding.TaskDesBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, fails here with a RuntimeException that
        // shows the tag found.
        if (!"layout/layout_task_des_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.prinerel.android.phone.databinding.TaskDesBinding(bindingComponent, view);
    }
}
