/*
 * Wraps the activity_course_pack_list view tree so callers reach its toolbar, two tab rows, level
 * button and the sync and feature panes (each a frame holding a list, an empty-state text and a
 * loading bar) as typed fields instead of calling findViewById. Callers enter through inflate,
 * which builds the tree, or through bind, which first checks the root's layout tag. Both paths end
 * in the constructor, which maps the tree into a 13-slot array and casts each slot into its field.
 * The dirty flag only records that a rebind is pending: invalidateAll sets it, executeBindings
 * clears it, and no view is changed either way.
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
 * Binding for activity_course_pack_list: a LinearLayout root with 12 views found by id. It has no
 * variables or bound expressions.
 */
public class CoursePackListBinding extends ViewDataBinding {
    /**
     * Null, so mapBindings resolves no included layouts for this tree.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array from mapBindings. Slot 0 is kept for the
        // root, so the ids take 1 to 12, and the constructor's cast for slot n must match the view
        // whose id is put at n. For example, R.id.listSync at 6 becomes the ListView field
        // listSync.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tabsCoursePack, 2);
        sViewsWithIds.put(R.id.tabsChapter, 3);
        sViewsWithIds.put(R.id.actionLevelChange, 4);
        sViewsWithIds.put(R.id.contentSync, 5);
        sViewsWithIds.put(R.id.listSync, 6);
        sViewsWithIds.put(R.id.contentSyncEmpty, 7);
        sViewsWithIds.put(R.id.contentSyncLoading, 8);
        sViewsWithIds.put(R.id.contentFeature, 9);
        sViewsWithIds.put(R.id.listFeature, 10);
        sViewsWithIds.put(R.id.contentFeatureEmpty, 11);
        sViewsWithIds.put(R.id.contentFeatureLoading, 12);
    }

    // views
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.support.design.widget.TabLayout tabsCoursePack;
    public final android.support.design.widget.TabLayout tabsChapter;
    public final android.widget.Button actionLevelChange;
    public final android.widget.FrameLayout contentSync;
    public final android.widget.ListView listSync;
    public final android.widget.TextView contentSyncEmpty;
    public final com.prinerel.android.phone.presentation.view.ContentLoadingProgressBar contentSyncLoading;
    public final android.widget.FrameLayout contentFeature;
    public final android.widget.ListView listFeature;
    public final android.widget.TextView contentFeatureEmpty;
    public final com.prinerel.android.phone.presentation.view.ContentLoadingProgressBar contentFeatureLoading;
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts at -1, with all bits set, so the binding counts as pending from creation; the
     * constructor's invalidateAll then narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public CoursePackListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 13 is the slot count: the root plus the 12 ids above. A new id view needs a map entry, a
        // larger count and a matching field cast, or the cast reads past the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.tabsCoursePack = (android.support.design.widget.TabLayout) bindings[2];
        this.tabsChapter = (android.support.design.widget.TabLayout) bindings[3];
        this.actionLevelChange = (android.widget.Button) bindings[4];
        this.contentSync = (android.widget.FrameLayout) bindings[5];
        this.listSync = (android.widget.ListView) bindings[6];
        this.contentSyncEmpty = (android.widget.TextView) bindings[7];
        this.contentSyncLoading = (com.prinerel.android.phone.presentation.view.ContentLoadingProgressBar) bindings[8];
        this.contentFeature = (android.widget.FrameLayout) bindings[9];
        this.listFeature = (android.widget.ListView) bindings[10];
        this.contentFeatureEmpty = (android.widget.TextView) bindings[11];
        this.contentFeatureLoading = (com.prinerel.android.phone.presentation.view.ContentLoadingProgressBar) bindings[12];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout marker tag that bind compares against, so this root no longer passes
        // that check and a second static bind on the same view throws.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root through the base class, after the marker tag is gone.
        setRootTag(root);
        // Sets the pending flag and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under this object's lock because hasPendingBindings and executeBindings read the
        // flag under the same lock.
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
        // Accepts no variable id; returning false tells the caller that nothing was set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so every change report is declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flag in one locked step, so an invalidateAll that arrives
        // afterwards sets it again rather than being wiped. With no expressions, the value read is
        // never applied.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static CoursePackListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component when the caller gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CoursePackListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With a parent given, DataBindingUtil inflates the layout and creates the binding itself;
        // attachToRoot decides whether the new view is added to root.
        return DataBindingUtil.<CoursePackListBinding>inflate(inflater, R.layout.activity_course_pack_list, root, attachToRoot, bindingComponent);
    }

    public static CoursePackListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CoursePackListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then goes through bind so that the marker tag
        // is checked.
        return bind(inflater.inflate(R.layout.activity_course_pack_list, null, false), bindingComponent);
    }

    public static CoursePackListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CoursePackListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker. A null tag also fails equals,
        // and the message then shows "null".
        if (!"layout/activity_course_pack_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CoursePackListBinding(bindingComponent, view);
    }
}
