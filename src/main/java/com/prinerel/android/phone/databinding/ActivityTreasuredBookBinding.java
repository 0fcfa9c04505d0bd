/*
 * Gives typed access to the activity_treasured_book layout: a public RelativeLayout root and
 * fifteen id-mapped views. These are mostly TextViews, plus an ImageView, a LottieAnimationView, a
 * plain divider View and a ContentLoadView. The static id table gives each view its slot in the
 * array that mapBindings returns, and the constructor casts all sixteen slots into fields.
 * invalidateAll then sets one dirty bit and requests a rebind, and executeBindings only clears it,
 * because nothing in the layout is bound. The static inflate and bind methods are the ways to get
 * an instance.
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

import com.airbnb.lottie.LottieAnimationView;
import com.prinerel.android.phone.presentation.view.ContentLoadView;

public class ActivityTreasuredBookBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps fifteen ids to slots 1 to 15; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView coin;
    public final TextView coinCount;
    public final ContentLoadView contentLoad;
    public final View divider;
    public final TextView gold;
    public final TextView goldStatus;
    public final TextView treasuredBookButton;
    public final ImageView treasuredBookImg;
    public final LottieAnimationView treasuredBookImgAnim;
    public final TextView treasuredBookTime;
    public final TextView treasuredBookTitle;
    public final TextView user;
    public final TextView userCount;
    public final TextView week;
    public final TextView weekCount;
    public final RelativeLayout rootLayout;
    /**
     * Starts at -1, with every bit set, so the binding is pending until the first executeBindings.
     * It is guarded by this object's lock.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The order of these entries fixes the slot numbers. For example, treasured_book_img_anim
        // gets slot 1, which the constructor casts to LottieAnimationView.
        sViewsWithIds.put(com.prinerel.android.phone.R.id.treasured_book_img_anim, 1);
        sViewsWithIds.put(com.prinerel.android.phone.R.id.treasured_book_img, 2);
        sViewsWithIds.put(com.prinerel.android.phone.R.id.treasured_book_title, 3);
        sViewsWithIds.put(com.prinerel.android.phone.R.id.treasured_book_button, 4);
        sViewsWithIds.put(com.prinerel.android.phone.R.id.treasured_book_time, 5);
        sViewsWithIds.put(com.prinerel.android.phone.R.id.coin, 6);
        sViewsWithIds.put(com.prinerel.android.phone.R.id.coin_count, 7);
        sViewsWithIds.put(com.prinerel.android.phone.R.id.week, 8);
        sViewsWithIds.put(com.prinerel.android.phone.R.id.week_count, 9);
        sViewsWithIds.put(com.prinerel.android.phone.R.id.user, 10);
        sViewsWithIds.put(com.prinerel.android.phone.R.id.user_count, 11);
        // divider gets slot 12 and is kept as a plain View, so any view type declared for that id
        // passes the cast.
        sViewsWithIds.put(com.prinerel.android.phone.R.id.divider, 12);
        sViewsWithIds.put(com.prinerel.android.phone.R.id.gold, 13);
        sViewsWithIds.put(com.prinerel.android.phone.R.id.gold_status, 14);
        // contentLoad takes the last slot, 15, which sets the array size of 16 in the constructor.
        sViewsWithIds.put(com.prinerel.android.phone.R.id.contentLoad, 15);
    }

    public ActivityTreasuredBookBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observed local fields, which matches onFieldChange returning false.
        super(bindingComponent, root, 0);
        // Size 16: the root in slot 0 plus fifteen ids. Each cast below must match the view type
        // declared for its id, or construction throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.coin = (TextView)bindings[6];
        this.coinCount = (TextView)bindings[7];
        this.contentLoad = (ContentLoadView)bindings[15];
        this.divider = (View)bindings[12];
        this.gold = (TextView)bindings[13];
        this.goldStatus = (TextView)bindings[14];
        this.rootLayout = (RelativeLayout)bindings[0];
        // Clears the root's layout tag after mapping.
        this.rootLayout.setTag(null);
        this.treasuredBookButton = (TextView)bindings[4];
        this.treasuredBookImg = (ImageView)bindings[2];
        this.treasuredBookImgAnim = (LottieAnimationView)bindings[1];
        this.treasuredBookTime = (TextView)bindings[5];
        this.treasuredBookTitle = (TextView)bindings[3];
        this.user = (TextView)bindings[10];
        this.userCount = (TextView)bindings[11];
        this.week = (TextView)bindings[8];
        this.weekCount = (TextView)bindings[9];
        // Records this binding on the root view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // For example, the flags change from -1 to 1 here, and requestRebind later leads
                // to executeBindings, which sets them to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit remains, for example right after construction.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id because no variables exist.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    /**
     * Never reports a change, since no fields are observed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock so the binding is no longer pending; no view
        // is updated.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityTreasuredBookBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTreasuredBookBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which may attach the result to root when attachToRoot
        // is true.
        return (ActivityTreasuredBookBinding)DataBindingUtil.<ActivityTreasuredBookBinding>inflate(inflater, com.prinerel.android.phone.R.layout.activity_treasured_book, root, attachToRoot, bindingComponent);
    }
    public static ActivityTreasuredBookBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTreasuredBookBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so no layout params come from a parent, then runs the tag
        // check in bind.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.activity_treasured_book, null, false), bindingComponent);
    }
    public static ActivityTreasuredBookBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTreasuredBookBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag found when the tag is null or any other value.
        if (!"layout/activity_treasured_book_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTreasuredBookBinding(bindingComponent, view);
    }
}
