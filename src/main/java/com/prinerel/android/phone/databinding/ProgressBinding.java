/*
 * Wraps the fragment_progress layout: a FrameLayout root holding a WebView, a retry panel, a
 * button, a message text and an image. The bind overloads and the parentless inflate overloads end
 * in the constructor, and the others go through DataBindingUtil. The constructor collects the
 * views in one mapBindings pass, tags the root with this binding and queues the first rebind.
 * Nothing in the layout is bound to data, so the flag methods only report whether that rebind is
 * still pending.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.prinerel.android.phone.R;

public class ProgressBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 come from these ids: the WebView is found under page_progress, the retry panel
     * under page_retry and the button under retry.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.page_progress, 1);
        sViewsWithIds.put(R.id.page_retry, 2);
        sViewsWithIds.put(R.id.retry, 3);
        sViewsWithIds.put(R.id.text, 4);
        sViewsWithIds.put(R.id.image, 5);
    }

    public final ImageView image;
    public final WebView pageWebView;
    public final RelativeLayout retryPanel;
    public final AppCompatButton retryButton;
    private final FrameLayout rootFrame;
    public final TextView messageText;

    public ProgressBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root in slot 0 plus the five mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[5];
        this.rootFrame = (FrameLayout) bindings[0];
        // With its layout tag cleared, this root is refused by bind if passed in again, since bind
        // compares that tag.
        this.rootFrame.setTag(null);
        this.pageWebView = (WebView) bindings[1];
        this.retryPanel = (RelativeLayout) bindings[2];
        this.retryButton = (AppCompatButton) bindings[3];
        this.messageText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1 with just the full-invalidation bit; either value is
            // nonzero, so pending work is reported until executeBindings runs.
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

        // Returns false for every id, so no value set through this method reaches the views.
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
        // Clearing the flags under the lock ends the pass; hasPendingBindings then returns false
        // until the next invalidateAll.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ProgressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ProgressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ProgressBinding) DataBindingUtil.<ProgressBinding>inflate(inflater, R.layout.fragment_progress, root, attachToRoot, bindingComponent);
    }

    public static ProgressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ProgressBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so root layout params from the XML are dropped; bind then
        // checks the tag.
        return bind(inflater.inflate(R.layout.fragment_progress, null, false), bindingComponent);
    }

    public static ProgressBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ProgressBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_progress_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProgressBinding(bindingComponent, view);
    }
}
