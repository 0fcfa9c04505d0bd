/*
 * Binds activity_user_setting and exposes its twelve SettingItem rows, two LinearLayout sections,
 * the version TextView and a plain View as public final fields. Callers reach the constructor
 * through the inflate overloads, which use DataBindingUtil or bind, or by calling bind directly on
 * a view they inflated. The constructor fills all fifteen fields from one mapBindings pass over
 * the tree, hands the root over to the library and requests a rebind. mDirtyFlags is the only
 * shared mutable state. invalidateAll sets it, hasPendingBindings reads it and executeBindings
 * clears it, each under the instance lock.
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
 * Binding for activity_user_setting: a LinearLayout root with 15 views found by id. It has no
 * variables or bound expressions.
 */
public class ActivityUserSettingBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Assigns slots 1 to 15 in the order the constructor casts them. The field names differ
        // from the ids, so the slot number is what pairs them: item_account is slot 1 and feeds
        // accountItem, and so on.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_account, 1);
        sViewsWithIds.put(R.id.item_target, 2);
        sViewsWithIds.put(R.id.item_learning_guide, 3);
        sViewsWithIds.put(R.id.item_cache_manage, 4);
        sViewsWithIds.put(R.id.item_cache_mark, 5);
        sViewsWithIds.put(R.id.item_cache_permit, 6);
        sViewsWithIds.put(R.id.item_push, 7);
        sViewsWithIds.put(R.id.item_feedback, 8);
        sViewsWithIds.put(R.id.item_share, 9);
        sViewsWithIds.put(R.id.item_update, 10);
        sViewsWithIds.put(R.id.kxpSection, 11);
        sViewsWithIds.put(R.id.item_promotion, 12);
        sViewsWithIds.put(R.id.channelSection, 13);
        sViewsWithIds.put(R.id.versionText, 14);
        // debugInfoTrigger is mapped as a plain View, so only View methods are available on it
        // without a further cast.
        sViewsWithIds.put(R.id.debugInfoTrigger, 15);
    }

    // views
    public final com.prinerel.android.phone.presentation.widget.SettingItem accountItem;
    public final com.prinerel.android.phone.presentation.widget.SettingItem targetItem;
    public final com.prinerel.android.phone.presentation.widget.SettingItem learningGuideItem;
    public final com.prinerel.android.phone.presentation.widget.SettingItem cacheManageItem;
    public final com.prinerel.android.phone.presentation.widget.SettingItem cacheMarkItem;
    public final com.prinerel.android.phone.presentation.widget.SettingItem cachePermitItem;
    public final com.prinerel.android.phone.presentation.widget.SettingItem pushItem;
    public final com.prinerel.android.phone.presentation.widget.SettingItem feedbackItem;
    public final com.prinerel.android.phone.presentation.widget.SettingItem shareItem;
    public final com.prinerel.android.phone.presentation.widget.SettingItem updateItem;
    public final android.widget.LinearLayout kxpSection;
    public final com.prinerel.android.phone.presentation.widget.SettingItem promotionItem;
    public final android.widget.LinearLayout channelSection;
    public final android.widget.TextView versionText;
    public final android.view.View debugInfoTrigger;
    private final android.widget.LinearLayout mboundView0;
    /**
     * -1 sets every bit, so a rebind is reported as pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityUserSettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 16 is the root plus the fifteen ids above. If an id were added to sViewsWithIds without
        // raising this count, its slot would fall outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        // Each cast must match the view type in the layout XML. A SettingItem row replaced by
        // another widget there would throw ClassCastException here.
        this.accountItem = (com.prinerel.android.phone.presentation.widget.SettingItem) bindings[1];
        this.targetItem = (com.prinerel.android.phone.presentation.widget.SettingItem) bindings[2];
        this.learningGuideItem = (com.prinerel.android.phone.presentation.widget.SettingItem) bindings[3];
        this.cacheManageItem = (com.prinerel.android.phone.presentation.widget.SettingItem) bindings[4];
        this.cacheMarkItem = (com.prinerel.android.phone.presentation.widget.SettingItem) bindings[5];
        this.cachePermitItem = (com.prinerel.android.phone.presentation.widget.SettingItem) bindings[6];
        this.pushItem = (com.prinerel.android.phone.presentation.widget.SettingItem) bindings[7];
        this.feedbackItem = (com.prinerel.android.phone.presentation.widget.SettingItem) bindings[8];
        this.shareItem = (com.prinerel.android.phone.presentation.widget.SettingItem) bindings[9];
        this.updateItem = (com.prinerel.android.phone.presentation.widget.SettingItem) bindings[10];
        this.kxpSection = (android.widget.LinearLayout) bindings[11];
        this.promotionItem = (com.prinerel.android.phone.presentation.widget.SettingItem) bindings[12];
        this.channelSection = (android.widget.LinearLayout) bindings[13];
        this.versionText = (android.widget.TextView) bindings[14];
        this.debugInfoTrigger = (android.view.View) bindings[15];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Nulling the root's inflation tag and then calling setRootTag keeps the binding reachable
        // from the root. It also means a second bind on this root fails the tag check.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Called outside the lock, so the rebind request never runs while this instance's monitor
        // is held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Any nonzero value counts. After construction it is 0x1 until executeBindings
                // resets it to 0.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered zero observable fields, so no field change ever calls for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are read and zeroed atomically under the lock. Since there are no expressions,
        // clearing them is the whole effect.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityUserSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUserSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The library inflates the layout and builds this binding itself. When attachToRoot is
        // true, the view is added to root.
        return DataBindingUtil.<ActivityUserSettingBinding>inflate(inflater, R.layout.activity_user_setting, root, attachToRoot, bindingComponent);
    }

    public static ActivityUserSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUserSettingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Passes a null parent, so the root's layout_ attributes are dropped and the view is not
        // attached anywhere.
        return bind(inflater.inflate(R.layout.activity_user_setting, null, false), bindingComponent);
    }

    public static ActivityUserSettingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUserSettingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Guards the casts in the constructor: only a root tagged as this layout, and not yet
        // bound, gets through.
        if (!"layout/activity_user_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserSettingBinding(bindingComponent, view);
    }
}
