/*
 * Binds the setting target item layout: a checkable radio, a title and a summary inside a root
 * layout, which here is public too. The constructor fills a four-slot array by id, keeps the views
 * as fields and marks the binding dirty. With no variables, the later rebind only clears that
 * mark. The static helpers either inflate through DataBindingUtil or inflate detached and route
 * through bind's tag check.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class SettingTargetItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slots. The radio is mapped to 1, title to 2 and summary to
     * 3, matching the casts in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CheckedTextView radio;
    public final TextView summary;
    public final TextView title;

    static {
        sViewsWithIds.put(R.id.radio, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.summary, 3);
    }

    /**
     * Initialised to -1 so the binding counts as pending from the start.
     */
    private long dirtyFlags = -1;


    public final LinearLayout root;



    public SettingTargetItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus the three mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        // Removes the layout tag from the root, which is now exposed as a public field.
        this.root.setTag(null);
        this.radio = (CheckedTextView) bindings[1];
        this.summary = (TextView) bindings[3];
        this.title = (TextView) bindings[2];
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag in use; any nonzero value means a rebind is outstanding.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist to bind, so false is returned for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and zeroed atomically. No expression reads them, so no view is
        // updated here.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }
    public static SettingTargetItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SettingTargetItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates item_setting_target under the given parent, attaching only when attachToRoot is
        // true.
        return DataBindingUtil.<SettingTargetItemBinding>inflate(inflater, R.layout.item_setting_target, root, attachToRoot, bindingComponent);
    }
    public static SettingTargetItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SettingTargetItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The null parent means layout params from a parent are not applied; the result is checked
        // by bind.
        return bind(inflater.inflate(R.layout.item_setting_target, null, false), bindingComponent);
    }
    public static SettingTargetItemBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SettingTargetItemBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only a view tagged for item_setting_target passes; anything else throws with its actual
        // tag in the message.
        if (!"layout/item_setting_target_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingTargetItemBinding(bindingComponent, view);
    }
}
