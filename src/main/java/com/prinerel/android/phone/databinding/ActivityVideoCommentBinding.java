/*
 * Binds activity_video_comment and exposes its player container, load view, custom linear layout,
 * swipe-to-load layout with its RecyclerView target, and keyboard input layout. The inflate
 * overloads lead either to DataBindingUtil.inflate or to bind, and bind validates the root's
 * layout tag before the constructor runs. The constructor takes all six views from a single
 * mapBindings pass, releases the root tag and marks the binding dirty. mDirtyFlags is the only
 * state the lifecycle methods share, and every read or write of it happens inside a synchronized
 * block.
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
 * Binding for activity_video_comment: a LinearLayout root with 6 views found by id. It has no
 * variables or bound expressions.
 */
public class ActivityVideoCommentBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Gives each child id a slot from 1 to 6, the order the constructor casts them in. Slot 0
        // is reserved for the tagged root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playerContainer, 1);
        sViewsWithIds.put(R.id.contentLoadView, 2);
        sViewsWithIds.put(R.id.customLinearLayout, 3);
        sViewsWithIds.put(R.id.swipeToLoadLayout, 4);
        sViewsWithIds.put(R.id.swipeTarget, 5);
        // keyboardInputLayout takes slot 6, the last one, so the array size below is 7.
        sViewsWithIds.put(R.id.keyboardInputLayout, 6);
    }

    // views
    public final android.widget.FrameLayout playerContainer;
    public final com.prinerel.android.phone.presentation.view.ContentLoadView contentLoadView;
    public final com.prinerel.android.phone.presentation.view.CustomLinearLayout customLinearLayout;
    public final com.prinerel.android.phone.presentation.view.swipetoloadlayout.SwipeToLoadLayout swipeToLoadLayout;
    public final android.support.v7.widget.RecyclerView swipeTarget;
    public final com.prinerel.android.phone.presentation.view.KeyboardInputLayout keyboardInputLayout;
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits start set (-1), so hasPendingBindings is true before the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityVideoCommentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 is the root plus the six registered ids. Any new entry in sViewsWithIds must raise
        // this count to match.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // The casts trust the view types in the layout XML. A type changed there alone fails with
        // ClassCastException during construction.
        this.playerContainer = (android.widget.FrameLayout) bindings[1];
        this.contentLoadView = (com.prinerel.android.phone.presentation.view.ContentLoadView) bindings[2];
        this.customLinearLayout = (com.prinerel.android.phone.presentation.view.CustomLinearLayout) bindings[3];
        this.swipeToLoadLayout = (com.prinerel.android.phone.presentation.view.swipetoloadlayout.SwipeToLoadLayout) bindings[4];
        this.swipeTarget = (android.support.v7.widget.RecyclerView) bindings[5];
        this.keyboardInputLayout = (com.prinerel.android.phone.presentation.view.KeyboardInputLayout) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag is cleared before setRootTag links the binding to the root. As a result, a later
        // bind on this root throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with the single bit 0x1 rather than OR-ing into them. Any
            // nonzero value means the same thing here.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Holding the lock for the read keeps it consistent with executeBindings clearing the
        // flags on another thread.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables in this layout, so any variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // super was told there are zero observable fields, so no field change can trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the only effect, since no views depend on expressions.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityVideoCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityVideoCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Lets the library inflate the layout and construct this binding. The view is attached to
        // root only when attachToRoot is true.
        return DataBindingUtil.<ActivityVideoCommentBinding>inflate(inflater, R.layout.activity_video_comment, root, attachToRoot, bindingComponent);
    }

    public static ActivityVideoCommentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityVideoCommentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated detached, with no parent, and bind then confirms its tag before the
        // constructor runs.
        return bind(inflater.inflate(R.layout.activity_video_comment, null, false), bindingComponent);
    }

    public static ActivityVideoCommentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityVideoCommentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A tag other than exactly this string, including null, throws a RuntimeException that
        // names the tag found.
        if (!"layout/activity_video_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVideoCommentBinding(bindingComponent, view);
    }
}
