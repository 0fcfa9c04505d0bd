/*
 * Wraps item_course_pack, a FrameLayout card showing a course pack's cover, badge, level, titles,
 * range, progress, finished mark and a study button. All eleven child views are found once in the
 * constructor and held in final fields. Callers set their content directly, because the binding
 * has no variables: setVariable refuses every id and executeBindings writes nothing. Creation runs
 * either through DataBindingUtil.inflate with an optional parent or through bind on an existing
 * root, which must still carry this layout's tag.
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
 * Binding for item_course_pack: a FrameLayout root with 11 views found by id. It has no variables
 * or bound expressions.
 */
public class ItemCoursePackBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 11 follow the order below; for example R.id.progress maps to 9 and
        // R.id.actionStudy to 11, matching the casts in the constructor.
        sViewsWithIds.put(R.id.card, 1);
        sViewsWithIds.put(R.id.cover, 2);
        sViewsWithIds.put(R.id.imageBadge, 3);
        sViewsWithIds.put(R.id.imageLevel, 4);
        sViewsWithIds.put(R.id.textTitle, 5);
        sViewsWithIds.put(R.id.textName, 6);
        sViewsWithIds.put(R.id.textLevelRange, 7);
        sViewsWithIds.put(R.id.labelNotStarted, 8);
        sViewsWithIds.put(R.id.progress, 9);
        sViewsWithIds.put(R.id.imageFinished, 10);
        sViewsWithIds.put(R.id.actionStudy, 11);
    }

    // views
    public final android.widget.LinearLayout card;
    public final android.widget.FrameLayout cover;
    public final android.widget.ImageView imageBadge;
    public final android.widget.ImageView imageLevel;
    public final android.widget.TextView textTitle;
    public final android.widget.TextView textName;
    public final android.widget.TextView textLevelRange;
    public final android.widget.TextView labelNotStarted;
    public final com.prinerel.android.phone.presentation.widget.ProgressBar progress;
    public final android.widget.ImageView imageFinished;
    public final android.widget.Button actionStudy;
    private final android.widget.FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemCoursePackBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: the root at 0 plus the eleven mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.card = (android.widget.LinearLayout) bindings[1];
        this.cover = (android.widget.FrameLayout) bindings[2];
        this.imageBadge = (android.widget.ImageView) bindings[3];
        this.imageLevel = (android.widget.ImageView) bindings[4];
        this.textTitle = (android.widget.TextView) bindings[5];
        this.textName = (android.widget.TextView) bindings[6];
        this.textLevelRange = (android.widget.TextView) bindings[7];
        this.labelNotStarted = (android.widget.TextView) bindings[8];
        // The app's own ProgressBar widget, not android.widget.ProgressBar; the layout must use
        // the same class.
        this.progress = (com.prinerel.android.phone.presentation.widget.ProgressBar) bindings[9];
        this.imageFinished = (android.widget.ImageView) bindings[10];
        this.actionStudy = (android.widget.Button) bindings[11];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // After this, bind on this root throws, because the tag it checks is gone.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only bit 0x1 is ever used, since there are no variables whose changes need their own
        // bits.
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

    /**
     * Uses the library's default component, which may be null when none was set.
     */
    public static ItemCoursePackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemCoursePackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemCoursePackBinding>inflate(inflater, R.layout.item_course_pack, root, attachToRoot, bindingComponent);
    }

    public static ItemCoursePackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Goes through bind, so a layout resource that lacks the expected tag surfaces as a
     * RuntimeException here.
     */
    public static ItemCoursePackBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_course_pack, null, false), bindingComponent);
    }

    public static ItemCoursePackBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemCoursePackBinding bind(View view, DataBindingComponent bindingComponent) {
        // The exception message includes whatever tag the view actually had, or null.
        if (!"layout/item_course_pack_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCoursePackBinding(bindingComponent, view);
    }
}
