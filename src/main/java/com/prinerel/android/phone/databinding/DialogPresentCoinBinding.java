/*
 * Gives typed access to the two views of the dialog_present_coin layout, a title TextView and an
 * AppCompatButton, under a LinearLayout root. The constructor looks the views up once through the
 * id table and marks the binding dirty. executeBindings has no values to apply and only clears
 * that mark. The factories inflate the layout or validate a given view before constructing the
 * binding.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class DialogPresentCoinBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Two ids, tv_title at 1 and btn_get_it at 2, plus the root at 0, give the size of 3 passed to
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;

    public final AppCompatButton getItButton;
    public final TextView title;
    private final LinearLayout rootLayout;
    /**
     * Begins at -1, which counts as pending, until the constructor's invalidateAll stores 1.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.btn_get_it, 2);
    }

    public DialogPresentCoinBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds);
        // The cast requires the view under btn_get_it to be an AppCompatButton or a subclass of
        // it. A plain Button there throws ClassCastException.
        this.getItButton = (AppCompatButton) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the marker tag that mapBindings used on the root. setRootTag then ties the
        // binding to the root view.
        this.rootLayout.setTag(null);
        this.title = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Requests that executeBindings run, which clears the flag just set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means pending. Once executeBindings has run, this returns false
            // until the next invalidateAll.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so any variable set through this method is refused.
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
            // The copy and the reset happen under one lock, so a concurrent invalidateAll is not
            // overwritten between the two steps.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static DialogPresentCoinBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogPresentCoinBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns a binding of this type for it.
        return (DialogPresentCoinBinding)DataBindingUtil.<DialogPresentCoinBinding>inflate(inflater, com.prinerel.android.phone.R.layout.dialog_present_coin, root, attachToRoot, bindingComponent);
    }
    public static DialogPresentCoinBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogPresentCoinBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflation with a null parent yields a detached view, and bind then checks its tag.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.dialog_present_coin, null, false), bindingComponent);
    }
    public static DialogPresentCoinBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogPresentCoinBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from any other layout, or one with no tag, fails here with a RuntimeException.
        if (!"layout/dialog_present_coin_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogPresentCoinBinding(bindingComponent, view);
    }
}
