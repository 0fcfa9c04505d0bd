/*
 * Gives typed access to the activity_test layout: a public RelativeLayout root, a LinearLayout, an
 * ImageView and a NestedScrollView held in the field viewPager. The static id table decides which
 * slot of the mapBindings array holds each view, and the constructor casts the slots into fields.
 * Construction ends with invalidateAll, which sets one dirty bit and requests a rebind.
 * executeBindings then just clears that bit, because no variables or observed fields exist.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ActivityTestBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table read by mapBindings; slot 0 stays reserved for the root view.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView banner;
    public final LinearLayout layoutTop;
    public final NestedScrollView viewPager;
    public final RelativeLayout rootLayout;
    /**
     * -1 sets every bit, so hasPendingBindings is true before the first rebind. Access happens
     * under this object's lock.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.prinerel.android.phone.R.id.layout_top, 1);
        sViewsWithIds.put(com.prinerel.android.phone.R.id.banner, 2);
        // The viewpager id fills slot 3, which the constructor casts to NestedScrollView for the
        // viewPager field.
        sViewsWithIds.put(com.prinerel.android.phone.R.id.viewpager, 3);
    }

    public ActivityTestBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 4 covers the root plus the three mapped ids; a slot index outside 0 to 3 would not
        // fit.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.banner = (ImageView)bindings[2];
        this.rootLayout = (RelativeLayout)bindings[0];
        // Clears the layout tag now that mapBindings has matched the root view.
        this.rootLayout.setTag(null);
        this.layoutTop = (LinearLayout)bindings[1];
        this.viewPager = (NestedScrollView)bindings[3];
        // Records this binding on the root view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // For example, the flags change from -1 to 1 here, and requestRebind leads to
                // executeBindings, which sets them to 0.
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
     * Returns false for any id because no variables exist.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    /**
     * Never reports a change, which matches the 0 observed fields passed to super.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock clears the pending state; no view is
        // changed.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityTestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityTestBinding)DataBindingUtil.<ActivityTestBinding>inflate(inflater, com.prinerel.android.phone.R.layout.activity_test, root, attachToRoot, bindingComponent);
    }
    public static ActivityTestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTestBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so no layout params come from a parent, then checks the tag
        // in bind.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.activity_test, null, false), bindingComponent);
    }
    public static ActivityTestBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTestBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or different tag throws a RuntimeException naming the tag that was found.
        if (!"layout/activity_test_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTestBinding(bindingComponent, view);
    }
}
