/*
 * Gives typed access to the 22 id-bearing views of fragment_growth under a FrameLayout root, among
 * them two YCLoadBridgeWebView instances, six SettingItem rows, a MaskView and several plain
 * widgets. The constructor runs mapBindings once over a 23-slot array and casts each slot to its
 * field's declared type, so the table's slot numbers and the casts must stay in step. All inflate
 * and bind factories end in that constructor, and bind first checks the root's layout tag. With no
 * variables or observed fields, the dirty flag only records whether a pass is pending, and
 * executeBindings clears it.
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
 * Binding for fragment_growth: a FrameLayout root with 22 views found by id. It has no variables
 * or bound expressions.
 */
public class FragmentGrowthBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Maps each id to a slot from 1 to 22; slot 0 is the root, and a field reads exactly the slot
     * its id is given here.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Entries are numbered in order, so adding an id means extending the numbering, the slot
        // count in the constructor and the matching cast.
        sViewsWithIds.put(R.id.layout_account, 1);
        sViewsWithIds.put(R.id.ivAvatar, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tvLevel, 4);
        sViewsWithIds.put(R.id.progressLevel, 5);
        sViewsWithIds.put(R.id.tvProgress, 6);
        // The id web_view_dress becomes the field webViewDress, typed as YCLoadBridgeWebView.
        sViewsWithIds.put(R.id.web_view_dress, 7);
        sViewsWithIds.put(R.id.tv_go_dress, 8);
        sViewsWithIds.put(R.id.tvBuffs, 9);
        sViewsWithIds.put(R.id.tv_lotto, 10);
        sViewsWithIds.put(R.id.ivLottoBadge, 11);
        sViewsWithIds.put(R.id.layout_go_ability_detail, 12);
        sViewsWithIds.put(R.id.webViewChart, 13);
        sViewsWithIds.put(R.id.item_learning_report, 14);
        sViewsWithIds.put(R.id.item_class, 15);
        sViewsWithIds.put(R.id.item_homework, 16);
        sViewsWithIds.put(R.id.item_cash_coupon, 17);
        sViewsWithIds.put(R.id.item_rank, 18);
        sViewsWithIds.put(R.id.item_code_coupon, 19);
        sViewsWithIds.put(R.id.iv_freshman_gift, 20);
        sViewsWithIds.put(R.id.mask, 21);
        // The last entry, slot 22, also fixes the array size at 23.
        sViewsWithIds.put(R.id.view_fuck_touch, 22);
    }

    // views
    public final android.widget.LinearLayout layoutAccount;
    public final android.widget.ImageView ivAvatar;
    public final android.widget.TextView tvName;
    public final android.widget.TextView tvLevel;
    public final android.widget.ProgressBar progressLevel;
    public final android.widget.TextView tvProgress;
    public final com.prinerel.android.phone.presentation.webpage.bridge.YCLoadBridgeWebView webViewDress;
    /**
     * Declared as Button, so the view with id tv_go_dress must be a Button or the constructor's
     * cast throws.
     */
    public final android.widget.Button tvGoDress;
    public final android.widget.TextView tvBuffs;
    /**
     * Also a Button, so the view with id tv_lotto must be one for the cast to succeed.
     */
    public final android.widget.Button tvLotto;
    public final android.widget.ImageView ivLottoBadge;
    public final android.widget.LinearLayout layoutGoAbilityDetail;
    public final com.prinerel.android.phone.presentation.webpage.bridge.YCLoadBridgeWebView webViewChart;
    public final com.prinerel.android.phone.presentation.widget.SettingItem itemLearningReport;
    public final com.prinerel.android.phone.presentation.widget.SettingItem itemClass;
    public final com.prinerel.android.phone.presentation.widget.SettingItem itemHomework;
    public final com.prinerel.android.phone.presentation.widget.SettingItem itemCashCoupon;
    public final com.prinerel.android.phone.presentation.widget.SettingItem itemRank;
    public final com.prinerel.android.phone.presentation.widget.SettingItem itemCodeCoupon;
    public final android.widget.ImageView ivFreshmanGift;
    /**
     * MaskView is a project view class, and slot 21 must hold one of that type.
     */
    public final com.prinerel.android.phone.presentation.view.MaskView mask;
    /**
     * Plain View, so any widget at view_fuck_touch passes the cast.
     */
    public final android.view.View viewFuckTouch;
    private final android.widget.FrameLayout mboundView0;
    /**
     * Starts with all bits set so the binding is pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentGrowthBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 23 slots cover the root plus 22 ids; for example itemRank is read from slot 18 and mask
        // from slot 21.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.layoutAccount = (android.widget.LinearLayout) bindings[1];
        this.ivAvatar = (android.widget.ImageView) bindings[2];
        this.tvName = (android.widget.TextView) bindings[3];
        this.tvLevel = (android.widget.TextView) bindings[4];
        this.progressLevel = (android.widget.ProgressBar) bindings[5];
        this.tvProgress = (android.widget.TextView) bindings[6];
        // Casts to the project web view class; a different class at web_view_dress would throw
        // ClassCastException here.
        this.webViewDress = (com.prinerel.android.phone.presentation.webpage.bridge.YCLoadBridgeWebView) bindings[7];
        this.tvGoDress = (android.widget.Button) bindings[8];
        this.tvBuffs = (android.widget.TextView) bindings[9];
        this.tvLotto = (android.widget.Button) bindings[10];
        this.ivLottoBadge = (android.widget.ImageView) bindings[11];
        this.layoutGoAbilityDetail = (android.widget.LinearLayout) bindings[12];
        this.webViewChart = (com.prinerel.android.phone.presentation.webpage.bridge.YCLoadBridgeWebView) bindings[13];
        // Slots 14 to 19 are all SettingItem rows, read in the same order as their table entries.
        this.itemLearningReport = (com.prinerel.android.phone.presentation.widget.SettingItem) bindings[14];
        this.itemClass = (com.prinerel.android.phone.presentation.widget.SettingItem) bindings[15];
        this.itemHomework = (com.prinerel.android.phone.presentation.widget.SettingItem) bindings[16];
        this.itemCashCoupon = (com.prinerel.android.phone.presentation.widget.SettingItem) bindings[17];
        this.itemRank = (com.prinerel.android.phone.presentation.widget.SettingItem) bindings[18];
        this.itemCodeCoupon = (com.prinerel.android.phone.presentation.widget.SettingItem) bindings[19];
        this.ivFreshmanGift = (android.widget.ImageView) bindings[20];
        this.mask = (com.prinerel.android.phone.presentation.view.MaskView) bindings[21];
        // The last id-bearing view is read before the root, whose slot is 0.
        this.viewFuckTouch = (android.view.View) bindings[22];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's layout tag after lookup; setRootTag then stores this binding on the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so hasPendingBindings stays true until the flag is cleared.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Defers to the next pass instead of running executeBindings inline, so bursts of
        // invalidations collapse into one.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Reads the flag under the lock so it sees the value written by the last
                // invalidateAll or executeBindings.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared for fragment_growth, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers 0 observable fields, so no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the same lock as the read keeps a concurrent invalidateAll from being
            // lost; there are no views to update afterwards.
            mDirtyFlags = 0;
        }
    }

    public static FragmentGrowthBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentGrowthBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate fragment_growth under the given parent and create this
        // class from the layout id.
        return DataBindingUtil.<FragmentGrowthBinding>inflate(inflater, R.layout.fragment_growth, root, attachToRoot, bindingComponent);
    }

    public static FragmentGrowthBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentGrowthBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes the root through bind, so the tag check runs on
        // this path.
        return bind(inflater.inflate(R.layout.fragment_growth, null, false), bindingComponent);
    }

    public static FragmentGrowthBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentGrowthBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of fragment_growth carries this tag; any other view, or a null tag, throws
        // RuntimeException before the constructor runs.
        if (!"layout/fragment_growth_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentGrowthBinding(bindingComponent, view);
    }
}
