/*
 * Wraps the list_item_two_line layout: a CheckableLinearLayout root, a CheckedTextView and a plain
 * TextView, all kept in public fields. No variables are declared, so binding only moves a dirty
 * flag. The id table puts text1 at slot 1 and text2 at slot 2. mapBindings builds a three-slot
 * array from it, and the constructor casts each slot. Construction marks one pending bit and asks
 * for a rebind, and the first executeBindings clears that bit.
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

public class ListItemTwoLineBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Filled in the static block with the two text ids. Slot 0 is left for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Public and typed as CheckableLinearLayout, so callers can reach the root row through this
     * field.
     */
    public final CheckableLinearLayout rootLayout;
    public final CheckedTextView text1;
    public final TextView text2;
    /**
     * All ones until invalidateAll in the constructor stores 1.
     */
    private long dirtyFlags = -1L;

    public ListItemTwoLineBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: root at 0, text1 at 1 and text2 at 2. The casts below depend on this order.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (CheckableLinearLayout)bindings[0];
        // Removes the layout tag from the root after mapping. The binding itself is then stored by
        // setRootTag.
        this.rootLayout.setTag((Object)null);
        this.text1 = (CheckedTextView)bindings[1];
        this.text2 = (TextView)bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment of bit 1. No child bindings exist to invalidate.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        // Reports work until executeBindings resets the flag to 0.
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is refused with false, because this binding holds none.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock is the whole pass; the views are not touched.
            this.dirtyFlags = 0L;
        }

    }

    public static ListItemTwoLineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemTwoLineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil builds the binding for list_item_two_line.
        return (ListItemTwoLineBinding)DataBindingUtil.inflate(inflater, R.layout.list_item_two_line, root, attachToRoot, bindingComponent);
    }

    public static ListItemTwoLineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemTwoLineBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item_two_line, (ViewGroup)null, false), bindingComponent);
    }

    public static ListItemTwoLineBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemTwoLineBinding bind(View view, DataBindingComponent bindingComponent) {
        // Guards the constructor's casts: a view whose tag is not this layout's root tag, or is
        // null, throws first.
        if(!"layout/list_item_two_line_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ListItemTwoLineBinding(bindingComponent, view);
        }
    }

    static {
        // text1 and text2 take slots 1 and 2. Adding an id here also needs a larger slot count and
        // a new cast.
        sViewsWithIds.put(R.id.text1, 1);
        sViewsWithIds.put(R.id.text2, 2);
    }
}
