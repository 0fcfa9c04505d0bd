/*
 * Exposes the labelled children of an inflated fragment_training_module_main2 tree, including a
 * Lottie animation view, through public final fields. Every inflate and bind overload funnels into
 * bind(View, DataBindingComponent), which checks the root tag before calling the constructor. The
 * constructor maps the tree once, copies each slot into its field and queues a rebind. With no
 * variables or expressions, the override methods only manage one pending flag under the object's
 * lock.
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
 * Binding for fragment_training_module_main2: a LinearLayout root with 13 views found by id. It
 * has no variables or bound expressions.
 */
public class FragmentTrainingModuleMain2Binding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers start at 1 because 0 is the root. For example, R.id.starAnimation maps to
        // 5, so starAnimation is read from bindings[5].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.season, 2);
        sViewsWithIds.put(R.id.tierIcon, 3);
        sViewsWithIds.put(R.id.tierLabel, 4);
        sViewsWithIds.put(R.id.starAnimation, 5);
        sViewsWithIds.put(R.id.scholarLayout, 6);
        sViewsWithIds.put(R.id.scholarStar, 7);
        sViewsWithIds.put(R.id.description, 8);
        sViewsWithIds.put(R.id.reward, 9);
        sViewsWithIds.put(R.id.rewardHelp, 10);
        sViewsWithIds.put(R.id.test, 11);
        sViewsWithIds.put(R.id.locate, 12);
        sViewsWithIds.put(R.id.liftCheats, 13);
    }

    // views
    public final android.widget.LinearLayout container;
    public final android.widget.TextView season;
    public final android.widget.ImageView tierIcon;
    public final android.widget.TextView tierLabel;
    public final com.airbnb.lottie.LottieAnimationView starAnimation;
    public final android.widget.LinearLayout scholarLayout;
    public final android.widget.TextView scholarStar;
    public final android.widget.TextView description;
    public final android.widget.Button reward;
    public final android.widget.ImageView rewardHelp;
    public final android.widget.Button test;
    public final android.widget.Button locate;
    public final android.widget.Button liftCheats;
    private final android.widget.LinearLayout mboundView0;
    /**
     * Set to -1L so a new binding counts as pending until its first pass zeroes the flags.
     */
    private long mDirtyFlags = -1L;

    public FragmentTrainingModuleMain2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 14 covers the 13 mapped ids plus the root. Every cast below must match the layout's
        // view class, or a ClassCastException is thrown.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.container = (android.widget.LinearLayout) bindings[1];
        this.season = (android.widget.TextView) bindings[2];
        this.tierIcon = (android.widget.ImageView) bindings[3];
        this.tierLabel = (android.widget.TextView) bindings[4];
        this.starAnimation = (com.airbnb.lottie.LottieAnimationView) bindings[5];
        this.scholarLayout = (android.widget.LinearLayout) bindings[6];
        this.scholarStar = (android.widget.TextView) bindings[7];
        this.description = (android.widget.TextView) bindings[8];
        this.reward = (android.widget.Button) bindings[9];
        this.rewardHelp = (android.widget.ImageView) bindings[10];
        this.test = (android.widget.Button) bindings[11];
        this.locate = (android.widget.Button) bindings[12];
        this.liftCheats = (android.widget.Button) bindings[13];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Done after mapBindings, which needs the tag to identify the root. Because the root sits
        // in bindings[0], a later bind on it fails the tag check.
        this.mboundView0.setTag(null);
        // Keeps this binding on the root so DataBindingUtil.getBinding can look it up from the
        // view.
        setRootTag(root);
        // Placed last so the scheduled rebind never sees unassigned fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because nothing is bound. It stays set until requestRebind's pass
            // runs executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Shares its lock with the writers, so the 64-bit flag value is never read half-written.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are tracked, so every change notification is reported as not handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Zeroes the flags under the lock, which is the entire effect of a pass here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentTrainingModuleMain2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTrainingModuleMain2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Attaches the inflated tree to root only when attachToRoot is true. Otherwise root only
        // provides the layout params.
        return DataBindingUtil.<FragmentTrainingModuleMain2Binding>inflate(inflater, R.layout.fragment_training_module_main2, root, attachToRoot, bindingComponent);
    }

    public static FragmentTrainingModuleMain2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTrainingModuleMain2Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent, no LayoutParams come from the root's layout_ attributes until the
        // view is placed in a container.
        return bind(inflater.inflate(R.layout.fragment_training_module_main2, null, false), bindingComponent);
    }

    public static FragmentTrainingModuleMain2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTrainingModuleMain2Binding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects views from other layouts, and roots already bound and cleared, with a
        // RuntimeException naming the tag it found.
        if (!"layout/fragment_training_module_main2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTrainingModuleMain2Binding(bindingComponent, view);
    }
}
