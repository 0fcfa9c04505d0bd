/*
 * Turns the inflated video-done screen into typed fields: 21 views plus four nested bindings for
 * its included layouts. Static tables tell mapBindings which slot of a 26-entry array each one
 * lands in. The constructor casts the slots into fields, clears marker tags, links the nested
 * bindings and marks everything dirty. invalidateAll, hasPendingBindings and executeBindings
 * handle this binding's own flag and then each nested binding, so one rebind covers the whole
 * screen.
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
 * Binding for fragment_video_done: a FrameLayout root with 19 views found by id, 2 tagged views,
 * and the included layouts levelResult (fragment_done_module_anim, in contentLayout), settlement
 * (fragment_done_module_anim, in successLayout), guideLayout (module_user_guide), userGuide
 * (module_user_guide). It
 * has no variables or bound expressions.
 */
public class FragmentVideoDoneBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, 1 to 21 are the views and 22 to 25 are the included bindings; the
        // constructor passes the same count of 26 to mapBindings.
        sIncludes = new IncludedLayouts(26);
        // The include inside slot 2 (contentLayout) becomes slot 22, and the one inside slot 16
        // (successLayout) becomes slot 23; they use the same layout but separate slots, so
        // levelResult and settlement are independent bindings.
        sIncludes.setIncludes(2, new String[] { "fragment_done_module_anim" }, new int[] { 22 }, new int[] { R.layout.fragment_done_module_anim });
        sIncludes.setIncludes(16, new String[] { "fragment_done_module_anim" }, new int[] { 23 }, new int[] { R.layout.fragment_done_module_anim });
        // Both includes sit directly under the root, slot 0; listing the layout twice gives two
        // separate bindings in slots 24 and 25.
        sIncludes.setIncludes(0, new String[] { "module_user_guide", "module_user_guide" }, new int[] { 24, 25 }, new int[] { R.layout.module_user_guide, R.layout.module_user_guide });
        // Slots 2 and 16 are absent here because those two views are found by their binding tags,
        // which the constructor clears afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fadeInView, 1);
        sViewsWithIds.put(R.id.tvHeader, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.tvTopicName, 5);
        sViewsWithIds.put(R.id.tvDuration, 6);
        sViewsWithIds.put(R.id.videoProgress, 7);
        sViewsWithIds.put(R.id.tvProblemCount, 8);
        sViewsWithIds.put(R.id.tvPracticeCount, 9);
        sViewsWithIds.put(R.id.practiceProgress, 10);
        sViewsWithIds.put(R.id.practiceStateView, 11);
        sViewsWithIds.put(R.id.practiceHint, 12);
        sViewsWithIds.put(R.id.hiddenSection, 13);
        sViewsWithIds.put(R.id.debugPanel, 14);
        sViewsWithIds.put(R.id.btn_go_on, 15);
        sViewsWithIds.put(R.id.btn_continue, 17);
        sViewsWithIds.put(R.id.errorLayout, 18);
        sViewsWithIds.put(R.id.btn_refresh, 19);
        sViewsWithIds.put(R.id.maskView, 20);
        sViewsWithIds.put(R.id.btn_close, 21);
    }

    // views
    public final android.view.View fadeInView;
    public final android.widget.LinearLayout contentLayout;
    public final android.widget.TextView tvHeader;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvTopicName;
    public final android.widget.TextView tvDuration;
    public final android.widget.ProgressBar videoProgress;
    public final android.widget.TextView tvProblemCount;
    public final android.widget.TextView tvPracticeCount;
    public final android.widget.ProgressBar practiceProgress;
    public final android.view.View practiceStateView;
    public final android.widget.TextView practiceHint;
    public final android.widget.LinearLayout hiddenSection;
    public final android.widget.LinearLayout debugPanel;
    public final android.widget.Button btnGoOn;
    public final android.widget.FrameLayout successLayout;
    public final android.widget.Button btnContinue;
    public final android.widget.LinearLayout errorLayout;
    public final android.widget.Button btnRefresh;
    public final android.view.View maskView;
    public final android.widget.ImageView btnClose;
    public final DoneModuleAnimBinding levelResult;
    public final DoneModuleAnimBinding settlement;
    public final ModuleUserGuideBinding guideLayout;
    public final ModuleUserGuideBinding userGuide;
    private final android.widget.FrameLayout mboundView0;
    /**
     * Bit 0x1 means a full rebind is pending; the constructor's invalidateAll narrows the initial
     * -1 to 0x1, and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public FragmentVideoDoneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills the array by slot in one walk of the tree; a view of another type at a mapped id
        // makes its cast below throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.fadeInView = (android.view.View) bindings[1];
        this.contentLayout = (android.widget.LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.tvHeader = (android.widget.TextView) bindings[3];
        this.tvTitle = (android.widget.TextView) bindings[4];
        this.tvTopicName = (android.widget.TextView) bindings[5];
        this.tvDuration = (android.widget.TextView) bindings[6];
        this.videoProgress = (android.widget.ProgressBar) bindings[7];
        this.tvProblemCount = (android.widget.TextView) bindings[8];
        this.tvPracticeCount = (android.widget.TextView) bindings[9];
        this.practiceProgress = (android.widget.ProgressBar) bindings[10];
        this.practiceStateView = (android.view.View) bindings[11];
        this.practiceHint = (android.widget.TextView) bindings[12];
        this.hiddenSection = (android.widget.LinearLayout) bindings[13];
        this.debugPanel = (android.widget.LinearLayout) bindings[14];
        this.btnGoOn = (android.widget.Button) bindings[15];
        this.successLayout = (android.widget.FrameLayout) bindings[16];
        this.successLayout.setTag(null);
        this.btnContinue = (android.widget.Button) bindings[17];
        this.errorLayout = (android.widget.LinearLayout) bindings[18];
        this.btnRefresh = (android.widget.Button) bindings[19];
        this.maskView = (android.view.View) bindings[20];
        this.btnClose = (android.widget.ImageView) bindings[21];
        this.levelResult = (DoneModuleAnimBinding) bindings[22];
        // Links levelResult to this binding as its container; each included binding below gets the
        // same call.
        setContainedBinding(this.levelResult);
        this.settlement = (DoneModuleAnimBinding) bindings[23];
        setContainedBinding(this.settlement);
        this.guideLayout = (ModuleUserGuideBinding) bindings[24];
        setContainedBinding(this.guideLayout);
        this.userGuide = (ModuleUserGuideBinding) bindings[25];
        setContainedBinding(this.userGuide);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Slot 0 is the root itself, so this clears the tag that bind() checks; calling bind()
        // again on the same root throws.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can return it.
        setRootTag(root);
        // Runs last because it dereferences the four included fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The nested bindings are marked dirty too, so the whole screen rebinds.
        levelResult.invalidateAll();
        settlement.invalidateAll();
        guideLayout.invalidateAll();
        userGuide.invalidateAll();
        // Defers executeBindings; repeated invalidations before it runs lead to a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true at the first dirty flag, checking its own, then levelResult,
            // settlement, guideLayout and userGuide; returns false only when all five are clean.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (levelResult.hasPendingBindings()) {
            return true;
        }
        if (settlement.hasPendingBindings()) {
            return true;
        }
        if (guideLayout.hasPendingBindings()) {
            return true;
        }
        if (userGuide.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flag is read and reset in one locked step, so an invalidateAll arriving mid-pass is
        // kept for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(levelResult);
        executeBindingsOn(settlement);
        executeBindingsOn(guideLayout);
        executeBindingsOn(userGuide);
    }

    public static FragmentVideoDoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentVideoDoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With attachToRoot true the new view is added to root; root, attached or not, supplies
        // its layout params.
        return DataBindingUtil.<FragmentVideoDoneBinding>inflate(inflater, R.layout.fragment_video_done, root, attachToRoot, bindingComponent);
    }

    public static FragmentVideoDoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentVideoDoneBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is given, so the root's layout_ attributes wait until the caller attaches the
        // view.
        return bind(inflater.inflate(R.layout.fragment_video_done, null, false), bindingComponent);
    }

    public static FragmentVideoDoneBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentVideoDoneBinding bind(View view, DataBindingComponent bindingComponent) {
        // Comparing from the literal means a null tag fails the check instead of throwing
        // NullPointerException; a foreign or already-bound root throws a RuntimeException.
        if (!"layout/fragment_video_done_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentVideoDoneBinding(bindingComponent, view);
    }
}
