/*
 * Gives typed access to the toolbar, the two TabLayouts, the ViewPager and the FrameLayout
 * container of activity_order, plus the LinearLayout root. Every bind factory ends in the
 * constructor. The constructor walks the view tree once with mapBindings, casts each array slot
 * into a final field, then calls invalidateAll. No data ever reaches a view. The dirty flag only
 * moves between 0x1 and 0 through invalidateAll and executeBindings, so callers set up the views
 * themselves, for example by attaching the ViewPager to a TabLayout.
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
 * Binding for activity_order: a LinearLayout root with 5 views found by id. It has no variables
 * or bound expressions.
 */
public class OrderActivityBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 belongs to
        // the root, so the ids are numbered from 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.tabs, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
        sViewsWithIds.put(R.id.container, 5);
    }

    // views
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.support.design.widget.TabLayout tabLayout;
    public final android.support.design.widget.TabLayout tabs;
    public final android.support.v4.view.ViewPager viewPager;
    public final android.widget.FrameLayout container;
    public final android.widget.LinearLayout rootLayout;
    /**
     * Starts with every bit set, so hasPendingBindings already reports true before the
     * constructor's invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    public OrderActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 6 is the root plus the five ids above. If a view with one of those ids is
        // absent from the layout, its slot and its field stay null.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[2];
        this.tabs = (android.support.design.widget.TabLayout) bindings[3];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[4];
        this.container = (android.widget.FrameLayout) bindings[5];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, which is the same layout string bind checks. Passing this root to
        // bind a second time therefore fails with the RuntimeException.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is only touched under this lock, so a flag set on another thread cannot slip
        // in between executeBindings reading the value and zeroing it.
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static OrderActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static OrderActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate receives the parent and attachToRoot, so the root's layout
        // attributes can take effect against that parent and the view is added to it when
        // attachToRoot is true.
        return DataBindingUtil.<OrderActivityBinding>inflate(inflater, R.layout.activity_order, root, attachToRoot, bindingComponent);
    }

    public static OrderActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static OrderActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent the view is never attached, and the root's layout attributes have no
        // parent to apply to. The new view still passes through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_order, null, false), bindingComponent);
    }

    public static OrderActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static OrderActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null view throws NullPointerException on getTag. A view with no tag, or another
        // layout's tag, gets the RuntimeException instead.
        if (!"layout/activity_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderActivityBinding(bindingComponent, view);
    }
}
