/*
 * Binds an item_vip_div_course view: a LinearLayout root with a subject icon, a TabLayout, a
 * limitation text, a renew badge, and intro and buy Buttons, each found by id. The static inflate
 * and bind methods end in the constructor, which fills a seven-slot array, casts slots 1 to 6 into
 * the public fields and requests a rebind. No variables or observed fields exist, so a rebind only
 * clears the dirty flag.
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
 * Binding for item_vip_div_course: a LinearLayout root with 6 views found by id. It has no
 * variables or bound expressions.
 */
public class CourseBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subjectIcon, 1);
        // tabLayout sits at slot 2, so bindings[2] must hold a TabLayout or the cast in the
        // constructor fails.
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.limitationText, 3);
        sViewsWithIds.put(R.id.renewBadge, 4);
        sViewsWithIds.put(R.id.introButton, 5);
        sViewsWithIds.put(R.id.buyButton, 6);
    }

    // views
    public final android.widget.ImageView subjectIcon;
    public final android.support.design.widget.TabLayout tabLayout;
    public final android.widget.TextView limitationText;
    public final android.widget.ImageView renewBadge;
    public final android.widget.Button introButton;
    public final android.widget.Button buyButton;
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts as -1 so the binding reports pending work even before the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public CourseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots cover the root at 0 and the six ids; the count must stay above the highest
        // slot, 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.subjectIcon = (android.widget.ImageView) bindings[1];
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[2];
        this.limitationText = (android.widget.TextView) bindings[3];
        this.renewBadge = (android.widget.ImageView) bindings[4];
        this.introButton = (android.widget.Button) bindings[5];
        this.buyButton = (android.widget.Button) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the tag that bind checked, so binding the same root again through this class then
        // throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Comes after every field and the root tag are set, because the rebind it schedules runs
        // on this object.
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
        // Every variable id is refused with false, since the layout declares none.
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
            // The copy is discarded because no view depends on state; clearing under the lock ends
            // the pending state.
            mDirtyFlags = 0;
        }
    }

    public static CourseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CourseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<CourseBinding>inflate(inflater, R.layout.item_vip_div_course, root, attachToRoot, bindingComponent);
    }

    public static CourseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CourseBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, then calls bind, so the tag check guards this path
        // too.
        return bind(inflater.inflate(R.layout.item_vip_div_course, null, false), bindingComponent);
    }

    public static CourseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CourseBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_vip_div_course_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CourseBinding(bindingComponent, view);
    }
}
