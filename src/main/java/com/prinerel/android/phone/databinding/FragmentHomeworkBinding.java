/*
 * Wraps an inflated fragment_homework view tree so callers reach its list, empty-state container
 * and empty-state text through typed fields instead of repeated view lookups. Every static inflate
 * and bind factory ends in the constructor, which scans the tree once with mapBindings, stores
 * each view in its field and marks the binding dirty. After that, invalidateAll,
 * hasPendingBindings and executeBindings share the single mDirtyFlags word. With nothing bound,
 * that word only ever holds one "rebind everything" bit.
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
 * Binding for fragment_homework: a FrameLayout root with 3 views found by id. It has no variables
 * or bound expressions.
 */
public class FragmentHomeworkBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is reserved for the
     * root, so the three ids take slots 1 to 3.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.emptyLayout, 2);
        sViewsWithIds.put(R.id.emptyText, 3);
    }

    // views
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.widget.LinearLayout emptyLayout;
    public final android.widget.TextView emptyText;
    private final android.widget.FrameLayout mboundView0;
    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows it to bit 0.
     */
    private long mDirtyFlags = -1L;

    public FragmentHomeworkBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 4 is the root plus the three id slots; it must be at least the highest slot
        // index plus one or a view falls outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        this.emptyLayout = (android.widget.LinearLayout) bindings[2];
        this.emptyText = (android.widget.TextView) bindings[3];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag the lookup relied on, so calling bind again on this same root
        // fails its tag check.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag reads and writes happen under this object's lock, so an invalidateAll and an
            // executeBindings on different threads never lose an update.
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
            // Reading and zeroing the flags in one locked step marks the scheduled rebind as
            // consumed; with no expressions there is nothing more to apply.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentHomeworkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeworkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentHomeworkBinding>inflate(inflater, R.layout.fragment_homework, root, attachToRoot, bindingComponent);
    }

    public static FragmentHomeworkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeworkBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the root's layout params are not
        // resolved against a parent; bind then performs the tag check.
        return bind(inflater.inflate(R.layout.fragment_homework, null, false), bindingComponent);
    }

    public static FragmentHomeworkBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeworkBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from another layout, or one whose tag was already cleared by an earlier
        // binding, ends here in a RuntimeException that reports the tag it found.
        if (!"layout/fragment_homework_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeworkBinding(bindingComponent, view);
    }
}
