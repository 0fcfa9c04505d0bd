/*
 * Holds the view tree inflated from fragment_subject and exposes a support-library Toolbar, two
 * LinearLayouts, two TextViews and a ListView as final fields. The constructor maps all seven
 * slots once. Afterwards the binding's only state is the dirty flag, set by invalidateAll and
 * cleared by executeBindings. A rebind leaves every view as it is, since nothing is bound.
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
 * Binding for fragment_subject: a LinearLayout root with 6 views found by id. It has no variables
 * or bound expressions.
 */
public class FragmentSubjectBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids map to slots in order, toolbar at 1 through list at 6. mapBindings puts each
        // matching view in its slot, and slot 0 holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.header_layout, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.subject_layout, 4);
        sViewsWithIds.put(R.id.tv_physics, 5);
        sViewsWithIds.put(R.id.list, 6);
    }

    // views
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.LinearLayout headerLayout;
    public final android.widget.TextView tvName;
    public final android.widget.LinearLayout subjectLayout;
    public final android.widget.TextView tvPhysics;
    public final android.widget.ListView list;
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentSubjectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 7 is one more than the highest id slot, 6, which leaves room for the root
        // at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // The cast names the support-library Toolbar class, so the layout must use that class for
        // this id or the cast throws ClassCastException.
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.headerLayout = (android.widget.LinearLayout) bindings[2];
        this.tvName = (android.widget.TextView) bindings[3];
        this.subjectLayout = (android.widget.LinearLayout) bindings[4];
        this.tvPhysics = (android.widget.TextView) bindings[5];
        this.list = (android.widget.ListView) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marking the binding dirty here means the first executeBindings after construction has a
        // flag to clear, even though no setter has run.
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
            // Read under the lock, so a flag set by invalidateAll on another thread is seen here.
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

    public static FragmentSubjectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSubjectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Passes the caller's bindingComponent through to the new binding. The shorter overload
        // above supplies DataBindingUtil's default component instead.
        return DataBindingUtil.<FragmentSubjectBinding>inflate(inflater, R.layout.fragment_subject, root, attachToRoot, bindingComponent);
    }

    public static FragmentSubjectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSubjectBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_subject, null, false), bindingComponent);
    }

    public static FragmentSubjectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSubjectBinding bind(View view, DataBindingComponent bindingComponent) {
        // The expected tag ends in _0, the tag the root of this layout carries. Passing a child
        // view or a view from another layout throws.
        if (!"layout/fragment_subject_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSubjectBinding(bindingComponent, view);
    }
}
