/*
 * Builds the binding for activity_tutorial_detail, which exposes a RecyclerView and a
 * ContentLoadView over a FrameLayout root. Construction goes through one path: the inflate
 * overloads reach either DataBindingUtil.inflate or bind, bind validates the root tag, and the
 * constructor maps the views and requests a rebind. The dirty bit in mDirtyFlags connects the
 * binding lifecycle methods. It is set by invalidateAll, read by hasPendingBindings and cleared by
 * executeBindings, always while holding the instance lock.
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
 * Binding for activity_tutorial_detail: a FrameLayout root with 2 views found by id. It has no
 * variables or bound expressions.
 */
public class ActivityTutorialDetailBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // recyclerView gets slot 1 and load_view gets slot 2, matching the casts in the
        // constructor. Slot 0 belongs to the root.
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.load_view, 2);
    }

    // views
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final com.prinerel.android.phone.presentation.view.ContentLoadView loadView;
    private final android.widget.FrameLayout mboundView0;
    /**
     * -1 sets all bits, so a rebind counts as pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityTutorialDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 is the root plus the two ids registered in sViewsWithIds. This count must grow with
        // that table.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        this.loadView = (com.prinerel.android.phone.presentation.view.ContentLoadView) bindings[2];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Nulling the root's layout tag and handing the root to setRootTag ties the binding to the
        // view. After this, bind rejects the same root.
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
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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
        // Only takes and clears the dirty bits under the lock. No expression reads them, so no
        // view changes here.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityTutorialDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityTutorialDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityTutorialDetailBinding>inflate(inflater, R.layout.activity_tutorial_detail, root, attachToRoot, bindingComponent);
    }

    public static ActivityTutorialDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityTutorialDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then relies on bind's tag check to
        // confirm the view really comes from this layout.
        return bind(inflater.inflate(R.layout.activity_tutorial_detail, null, false), bindingComponent);
    }

    public static ActivityTutorialDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityTutorialDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched or null tag ends in a RuntimeException that includes the tag found, rather
        // than a ClassCastException further down.
        if (!"layout/activity_tutorial_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTutorialDetailBinding(bindingComponent, view);
    }
}
