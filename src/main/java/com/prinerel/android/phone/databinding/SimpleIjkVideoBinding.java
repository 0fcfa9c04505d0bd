/*
 * Wraps an inflated simple_ijk_video tree whose FrameLayout root holds the videoView player widget
 * and the bufferingView ProgressBar. Callers obtain it through inflate or bind. The constructor
 * finds both views with one mapBindings pass before marking the binding dirty. The dirty flag is
 * the only state; executeBindings clears it and sets nothing on the views.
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
 * Binding for simple_ijk_video: a FrameLayout root with 2 views found by id. It has no variables
 * or bound expressions.
 */
public class SimpleIjkVideoBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoView, 1);
        // Slot 2 is the highest, so the array passed to mapBindings must have 3 entries.
        sViewsWithIds.put(R.id.bufferingView, 2);
    }

    // views
    public final com.pili.pldroid.player.widget.PLVideoView videoView;
    public final android.widget.ProgressBar bufferingView;
    private final android.widget.FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public SimpleIjkVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the FrameLayout root, slots 1 and 2 the two id'd views; a view of another type
        // under either id makes its cast throw.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.videoView = (com.pili.pldroid.player.widget.PLVideoView) bindings[1];
        this.bufferingView = (android.widget.ProgressBar) bindings[2];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the plain layout tag once mapped, so passing this root to bind() again would
        // throw.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit used; any nonzero value counts as pending.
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
        // Returns false since nothing here is observed, so no outside change requests a rebind.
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

    public static SimpleIjkVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SimpleIjkVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated view is added to root; the binding is returned
        // either way.
        return DataBindingUtil.<SimpleIjkVideoBinding>inflate(inflater, R.layout.simple_ijk_video, root, attachToRoot, bindingComponent);
    }

    public static SimpleIjkVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SimpleIjkVideoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.simple_ijk_video, null, false), bindingComponent);
    }

    public static SimpleIjkVideoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SimpleIjkVideoBinding bind(View view, DataBindingComponent bindingComponent) {
        // The check rejects views from any other layout before the constructor's casts could fail
        // on them.
        if (!"layout/simple_ijk_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SimpleIjkVideoBinding(bindingComponent, view);
    }
}
