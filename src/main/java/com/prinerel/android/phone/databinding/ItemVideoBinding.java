/*
 * Exposes the cover, badge, title, subtitle, toolbar and column views of an inflated video item as
 * typed fields. Every inflate and bind overload leads to the constructor, which maps seven slots
 * through mapBindings, casts each to its field and requests a first rebind. No values are bound
 * from data, so executeBindings only clears mDirtyFlags, the lock-guarded flag that invalidateAll
 * sets and hasPendingBindings tests.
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
 * Binding for layout_item_video: a LinearLayout root with 6 views found by id. It has no
 * variables or bound expressions.
 */
public class ItemVideoBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * The table is private to this class, so R.id.badge sits in slot 2 here while ItemTabBinding
     * puts the same id in slot 3.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cover, 1);
        sViewsWithIds.put(R.id.badge, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.subtitle, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.column, 6);
    }

    // views
    public final android.widget.ImageView cover;
    /**
     * Typed as ImageView here, so the badge view in this layout must be an ImageView for the cast
     * to succeed.
     */
    public final android.widget.ImageView badge;
    public final android.widget.TextView title;
    public final android.widget.TextView subtitle;
    /**
     * A LinearLayout found by id, not a toolbar widget class.
     */
    public final android.widget.LinearLayout toolbar;
    public final android.widget.TextView column;
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with all bits set, so the binding reads as pending before invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0 and the six ids at 1 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.cover = (android.widget.ImageView) bindings[1];
        this.badge = (android.widget.ImageView) bindings[2];
        this.title = (android.widget.TextView) bindings[3];
        this.subtitle = (android.widget.TextView) bindings[4];
        this.toolbar = (android.widget.LinearLayout) bindings[5];
        this.column = (android.widget.TextView) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so binding this view again throws.
        this.mboundView0.setTag(null);
        // Keeps this binding reachable from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later rather than running it now.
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
        // No variable ids are known, so every call returns false.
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
            // Resetting to 0 is the entire rebind.
            mDirtyFlags = 0;
        }
    }

    public static ItemVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemVideoBinding>inflate(inflater, R.layout.layout_item_video, root, attachToRoot, bindingComponent);
    }

    public static ItemVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVideoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is passed, so the inflated root stays detached while bind checks it.
        return bind(inflater.inflate(R.layout.layout_item_video, null, false), bindingComponent);
    }

    public static ItemVideoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVideoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Another layout's view, or this layout's view after an earlier bind cleared its tag,
        // fails here with the found tag in the message.
        if (!"layout/layout_item_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemVideoBinding(bindingComponent, view);
    }
}
