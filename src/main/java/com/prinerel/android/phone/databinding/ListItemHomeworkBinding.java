/*
 * Wraps an inflated list_item_homework tree and exposes eight of its views (one icon image, one
 * badge image and six text views) as public fields. Callers reach it through the inflate
 * overloads, which default the DataBindingComponent, or through bind on a view they already
 * inflated; bind checks the root's layout tag before constructing. The constructor runs
 * mapBindings once, assigns each field from its slot, clears the root's tag and marks the binding
 * dirty. A later rebind only clears the dirty flag because no expressions are bound.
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
 * Binding for list_item_homework: a LinearLayout root with 8 views found by id. It has no
 * variables or bound expressions.
 */
public class ListItemHomeworkBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The number after each id is its slot in the mapBindings array; typeIcon takes 1 and
        // expired takes 8, leaving 0 for the root.
        sViewsWithIds.put(R.id.typeIcon, 1);
        sViewsWithIds.put(R.id.typeText, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.badge, 4);
        sViewsWithIds.put(R.id.progressLabel, 5);
        sViewsWithIds.put(R.id.progress, 6);
        sViewsWithIds.put(R.id.students, 7);
        sViewsWithIds.put(R.id.expired, 8);
    }

    // views
    public final android.widget.ImageView typeIcon;
    public final android.widget.TextView typeText;
    public final android.widget.TextView name;
    public final android.widget.ImageView badge;
    public final android.widget.TextView progressLabel;
    public final android.widget.TextView progress;
    public final android.widget.TextView students;
    public final android.widget.TextView expired;
    private final android.widget.LinearLayout mboundView0;
    /**
     * Begins as all bits set so hasPendingBindings returns true even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ListItemHomeworkBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 9 covers the root at index 0 and the eight ids registered above at indices 1 to 8;
        // an id missing from the layout leaves its slot null.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.typeIcon = (android.widget.ImageView) bindings[1];
        this.typeText = (android.widget.TextView) bindings[2];
        this.name = (android.widget.TextView) bindings[3];
        this.badge = (android.widget.ImageView) bindings[4];
        this.progressLabel = (android.widget.TextView) bindings[5];
        this.progress = (android.widget.TextView) bindings[6];
        this.students = (android.widget.TextView) bindings[7];
        // Casts follow the layout's view types; a view of a different type under one of these ids
        // makes the constructor throw ClassCastException.
        this.expired = (android.widget.TextView) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removing the layout tag means bind rejects this view if it is passed in a second time.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so the first rebind is requested only after every field is assigned.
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
        // No variable ids exist for this layout, so every value is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passes 0 observed fields, so no change notification can arrive here; the
        // method always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and zeroed in one locked step so a concurrent invalidateAll is not
            // lost in between.
            mDirtyFlags = 0;
        }
    }

    public static ListItemHomeworkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemHomeworkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ListItemHomeworkBinding>inflate(inflater, R.layout.list_item_homework, root, attachToRoot, bindingComponent);
    }

    public static ListItemHomeworkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemHomeworkBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent, the root's layout_ attributes are not resolved against any parent
        // before the tag check.
        return bind(inflater.inflate(R.layout.list_item_homework, null, false), bindingComponent);
    }

    public static ListItemHomeworkBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemHomeworkBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view not inflated from list_item_homework, or one already bound, fails this check
        // and throws.
        if (!"layout/list_item_homework_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemHomeworkBinding(bindingComponent, view);
    }
}
