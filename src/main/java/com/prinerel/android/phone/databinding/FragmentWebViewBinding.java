/*
 * Exposes four views of the web-view layout as typed fields: a FrameLayout container, a WebView of
 * the imported SDK class (not android.webkit.WebView), a ContentLoadView and an ImageView button.
 * The static id table sends them to slots 1 to 4 of a five-slot array. The constructor casts them
 * into fields, clears the root's marker tag, registers on the root and marks itself dirty. No
 * variables or observed fields exist, so the deferred executeBindings pass only resets the flag.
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
 * Binding for fragment_web_view: a FrameLayout root with 4 views found by id. It has no variables
 * or bound expressions.
 */
public class FragmentWebViewBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        // The view with id web_view must be of that imported WebView class; any other type makes
        // the constructor's cast throw ClassCastException.
        sViewsWithIds.put(R.id.web_view, 2);
        sViewsWithIds.put(R.id.load_view, 3);
        sViewsWithIds.put(R.id.floatingButton, 4);
    }

    // views
    public final android.widget.FrameLayout container;
    public final com.tencent.smtt.sdk.WebView webView;
    public final com.prinerel.android.phone.presentation.view.ContentLoadView loadView;
    public final android.widget.ImageView floatingButton;
    private final android.widget.FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentWebViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.container = (android.widget.FrameLayout) bindings[1];
        this.webView = (com.tencent.smtt.sdk.WebView) bindings[2];
        this.loadView = (com.prinerel.android.phone.presentation.view.ContentLoadView) bindings[3];
        this.floatingButton = (android.widget.ImageView) bindings[4];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's layout tag, so binding this same root a second time fails in bind().
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flag at 0x1 and queues a rebind.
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
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables, so every id is refused with false.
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
            // Read and reset as one locked step, keeping any invalidation that arrives mid-pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentWebViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentWebViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentWebViewBinding>inflate(inflater, R.layout.fragment_web_view, root, attachToRoot, bindingComponent);
    }

    public static FragmentWebViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentWebViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is given, so the root's layout_ attributes wait until the caller attaches it.
        return bind(inflater.inflate(R.layout.fragment_web_view, null, false), bindingComponent);
    }

    public static FragmentWebViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentWebViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a null or foreign tag with a RuntimeException that shows the tag.
        if (!"layout/fragment_web_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWebViewBinding(bindingComponent, view);
    }
}
