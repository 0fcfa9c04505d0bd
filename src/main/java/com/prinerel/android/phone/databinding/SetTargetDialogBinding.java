/*
 * Binds a dialog_set_target tree whose LinearLayout root holds three includes of
 * item_setting_target, each kept as its own SettingTargetItemBinding. The constructor gets the
 * three child bindings from mapBindings and registers each with this one. Each lifecycle call then
 * fans out in the fixed order A, B, C. invalidateAll invalidates every child, hasPendingBindings
 * asks the children after checking its own flag, and executeBindings clears its flag and then runs
 * each child's bindings.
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
 * Binding for dialog_set_target: a LinearLayout root, and the included layouts targetOptionA
 * (item_setting_target), targetOptionB (item_setting_target), targetOptionC
 * (item_setting_target). It has no variables or bound expressions.
 */
public class SetTargetDialogBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // 4 slots: 0 is the root that contains the includes, 1 to 3 the included bindings.
        sIncludes = new IncludedLayouts(4);
        // Index 0 names the parent view holding the includes; the three arrays line up by
        // position, so the first include's layout goes to slot 1, the second to 2, the third to 3.
        sIncludes.setIncludes(0, new String[] { "item_setting_target", "item_setting_target", "item_setting_target" }, new int[] { 1, 2, 3 }, new int[] { R.layout.item_setting_target, R.layout.item_setting_target, R.layout.item_setting_target });
        // Null because every mapped slot here comes from an include, not a plain id lookup.
        sViewsWithIds = null;
    }

    // views
    public final SettingTargetItemBinding targetOptionA;
    public final SettingTargetItemBinding targetOptionB;
    public final SettingTargetItemBinding targetOptionC;
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public SetTargetDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.targetOptionA = (SettingTargetItemBinding) bindings[1];
        // Registers the child with this binding so a rebind the child requests is routed through
        // this one.
        setContainedBinding(this.targetOptionA);
        this.targetOptionB = (SettingTargetItemBinding) bindings[2];
        setContainedBinding(this.targetOptionB);
        this.targetOptionC = (SettingTargetItemBinding) bindings[3];
        setContainedBinding(this.targetOptionC);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Children are invalidated before the single requestRebind below, so that one pass covers
        // all three.
        targetOptionA.invalidateAll();
        targetOptionB.invalidateAll();
        targetOptionC.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked only once this binding's own flag is 0; the first child with pending work ends
        // the search.
        if (targetOptionA.hasPendingBindings()) {
            return true;
        }
        if (targetOptionB.hasPendingBindings()) {
            return true;
        }
        if (targetOptionC.hasPendingBindings()) {
            return true;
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each child's bindings directly within this pass, in order A, B, C, after the
        // parent's flag has been cleared.
        executeBindingsOn(targetOptionA);
        executeBindingsOn(targetOptionB);
        executeBindingsOn(targetOptionC);
    }

    public static SetTargetDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SetTargetDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SetTargetDialogBinding>inflate(inflater, R.layout.dialog_set_target, root, attachToRoot, bindingComponent);
    }

    public static SetTargetDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SetTargetDialogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_set_target, null, false), bindingComponent);
    }

    public static SetTargetDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SetTargetDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, or none, throws before a binding is built.
        if (!"layout/dialog_set_target_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SetTargetDialogBinding(bindingComponent, view);
    }
}
