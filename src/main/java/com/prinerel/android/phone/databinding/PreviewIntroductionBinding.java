/*
 * Wraps the fragment_preview_introduction layout: a title icon and text plus three rule rows, each
 * an icon and a text, with the third row in its own panel. PreviewBinding includes this layout
 * three times and drives each copy, calling invalidateAll, hasPendingBindings and the binding pass
 * from its own methods. The layout has no variables, so each pass only clears the dirty flags.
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

public class PreviewIntroductionBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Nine ids map to slots 1 to 9; slot 0 is the root LinearLayout, found without an id, so the
     * array needs 10 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_title, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.iv_rule1, 3);
        sViewsWithIds.put(R.id.tv_rule1, 4);
        sViewsWithIds.put(R.id.iv_rule2, 5);
        sViewsWithIds.put(R.id.tv_rule2, 6);
        sViewsWithIds.put(R.id.ll_rule3, 7);
        sViewsWithIds.put(R.id.iv_rule3, 8);
        sViewsWithIds.put(R.id.tv_rule3, 9);
    }

    public final ImageView ruleOneIcon;
    public final ImageView ruleTwoIcon;
    public final TextView ruleThreeIcon;
    public final ImageView titleIcon;
    public final LinearLayout ruleThreePanel;
    private final LinearLayout rootPanel;
    public final TextView ruleOneText;
    public final TextView ruleTwoText;
    public final TextView ruleThreeText;
    public final TextView titleText;

    public PreviewIntroductionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.ruleOneIcon = (ImageView) bindings[3];
        this.ruleTwoIcon = (ImageView) bindings[5];
        // The view with id iv_rule3 must be a TextView in the layout, or this cast throws when the
        // binding is built.
        this.ruleThreeIcon = (TextView) bindings[8];
        this.titleIcon = (ImageView) bindings[1];
        this.ruleThreePanel = (LinearLayout) bindings[7];
        this.rootPanel = (LinearLayout) bindings[0];
        // With the root's layout tag cleared, bind rejects this root if it is passed in again.
        this.rootPanel.setTag(null);
        this.ruleOneText = (TextView) bindings[4];
        this.ruleTwoText = (TextView) bindings[6];
        this.ruleThreeText = (TextView) bindings[9];
        this.titleText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-invalidation bit; when this copy sits inside PreviewBinding,
            // requestRebind is forwarded to that parent.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // PreviewBinding asks this after checking its own flags, so a copy still flagged here
        // keeps the parent reporting pending work.
        synchronized (this) {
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the whole pass; PreviewBinding reaches it through
        // executeBindingsOn for each of its three copies.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static PreviewIntroductionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PreviewIntroductionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PreviewIntroductionBinding) DataBindingUtil.<PreviewIntroductionBinding>inflate(inflater, R.layout.fragment_preview_introduction, root, attachToRoot, bindingComponent);
    }

    public static PreviewIntroductionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PreviewIntroductionBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The null parent means the root's XML layout params are ignored; bind then checks the
        // root's tag.
        return bind(inflater.inflate(R.layout.fragment_preview_introduction, null, false), bindingComponent);
    }

    public static PreviewIntroductionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PreviewIntroductionBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one already bound and so with its tag cleared, fails
        // here.
        if (!"layout/fragment_preview_introduction_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PreviewIntroductionBinding(bindingComponent, view);
    }
}
