/*
 * Binds a small tips layout, exposing a text view and a "no tips" checkbox as final fields while
 * its LinearLayout root stays private. Each factory reaches the constructor either through
 * DataBindingUtil.inflate or through bind() after a tag check. The constructor fills the fields
 * from one mapBindings pass and then invalidates. The dirty flags are the only mutable state; they
 * are set, read and cleared under this object's lock.
 */
package com.prinerel.android.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;

public class MediaControllerDownloadBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_tips, 1);
        // tv_tips takes slot 1 and cb_no_tips takes slot 2. The constructor must read bindings[1]
        // as the TextView and bindings[2] as the CheckBox, or the casts throw ClassCastException.
        sViewsWithIds.put(R.id.cb_no_tips, 2);
    }
    // views
    public final android.widget.CheckBox cbNoTips;
    private final android.widget.LinearLayout root;
    public final android.widget.TextView tvTips;

    public MediaControllerDownloadBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0 and the two IDs from the table. A view with neither ID nor
        // root tag is skipped.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.cbNoTips = (android.widget.CheckBox) bindings[2];
        this.root = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag so the same root cannot pass bind()'s tag check a second time.
        this.root.setTag(null);
        this.tvTips = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A fixed value of 1 is written, and invalidateAll does not need any earlier bits
                // because every caller only asks whether the flags are nonzero.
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
        // The layout binding has no variables, so no id is accepted and false is returned.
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
            // Reading and clearing inside one synchronized block keeps an invalidateAll on another
            // thread from being dropped between the two steps.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static MediaControllerDownloadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MediaControllerDownloadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Passes the parent and the attach choice to DataBindingUtil along with the default
        // component. With attachToRoot true the root is added to the parent.
        return android.databinding.DataBindingUtil.<MediaControllerDownloadBinding>inflate(inflater, com.prinerel.android.phone.R.layout.media_controller_download, root, attachToRoot, bindingComponent);
    }

    public static MediaControllerDownloadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MediaControllerDownloadBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false leaves the returned root detached, and the root's
        // XML layout params go unused.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.media_controller_download, null, false), bindingComponent);
    }

    public static MediaControllerDownloadBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MediaControllerDownloadBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Fails unless the view is this layout's tagged root. The thrown message includes the tag
        // that was found, e.g. null for a child view.
        if (!"layout/media_controller_download_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MediaControllerDownloadBinding(bindingComponent, view);
    }

    /**
     * Starts nonzero; the constructor's invalidateAll later narrows it to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
