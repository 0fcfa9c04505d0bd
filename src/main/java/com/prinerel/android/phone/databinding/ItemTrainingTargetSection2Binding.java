/*
 * Binds the item_training_target_section2 layout, whose root is a CheckableLinearLayout holding a
 * CheckedTextView and a TextView, and exposes all three as public fields. mapBindings finds the
 * views once in the constructor, using viewsWithIds to place each child at a fixed array slot. The
 * binding holds no variables, so callers work with these views directly, and the rebind cycle only
 * manages the dirty flag.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.view.CheckableLinearLayout;

public class ItemTrainingTargetSection2Binding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // Slot numbers are positions in the array that mapBindings returns: text at 1, tag at 2,
        // with 0 for the root, giving the length of 3 used below.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.text, 1);
        viewsWithIds.put(R.id.tag, 2);
    }
    // views
    public final CheckableLinearLayout root;
    public final TextView tag;
    public final CheckedTextView text;
    private long dirtyFlags = -1;

    public ItemTrainingTargetSection2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // For this layout the result is [root, text, tag], so bindings[2] is the TextView and
        // bindings[1] is the CheckedTextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.root = (CheckableLinearLayout) bindings[0];
        // Clears the plain tag that bind matched on; setRootTag below then attaches this binding
        // to the root.
        this.root.setTag(null);
        this.tag = (TextView) bindings[2];
        this.text = (CheckedTextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Resetting to 0 under the lock ends the pending state; no view is written because
            // there is nothing to bind.
            this.dirtyFlags = 0;
        }
    }
    public static ItemTrainingTargetSection2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTrainingTargetSection2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemTrainingTargetSection2Binding)DataBindingUtil.<ItemTrainingTargetSection2Binding>inflate(inflater, com.prinerel.android.phone.R.layout.item_training_target_section2, root, attachToRoot, bindingComponent);
    }
    public static ItemTrainingTargetSection2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTrainingTargetSection2Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the view is inflated detached and parent
        // layout params are not applied.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.item_training_target_section2, null, false), bindingComponent);
    }
    public static ItemTrainingTargetSection2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTrainingTargetSection2Binding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from a different layout, or without a tag, throws here before any cast
        // to CheckableLinearLayout is attempted.
        if (!"layout/item_training_target_section2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTrainingTargetSection2Binding(bindingComponent, view);
    }
}
