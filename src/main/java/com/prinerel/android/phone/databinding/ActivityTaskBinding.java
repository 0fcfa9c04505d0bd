package com.prinerel.android.phone.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.view.ContentLoadView;
import com.prinerel.android.phone.presentation.view.MaskView;
import com.prinerel.android.phone.presentation.widget.NoScrollViewPager;

public class ActivityTaskBinding extends ViewDataBinding {

    public final ContentLoadView contentLoadView;
    public final ImageView guideIndicator;
    public final MaskView maskView;
    /**
     * The top-level FrameLayout at slot 0, not to be confused with rootRelativeLayout, the view
     * carrying R.id.root at slot 1.
     */
    private final FrameLayout rootLayout;
    public final RelativeLayout rootRelativeLayout;
    public final TabLayout tabLayout;
    public final TextView taskConfirmText;
    public final TextView taskContentText;
    public final ImageView taskImage;
    /**
     * Parent of taskImage, taskContentText and taskConfirmText, which occupy slots 7 to 9 after
     * this view at slot 6.
     */
    public final RelativeLayout taskFirstRoot;
    public final Toolbar toolbar;
    public final NoScrollViewPager viewPager;
    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces it with 1.
     */
    private long mDirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eleven ids map to slots 1 to 11, for example R.id.guide_indicator → 10 filling
     * guideIndicator; slot 0 is left for the top-level FrameLayout.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.root, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tab, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
        sViewsWithIds.put(R.id.mask, 5);
        sViewsWithIds.put(R.id.taskFirstRoot, 6);
        sViewsWithIds.put(R.id.task_first_img, 7);
        sViewsWithIds.put(R.id.task_first_content, 8);
        sViewsWithIds.put(R.id.task_first_confirm, 9);
        sViewsWithIds.put(R.id.guide_indicator, 10);
        sViewsWithIds.put(R.id.contentLoad, 11);
    }

    public ActivityTaskBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 12 covers slot 0 plus the eleven mapped slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.contentLoadView = (ContentLoadView) bindings[11];
        this.guideIndicator = (ImageView) bindings[10];
        this.maskView = (MaskView) bindings[5];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the layout tag on the top-level view after bind() has checked it, so the same
        // view no longer passes that check.
        this.rootLayout.setTag(null);
        this.rootRelativeLayout = (RelativeLayout) bindings[1];
        this.tabLayout = (TabLayout) bindings[3];
        this.taskConfirmText = (TextView) bindings[9];
        this.taskContentText = (TextView) bindings[8];
        this.taskImage = (ImageView) bindings[7];
        this.taskFirstRoot = (RelativeLayout) bindings[6];
        this.toolbar = (Toolbar) bindings[2];
        // A view at R.id.viewPager that is not a NoScrollViewPager throws ClassCastException here.
        this.viewPager = (NoScrollViewPager) bindings[4];
        setRootTag(root);
        // Runs last so the scheduled pass sees every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronized so this write cannot interleave with executeBindings reading and clearing
        // the flag.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings; the flag is set first so the pass finds it set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, or from any later invalidateAll, until a pass clears the
            // flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // This layout declares no binding variables, so every variableId returns false.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change notification never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read-and-clear under one lock; with no expressions to evaluate, the pass ends here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Uses the default DataBindingComponent; with attachToRoot true, the inflated view is added to
     * root.
     */
    public static ActivityTaskBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTaskBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityTaskBinding>inflate(inflater, R.layout.activity_task, root, attachToRoot, bindingComponent);
    }
    public static ActivityTaskBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTaskBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent, then runs the tag check through bind().
        return bind(inflater.inflate(R.layout.activity_task, null, false), bindingComponent);
    }
    public static ActivityTaskBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTaskBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than this layout's, null included, throws RuntimeException naming the tag
        // found.
        if (!"layout/activity_task_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTaskBinding(bindingComponent, view);
    }

}
