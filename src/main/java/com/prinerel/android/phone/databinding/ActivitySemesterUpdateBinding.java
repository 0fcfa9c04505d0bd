package com.prinerel.android.phone.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.view.ContentLoadingProgressBar;

public class ActivitySemesterUpdateBinding extends ViewDataBinding {

    public final ListView listView;
    /**
     * This is the ContentLoadingProgressBar from the app's presentation.view package, not the
     * support-library class with the same simple name.
     */
    public final ContentLoadingProgressBar loadingBar;
    private final FrameLayout rootLayout;
    /**
     * -1 sets every bit; invalidateAll in the constructor replaces it with 1.
     */
    private long mDirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * R.id.list → 1 and R.id.loading → 2; slot 0 holds the top-level FrameLayout, which has no id
     * entry.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.list, 1);
        sViewsWithIds.put(R.id.loading, 2);
    }

    public ActivitySemesterUpdateBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the top-level FrameLayout plus the two mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.listView = (ListView) bindings[1];
        this.loadingBar = (ContentLoadingProgressBar) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the layout tag on the top-level view after bind() has checked it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after every field is set, so the scheduled pass sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guards the flag against a concurrent read-and-clear in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between a rebind request and the pass that clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // With no variables declared, every variableId is rejected.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so changes are never reported as needing a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags together under the lock; no view is updated afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivitySemesterUpdateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySemesterUpdateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivitySemesterUpdateBinding>inflate(inflater, R.layout.activity_semester_update, root, attachToRoot, bindingComponent);
    }
    public static ActivitySemesterUpdateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySemesterUpdateBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, then relies on bind() for the tag check.
        return bind(inflater.inflate(R.layout.activity_semester_update, null, false), bindingComponent);
    }
    public static ActivitySemesterUpdateBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySemesterUpdateBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than this layout's, null included, throws RuntimeException naming the tag
        // found.
        if (!"layout/activity_semester_update_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySemesterUpdateBinding(bindingComponent, view);
    }

}
