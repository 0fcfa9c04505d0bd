/*
 * Wraps an inflated activity_main tree and exposes its support-library ViewPager and TabLayout as
 * public fields. The inflate overloads either defer to DataBindingUtil with an optional parent or
 * inflate without one and call bind, which checks for the "layout/activity_main_0" tag before
 * constructing. The constructor maps both views in one pass, clears that tag, attaches the binding
 * and marks it dirty. No data is bound, so a rebind only clears the flag, and the pager and tabs
 * are set up by callers.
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
 * Binding for activity_main: a LinearLayout root with 2 views found by id. It has no variables or
 * bound expressions.
 */
public class MainActivityBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pager, 1);
        // pager takes slot 1 and tabs slot 2 in the mapBindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.tabs, 2);
    }

    // views
    public final android.support.v4.view.ViewPager pager;
    public final android.support.design.widget.TabLayout tabs;
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits start set, so hasPendingBindings is true before the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public MainActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 3 covers the root plus the two ids above; a missing id leaves its slot null.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.pager = (android.support.v4.view.ViewPager) bindings[1];
        // The casts expect the support-library view types; a plain view under these ids makes
        // construction throw ClassCastException.
        this.tabs = (android.support.design.widget.TabLayout) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once this marker tag is cleared, another bind call on the same root throws.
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
        // No variable id is accepted, so the result is always false.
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
            // The flags are copied and zeroed under one lock, so a concurrent invalidateAll is not
            // lost.
            mDirtyFlags = 0;
        }
    }

    public static MainActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MainActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MainActivityBinding>inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    public static MainActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MainActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A null parent leaves the root's layout_ attributes unresolved against any parent.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }

    public static MainActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MainActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // The expected tag names activity_main, not the class name; a root from any other layout
        // throws here.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainActivityBinding(bindingComponent, view);
    }
}
