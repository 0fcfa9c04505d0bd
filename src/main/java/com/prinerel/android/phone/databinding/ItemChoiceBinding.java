/*
 * Wraps the views of list_item_home_publisher_semester so callers reach its two TextViews through
 * fields instead of findViewById. The static factories either inflate the layout or take an
 * already-inflated root. Both paths end in the constructor, which checks nothing itself; the
 * public bind overload checks the root's tag first. The constructor collects the views, records
 * the binding on the root and marks it dirty. Because no variables or expressions exist,
 * executeBindings only clears the dirty flag and never touches a view.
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
 * Binding for list_item_home_publisher_semester: a LinearLayout root with 2 views found by id. It
 * has no variables or bound expressions.
 */
public class ItemChoiceBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the array that mapBindings fills; slot 0 is always the root,
     * so numbering starts at 1.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text, 1);
        sViewsWithIds.put(R.id.content, 2);
    }

    // views
    public final android.widget.TextView text;
    public final android.widget.TextView content;
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set so the binding counts as pending from construction; the
     * constructor's invalidateAll then narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ItemChoiceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 3 is the root plus the two mapped ids, so R.id.text lands in bindings[1] and
        // R.id.content in bindings[2].
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.text = (android.widget.TextView) bindings[1];
        this.content = (android.widget.TextView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag that bind checks, so calling bind again on the same root view
        // throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag may be touched from other threads, so it is written under this object's lock,
        // and requestRebind runs after the lock is released.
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
            // Reading and zeroing happen in one locked step so a concurrent invalidateAll cannot
            // be lost between them; with nothing to apply, zeroing is the only effect.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemChoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemChoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemChoiceBinding>inflate(inflater, R.layout.list_item_home_publisher_semester, root, attachToRoot, bindingComponent);
    }

    public static ItemChoiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemChoiceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item_home_publisher_semester, null, false), bindingComponent);
    }

    public static ItemChoiceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemChoiceBinding bind(View view, DataBindingComponent bindingComponent) {
        // Putting the literal first means a view with no tag yields false and reaches the
        // exception instead of a NullPointerException; a null view still fails on getTag.
        if (!"layout/list_item_home_publisher_semester_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChoiceBinding(bindingComponent, view);
    }
}
