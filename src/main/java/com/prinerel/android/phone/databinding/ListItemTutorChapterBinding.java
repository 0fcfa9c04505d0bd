/*
 * Wraps the list_item_tutor_chapter layout in typed view fields. The binding holds no variables
 * and no observed fields, so a bind pass leaves every view as it is. The static id table gives
 * title slot 1 and progress slot 2. mapBindings fills an array by those slots, with the root at
 * slot 0, and the constructor casts each slot into its field. Instances come only from the inflate
 * or bind factories, and each path ends in the root tag check in bind.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class ListItemTutorChapterBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. The static block fills it before any instance
     * exists, so the slots are ready when the constructor calls mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView progressText;
    public final TextView titleText;
    private final LinearLayout rootLayout;
    /**
     * Starts with all bits set. The constructor stores 1 through invalidateAll, and
     * executeBindings brings it back to 0.
     */
    private long dirtyFlags = -1L;

    public ListItemTutorChapterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: root 0, title 1 and progress 2. The casts below rely on this. A new id in
        // the table needs a larger count here and a new cast.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the plain tag that bind checked, once mapping is done. setRootTag then attaches
        // this binding to the root.
        this.rootLayout.setTag((Object)null);
        this.progressText = (TextView)bindings[2];
        this.titleText = (TextView)bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Only one bit is used because the layout has nothing else to track. Setting it under
            // the lock means the pass that follows sees it.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings has cleared the flag.
            return this.dirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // Every variable id gets false, because this binding has no variables.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Resetting the flag under the lock is all this pass does; no view is written.
            this.dirtyFlags = 0L;
        }

    }

    public static ListItemTutorChapterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemTutorChapterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ListItemTutorChapterBinding)DataBindingUtil.inflate(inflater, R.layout.list_item_tutor_chapter, root, attachToRoot, bindingComponent);
    }

    public static ListItemTutorChapterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemTutorChapterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The root is inflated with no parent and left detached, so the caller must add it to a
        // container. bind then checks its tag.
        return bind(inflater.inflate(R.layout.list_item_tutor_chapter, (ViewGroup)null, false), bindingComponent);
    }

    public static ListItemTutorChapterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemTutorChapterBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or one from another layout throws here, before any cast in the constructor
        // can fail.
        if(!"layout/list_item_tutor_chapter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ListItemTutorChapterBinding(bindingComponent, view);
        }
    }

    static {
        // These slot numbers must stay in step with the slot count in the constructor and with its
        // casts.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.progress, 2);
    }
}
