/*
 * Gives typed access to the layout_task_sub_common layout: a RelativeLayout root plus sixteen
 * views under the ids top, title, sub_title, the coin and stuff reward icons and their flags,
 * empty, divider, bottom, progress, subject1, divider2, subject2, task_status and divider3.
 * sViewsWithIds sends those ids to slots 1 through 16 of a seventeen-slot array, which mapBindings
 * fills. The constructor unpacks that array into public fields, clears the root tag and marks the
 * binding dirty. No data is bound, so executeBindings only clears that flag.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.widget.SpecialProgressBar;

public class TaskSubCommonBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots follow the order of this table, not the field order; for example, divider2 is slot
        // 13 and divider3 is slot 16, matching the casts in the constructor. A new id needs the
        // next slot here and a count one larger in the mapBindings call.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.sub_title, 3);
        sViewsWithIds.put(R.id.reward_icon_coin, 4);
        sViewsWithIds.put(R.id.reward_icon_coin_flag, 5);
        sViewsWithIds.put(R.id.reward_icon_stuff, 6);
        sViewsWithIds.put(R.id.reward_icon_stuff_flag, 7);
        sViewsWithIds.put(R.id.empty, 8);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.bottom, 10);
        sViewsWithIds.put(R.id.progress, 11);
        sViewsWithIds.put(R.id.subject1, 12);
        sViewsWithIds.put(R.id.divider2, 13);
        sViewsWithIds.put(R.id.subject2, 14);
        sViewsWithIds.put(R.id.task_status, 15);
        sViewsWithIds.put(R.id.divider3, 16);
    }

    // views
    public final RelativeLayout bottom;
    public final View divider;
    public final View divider2;
    public final View divider3;
    public final View empty;
    public final SpecialProgressBar progress;
    public final ImageView rewardIconCoin;
    public final TextView rewardIconCoinFlag;
    public final ImageView rewardIconStuff;
    public final TextView rewardIconStuffFlag;
    public final TextView subTitle;
    public final TextView subject1;
    public final TextView subject2;
    public final TextView taskStatus;
    public final TextView title;
    public final RelativeLayout top;
    /**
     * Private; the root is reachable through getRoot.
     */
    private final RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;

    public TaskSubCommonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 17 is the sixteen id-mapped views plus the root at slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.bottom = (RelativeLayout) bindings[10];
        this.divider = (View) bindings[9];
        this.divider2 = (View) bindings[13];
        this.divider3 = (View) bindings[16];
        this.empty = (View) bindings[8];
        // The root is the only view found by tag, so its tag is the only one cleared.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The cast to SpecialProgressBar throws if the view under the progress id is of another
        // class.
        this.progress = (SpecialProgressBar) bindings[11];
        // The reward icons are ImageViews and their flags are TextViews; each pair sits in
        // adjacent slots, 4 and 5 for coin and 6 and 7 for stuff.
        this.rewardIconCoin = (ImageView) bindings[4];
        this.rewardIconCoinFlag = (TextView) bindings[5];
        this.rewardIconStuff = (ImageView) bindings[6];
        this.rewardIconStuffFlag = (TextView) bindings[7];
        this.subTitle = (TextView) bindings[3];
        this.subject1 = (TextView) bindings[12];
        this.subject2 = (TextView) bindings[14];
        this.taskStatus = (TextView) bindings[15];
        this.title = (TextView) bindings[2];
        this.top = (RelativeLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps a rebind pending until executeBindings runs.
            mDirtyFlags = 1L;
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
        // The layout declares no variables, so every id is rejected.
        boolean variableSet = false;
        return variableSet;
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
            // Cleared under the lock so hasPendingBindings returns false right after a pass.
            mDirtyFlags = 0;
        }
    }

    public static com.prinerel.android.phone.databinding.TaskSubCommonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    public static com.prinerel.android.phone.databinding.TaskSubCommonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        return (com.prinerel.android.phone.databinding.TaskSubCommonBinding)DataBindingUtil.<com.prinerel.android.phone.databinding.TaskSubCommonBinding>inflate(inflater, com.prinerel.android.phone.R.layout.layout_task_sub_common, parent, attachToParent, bindingComponent);
    }
    public static com.prinerel.android.phone.databinding.TaskSubCommonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static com.prinerel.android.phone.databinding.TaskSubCommonBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The root is inflated without a parent and passed to bind for the tag check.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.layout_task_sub_common, null, false), bindingComponent);
    }

    public static com.prinerel.android.phone.databinding.TaskSubCommonBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static com.prinerel.android.phone.databinding.TaskSubCommonBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of layout_task_sub_common passes; any other view throws before mapBindings
        // runs.
        if (!"layout/layout_task_sub_common_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.prinerel.android.phone.databinding.TaskSubCommonBinding(bindingComponent, view);
    }
}
