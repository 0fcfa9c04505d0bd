/*
 * Binds module_user_guide and exposes its ten views that carry ids, among them two parallel sets
 * of guide image, text and action views, as public fields found once in the constructor. Every
 * inflate and bind path leads to that constructor. Afterwards only the dirty flag changes, set by
 * invalidateAll and cleared by executeBindings under this object's lock.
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
 * Binding for module_user_guide: a FrameLayout root with 10 views found by id. It has no
 * variables or bound expressions.
 */
public class ModuleUserGuideBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ten ids fill slots 1 to 10. The root, found by its tag, takes slot 0, which is why
        // mapBindings is asked for 11.
        sViewsWithIds.put(R.id.guideLayout, 1);
        sViewsWithIds.put(R.id.guideContainer, 2);
        sViewsWithIds.put(R.id.guideImage, 3);
        sViewsWithIds.put(R.id.guideText, 4);
        sViewsWithIds.put(R.id.guideAction, 5);
        sViewsWithIds.put(R.id.ivGuide, 6);
        sViewsWithIds.put(R.id.ivGuideImage, 7);
        sViewsWithIds.put(R.id.tvGuide, 8);
        sViewsWithIds.put(R.id.tvGuideText, 9);
        // The id user_guide_action maps to the field userGuideAction in slot 10.
        sViewsWithIds.put(R.id.user_guide_action, 10);
    }

    // views
    public final android.widget.LinearLayout guideLayout;
    public final android.widget.LinearLayout guideContainer;
    public final android.widget.ImageView guideImage;
    public final android.widget.TextView guideText;
    public final android.widget.Button guideAction;
    public final android.widget.ImageView ivGuide;
    public final android.widget.ImageView ivGuideImage;
    public final android.widget.TextView tvGuide;
    public final android.widget.TextView tvGuideText;
    public final android.widget.Button userGuideAction;
    /**
     * Typed as FrameLayout, unlike the LinearLayout roots of the other bindings here; a layout
     * with a different root class fails its cast in the constructor.
     */
    private final android.widget.FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ModuleUserGuideBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.guideLayout = (android.widget.LinearLayout) bindings[1];
        this.guideContainer = (android.widget.LinearLayout) bindings[2];
        this.guideImage = (android.widget.ImageView) bindings[3];
        this.guideText = (android.widget.TextView) bindings[4];
        this.guideAction = (android.widget.Button) bindings[5];
        this.ivGuide = (android.widget.ImageView) bindings[6];
        this.ivGuideImage = (android.widget.ImageView) bindings[7];
        this.tvGuide = (android.widget.TextView) bindings[8];
        this.tvGuideText = (android.widget.TextView) bindings[9];
        this.userGuideAction = (android.widget.Button) bindings[10];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag so the root no longer matches the check in bind; binding the same
        // view twice therefore throws.
        this.mboundView0.setTag(null);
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
        // True from construction until the first executeBindings, and again after any
        // invalidateAll.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id by returning false, since the layout declares none.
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

    public static ModuleUserGuideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ModuleUserGuideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates under root through DataBindingUtil, which creates the binding itself;
        // attachToRoot decides whether the new tree is added to root.
        return DataBindingUtil.<ModuleUserGuideBinding>inflate(inflater, R.layout.module_user_guide, root, attachToRoot, bindingComponent);
    }

    public static ModuleUserGuideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ModuleUserGuideBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.module_user_guide, null, false), bindingComponent);
    }

    public static ModuleUserGuideBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ModuleUserGuideBinding bind(View view, DataBindingComponent bindingComponent) {
        // Checks the plain tag before building the binding, so a wrong view fails here with its
        // tag in the message rather than in a cast.
        if (!"layout/module_user_guide_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ModuleUserGuideBinding(bindingComponent, view);
    }
}
