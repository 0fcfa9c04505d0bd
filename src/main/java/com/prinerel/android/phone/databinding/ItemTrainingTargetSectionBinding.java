/*
 * Gives typed access to the item_training_target_section layout: a FrameLayout root and one
 * TextView published as text. Construction runs mapBindings once, clears the root's layout tag,
 * attaches the binding to the root and calls invalidateAll so a rebind is pending. The binding has
 * no variables or observed fields, so executeBindings only resets that flag; callers fill the
 * TextView themselves.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class ItemTrainingTargetSectionBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.text, 1);
    }
    // views
    public final TextView text;
    private final FrameLayout root;
    /**
     * Guarded by the lock on this instance in every read and write made by the methods below.
     */
    private long dirtyFlags = -1;

    public ItemTrainingTargetSectionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 2 is the highest slot in viewsWithIds plus one: root at 0, text at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.text = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Sets 0x1 before requesting the rebind, so the flag is already set when executeBindings
        // takes the lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false since no observable field is registered, so no change can mark this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static ItemTrainingTargetSectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTrainingTargetSectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Hands this layout id to DataBindingUtil, which inflates it into root when attachToRoot
        // is true; the cast assumes the result is this class.
        return (ItemTrainingTargetSectionBinding)DataBindingUtil.<ItemTrainingTargetSectionBinding>inflate(inflater, com.prinerel.android.phone.R.layout.item_training_target_section, root, attachToRoot, bindingComponent);
    }
    public static ItemTrainingTargetSectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTrainingTargetSectionBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.item_training_target_section, null, false), bindingComponent);
    }
    public static ItemTrainingTargetSectionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTrainingTargetSectionBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag names this layout passes; any other tag, or none, throws with the
        // tag in the message.
        if (!"layout/item_training_target_section_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTrainingTargetSectionBinding(bindingComponent, view);
    }
}
