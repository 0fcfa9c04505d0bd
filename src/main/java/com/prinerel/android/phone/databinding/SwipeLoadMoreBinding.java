/*
 * Gives typed access to the layout_swipe_load_more layout, which has a LinearLayout root, a
 * ContentLoadingProgressBar and a TextView. sViewsWithIds sends the two view ids to slots 1 and 2
 * of the array mapBindings fills, and slot 0 is the tagged root. The constructor unpacks that
 * array into fields and then calls invalidateAll, which sets one dirty flag and requests a rebind.
 * executeBindings clears the flag, and no variables or observable fields are ever accepted.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.view.ContentLoadingProgressBar;

public class SwipeLoadMoreBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the bindings array. Slot values must stay below the count of
        // 3 passed to mapBindings in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading, 1);
        sViewsWithIds.put(R.id.text, 2);
    }

    // views
    public final ContentLoadingProgressBar loadingProgress;
    public final TextView text;
    /**
     * Private; callers reach the root through getRoot instead.
     */
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public SwipeLoadMoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, R.id.loading at 1 and R.id.text at 2, as set in the static
        // table.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.loadingProgress = (ContentLoadingProgressBar) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's tag is cleared, because the other two views are located by id, not by
        // tag.
        this.rootLayout.setTag(null);
        this.text = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1 with 1. Both are nonzero, so a rebind stays pending until
            // executeBindings runs.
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
        // The layout declares no variables, so every id is rejected.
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
            // Clearing under the lock pairs with hasPendingBindings, which then reports false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    public static com.prinerel.android.phone.databinding.SwipeLoadMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    public static com.prinerel.android.phone.databinding.SwipeLoadMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        return (com.prinerel.android.phone.databinding.SwipeLoadMoreBinding)DataBindingUtil.<com.prinerel.android.phone.databinding.SwipeLoadMoreBinding>inflate(inflater, com.prinerel.android.phone.R.layout.layout_swipe_load_more, parent, attachToParent, bindingComponent);
    }
    public static com.prinerel.android.phone.databinding.SwipeLoadMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static com.prinerel.android.phone.databinding.SwipeLoadMoreBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and hands the root to bind, which verifies the root tag before
        // constructing.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.layout_swipe_load_more, null, false), bindingComponent);
    }

    public static com.prinerel.android.phone.databinding.SwipeLoadMoreBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static com.prinerel.android.phone.databinding.SwipeLoadMoreBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any view whose tag is not exactly this layout's root tag, including a null
        // tag.
        if (!"layout/layout_swipe_load_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.prinerel.android.phone.databinding.SwipeLoadMoreBinding(bindingComponent, view);
    }
}
