/*
 * Maps the views of item_course_pack_detail_learning, a title row with icon, name and description,
 * a divider, a RecyclerView list and a footer, into typed fields. The static id map assigns the
 * seven ids slots 1 to 7. The constructor reads an eight-slot array from mapBindings, with the
 * root in slot 0. inflate and bind both construct through bind's tag check. With no variables
 * bound, executeBindings only clears the pending flag that invalidateAll sets.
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

public class ItemCoursePackDetailLearningBinding extends ViewDataBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id's value is its index in the bindings array; the list at 6, for example, is read
        // back as bindings[6].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.desc, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.list, 6);
        sViewsWithIds.put(R.id.footer, 7);
    }

    // views
    public final android.widget.TextView desc;
    public final android.view.View divider;
    public final android.view.View footer;
    public final android.widget.ImageView icon;
    public final android.support.v7.widget.RecyclerView list;
    public final android.widget.TextView name;
    public final android.widget.LinearLayout title;
    /**
     * The root stays private, so callers reach it only through getRoot.
     */
    private final android.widget.RelativeLayout root;
    // dirty flag
    private long dirtyFlags = -1;

    public ItemCoursePackDetailLearningBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 8 covers the root plus the seven ids. A cast that does not match the view's
        // actual class throws ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.desc = (android.widget.TextView) bindings[4];
        this.divider = (android.view.View) bindings[5];
        this.footer = (android.view.View) bindings[7];
        this.icon = (android.widget.ImageView) bindings[2];
        this.list = (android.support.v7.widget.RecyclerView) bindings[6];
        this.root = (android.widget.RelativeLayout) bindings[0];
        // Drops the layout tag after mapping, so the static bind fails on this view from now on.
        this.root.setTag(null);
        this.name = (android.widget.TextView) bindings[3];
        this.title = (android.widget.LinearLayout) bindings[1];
        // Links this binding to its root view for later lookup.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind from the start.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 alone marks that a rebind is pending.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checked under the lock used by every write to dirtyFlags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Nothing can be set, so every variable id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so changes never lead to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The swap under the lock is the whole effect: pending becomes false and no view
            // changes.
            this.dirtyFlags = 0;
        }
    }

    public static ItemCoursePackDetailLearningBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCoursePackDetailLearningBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns it as this binding, attached to root
        // when attachToRoot is true.
        return DataBindingUtil.<ItemCoursePackDetailLearningBinding>inflate(inflater, R.layout.item_course_pack_detail_learning, root, attachToRoot, bindingComponent);
    }
    public static ItemCoursePackDetailLearningBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCoursePackDetailLearningBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached, without a parent's layout params.
        return bind(inflater.inflate(R.layout.item_course_pack_detail_learning, null, false), bindingComponent);
    }
    public static ItemCoursePackDetailLearningBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCoursePackDetailLearningBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Guards the constructor's casts: a view whose tag differs, including null after an
        // earlier bind, throws a RuntimeException.
        if (!"layout/item_course_pack_detail_learning_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCoursePackDetailLearningBinding(bindingComponent, view);
    }
}
