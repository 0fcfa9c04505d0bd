/*
 * Gives typed fields for the two icons, the name, the description and the confirm button of an
 * inflated dialog_skill_info tree. Every inflate overload ends in the constructor, either through
 * DataBindingUtil or through bind after a layout-tag check. The constructor maps all five views in
 * one tree walk, then invalidateAll sets mDirtyFlags to 0x1. executeBindings later resets it to 0
 * and has nothing else to apply.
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
 * Binding for dialog_skill_info: a LinearLayout root with 5 views found by id. It has no
 * variables or bound expressions.
 */
public class SkillInfoDialogBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids map to slots 1 to 5 of the mapBindings array, with slot 0 reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.skillIcon, 1);
        sViewsWithIds.put(R.id.abilityIcon, 2);
        sViewsWithIds.put(R.id.skillName, 3);
        sViewsWithIds.put(R.id.desc, 4);
        sViewsWithIds.put(R.id.confirm, 5);
    }

    // views
    public final android.widget.ImageView skillIcon;
    public final android.widget.ImageView abilityIcon;
    public final android.widget.TextView skillName;
    public final android.widget.TextView desc;
    public final android.support.v7.widget.AppCompatButton confirm;
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public SkillInfoDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A 6-entry array covers the root and the five id'd views; the count must exceed the
        // highest slot in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.skillIcon = (android.widget.ImageView) bindings[1];
        this.abilityIcon = (android.widget.ImageView) bindings[2];
        this.skillName = (android.widget.TextView) bindings[3];
        this.desc = (android.widget.TextView) bindings[4];
        // confirm is typed as the support AppCompatButton, so the layout must provide that class
        // or a subclass of it under this id.
        this.confirm = (android.support.v7.widget.AppCompatButton) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links this binding to the root so it can be retrieved from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock also matters because writes to a non-volatile long are not guaranteed atomic in
        // Java without it.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist for this layout, so every id is refused.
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
    }

    public static SkillInfoDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SkillInfoDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SkillInfoDialogBinding>inflate(inflater, R.layout.dialog_skill_info, root, attachToRoot, bindingComponent);
    }

    public static SkillInfoDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SkillInfoDialogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The root is inflated with no parent and left unattached; bind then verifies its tag.
        return bind(inflater.inflate(R.layout.dialog_skill_info, null, false), bindingComponent);
    }

    public static SkillInfoDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SkillInfoDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException for any other tag, null included, rather than building a binding
        // over the wrong views.
        if (!"layout/dialog_skill_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SkillInfoDialogBinding(bindingComponent, view);
    }
}
