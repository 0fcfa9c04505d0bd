/*
 * Binds a loading-panel layout, exposing a progress bar and a speed text view beside a public
 * RelativeLayout root. Each factory reaches the constructor, which fills the three final fields
 * from one mapBindings pass and then marks the binding dirty. The dirty flags are guarded by this
 * object's lock: invalidateAll sets them, hasPendingBindings tests them and executeBindings clears
 * them.
 */
package com.prinerel.android.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;

public class MediaControllerLoadingPanelBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pb_loading, 1);
        // pb_loading takes slot 1 and tv_speed takes slot 2. The constructor's casts rely on that
        // order: swapping them would throw ClassCastException, since a ProgressBar is not a
        // TextView.
        sViewsWithIds.put(R.id.tv_speed, 2);
    }
    // views
    public final android.widget.ProgressBar pbLoading;
    public final android.widget.RelativeLayout root;
    public final android.widget.TextView tvSpeed;

    public MediaControllerLoadingPanelBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the tagged root at 0 followed by the two IDs from the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (android.widget.RelativeLayout) bindings[0];
        // The root's plain tag is set to null, so bind() on this view would now fail its check.
        this.root.setTag(null);
        this.pbLoading = (android.widget.ProgressBar) bindings[1];
        this.tvSpeed = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 1 before requesting a rebind; whatever bits were set before no longer
                // matter.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until the next executeBindings pass clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this binding, so false is returned for every id.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered in the constructor, no observed change can reach this
        // method.
        return false;
    }





    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset in one locked step. A concurrent invalidateAll either
            // lands before the snapshot or sets the flags again afterward.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static MediaControllerLoadingPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MediaControllerLoadingPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The parent lets the root's XML layout params be resolved, and attachToRoot decides
        // whether it is added.
        return android.databinding.DataBindingUtil.<MediaControllerLoadingPanelBinding>inflate(inflater, com.prinerel.android.phone.R.layout.media_controller_loading_panel, root, attachToRoot, bindingComponent);
    }

    public static MediaControllerLoadingPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MediaControllerLoadingPanelBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The root is inflated detached with no parent, then verified by bind().
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.media_controller_loading_panel, null, false), bindingComponent);
    }

    public static MediaControllerLoadingPanelBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MediaControllerLoadingPanelBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only this layout's tagged root passes. Any other view throws a RuntimeException naming
        // its tag.
        if (!"layout/media_controller_loading_panel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MediaControllerLoadingPanelBinding(bindingComponent, view);
    }

    /**
     * Nonzero from field initialization until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
