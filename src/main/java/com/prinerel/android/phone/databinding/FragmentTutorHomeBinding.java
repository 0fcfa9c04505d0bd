/*
 * Provides typed fields for the seven labelled children of a fragment_tutor_home tree, two of
 * which are the app's own ContentLoadingProgressBar and MaskView classes. Instances come only from
 * the inflate and bind factories, which check the root tag before constructing. The constructor
 * maps the tree once, fills the fields and queues a rebind, whose pass only clears a single
 * pending flag because nothing is bound.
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
 * Binding for fragment_tutor_home: a FrameLayout root with 7 views found by id. It has no
 * variables or bound expressions.
 */
public class FragmentTutorHomeBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 belongs to the root, so R.id.recyclerView maps to 1 and R.id.guideClose to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.purchaseBar, 2);
        sViewsWithIds.put(R.id.purchaseButton, 3);
        sViewsWithIds.put(R.id.loadingView, 4);
        sViewsWithIds.put(R.id.guideLayout, 5);
        sViewsWithIds.put(R.id.guideText, 6);
        sViewsWithIds.put(R.id.guideClose, 7);
    }

    // views
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.widget.LinearLayout purchaseBar;
    public final android.widget.Button purchaseButton;
    public final com.prinerel.android.phone.presentation.view.ContentLoadingProgressBar loadingView;
    public final com.prinerel.android.phone.presentation.view.MaskView guideLayout;
    public final android.widget.TextView guideText;
    public final android.widget.ImageView guideClose;
    private final android.widget.FrameLayout mboundView0;
    /**
     * Starts with every bit set, so a new binding is pending until its first pass.
     */
    private long mDirtyFlags = -1L;

    public FragmentTutorHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 8 is the 7 ids plus the root. The views at slots 4 and 5 must be those app classes
        // or a subclass of them, or the casts below throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        this.purchaseBar = (android.widget.LinearLayout) bindings[2];
        this.purchaseButton = (android.widget.Button) bindings[3];
        this.loadingView = (com.prinerel.android.phone.presentation.view.ContentLoadingProgressBar) bindings[4];
        this.guideLayout = (com.prinerel.android.phone.presentation.view.MaskView) bindings[5];
        this.guideText = (android.widget.TextView) bindings[6];
        this.guideClose = (android.widget.ImageView) bindings[7];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Cleared after mapBindings has used the tag. A second bind on this root then fails the
        // tag check.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can retrieve it.
        setRootTag(root);
        // Runs last, so the rebind it schedules sees every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because no expressions are bound.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Uses the writers' lock, so the 64-bit flags are never seen half-written.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, since the layout declares none.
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
            // Zeroing the flags is all a pass does here.
            mDirtyFlags = 0;
        }
    }

    public static FragmentTutorHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTutorHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The tree is attached to root only when attachToRoot is true. Otherwise root only
        // supplies the layout params.
        return DataBindingUtil.<FragmentTutorHomeBinding>inflate(inflater, R.layout.fragment_tutor_home, root, attachToRoot, bindingComponent);
    }

    public static FragmentTutorHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTutorHomeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_tutor_home, null, false), bindingComponent);
    }

    public static FragmentTutorHomeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTutorHomeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Views from other layouts, or roots whose tag an earlier binding cleared, cause a
        // RuntimeException naming the tag found.
        if (!"layout/fragment_tutor_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTutorHomeBinding(bindingComponent, view);
    }
}
