/*
 * Binds the six labelled children of a fragment_tutor_cover tree, such as the video container and
 * the play and pause images, to typed fields. The inflate and bind factories end in a tag check
 * and then the constructor. The constructor maps the tree once and schedules a rebind, which only
 * clears a pending flag because the layout binds nothing.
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
 * Binding for fragment_tutor_cover: a FrameLayout root with 6 views found by id. It has no
 * variables or bound expressions.
 */
public class FragmentTutorCoverBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is left for the root, so R.id.videoContainer maps to 1 and R.id.btnGuideClose to
        // 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoContainer, 1);
        sViewsWithIds.put(R.id.btnPlay, 2);
        sViewsWithIds.put(R.id.btnPause, 3);
        sViewsWithIds.put(R.id.btnOpenTutor, 4);
        sViewsWithIds.put(R.id.guideLayout, 5);
        sViewsWithIds.put(R.id.btnGuideClose, 6);
    }

    // views
    public final android.widget.FrameLayout videoContainer;
    public final android.widget.ImageView btnPlay;
    public final android.widget.ImageView btnPause;
    public final android.widget.Button btnOpenTutor;
    public final android.widget.LinearLayout guideLayout;
    public final android.widget.ImageView btnGuideClose;
    private final android.widget.FrameLayout mboundView0;
    /**
     * All bits start set, which keeps hasPendingBindings true until the first executeBindings
     * runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentTutorCoverBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 slots hold the 6 ids plus the root. A mismatched view class in the layout makes the
        // matching cast throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.videoContainer = (android.widget.FrameLayout) bindings[1];
        this.btnPlay = (android.widget.ImageView) bindings[2];
        this.btnPause = (android.widget.ImageView) bindings[3];
        this.btnOpenTutor = (android.widget.Button) bindings[4];
        this.guideLayout = (android.widget.LinearLayout) bindings[5];
        this.btnGuideClose = (android.widget.ImageView) bindings[6];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Reset after mapping, which used the tag to find the root. Calling bind on this root
        // again then fails.
        this.mboundView0.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        setRootTag(root);
        // Runs once all fields are assigned, so the queued pass sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 exists because no expressions are bound.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Shares its monitor with invalidateAll and executeBindings, so the flag value is read
        // consistently.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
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
            // Clearing the flags is the entire pass.
            mDirtyFlags = 0;
        }
    }

    public static FragmentTutorCoverBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTutorCoverBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentTutorCoverBinding>inflate(inflater, R.layout.fragment_tutor_cover, root, attachToRoot, bindingComponent);
    }

    public static FragmentTutorCoverBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTutorCoverBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A null parent means the root's layout_ attributes yield no LayoutParams until the view
        // is added to a container.
        return bind(inflater.inflate(R.layout.fragment_tutor_cover, null, false), bindingComponent);
    }

    public static FragmentTutorCoverBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTutorCoverBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view lacking this tag, including a root already bound, raises a RuntimeException.
        if (!"layout/fragment_tutor_cover_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTutorCoverBinding(bindingComponent, view);
    }
}
