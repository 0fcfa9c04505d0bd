/*
 * Binds an interaction panel layout: a LinearLayout container and a button are mapped by ID, and
 * the RelativeLayout root is public. Every factory leads to the constructor, which takes one pass
 * with mapBindings, casts the slots into final fields and marks the binding dirty. The dirty flags
 * are the binding's only mutable state; invalidateAll, hasPendingBindings and executeBindings
 * touch them under this object's lock.
 */
package com.prinerel.android.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;

public class MediaControllerInteractionPanelBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container_choices, 1);
        // The view ID here is R.id.action, but the constructor stores it in actionButton, so
        // searching by field name will not find this ID.
        sViewsWithIds.put(R.id.action, 2);
    }
    // views
    public final android.widget.Button actionButton;
    /**
     * Callers reach the choice container through this field; views can be added to it like any
     * LinearLayout.
     */
    public final android.widget.LinearLayout containerChoices;
    public final android.widget.RelativeLayout root;

    public MediaControllerInteractionPanelBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, container_choices at 1 and action at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.actionButton = (android.widget.Button) bindings[2];
        this.root = (android.widget.RelativeLayout) bindings[0];
        // After this the root's plain tag is null, so bind() on the same view throws.
        this.root.setTag(null);
        this.containerChoices = (android.widget.LinearLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 1, then requests a rebind outside the lock.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value set by invalidateAll stays visible here until executeBindings resets
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are handled, so every call yields false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor received 0 local fields, so nothing ever arrives here to rebind.
        return false;
    }





    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing happen in one locked step, so an invalidateAll racing with this
            // pass is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static MediaControllerInteractionPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MediaControllerInteractionPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The parent and attachToRoot go straight to DataBindingUtil together with the default
        // component.
        return android.databinding.DataBindingUtil.<MediaControllerInteractionPanelBinding>inflate(inflater, com.prinerel.android.phone.R.layout.media_controller_interaction_panel, root, attachToRoot, bindingComponent);
    }

    public static MediaControllerInteractionPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MediaControllerInteractionPanelBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then passed to bind() for the tag check.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.media_controller_interaction_panel, null, false), bindingComponent);
    }

    public static MediaControllerInteractionPanelBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MediaControllerInteractionPanelBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout, or this root after an earlier binding cleared its tag, fails
        // here with its tag in the message.
        if (!"layout/media_controller_interaction_panel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MediaControllerInteractionPanelBinding(bindingComponent, view);
    }

    /**
     * Nonzero from field initialization; invalidateAll in the constructor brings it to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
