/*
 * Wraps the fragment_show layout: a RelativeLayout root holding a RecyclerView and a
 * ContentLoadingProgressBar from the presentation.view package. The constructor fills the three
 * references in one mapBindings pass, registers the binding on the root and queues a first rebind.
 * The bind overloads and the parentless inflate overloads lead there, and the others go through
 * DataBindingUtil. With no layout variables, the flag methods only report whether that rebind has
 * run.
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

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.view.ContentLoadingProgressBar;

public class ShowBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * The ids list and loading map to slots 1 and 2; the root takes slot 0, which gives the 3
     * passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.list, 1);
        sViewsWithIds.put(R.id.loading, 2);
    }

    public final RelativeLayout rootLayout;
    public final RecyclerView list;
    public final ContentLoadingProgressBar loadingBar;

    public ShowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag that bind checks for, so this root is refused if it is given to bind
        // again.
        this.rootLayout.setTag(null);
        this.list = (RecyclerView) bindings[1];
        this.loadingBar = (ContentLoadingProgressBar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single full-invalidation bit; any nonzero value keeps hasPendingBindings true.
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed together under the lock, so the pass ends with nothing
        // pending.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ShowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ShowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_show into root, attaching it only if attachToRoot is
        // true, and returns the typed binding.
        return (ShowBinding) DataBindingUtil.<ShowBinding>inflate(inflater, R.layout.fragment_show, root, attachToRoot, bindingComponent);
    }

    public static ShowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ShowBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_show, null, false), bindingComponent);
    }

    public static ShowBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ShowBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a null tag or another layout's tag with a RuntimeException that quotes the tag.
        if (!"layout/fragment_show_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShowBinding(bindingComponent, view);
    }
}
