/*
 * Exposes the views of the treasured book take-out dialog layout as typed fields under a
 * FrameLayout root, with no data bound to them. Three of the fields are Lottie animation views,
 * and one divider is a plain View. Each inflate or bind factory ends in the constructor, which
 * lets the data binding runtime gather the tagged views by id and casts each array slot to its
 * declared class. mDirtyFlags, locked on the instance, is the only state. invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reads it.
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
 * Binding for dialog_treasured_book_take_out_common: a FrameLayout root with 11 views found by
 * id. It has no variables or bound expressions.
 */
public class DialogTreasuredBookTakeOutCommonBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Gives mapBindings slots 1 to 11, one per mapped id, with slot 0 left for the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img, 1);
        sViewsWithIds.put(R.id.animationView, 2);
        sViewsWithIds.put(R.id.imgIcon, 3);
        sViewsWithIds.put(R.id.imgIcon2, 4);
        sViewsWithIds.put(R.id.imgIcon2Des, 5);
        sViewsWithIds.put(R.id.clothName, 6);
        sViewsWithIds.put(R.id.des, 7);
        sViewsWithIds.put(R.id.confirm, 8);
        // The id buffer_button is stored in the field bufferButton.
        sViewsWithIds.put(R.id.buffer_button, 9);
        sViewsWithIds.put(R.id.buttonDivider, 10);
        sViewsWithIds.put(R.id.share, 11);
    }

    // views
    public final android.widget.ImageView img;
    public final com.airbnb.lottie.LottieAnimationView animationView;
    /**
     * imgIcon and imgIcon2 are cast as LottieAnimationView, so the layout must use that class at
     * both ids or the constructor throws ClassCastException.
     */
    public final com.airbnb.lottie.LottieAnimationView imgIcon;
    public final com.airbnb.lottie.LottieAnimationView imgIcon2;
    public final android.widget.TextView imgIcon2Des;
    public final android.widget.TextView clothName;
    public final android.widget.TextView des;
    public final android.widget.Button confirm;
    public final android.widget.Button bufferButton;
    /**
     * Typed only as View, so any widget class at R.id.buttonDivider passes the cast.
     */
    public final android.view.View buttonDivider;
    public final android.widget.Button share;
    /**
     * The FrameLayout root from slot 0, kept private; callers reach it through getRoot.
     */
    private final android.widget.FrameLayout mboundView0;
    /**
     * -1 sets every bit, so a pass counts as pending from creation until the first
     * executeBindings; later only 0x1 or 0 are stored.
     */
    private long mDirtyFlags = -1L;

    public DialogTreasuredBookTakeOutCommonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: 11 mapped views plus the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.img = (android.widget.ImageView) bindings[1];
        this.animationView = (com.airbnb.lottie.LottieAnimationView) bindings[2];
        this.imgIcon = (com.airbnb.lottie.LottieAnimationView) bindings[3];
        this.imgIcon2 = (com.airbnb.lottie.LottieAnimationView) bindings[4];
        this.imgIcon2Des = (android.widget.TextView) bindings[5];
        this.clothName = (android.widget.TextView) bindings[6];
        this.des = (android.widget.TextView) bindings[7];
        this.confirm = (android.widget.Button) bindings[8];
        this.bufferButton = (android.widget.Button) bindings[9];
        this.buttonDivider = (android.view.View) bindings[10];
        this.share = (android.widget.Button) bindings[11];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Removing the marker tag means a second bind on this root throws. setRootTag then links
        // the binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag write takes the lock shared with hasPendingBindings and executeBindings; the
        // rebind request follows once it is released.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true whenever a flag bit is set, which holds from construction or
            // invalidateAll until the pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables, every id is refused and false is returned.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flags in one locked step. No view is written, so text, images and animations
        // keep what the layout or callers gave them.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DialogTreasuredBookTakeOutCommonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogTreasuredBookTakeOutCommonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates this layout under root, attaching only when attachToRoot is
        // true, and returns its binding.
        return DataBindingUtil.<DialogTreasuredBookTakeOutCommonBinding>inflate(inflater, R.layout.dialog_treasured_book_take_out_common, root, attachToRoot, bindingComponent);
    }

    public static DialogTreasuredBookTakeOutCommonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogTreasuredBookTakeOutCommonBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Parentless, unattached inflation, so the root's layout parameters are not resolved
        // against any container; bind then checks the tag.
        return bind(inflater.inflate(R.layout.dialog_treasured_book_take_out_common, null, false), bindingComponent);
    }

    public static DialogTreasuredBookTakeOutCommonBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogTreasuredBookTakeOutCommonBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root with this layout's marker tag passes. Any other tag, including null, throws
        // with the tag in the message.
        if (!"layout/dialog_treasured_book_take_out_common_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogTreasuredBookTakeOutCommonBinding(bindingComponent, view);
    }
}
