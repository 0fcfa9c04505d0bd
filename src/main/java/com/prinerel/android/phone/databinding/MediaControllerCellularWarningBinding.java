/*
 * Gives callers typed access to a warning layout whose only ID-mapped view is a checkbox, held in
 * cbAuth beside the private LinearLayout root. The bind and inflate factories validate the root's
 * tag and then construct the binding. Construction maps the tree once and marks the binding dirty.
 * The dirty flags then move through invalidateAll, hasPendingBindings and executeBindings under
 * this object's lock.
 */
package com.prinerel.android.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;

public class MediaControllerCellularWarningBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The single ID lands in slot 1, because slot 0 of the mapped array is always the tagged
        // root.
        sViewsWithIds.put(R.id.cb_auth, 1);
    }
    // views
    public final android.widget.CheckBox cbAuth;
    private final android.widget.LinearLayout root;

    public MediaControllerCellularWarningBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A length of 2 holds the root at index 0 and the checkbox at index 1. Adding an ID to the
        // table above means raising this number.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.cbAuth = (android.widget.CheckBox) bindings[1];
        this.root = (android.widget.LinearLayout) bindings[0];
        // After this, getTag() on the root is null, so a repeat bind(view) on it throws.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flags to 1 before requesting the rebind, so a hasPendingBindings call
                // made in between already reports true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused with false, because the layout binding holds no variables.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with zero local fields registered in the constructor, no observed field
        // can request a rebind.
        return false;
    }





    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing inside the lock makes hasPendingBindings return false once this pass has
            // begun.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static MediaControllerCellularWarningBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MediaControllerCellularWarningBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<MediaControllerCellularWarningBinding>inflate(inflater, com.prinerel.android.phone.R.layout.media_controller_cellular_warning, root, attachToRoot, bindingComponent);
    }

    public static MediaControllerCellularWarningBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MediaControllerCellularWarningBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without attaching, then calls bind(), so a layout whose root lacks the expected
        // tag fails here with a RuntimeException.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.media_controller_cellular_warning, null, false), bindingComponent);
    }

    public static MediaControllerCellularWarningBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MediaControllerCellularWarningBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag is compared with equals on the literal, so a null tag fails the check rather
        // than throwing a NullPointerException.
        if (!"layout/media_controller_cellular_warning_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MediaControllerCellularWarningBinding(bindingComponent, view);
    }

    /**
     * Nonzero from field initialization onward, so a fresh instance counts as dirty even before
     * invalidateAll runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
