/*
 * Wraps an error-page layout: a tip text view and an action button are mapped by ID, and the
 * LinearLayout root is also public here. The constructor, reached from every inflate and bind
 * factory, maps the tree once into those final fields and marks the binding dirty. The dirty flags
 * are shared between invalidateAll, hasPendingBindings and executeBindings, each of which takes
 * this object's lock around them.
 */
package com.prinerel.android.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;

public class MediaControllerErrorPageBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_tip, 1);
        // The button is slot 2 and the tip text is slot 1, matching the casts in the constructor.
        sViewsWithIds.put(R.id.btn_action, 2);
    }
    // views
    public final android.widget.Button btnAction;
    /**
     * Public, so callers can reach the LinearLayout directly as well as through getRoot(), which
     * returns it as a plain View.
     */
    public final android.widget.LinearLayout root;
    public final android.widget.TextView tvTip;

    public MediaControllerErrorPageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three entries: slot 0 is the root found by its layout tag, and slots 1 and 2 come from
        // the ID table.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnAction = (android.widget.Button) bindings[2];
        this.root = (android.widget.LinearLayout) bindings[0];
        // The root's plain tag becomes null, so bind() on this view would now throw.
        this.root.setTag(null);
        this.tvTip = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writes 1 under the lock, then requestRebind runs outside it so the lock is not
                // held while the rebind is scheduled.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every variable id yields false.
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
            // The flags are captured and reset together. A later invalidateAll therefore sets them
            // again instead of being cleared by this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static MediaControllerErrorPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MediaControllerErrorPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout resource into the given parent and returns a binding
        // for its root.
        return android.databinding.DataBindingUtil.<MediaControllerErrorPageBinding>inflate(inflater, com.prinerel.android.phone.R.layout.media_controller_error_page, root, attachToRoot, bindingComponent);
    }

    public static MediaControllerErrorPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MediaControllerErrorPageBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the root's XML layout params are not applied until the caller
        // adds it to a parent.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.media_controller_error_page, null, false), bindingComponent);
    }

    public static MediaControllerErrorPageBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MediaControllerErrorPageBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view that is not this layout's root, or whose tag was already cleared by a previous
        // binding, fails here.
        if (!"layout/media_controller_error_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MediaControllerErrorPageBinding(bindingComponent, view);
    }

    /**
     * Nonzero from field initialization until invalidateAll sets it to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
