/*
 * Binds a layout holding one button, btnJumpOver, inside a public RelativeLayout root. The inflate
 * and bind factories all end in the constructor, which maps the tree in one mapBindings pass,
 * fills both final fields and marks the binding dirty. The dirty flags are shared by
 * invalidateAll, hasPendingBindings and executeBindings, each under this object's lock.
 */
package com.prinerel.android.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;

public class MediaControllerJumpOverButtonBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The button takes slot 1, and slot 0 is the tagged root.
        sViewsWithIds.put(R.id.btn_jump_over, 1);
    }
    // views
    public final android.widget.Button btnJumpOver;
    /**
     * Public, so callers can use the RelativeLayout type directly instead of casting the View
     * returned by getRoot().
     */
    public final android.widget.RelativeLayout root;

    public MediaControllerJumpOverButtonBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots cover the root and the single ID-mapped button.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.btnJumpOver = (android.widget.Button) bindings[1];
        this.root = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag that bind() tested, so the same root cannot be bound a second
        // time.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writes 1 regardless of the earlier value; any nonzero value marks the binding as
                // pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock shared with executeBindings, so a reset on another thread is
            // seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no layout variables, so every id gets false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }





    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroed in the same locked block that reads it. An invalidateAll arriving afterward
            // re-marks the binding and requests another pass.
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static MediaControllerJumpOverButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MediaControllerJumpOverButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil with the caller's parent and attach choice.
        return android.databinding.DataBindingUtil.<MediaControllerJumpOverButtonBinding>inflate(inflater, com.prinerel.android.phone.R.layout.media_controller_jump_over_button, root, attachToRoot, bindingComponent);
    }

    public static MediaControllerJumpOverButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MediaControllerJumpOverButtonBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // A detached inflate, then bind(), so the root tag is checked on this path too.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.media_controller_jump_over_button, null, false), bindingComponent);
    }

    public static MediaControllerJumpOverButtonBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MediaControllerJumpOverButtonBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or foreign tag throws, and the message shows which tag was found.
        if (!"layout/media_controller_jump_over_button_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MediaControllerJumpOverButtonBinding(bindingComponent, view);
    }

    /**
     * Nonzero from field initialization; the constructor's invalidateAll then sets it to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
