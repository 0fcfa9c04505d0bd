/*
 * Inflates or wraps task_sub_title and exposes a name TextView, a hot indicator ImageView and a
 * count TextView. The constructor collects these through mapBindings using the static id-to-slot
 * table, then clears the root tag and requests a rebind. Since the layout has no bound
 * expressions, that rebind only clears the dirty flag, and callers set the text and images
 * themselves.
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
 * Binding for task_sub_title: a LinearLayout root with 3 views found by id. It has no variables
 * or bound expressions.
 */
public class TaskSubTitleBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers come from this table. R.id.taskCount maps to 3, so the count TextView is
        // read from bindings[3].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.taskName, 1);
        sViewsWithIds.put(R.id.hotIndicator, 2);
        sViewsWithIds.put(R.id.taskCount, 3);
    }

    // views
    public final android.widget.TextView taskName;
    public final android.widget.ImageView hotIndicator;
    public final android.widget.TextView taskCount;
    private final android.widget.LinearLayout mboundView0;
    /**
     * Any non-zero value means a rebind is pending. The field starts at -1L and only 0x1L or 0 are
     * stored afterwards.
     */
    private long mDirtyFlags = -1L;

    public TaskSubTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A size of 4 leaves room for the root plus three views mapped by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.taskName = (android.widget.TextView) bindings[1];
        this.hotIndicator = (android.widget.ImageView) bindings[2];
        // This cast throws ClassCastException if the layout's view with this id is not a TextView.
        this.taskCount = (android.widget.TextView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root sits in slot 0. Its layout tag is removed so that the tag check in bind() will
        // not pass again for this view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it immediately.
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
        // Every id is refused, since there is nothing to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields passed to super, there are no observables to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags under the lock is the whole binding pass for this layout.
            mDirtyFlags = 0;
        }
    }

    public static TaskSubTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TaskSubTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<TaskSubTitleBinding>inflate(inflater, R.layout.task_sub_title, root, attachToRoot, bindingComponent);
    }

    public static TaskSubTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TaskSubTitleBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated without a parent and comes back unattached.
        return bind(inflater.inflate(R.layout.task_sub_title, null, false), bindingComponent);
    }

    public static TaskSubTitleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TaskSubTitleBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag is exactly this layout tag can be wrapped; anything else throws.
        if (!"layout/task_sub_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TaskSubTitleBinding(bindingComponent, view);
    }
}
