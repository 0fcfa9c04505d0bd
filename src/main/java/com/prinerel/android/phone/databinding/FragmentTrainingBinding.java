/*
 * Holds the view tree inflated from fragment_training and exposes its id'd views, the tagged
 * ladderLayout and two child bindings, ladderCard and stageCard, that wrap the included layouts.
 * The parent drives the children: invalidateAll, hasPendingBindings and executeBindings each act
 * on this binding's flag first, then on ladderCard, then on stageCard. The constructor registers
 * both children with setContainedBinding, which ties them to this parent so they rebind as part of
 * its passes.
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
 * Binding for fragment_training: a FrameLayout root with 7 views found by id, 1 tagged view, and
 * the included layouts ladderCard (fragment_training_module_main1), stageCard
 * (fragment_training_module_main2). It has no variables or bound expressions.
 */
public class FragmentTrainingBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eleven slots in all: 0 for the root, 1 to 3 and 5 to 8 for id'd views, 4 for the tagged
        // ladderLayout, and 9 and 10 for the two included bindings.
        sIncludes = new IncludedLayouts(11);
        // Declares that the view in slot 4 contains the two includes, whose bindings go to slots 9
        // and 10 in the order the layout names are listed.
        sIncludes.setIncludes(4, new String[] { "fragment_training_module_main1", "fragment_training_module_main2" }, new int[] { 9, 10 }, new int[] { R.layout.fragment_training_module_main1, R.layout.fragment_training_module_main2 });
        // Slot 4 is absent here because ladderLayout is found by its tag rather than by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.publisherSemester, 1);
        sViewsWithIds.put(R.id.guidanceLayout, 2);
        sViewsWithIds.put(R.id.rankAnimation, 3);
        sViewsWithIds.put(R.id.contentLoadView, 5);
        sViewsWithIds.put(R.id.guideLayout, 6);
        sViewsWithIds.put(R.id.guideText, 7);
        sViewsWithIds.put(R.id.guideNext, 8);
    }

    // views
    public final android.widget.TextView publisherSemester;
    public final android.widget.LinearLayout guidanceLayout;
    public final com.airbnb.lottie.LottieAnimationView rankAnimation;
    public final android.widget.LinearLayout ladderLayout;
    public final com.prinerel.android.phone.presentation.view.ContentLoadView contentLoadView;
    public final android.widget.LinearLayout guideLayout;
    public final android.widget.TextView guideText;
    public final android.widget.Button guideNext;
    public final FragmentTrainingModuleMain1Binding ladderCard;
    public final FragmentTrainingModuleMain2Binding stageCard;
    private final android.widget.FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentTrainingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.publisherSemester = (android.widget.TextView) bindings[1];
        this.guidanceLayout = (android.widget.LinearLayout) bindings[2];
        this.rankAnimation = (com.airbnb.lottie.LottieAnimationView) bindings[3];
        this.ladderLayout = (android.widget.LinearLayout) bindings[4];
        // Clearing ladderLayout's tag, like the root's below, removes the marker mapBindings used
        // to find it.
        this.ladderLayout.setTag(null);
        this.contentLoadView = (com.prinerel.android.phone.presentation.view.ContentLoadView) bindings[5];
        this.guideLayout = (android.widget.LinearLayout) bindings[6];
        this.guideText = (android.widget.TextView) bindings[7];
        this.guideNext = (android.widget.Button) bindings[8];
        this.ladderCard = (FragmentTrainingModuleMain1Binding) bindings[9];
        // Registering the child makes this binding its container, so the child's own rebind
        // requests are handled through this parent.
        setContainedBinding(this.ladderCard);
        this.stageCard = (FragmentTrainingModuleMain2Binding) bindings[10];
        setContainedBinding(this.stageCard);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The children are invalidated after this binding's flag is set, so all three report
        // pending bindings before the single requestRebind below.
        ladderCard.invalidateAll();
        stageCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flag is checked first, and the children are asked only when it is 0.
        // The first true result stops the remaining checks.
        if (ladderCard.hasPendingBindings()) {
            return true;
        }
        if (stageCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
        // Runs the children's pending bindings after this binding's flags are cleared, with
        // ladderCard before stageCard.
        executeBindingsOn(ladderCard);
        executeBindingsOn(stageCard);
    }

    public static FragmentTrainingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTrainingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentTrainingBinding>inflate(inflater, R.layout.fragment_training, root, attachToRoot, bindingComponent);
    }

    public static FragmentTrainingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTrainingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_training, null, false), bindingComponent);
    }

    public static FragmentTrainingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTrainingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of a fragment_training inflation passes. A child view has a different or
        // null tag and is rejected.
        if (!"layout/fragment_training_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTrainingBinding(bindingComponent, view);
    }
}
