/*
 * Wraps the column item layout: a cover image, a list row holding left and right VideoItems, an
 * action button and a divider, all under a PercentRelativeLayout root. The constructor maps these
 * through mapBindings, stores them and schedules a rebind. That rebind only resets the dirty flag,
 * because the binding declares no variables. The static inflate helpers and bind produce
 * instances, and bind verifies the root tag before construction.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.percent.PercentRelativeLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.widget.VideoItem;

public class ShowColumnItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The cover is mapped to slot 1, the list to 2, the videos to 3 and 4, the action button to 5
     * and the divider to 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button action;
    public final ImageView cover;
    public final View divider;
    public final LinearLayout list;
    public final VideoItem videoLeft;
    public final VideoItem videoRight;
    private final PercentRelativeLayout root;

    static {
        sViewsWithIds.put(R.id.cover, 1);
        sViewsWithIds.put(R.id.list, 2);
        sViewsWithIds.put(R.id.videoLeft, 3);
        sViewsWithIds.put(R.id.videoRight, 4);
        sViewsWithIds.put(R.id.action, 5);
        sViewsWithIds.put(R.id.divider, 6);
    }

    /**
     * Nonzero from the start, so a rebind is pending before the first frame.
     */
    private long dirtyFlags = -1;


    public ShowColumnItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the percent layout root plus six views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.action = (Button) bindings[5];
        this.cover = (ImageView) bindings[1];
        this.divider = (View) bindings[6];
        this.list = (LinearLayout) bindings[2];
        // The root must be a PercentRelativeLayout, or the cast fails.
        this.root = (PercentRelativeLayout) bindings[0];
        // Clearing the string tag means a second bind on this root is rejected.
        this.root.setTag(null);
        this.videoLeft = (VideoItem) bindings[3];
        this.videoRight = (VideoItem) bindings[4];
        setRootTag(root);

        // Last constructor step, after every field is assigned and the root is tagged.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any leftover bit, including the initial -1, counts as pending.
            if (dirtyFlags != 0) {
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
        synchronized(this) {
            // The flags are consumed under the lock; no view changes afterwards.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }
    public static ShowColumnItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ShowColumnItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil handles inflation and returns the typed binding for item_show_column.
        return DataBindingUtil.<ShowColumnItemBinding>inflate(inflater, R.layout.item_show_column, root, attachToRoot, bindingComponent);
    }
    public static ShowColumnItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ShowColumnItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A detached inflate goes through bind's tag check.
        return bind(inflater.inflate(R.layout.item_show_column, null, false), bindingComponent);
    }
    public static ShowColumnItemBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ShowColumnItemBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The view's tag must be the marker string for item_show_column; otherwise this throws.
        if (!"layout/item_show_column_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShowColumnItemBinding(bindingComponent, view);
    }
}
