/*
 * Wraps the list_item_user_privilege layout in an image field and a text field, with a private
 * root. No variables are declared, so a bind pass only clears a flag. The static table maps image
 * to slot 1 and text to slot 2. mapBindings fills a three-slot array, and the constructor casts
 * the slots in any order, because each cast reads its slot by index. A pending bit set during
 * construction stays until executeBindings runs.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class ListItemUserPrivilegeBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * The static block fills this with the ids image and text, so both are in place before
     * mapBindings reads them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView imageView;
    public final TextView textView;
    /**
     * Private, so callers reach the row only through view.getRoot() or the two public fields.
     */
    private final LinearLayout rootLayout;
    /**
     * -1 at first. The constructor narrows it to 1 through invalidateAll.
     */
    private long dirtyFlags = -1L;

    public ListItemUserPrivilegeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, 1 is image and 2 is text. The slot count of 3 must match the table
        // plus the root.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imageView = (ImageView)bindings[1];
        this.rootLayout = (LinearLayout)bindings[0];
        // The root's plain tag has served its purpose in bind, so it is cleared. setRootTag then
        // stores the binding.
        this.rootLayout.setTag((Object)null);
        this.textView = (TextView)bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough because nothing else is tracked. It is set under the lock before
            // the rebind request.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        // True between construction and the first executeBindings.
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // false for any id, because no variable is declared.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Reset under the lock so hasPendingBindings turns false. No view is written.
            this.dirtyFlags = 0L;
        }

    }

    public static ListItemUserPrivilegeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemUserPrivilegeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ListItemUserPrivilegeBinding)DataBindingUtil.inflate(inflater, R.layout.list_item_user_privilege, root, attachToRoot, bindingComponent);
    }

    public static ListItemUserPrivilegeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemUserPrivilegeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated detached with a null parent, then checked and bound by bind.
        return bind(inflater.inflate(R.layout.list_item_user_privilege, (ViewGroup)null, false), bindingComponent);
    }

    public static ListItemUserPrivilegeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemUserPrivilegeBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag throws here, before the constructor can cast a wrong view.
        if(!"layout/list_item_user_privilege_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ListItemUserPrivilegeBinding(bindingComponent, view);
        }
    }

    static {
        // Slots 1 and 2 here feed the casts for imageView and textView.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.text, 2);
    }
}
