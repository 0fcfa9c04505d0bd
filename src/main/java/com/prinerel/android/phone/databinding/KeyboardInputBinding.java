/*
 * Binds the keyboard_input layout: an EditText for input, an ImageView and a TextView send
 * control, all under a FrameLayout root. The constructor fills a four-slot array by id, clears the
 * root's layout tag and requests a rebind. No variable or field is observed, so executeBindings
 * only resets the dirty flag. Callers create it through the inflate overloads, or through bind on
 * a view that carries the matching tag.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class KeyboardInputBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Registers send_content at 1, comment_lock at 2 and send at 3; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    public final ImageView commentLock;
    private final FrameLayout rootLayout;
    public final TextView send;
    public final EditText sendContent;

    public KeyboardInputBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The count 4 covers the root plus three ids; the casts below read slots 0 to 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Slot 2 must hold the ImageView; a mismatch with the static table would throw
        // ClassCastException.
        this.commentLock = (ImageView) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        // Drops the layout tag, so bind on this same view would now throw.
        this.rootLayout.setTag(null);
        this.send = (TextView) bindings[3];
        this.sendContent = (EditText) bindings[1];
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.send_content, 1);
        sViewsWithIds.put(R.id.comment_lock, 2);
        sViewsWithIds.put(R.id.send, 3);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings resets the flags to zero.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is handled, so nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so a change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Only the flag is cleared; the EditText contents are never written by this binding.
            this.mDirtyFlags = 0;
        }
    }

    public static KeyboardInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static KeyboardInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (KeyboardInputBinding) DataBindingUtil.inflate(inflater, R.layout.keyboard_input, root, attachToRoot, bindingComponent);
    }

    public static KeyboardInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static KeyboardInputBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The root is inflated detached, with no parent, then checked through bind.
        return bind(inflater.inflate(R.layout.keyboard_input, null, false), bindingComponent);
    }

    public static KeyboardInputBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static KeyboardInputBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/keyboard_input_0".equals(view.getTag())) {
            return new KeyboardInputBinding(bindingComponent, view);
        }
        // Reached for any other tag or a null one, with the found tag in the message.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
