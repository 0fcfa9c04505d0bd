/*
 * Binds the item_tutor_plan layout so callers get typed handles on the plan type text, the week
 * TabLayout and ViewPager, and the all-topics button. Inflating through a static inflate or
 * passing a tagged view to bind reaches the constructor, which maps the tree with mapBindings,
 * fills the fields from fixed slots and requests a rebind. Nothing is bound from data: setVariable
 * refuses every id and executeBindings just clears the dirty flags that invalidateAll sets.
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
 * Binding for item_tutor_plan: a LinearLayout root with 4 views found by id. It has no variables
 * or bound expressions.
 */
public class ItemTutorPlanBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Resource id to array slot; the slot numbers here must match the indexes read in the
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.planTypeText, 1);
        sViewsWithIds.put(R.id.weekTabs, 2);
        sViewsWithIds.put(R.id.weekPager, 3);
        sViewsWithIds.put(R.id.allTopicsButton, 4);
    }

    // views
    public final android.widget.TextView planTypeText;
    /**
     * This is the support design library TabLayout, so the layout must use that class or the cast
     * below fails.
     */
    public final android.support.design.widget.TabLayout weekTabs;
    public final android.support.v4.view.ViewPager weekPager;
    public final android.widget.Button allTopicsButton;
    private final android.widget.LinearLayout mboundView0;
    /**
     * -1 marks every bit dirty until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ItemTutorPlanBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 and the four ids at 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.planTypeText = (android.widget.TextView) bindings[1];
        this.weekTabs = (android.support.design.widget.TabLayout) bindings[2];
        this.weekPager = (android.support.v4.view.ViewPager) bindings[3];
        this.allTopicsButton = (android.widget.Button) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag after the check in bind means a later bind of the same view
        // throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Asks the base class to run executeBindings later, which here only clears the flags.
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
        // With no observed fields, no change can trigger a rebind, so this returns false.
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

    public static ItemTutorPlanBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTutorPlanBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemTutorPlanBinding>inflate(inflater, R.layout.item_tutor_plan, root, attachToRoot, bindingComponent);
    }

    public static ItemTutorPlanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTutorPlanBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent and not attached; bind then verifies the root tag.
        return bind(inflater.inflate(R.layout.item_tutor_plan, null, false), bindingComponent);
    }

    public static ItemTutorPlanBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTutorPlanBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatch, including a null tag left by an earlier bind, raises RuntimeException with
        // the tag in the message.
        if (!"layout/item_tutor_plan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTutorPlanBinding(bindingComponent, view);
    }
}
