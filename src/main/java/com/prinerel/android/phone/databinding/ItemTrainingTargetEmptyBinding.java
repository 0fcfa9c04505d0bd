/*
 * Binds the item_training_target_empty layout, a FrameLayout holding one TextView, and hands the
 * TextView to callers through the public text field. Some inflate overloads let DataBindingUtil
 * create the binding. The others inflate the layout detached and pass it to bind, which checks the
 * tag and runs the constructor. Nothing is bound from data, so after construction the only state
 * is a pending-rebind flag.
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

public class ItemTrainingTargetEmptyBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Slot 1 of the bindings array is assigned to R.id.text; the array length of 2 passed to
        // mapBindings covers this slot plus the root.
        viewsWithIds.put(R.id.text, 1);
    }
    // views
    public final TextView text;
    private final FrameLayout root;
    private long dirtyFlags = -1;

    public ItemTrainingTargetEmptyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        // The cast throws ClassCastException if the view with id text is not a TextView.
        this.text = (TextView) bindings[1];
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
                // Any nonzero flag counts as pending, so both the initial -1 and the 0x1 set by
                // invalidateAll return true.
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
            this.dirtyFlags = 0;
        }
    }
    public static ItemTrainingTargetEmptyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTrainingTargetEmptyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemTrainingTargetEmptyBinding)DataBindingUtil.<ItemTrainingTargetEmptyBinding>inflate(inflater, com.prinerel.android.phone.R.layout.item_training_target_empty, root, attachToRoot, bindingComponent);
    }
    public static ItemTrainingTargetEmptyBinding inflate(LayoutInflater inflater) {
        // Passes the default DataBindingComponent from DataBindingUtil, so the overloads without a
        // component all behave alike.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTrainingTargetEmptyBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.item_training_target_empty, null, false), bindingComponent);
    }
    public static ItemTrainingTargetEmptyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTrainingTargetEmptyBinding bind(View view, DataBindingComponent bindingComponent) {
        // Checked before construction, so a mismatched view throws here rather than failing on a
        // cast of the mapBindings results.
        if (!"layout/item_training_target_empty_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTrainingTargetEmptyBinding(bindingComponent, view);
    }
}
