/*
 * Gives typed, final references to the 28 id-bearing views of the activity_dress_share layout,
 * plus its private FrameLayout root. The inflate overloads either hand inflation to
 * DataBindingUtil or inflate the tree directly and pass it to bind, which checks the root's layout
 * tag before the constructor runs. The constructor lets mapBindings collect the views into an
 * index array laid out by sViewsWithIds, then casts each slot into its field. The layout has no
 * variables and no observed fields, so the bind cycle only sets and clears mDirtyFlags.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.view.ContentLoadView;

public class ActivityDressShareBinding extends ViewDataBinding {
    /**
     * Null tells mapBindings there are no included layouts to turn into child bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view's resource id to its slot in the array that mapBindings returns; slots run
     * from 1 to 28, and slot 0 is kept for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView clothName;
    public final RelativeLayout clothShareRoot;
    public final TextView clotheShareTv;
    public final ContentLoadView contentLoad;
    public final RelativeLayout decorate;
    public final TextView decorateDes1;
    public final TextView decorateDes2;
    public final ImageView decorateImg;
    public final ImageView decorateImg2;
    public final TextView decorateName;
    public final TextView decorateSubTitle;
    public final TextView decorateTitle;
    public final TextView des;
    public final LinearLayout desTitle;
    public final FrameLayout fl;
    public final ImageView h5Backgroup;
    public final View h5Bottom;
    public final ImageView h5Image;
    public final TextView h5SaveLocal;
    public final LinearLayout h5ShareRoot;
    public final TextView h5ShareTv;
    public final View h5Top;
    public final ImageView img;
    public final LottieAnimationView imgIcon;
    public final LottieAnimationView imgIcon2;
    public final TextView imgIcon2Des;
    /**
     * The FrameLayout root from slot 0; it is private and is used only to clear its layout tag
     * during construction.
     */
    private final FrameLayout layoutRoot;
    /**
     * Nonzero means a rebind is pending: -1 at creation, 1 after invalidateAll, 0 once
     * executeBindings has run; it is only read or written while holding the lock on this.
     */
    private long mDirtyFlags = -1;
    public final LinearLayout shareLl;
    public final Toolbar toolbar;

    static {
        // The slot given to each id here decides which array index the constructor reads for that
        // field; if an id is absent from the inflated tree, its slot stays null.
        sViewsWithIds.put(R.id.decorate, 1);
        sViewsWithIds.put(R.id.decorate_img, 2);
        sViewsWithIds.put(R.id.decorate_title, 3);
        sViewsWithIds.put(R.id.decorate_sub_title, 4);
        sViewsWithIds.put(R.id.decorate_img_2, 5);
        sViewsWithIds.put(R.id.decorate_name, 6);
        sViewsWithIds.put(R.id.decorate_des_1, 7);
        sViewsWithIds.put(R.id.decorate_des_2, 8);
        sViewsWithIds.put(R.id.cloth_share_root, 9);
        sViewsWithIds.put(R.id.fl, 10);
        sViewsWithIds.put(R.id.img, 11);
        sViewsWithIds.put(R.id.img_icon, 12);
        sViewsWithIds.put(R.id.cloth_name, 13);
        sViewsWithIds.put(R.id.des_title, 14);
        sViewsWithIds.put(R.id.img_icon_2, 15);
        sViewsWithIds.put(R.id.img_icon_2_des, 16);
        sViewsWithIds.put(R.id.des, 17);
        sViewsWithIds.put(R.id.h5_share_root, 18);
        sViewsWithIds.put(R.id.h5_top, 19);
        sViewsWithIds.put(R.id.h5_backgroup, 20);
        sViewsWithIds.put(R.id.h5_image, 21);
        sViewsWithIds.put(R.id.h5_bottom, 22);
        sViewsWithIds.put(R.id.toolbar, 23);
        sViewsWithIds.put(R.id.clothe_share_tv, 24);
        sViewsWithIds.put(R.id.share_ll, 25);
        sViewsWithIds.put(R.id.h5_save_local, 26);
        sViewsWithIds.put(R.id.h5_share_tv, 27);
        sViewsWithIds.put(R.id.contentLoad, 28);
    }

    /**
     * Callers normally reach this through bind, which has already checked the root tag; the 0
     * passed to super is the number of observed local fields, which matches onFieldChange handling
     * none.
     */
    public ActivityDressShareBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the tree once and returns 29 slots, indices 0 to 28; for example, the view with id
        // contentLoad lands in slot 28 because sViewsWithIds maps it there. A cast below throws
        // ClassCastException if the layout puts that id on a view of another type.
        Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        this.clothName = (TextView) bindings[13];
        this.clothShareRoot = (RelativeLayout) bindings[9];
        this.clotheShareTv = (TextView) bindings[24];
        this.contentLoad = (ContentLoadView) bindings[28];
        this.decorate = (RelativeLayout) bindings[1];
        this.decorateDes1 = (TextView) bindings[7];
        this.decorateDes2 = (TextView) bindings[8];
        this.decorateImg = (ImageView) bindings[2];
        this.decorateImg2 = (ImageView) bindings[5];
        this.decorateName = (TextView) bindings[6];
        this.decorateSubTitle = (TextView) bindings[4];
        this.decorateTitle = (TextView) bindings[3];
        this.des = (TextView) bindings[17];
        this.desTitle = (LinearLayout) bindings[14];
        this.fl = (FrameLayout) bindings[10];
        this.h5Backgroup = (ImageView) bindings[20];
        this.h5Bottom = (View) bindings[22];
        this.h5Image = (ImageView) bindings[21];
        this.h5SaveLocal = (TextView) bindings[26];
        this.h5ShareRoot = (LinearLayout) bindings[18];
        this.h5ShareTv = (TextView) bindings[27];
        this.h5Top = (View) bindings[19];
        this.img = (ImageView) bindings[11];
        this.imgIcon = (LottieAnimationView) bindings[12];
        this.imgIcon2 = (LottieAnimationView) bindings[15];
        this.imgIcon2Des = (TextView) bindings[16];
        this.layoutRoot = (FrameLayout) bindings[0];
        // Clears the root's layout tag once mapping is done, so the tag no longer equals the
        // string bind checks, and bind on this same view would throw.
        this.layoutRoot.setTag(null);
        this.shareLl = (LinearLayout) bindings[25];
        this.toolbar = (Toolbar) bindings[23];
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Starts with a rebind pending, so hasPendingBindings reports true until executeBindings
        // runs.
        invalidateAll();
    }

    /**
     * Sets the flag under the lock so it cannot interleave with executeBindings reading and
     * clearing it, then asks the base class to schedule a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True for any nonzero mDirtyFlags, which covers both the starting -1 and the 1 set by
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * The layout declares no variables, so every id is rejected with false and the value is
     * ignored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable fields are registered, so no change notification ever causes a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and resets the flags to 0 in one locked step and writes nothing to any view, because
     * no view carries a binding expression.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Uses the default component held by DataBindingUtil; with attachToRoot true, the inflated
     * layout is added to root.
     */
    public static ActivityDressShareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout and builds its binding; the cast assumes it maps
     * activity_dress_share to this class.
     */
    public static ActivityDressShareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityDressShareBinding) DataBindingUtil.inflate(inflater, R.layout.activity_dress_share, root, attachToRoot, bindingComponent);
    }

    public static ActivityDressShareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a parent,
     * and then binds the new tree.
     */
    public static ActivityDressShareBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_dress_share, null, false), bindingComponent);
    }

    public static ActivityDressShareBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Calling equals on the literal means a null tag fails the check and reaches the
     * RuntimeException, which reports the actual tag, rather than causing a NullPointerException.
     */
    public static ActivityDressShareBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_dress_share_0".equals(view.getTag())) {
            return new ActivityDressShareBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
