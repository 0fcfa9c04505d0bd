/*
 * Wraps the dialog_notification layout and exposes its image, title, content and two action
 * buttons as typed fields. Views are located once in the constructor through mapBindings and the
 * id table, and never looked up again. A lock-guarded dirty flag answers hasPendingBindings. No
 * variables are bound, so a rebind just clears the flag, and the caller sets text, images and
 * click handlers directly on the fields.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class DialogNotificationBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Ids map to slots 1 to 5, and slot 0 is the root, found by its layout tag. This gives the
     * array size of 6 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;

    public final Button action;
    public final Button actionMore;
    public final TextView content;
    public final ImageView image;
    public final TextView title;
    private final LinearLayout rootLayout;
    /**
     * Initially -1, which counts as pending, and replaced by 1 when the constructor calls
     * invalidateAll.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.action, 4);
        sViewsWithIds.put(R.id.actionMore, 5);
    }

    public DialogNotificationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, sViewsWithIds);
        // Slots come from the id table, so actionMore reads slot 5 because R.id.actionMore was put
        // at 5. The casts require the layout to use these widget types.
        this.action = (Button) bindings[4];
        this.actionMore = (Button) bindings[5];
        this.content = (TextView) bindings[3];
        this.image = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the marker tag on the root LinearLayout after lookup, and setRootTag then
        // attaches this binding to the root.
        this.rootLayout.setTag(null);
        this.title = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Schedules executeBindings, so the flag set just above is cleared again on the next
        // rebind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, is reported as pending work.
            if (this.dirtyFlags != 0) {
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
        // The superclass was given 0 local fields, so no change notification can arrive and
        // nothing is ever marked dirty here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and resetting happen in one locked block, so a concurrent invalidateAll
            // cannot be lost between the two steps.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static DialogNotificationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogNotificationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflation and binding happen together in DataBindingUtil, which returns the binding
        // already typed for this layout.
        return (DialogNotificationBinding)DataBindingUtil.<DialogNotificationBinding>inflate(inflater, com.prinerel.android.phone.R.layout.dialog_notification, root, attachToRoot, bindingComponent);
    }
    public static DialogNotificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogNotificationBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false gives a detached view. bind then checks its tag
        // before constructing the binding.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.dialog_notification, null, false), bindingComponent);
    }
    public static DialogNotificationBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogNotificationBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged for dialog_notification is accepted. Anything else, including an
        // untagged view, throws RuntimeException.
        if (!"layout/dialog_notification_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogNotificationBinding(bindingComponent, view);
    }
}
