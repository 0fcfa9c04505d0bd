/*
 * Binds list_item_buff, a row with a level icon and three text fields, and exposes them as final
 * fields after one mapBindings pass over a five-slot array. Either inflate path ends in the
 * constructor, which also clears the root's layout tag, stores the binding on the root and
 * requests a first rebind. The rest of the class is the base-class contract: one dirty bit,
 * guarded by the instance lock, set by invalidateAll and cleared by executeBindings.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;

/**
 * Binding for list_item_buff: a LinearLayout root with 4 views found by id. It has no variables
 * or bound expressions.
 */
public class ListItemBuffBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 in this map must line up with the casts in the constructor; for example
        // R.id.buffName goes to slot 3 and becomes buffName.
        sViewsWithIds.put(R.id.levelIcon, 1);
        sViewsWithIds.put(R.id.dressName, 2);
        sViewsWithIds.put(R.id.buffName, 3);
        sViewsWithIds.put(R.id.description, 4);
    }

    // views
    public final android.widget.ImageView levelIcon;
    public final android.widget.TextView dressName;
    public final android.widget.TextView buffName;
    public final android.widget.TextView description;
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with all bits set and is narrowed to 0x1 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ListItemBuffBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, so no field listeners are created and onFieldChange has nothing to
        // report.
        super(bindingComponent, root, 0);
        // Five slots: the root plus four id views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.levelIcon = (android.widget.ImageView) bindings[1];
        this.dressName = (android.widget.TextView) bindings[2];
        this.buffName = (android.widget.TextView) bindings[3];
        this.description = (android.widget.TextView) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier value with the single bit; requestRebind then schedules
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that guards every write to mDirtyFlags.
            if (mDirtyFlags != 0) {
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
        // Clears the flag under the lock; with no expressions, nothing else happens on a rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ListItemBuffBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemBuffBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates with the given parent, so the row gets LayoutParams from it.
        return DataBindingUtil.<ListItemBuffBinding>inflate(inflater, R.layout.list_item_buff, root, attachToRoot, bindingComponent);
    }

    public static ListItemBuffBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemBuffBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item_buff, null, false), bindingComponent);
    }

    public static ListItemBuffBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemBuffBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any view whose tag is not this layout's marker, and reports the tag it found.
        if (!"layout/list_item_buff_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemBuffBinding(bindingComponent, view);
    }
}
