/*
 * Wraps an inflated fragment_training_done1 view tree so callers reach its labelled child views
 * through typed final fields instead of repeated lookups. The static factories either inflate the
 * layout or take an existing view, check the root's layout tag, and then construct the binding.
 * The constructor walks the tree once through mapBindings, casts each array slot into a field and
 * schedules a rebind. Because nothing is bound, the dirty-flag methods only track whether a pass
 * is pending, and executeBindings just clears that state.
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
 * Binding for fragment_training_done1: a FrameLayout root with 16 views found by id. It has no
 * variables or bound expressions.
 */
public class FragmentTrainingDone1Binding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns, with slot 0
        // reserved for the root: R.id.titleText lands in bindings[1] and R.id.btn_close in
        // bindings[16].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.nameText, 2);
        sViewsWithIds.put(R.id.tierIcon, 3);
        sViewsWithIds.put(R.id.tierText, 4);
        sViewsWithIds.put(R.id.descriptionText, 5);
        sViewsWithIds.put(R.id.starsAnimation, 6);
        sViewsWithIds.put(R.id.scholarLayout, 7);
        sViewsWithIds.put(R.id.scholarStarIcon, 8);
        sViewsWithIds.put(R.id.scholarStarCount, 9);
        sViewsWithIds.put(R.id.extraPanel, 10);
        sViewsWithIds.put(R.id.btn_go_on, 11);
        sViewsWithIds.put(R.id.btn_continue, 12);
        sViewsWithIds.put(R.id.loadingLayout, 13);
        sViewsWithIds.put(R.id.errorLayout, 14);
        sViewsWithIds.put(R.id.btn_refresh, 15);
        sViewsWithIds.put(R.id.btn_close, 16);
    }

    // views
    public final android.widget.TextView titleText;
    public final android.widget.TextView nameText;
    public final android.widget.ImageView tierIcon;
    public final android.widget.TextView tierText;
    public final android.widget.TextView descriptionText;
    public final com.airbnb.lottie.LottieAnimationView starsAnimation;
    public final android.widget.LinearLayout scholarLayout;
    public final android.widget.ImageView scholarStarIcon;
    public final android.widget.TextView scholarStarCount;
    public final android.widget.LinearLayout extraPanel;
    public final android.widget.Button btnGoOn;
    public final android.widget.Button btnContinue;
    public final android.widget.LinearLayout loadingLayout;
    public final android.widget.LinearLayout errorLayout;
    public final android.widget.Button btnRefresh;
    public final android.widget.ImageView btnClose;
    private final android.widget.FrameLayout mboundView0;
    /**
     * Starts as -1L, with every bit set, so a new binding reports pending work until the first
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public FragmentTrainingDone1Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 17 is the 16 mapped ids plus the root in slot 0. Each cast below must match the
        // view class used in the layout, or construction fails with a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.titleText = (android.widget.TextView) bindings[1];
        this.nameText = (android.widget.TextView) bindings[2];
        this.tierIcon = (android.widget.ImageView) bindings[3];
        this.tierText = (android.widget.TextView) bindings[4];
        this.descriptionText = (android.widget.TextView) bindings[5];
        this.starsAnimation = (com.airbnb.lottie.LottieAnimationView) bindings[6];
        this.scholarLayout = (android.widget.LinearLayout) bindings[7];
        this.scholarStarIcon = (android.widget.ImageView) bindings[8];
        this.scholarStarCount = (android.widget.TextView) bindings[9];
        this.extraPanel = (android.widget.LinearLayout) bindings[10];
        this.btnGoOn = (android.widget.Button) bindings[11];
        this.btnContinue = (android.widget.Button) bindings[12];
        this.loadingLayout = (android.widget.LinearLayout) bindings[13];
        this.errorLayout = (android.widget.LinearLayout) bindings[14];
        this.btnRefresh = (android.widget.Button) bindings[15];
        this.btnClose = (android.widget.ImageView) bindings[16];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Cleared only after mapBindings has used the tag to recognise the root. Since bindings[0]
        // is the root itself, a later bind on the same view fails the tag check.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it from the
        // view later.
        setRootTag(root);
        // Comes last, after every field is assigned, so the rebind it schedules sees a fully built
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses 0x1 because the layout has no bound expressions and so needs no other bit.
            // Setting it makes hasPendingBindings return true until the scheduled pass clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Holds the same monitor as invalidateAll and executeBindings, so the 64-bit flags are
        // never read halfway through a write.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because the layout declares no variables; setting one has no
        // effect.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change notification is always reported as not
        // handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Resets the flags under the lock. With no expressions to evaluate, clearing the pending
        // state is the whole pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentTrainingDone1Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTrainingDone1Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout with root as its parent and attaches the result only
        // when attachToRoot is true. When it is not attached, root still supplies the layout
        // params.
        return DataBindingUtil.<FragmentTrainingDone1Binding>inflate(inflater, R.layout.fragment_training_done1, root, attachToRoot, bindingComponent);
    }

    public static FragmentTrainingDone1Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTrainingDone1Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes produce no LayoutParams until
        // the view is added to a container. The tag is then checked through bind.
        return bind(inflater.inflate(R.layout.fragment_training_done1, null, false), bindingComponent);
    }

    public static FragmentTrainingDone1Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTrainingDone1Binding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one already bound whose tag was cleared, fails here with
        // a RuntimeException instead of a confusing cast error later.
        if (!"layout/fragment_training_done1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTrainingDone1Binding(bindingComponent, view);
    }
}
