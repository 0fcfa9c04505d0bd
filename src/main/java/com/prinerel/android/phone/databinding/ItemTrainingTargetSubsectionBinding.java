/*
 * Binds the item_training_target_subsection layout, a CheckableLinearLayout root with a
 * CheckedTextView and a TextView, all three held in public fields. bind and the inflate overloads
 * lead either to the constructor or to DataBindingUtil. The constructor maps the children to array
 * slots through viewsWithIds, clears the layout tag on the root and attaches this binding instead.
 * No variables exist, so after the first rebind the binding stays clean until invalidateAll is
 * called again.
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

public class ItemTrainingTargetSubsectionBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.text, 1);
        // R.id.tag maps to slot 2 and R.id.text to slot 1, so the field order below differs from
        // the slot order.
        viewsWithIds.put(R.id.tag, 2);
    }
    // views
    public final CheckableLinearLayout root;
    public final TextView tag;
    public final CheckedTextView text;
    private long dirtyFlags = -1;

    public ItemTrainingTargetSubsectionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 3 covers slots 0 to 2; the casts that follow fail if the layout's views change
        // type.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.root = (CheckableLinearLayout) bindings[0];
        this.root.setTag(null);
        this.tag = (TextView) bindings[2];
        this.text = (CheckedTextView) bindings[1];
        setRootTag(root);
        // Marks the binding dirty so hasPendingBindings returns true until executeBindings has run
        // once.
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
            // Rejects every variable id with false, as nothing in this layout is bound to a
            // variable.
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
    public static ItemTrainingTargetSubsectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTrainingTargetSubsectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemTrainingTargetSubsectionBinding)DataBindingUtil.<ItemTrainingTargetSubsectionBinding>inflate(inflater, com.prinerel.android.phone.R.layout.item_training_target_subsection, root, attachToRoot, bindingComponent);
    }
    public static ItemTrainingTargetSubsectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTrainingTargetSubsectionBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then routes the view through bind so the same tag check
        // applies as for an existing view.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.item_training_target_subsection, null, false), bindingComponent);
    }
    public static ItemTrainingTargetSubsectionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTrainingTargetSubsectionBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag comparison is the only validation; passing a view from another layout throws
        // instead of returning a binding with the wrong views.
        if (!"layout/item_training_target_subsection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTrainingTargetSubsectionBinding(bindingComponent, view);
    }
}
