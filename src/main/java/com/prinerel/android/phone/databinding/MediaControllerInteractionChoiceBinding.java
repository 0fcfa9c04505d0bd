/*
 * Binds a layout whose root view is itself a Button, exposed as choiceButton. With no ID table,
 * the single mapBindings pass finds only that tagged root. The factories check the root tag or
 * inflate through DataBindingUtil, and the constructor then fills the one field and marks the
 * binding dirty. The dirty flags are set by invalidateAll, read by hasPendingBindings and cleared
 * by executeBindings, all under this object's lock.
 */
package com.prinerel.android.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MediaControllerInteractionChoiceBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // A null table means no child view is looked up by ID; only the tagged root is collected.
        sViewsWithIds = null;
    }
    // views
    public final android.widget.Button choiceButton;

    public MediaControllerInteractionChoiceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A length of 1 holds just the root at index 0, which is why the Button is read from
        // bindings[0].
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.choiceButton = (android.widget.Button) bindings[0];
        // The tag is cleared on the Button, since the Button is the root. A second bind() on it
        // therefore fails the tag check.
        this.choiceButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets exactly 1 whatever the previous value was; only zero versus nonzero matters
                // to hasPendingBindings.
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
        // Returns false for any id, because this binding holds no variables.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero local fields, so no field change ever triggers a rebind
        // here.
        return false;
    }





    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock means hasPendingBindings turns false as soon as this pass
            // starts.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static MediaControllerInteractionChoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MediaControllerInteractionChoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // When a parent is given, the Button's XML layout params are resolved against it.
        return android.databinding.DataBindingUtil.<MediaControllerInteractionChoiceBinding>inflate(inflater, com.prinerel.android.phone.R.layout.media_controller_interaction_choice, root, attachToRoot, bindingComponent);
    }

    public static MediaControllerInteractionChoiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MediaControllerInteractionChoiceBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated detached with no parent, then handed to bind() so the root tag is still
        // verified.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.media_controller_interaction_choice, null, false), bindingComponent);
    }

    public static MediaControllerInteractionChoiceBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MediaControllerInteractionChoiceBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view carrying this exact tag passes. Any other tag, including null, throws with
        // that tag in the message.
        if (!"layout/media_controller_interaction_choice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MediaControllerInteractionChoiceBinding(bindingComponent, view);
    }

    /**
     * Nonzero from field initialization; the constructor's invalidateAll then sets it to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
