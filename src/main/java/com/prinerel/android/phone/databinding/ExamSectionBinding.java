/*
 * Holds the nine id-bearing views of item_course_pack_detail_exam under a LinearLayout root: an
 * icon, four text fields, three plain state views and an action Button. Construction happens once:
 * mapBindings fills a ten-slot array, each slot is cast to its field's type, and the root's tag is
 * replaced by a reference to this binding. The inflate overloads either hand the layout id to
 * DataBindingUtil or inflate detached and pass through bind, which checks the root tag. With no
 * variables or observed fields, the only state is a dirty flag that invalidateAll sets and
 * executeBindings clears.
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
 * Binding for item_course_pack_detail_exam: a LinearLayout root with 9 views found by id. It has
 * no variables or bound expressions.
 */
public class ExamSectionBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Slot numbers 1 to 9 decide which array element each field reads in the constructor, so
     * changing an entry here without the matching cast would give a field the wrong view.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stepIcon, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.desc, 3);
        sViewsWithIds.put(R.id.examName, 4);
        sViewsWithIds.put(R.id.examCount, 5);
        sViewsWithIds.put(R.id.lockedView, 6);
        sViewsWithIds.put(R.id.unlockedView, 7);
        sViewsWithIds.put(R.id.finishedView, 8);
        sViewsWithIds.put(R.id.action, 9);
    }

    // views
    public final android.widget.ImageView stepIcon;
    public final android.widget.TextView name;
    public final android.widget.TextView desc;
    public final android.widget.TextView examName;
    public final android.widget.TextView examCount;
    /**
     * Typed as plain View, so the cast accepts whatever widget class the layout uses for this id.
     */
    public final android.view.View lockedView;
    public final android.view.View unlockedView;
    public final android.view.View finishedView;
    public final android.widget.Button action;
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits are set at first so the binding reads as pending until the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    public ExamSectionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots hold index 0 for the root and 1 to 9 for the table entries; examCount, for
        // example, comes from slot 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.stepIcon = (android.widget.ImageView) bindings[1];
        this.name = (android.widget.TextView) bindings[2];
        this.desc = (android.widget.TextView) bindings[3];
        this.examName = (android.widget.TextView) bindings[4];
        this.examCount = (android.widget.TextView) bindings[5];
        this.lockedView = (android.view.View) bindings[6];
        this.unlockedView = (android.view.View) bindings[7];
        this.finishedView = (android.view.View) bindings[8];
        // This cast throws ClassCastException if the layout's action view is not a Button.
        this.action = (android.widget.Button) bindings[9];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
            // Returns true from any pending invalidateAll until executeBindings has zeroed the
            // flag.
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
        // The super call registers 0 observable fields, so no field change ever triggers a rebind.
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

    public static ExamSectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ExamSectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Passes the parent and the attach flag on to DataBindingUtil, which inflates the layout
        // and picks this class by layout id.
        return DataBindingUtil.<ExamSectionBinding>inflate(inflater, R.layout.item_course_pack_detail_exam, root, attachToRoot, bindingComponent);
    }

    public static ExamSectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ExamSectionBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_course_pack_detail_exam, null, false), bindingComponent);
    }

    public static ExamSectionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ExamSectionBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view that is not the root of item_course_pack_detail_exam, including one
        // whose tag is null.
        if (!"layout/item_course_pack_detail_exam_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExamSectionBinding(bindingComponent, view);
    }
}
