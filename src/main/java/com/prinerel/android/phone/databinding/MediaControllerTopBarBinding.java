/*
 * Binds the media_controller_top_bar layout, turning its title text, retry button, quality button,
 * cache and download icons and the groups that hold them into public final fields filled once in
 * the constructor. Inflation with or without a parent, and bind on an existing view, all check or
 * supply the layout tag and then construct. After that the binding only tracks a dirty flag, since
 * it has no variables or expressions to apply.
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
 * Binding for media_controller_top_bar: a LinearLayout root with 9 views found by id. It has no
 * variables or bound expressions.
 */
public class MediaControllerTopBarBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null because the layout includes no other layouts, so mapBindings has no nested bindings
        // to create.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.titleGroup, 2);
        sViewsWithIds.put(R.id.titleView, 3);
        sViewsWithIds.put(R.id.actionGroup, 4);
        sViewsWithIds.put(R.id.retryButton, 5);
        sViewsWithIds.put(R.id.menuGroup, 6);
        sViewsWithIds.put(R.id.qualityButton, 7);
        sViewsWithIds.put(R.id.cacheButton, 8);
        // Nine ids fill slots 1 to 9 and the root takes slot 0, giving the 10 passed to
        // mapBindings below.
        sViewsWithIds.put(R.id.downloadButton, 9);
    }

    // views
    public final android.widget.LinearLayout container;
    public final android.widget.LinearLayout titleGroup;
    public final android.widget.TextView titleView;
    public final android.widget.LinearLayout actionGroup;
    public final android.widget.Button retryButton;
    public final android.widget.LinearLayout menuGroup;
    public final android.widget.Button qualityButton;
    public final android.widget.ImageView cacheButton;
    public final android.widget.ImageView downloadButton;
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public MediaControllerTopBarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.container = (android.widget.LinearLayout) bindings[1];
        this.titleGroup = (android.widget.LinearLayout) bindings[2];
        this.titleView = (android.widget.TextView) bindings[3];
        this.actionGroup = (android.widget.LinearLayout) bindings[4];
        this.retryButton = (android.widget.Button) bindings[5];
        this.menuGroup = (android.widget.LinearLayout) bindings[6];
        this.qualityButton = (android.widget.Button) bindings[7];
        this.cacheButton = (android.widget.ImageView) bindings[8];
        this.downloadButton = (android.widget.ImageView) bindings[9];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once mapBindings has placed the root in slot 0, its tag is cleared. A second bind on the
        // same view therefore throws, and setRootTag then records this binding on the root.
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
        // No fields are observed (the base constructor got 0), so there is never a field change to
        // react to.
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

    public static MediaControllerTopBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MediaControllerTopBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MediaControllerTopBarBinding>inflate(inflater, R.layout.media_controller_top_bar, root, attachToRoot, bindingComponent);
    }

    public static MediaControllerTopBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MediaControllerTopBarBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's XML layout params are not resolved against one,
        // then goes through bind to check the tag.
        return bind(inflater.inflate(R.layout.media_controller_top_bar, null, false), bindingComponent);
    }

    public static MediaControllerTopBarBinding bind(View view) {
        // Uses whatever component DataBindingUtil currently holds as its default.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MediaControllerTopBarBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/media_controller_top_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MediaControllerTopBarBinding(bindingComponent, view);
    }
}
