/*
 * Holds typed references to the 27 views of fragment_home under its FrameLayout root, among them
 * the subject and chapter tabs, the chapter RecyclerView, a Banner, the task entry with its Lottie
 * animation and badges, a loading bar and a MaskView with five guide steps. The static inflate and
 * bind methods all reach the constructor, which collects the views into a 28-slot array using the
 * id table and casts each slot into its public field. The layout has no variables or observed
 * fields, so invalidateAll, hasPendingBindings and executeBindings only set, test and clear one
 * dirty bit.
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
 * Binding for fragment_home: a FrameLayout root with 27 views found by id. It has no variables or
 * bound expressions.
 */
public class ChapterListBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers run from 1 to 27 with no gaps, and slot 0 is kept for the root. An id added
        // here needs the next free number and a matching raise of the array size in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subjectBar, 1);
        sViewsWithIds.put(R.id.subjectTabs, 2);
        sViewsWithIds.put(R.id.settingsButton, 3);
        sViewsWithIds.put(R.id.messageButton, 4);
        sViewsWithIds.put(R.id.messageBadge, 5);
        sViewsWithIds.put(R.id.publisherSemesterText, 6);
        sViewsWithIds.put(R.id.chapterTabs, 7);
        sViewsWithIds.put(R.id.chapterList, 8);
        sViewsWithIds.put(R.id.banner, 9);
        sViewsWithIds.put(R.id.extraEntry, 10);
        sViewsWithIds.put(R.id.firstPayEntrance, 11);
        sViewsWithIds.put(R.id.taskEntry, 12);
        sViewsWithIds.put(R.id.taskAnimationView, 13);
        sViewsWithIds.put(R.id.taskBadgeBackground, 14);
        sViewsWithIds.put(R.id.taskBadge, 15);
        sViewsWithIds.put(R.id.taskEntryPlaceholder, 16);
        sViewsWithIds.put(R.id.taskHint, 17);
        sViewsWithIds.put(R.id.taskHintText, 18);
        sViewsWithIds.put(R.id.loadingView, 19);
        sViewsWithIds.put(R.id.guideView, 20);
        sViewsWithIds.put(R.id.guideStep1, 21);
        sViewsWithIds.put(R.id.guideStep2, 22);
        sViewsWithIds.put(R.id.guideStep3, 23);
        sViewsWithIds.put(R.id.guideStep4, 24);
        sViewsWithIds.put(R.id.guideStep5, 25);
        sViewsWithIds.put(R.id.guideNextArea, 26);
        // guideNextButton takes slot 27, the highest, which is why the array in the constructor
        // has 28 entries.
        sViewsWithIds.put(R.id.guideNextButton, 27);
    }

    // views
    public final android.widget.LinearLayout subjectBar;
    public final android.support.design.widget.TabLayout subjectTabs;
    public final android.widget.ImageView settingsButton;
    public final android.widget.ImageView messageButton;
    public final android.view.View messageBadge;
    public final android.widget.TextView publisherSemesterText;
    public final android.support.design.widget.TabLayout chapterTabs;
    public final android.support.v7.widget.RecyclerView chapterList;
    public final com.prinerel.android.phone.presentation.widget.Banner banner;
    public final android.view.View extraEntry;
    public final android.widget.ImageView firstPayEntrance;
    public final android.widget.FrameLayout taskEntry;
    public final com.airbnb.lottie.LottieAnimationView taskAnimationView;
    public final android.widget.ImageView taskBadgeBackground;
    public final android.widget.TextView taskBadge;
    public final android.view.View taskEntryPlaceholder;
    public final android.widget.ImageView taskHint;
    public final android.widget.TextView taskHintText;
    public final com.prinerel.android.phone.presentation.view.ContentLoadingProgressBar loadingView;
    public final com.prinerel.android.phone.presentation.view.MaskView guideView;
    public final android.widget.FrameLayout guideStep1;
    public final android.widget.FrameLayout guideStep2;
    public final android.widget.FrameLayout guideStep3;
    public final android.widget.FrameLayout guideStep4;
    public final android.widget.FrameLayout guideStep5;
    public final android.view.View guideNextArea;
    public final android.widget.Button guideNextButton;
    private final android.widget.FrameLayout mboundView0;
    /**
     * Starts at -1, all bits set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ChapterListBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument 0 says this binding watches no observable fields, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // Fills 28 slots from the view tree; each id in sViewsWithIds puts its view at that slot,
        // so R.id.chapterList lands at index 8 and becomes chapterList below.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        // Each cast must match the view type in the layout. For example, slot 13 must be a
        // LottieAnimationView, or construction fails with ClassCastException.
        this.subjectBar = (android.widget.LinearLayout) bindings[1];
        this.subjectTabs = (android.support.design.widget.TabLayout) bindings[2];
        this.settingsButton = (android.widget.ImageView) bindings[3];
        this.messageButton = (android.widget.ImageView) bindings[4];
        this.messageBadge = (android.view.View) bindings[5];
        this.publisherSemesterText = (android.widget.TextView) bindings[6];
        this.chapterTabs = (android.support.design.widget.TabLayout) bindings[7];
        this.chapterList = (android.support.v7.widget.RecyclerView) bindings[8];
        this.banner = (com.prinerel.android.phone.presentation.widget.Banner) bindings[9];
        this.extraEntry = (android.view.View) bindings[10];
        this.firstPayEntrance = (android.widget.ImageView) bindings[11];
        this.taskEntry = (android.widget.FrameLayout) bindings[12];
        this.taskAnimationView = (com.airbnb.lottie.LottieAnimationView) bindings[13];
        this.taskBadgeBackground = (android.widget.ImageView) bindings[14];
        this.taskBadge = (android.widget.TextView) bindings[15];
        this.taskEntryPlaceholder = (android.view.View) bindings[16];
        this.taskHint = (android.widget.ImageView) bindings[17];
        this.taskHintText = (android.widget.TextView) bindings[18];
        this.loadingView = (com.prinerel.android.phone.presentation.view.ContentLoadingProgressBar) bindings[19];
        this.guideView = (com.prinerel.android.phone.presentation.view.MaskView) bindings[20];
        this.guideStep1 = (android.widget.FrameLayout) bindings[21];
        this.guideStep2 = (android.widget.FrameLayout) bindings[22];
        this.guideStep3 = (android.widget.FrameLayout) bindings[23];
        this.guideStep4 = (android.widget.FrameLayout) bindings[24];
        this.guideStep5 = (android.widget.FrameLayout) bindings[25];
        this.guideNextArea = (android.view.View) bindings[26];
        this.guideNextButton = (android.widget.Button) bindings[27];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that bind checked, so this class's bind throws if it is called again on
        // the same root.
        this.mboundView0.setTag(null);
        // Registers this binding on the root so data binding utilities can find it from the view.
        setRootTag(root);
        // Runs last, because requestRebind schedules executeBindings on this object, which must
        // already be fully set up.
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
        // Read under the lock so that a flag set by invalidateAll on another thread is seen here.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so any id gets false, meaning it was not taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The copied flags are not used because there is nothing to bind; the reset under the lock
        // is what clears the pending state.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ChapterListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ChapterListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Passes root and attachToRoot through, so the caller chooses the parent whose layout
        // params apply and whether the view is added to it.
        return DataBindingUtil.<ChapterListBinding>inflate(inflater, R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }

    public static ChapterListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ChapterListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and routes the result through bind so the tag check
        // still applies.
        return bind(inflater.inflate(R.layout.fragment_home, null, false), bindingComponent);
    }

    public static ChapterListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ChapterListBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is anything else, null included, causes a RuntimeException naming that
        // tag.
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChapterListBinding(bindingComponent, view);
    }
}
