/*
 * Wraps the inflated account management screen so callers reach its sixteen id-carrying views
 * through typed public fields instead of repeated view lookups. The static inflate methods inflate
 * R.layout.activity_account_manage and finish either in DataBindingUtil or in bind, and bind
 * rejects any view whose tag is not this layout's tag before the constructor runs. The constructor
 * walks the view tree once through mapBindings, casts each array slot into its field and marks the
 * binding dirty. No variables or observable fields are bound, so the dirty-flag methods only
 * record that a rebind was requested, and executeBindings clears that record without touching any
 * view.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.view.MaskView;
import com.prinerel.android.phone.presentation.widget.SettingItem;

public class ActivityAccountManageBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final SettingItem avatarItem;
    public final SettingItem emailItem;
    public final SettingItem genderItem;
    public final SettingItem nicknameItem;
    public final SettingItem passwordItem;
    public final SettingItem phoneItem;
    public final SettingItem qqItem;
    public final SettingItem schoolItem;
    public final AppCompatButton logoutButton;
    public final MaskView maskView;
    public final ImageView shadowView;
    public final Toolbar toolbar;
    public final RelativeLayout userGuideLayout;
    public final LinearLayout userGuideBox;
    public final Button userGuideGetButton;
    private final RelativeLayout rootLayout;
    /**
     * Bit set of pending rebinds, read and written only under synchronized(this); -1 has every bit
     * set, and the constructor's invalidateAll call overwrites it with 1.
     */
    private long mDirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id in the layout to its slot in the array that mapBindings returns, so
     * R.id.item_email → 8 is why emailItem reads bindings[8]; slot 0 is kept for the top-level
     * layout, which has no entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.item_avatar, 3);
        sViewsWithIds.put(R.id.item_nickname, 4);
        sViewsWithIds.put(R.id.item_gender, 5);
        sViewsWithIds.put(R.id.item_school, 6);
        sViewsWithIds.put(R.id.item_phone, 7);
        sViewsWithIds.put(R.id.item_email, 8);
        sViewsWithIds.put(R.id.item_password, 9);
        sViewsWithIds.put(R.id.item_qq, 10);
        sViewsWithIds.put(R.id.logout, 11);
        sViewsWithIds.put(R.id.shadow, 12);
        sViewsWithIds.put(R.id.mask, 13);
        sViewsWithIds.put(R.id.user_guide, 14);
        sViewsWithIds.put(R.id.user_guide_box, 15);
        sViewsWithIds.put(R.id.user_guide_get, 16);
    }

    /**
     * The view must come from activity_account_manage, because each cast below assumes that
     * layout's view type at that slot; a different type at a slot throws ClassCastException.
     */
    public ActivityAccountManageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 17 is the array length, covering slot 0 plus slots 1 through 16, the highest index in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[1];
        this.avatarItem = (SettingItem) bindings[3];
        this.emailItem = (SettingItem) bindings[8];
        this.genderItem = (SettingItem) bindings[5];
        this.nicknameItem = (SettingItem) bindings[4];
        this.passwordItem = (SettingItem) bindings[9];
        this.phoneItem = (SettingItem) bindings[7];
        this.qqItem = (SettingItem) bindings[10];
        this.schoolItem = (SettingItem) bindings[6];
        this.logoutButton = (AppCompatButton) bindings[11];
        this.maskView = (MaskView) bindings[13];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag string on the top-level RelativeLayout after bind() has checked
        // it; when this is the same view that was passed to bind(), binding it a second time fails
        // that check.
        this.rootLayout.setTag(null);
        this.shadowView = (ImageView) bindings[12];
        this.toolbar = (Toolbar) bindings[2];
        this.userGuideLayout = (RelativeLayout) bindings[14];
        this.userGuideBox = (LinearLayout) bindings[15];
        this.userGuideGetButton = (Button) bindings[16];
        // Attaches this binding to the root view so the binding can be found again from that view.
        setRootTag(root);
        // Called last, after every field is assigned, so the first scheduled pass sees a fully
        // built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with the read-and-clear in executeBindings
        // on another thread.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings; the flag is set first so the scheduled
        // pass finds it set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings pass, and again after any
            // later invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // This layout declares no binding variables, so every variableId is rejected with
            // false.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change notification never marks the binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under one lock; there are no expressions to evaluate, so the
        // pass only returns hasPendingBindings to false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Uses the default DataBindingComponent; when attachToRoot is true the inflated view is added
     * to root.
     */
    public static ActivityAccountManageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAccountManageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityAccountManageBinding>inflate(inflater, R.layout.activity_account_manage, root, attachToRoot, bindingComponent);
    }
    public static ActivityAccountManageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAccountManageBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the result is a detached view that
        // must pass the tag check in bind().
        return bind(inflater.inflate(R.layout.activity_account_manage, null, false), bindingComponent);
    }
    public static ActivityAccountManageBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAccountManageBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag string is how a view from this layout is recognized; a null or different tag
        // throws RuntimeException with the tag shown.
        if (!"layout/activity_account_manage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAccountManageBinding(bindingComponent, view);
    }

}
