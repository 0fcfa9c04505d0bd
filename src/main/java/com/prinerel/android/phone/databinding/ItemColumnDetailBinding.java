/*
 * Binds layout_item_column_detail, a LinearLayout holding a ColumnItem cover above title and
 * subtitle text. Unlike most sibling bindings the root is kept in a public field, rootLayout, so
 * callers can reach the container as well as its children. The constructor is the single point
 * where views are found and cast; every factory path reaches it. The flag handling keeps
 * hasPendingBindings accurate across the library's rebind cycle, though the rebind itself changes
 * nothing on screen.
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
 * Binding for layout_item_column_detail: a LinearLayout root with 3 views found by id. It has no
 * variables or bound expressions.
 */
public class ItemColumnDetailBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cover, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.subtitle, 3);
    }

    // views
    public final com.prinerel.android.phone.presentation.widget.ColumnItem cover;
    public final android.widget.TextView title;
    public final android.widget.TextView subtitle;
    /**
     * Holds bindings[0], the root, which is the same view passed to the constructor.
     */
    public final android.widget.LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ItemColumnDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: root, then cover, title and subtitle at 1, 2 and 3 in the order the static
        // block assigns them.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // The cover is the app's own ColumnItem widget, so the layout must declare that exact
        // class under R.id.cover or the cast fails.
        this.cover = (com.prinerel.android.phone.presentation.widget.ColumnItem) bindings[1];
        this.title = (android.widget.TextView) bindings[2];
        this.subtitle = (android.widget.TextView) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x1 replaces any earlier bits, so repeated calls leave the same single
            // pending flag.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction or invalidateAll until executeBindings runs and zeroes the
        // flags.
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemColumnDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the inflated view is added to root; with false, root only supplies
     * layout params.
     */
    public static ItemColumnDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemColumnDetailBinding>inflate(inflater, R.layout.layout_item_column_detail, root, attachToRoot, bindingComponent);
    }

    public static ItemColumnDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemColumnDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_item_column_detail, null, false), bindingComponent);
    }

    public static ItemColumnDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemColumnDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from any other layout carries a different tag and is rejected here.
        if (!"layout/layout_item_column_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemColumnDetailBinding(bindingComponent, view);
    }
}
