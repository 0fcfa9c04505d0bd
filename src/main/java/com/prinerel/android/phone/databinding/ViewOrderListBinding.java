/*
 * Gives typed, final references to the 17 id-bearing views of the view_order_list layout: text
 * views, two AppCompatCheckBox views, an XEditView, an ImageView and their container layouts, plus
 * a private LinearLayout root. Inflation goes through DataBindingUtil or through bind, which
 * accepts only a view whose tag matches this layout's root tag. The constructor maps ids to array
 * slots through sViewsWithIds and casts each slot into its field. No variables or observed fields
 * exist, so binding only moves mDirtyFlags between nonzero and 0.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.view.XEditView;

public class ViewOrderListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled in the static block, before any constructor can run; each value is the array slot for
     * that id, from 1 to 17.
     */
    private static final SparseIntArray sViewsWithIds;
    public final AppCompatCheckBox cbUseCoupon;
    public final AppCompatCheckBox cbUseCouponCode;
    public final XEditView etCode;
    public final ImageView ivRightCode;
    public final LinearLayout layoutCode;
    public final RelativeLayout layoutCoupon;
    public final RelativeLayout layoutCouponCode;
    private final LinearLayout layoutRoot;
    /**
     * Has no initializer, so it is 0 until the constructor sets -1; any nonzero value means a
     * rebind is pending.
     */
    private long mDirtyFlags;
    public final TextView tvCodeDate;
    public final TextView tvCouponCodeDesc;
    public final TextView tvCouponCodeQa;
    public final TextView tvDiscount;
    public final TextView tvExpireDate;
    public final TextView tvExpireDateLabel;
    public final TextView tvGoodDesc;
    public final TextView tvGoodDescLabel;
    public final TextView tvMoney;
    public final TextView tvVoucher;

    static {
        // Slot numbers follow the order of this block, not the field order; for example tv_money
        // takes slot 1, while tvVoucher and tvCodeDate read slots 2 and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_money, 1);
        sViewsWithIds.put(R.id.tv_voucher, 2);
        sViewsWithIds.put(R.id.tv_code_date, 3);
        sViewsWithIds.put(R.id.tv_good_desc_label, 4);
        sViewsWithIds.put(R.id.tv_good_desc, 5);
        sViewsWithIds.put(R.id.tv_expire_date_label, 6);
        sViewsWithIds.put(R.id.tv_expire_date, 7);
        sViewsWithIds.put(R.id.layout_coupon, 8);
        sViewsWithIds.put(R.id.cb_use_coupon, 9);
        sViewsWithIds.put(R.id.tv_discount, 10);
        sViewsWithIds.put(R.id.layout_coupon_code, 11);
        sViewsWithIds.put(R.id.cb_use_coupon_code, 12);
        sViewsWithIds.put(R.id.tv_coupon_code_desc, 13);
        sViewsWithIds.put(R.id.layout_code, 14);
        sViewsWithIds.put(R.id.et_code, 15);
        sViewsWithIds.put(R.id.iv_right_code, 16);
        sViewsWithIds.put(R.id.tv_coupon_code_qa, 17);
    }

    /**
     * The 0 given to super is the number of observed local fields, which matches onFieldChange
     * never handling one.
     */
    public ViewOrderListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Set after super returns and before mapping, so the binding counts as pending from its
        // start.
        this.mDirtyFlags = -1;
        // Returns 18 slots, indices 0 to 17; et_code is mapped to 15, so etCode is cast from slot
        // 15 to XEditView and throws ClassCastException if the layout gives that id another view
        // type.
        Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.cbUseCoupon = (AppCompatCheckBox) bindings[9];
        this.cbUseCouponCode = (AppCompatCheckBox) bindings[12];
        this.etCode = (XEditView) bindings[15];
        this.ivRightCode = (ImageView) bindings[16];
        this.layoutCode = (LinearLayout) bindings[14];
        this.layoutCoupon = (RelativeLayout) bindings[8];
        this.layoutCouponCode = (RelativeLayout) bindings[11];
        this.layoutRoot = (LinearLayout) bindings[0];
        // The root's layout tag is cleared after mapping, so a later bind on the same view fails
        // the tag check.
        this.layoutRoot.setTag(null);
        this.tvCodeDate = (TextView) bindings[3];
        this.tvCouponCodeDesc = (TextView) bindings[13];
        this.tvCouponCodeQa = (TextView) bindings[17];
        this.tvDiscount = (TextView) bindings[10];
        this.tvExpireDate = (TextView) bindings[7];
        this.tvExpireDateLabel = (TextView) bindings[6];
        this.tvGoodDesc = (TextView) bindings[5];
        this.tvGoodDescLabel = (TextView) bindings[4];
        this.tvMoney = (TextView) bindings[1];
        this.tvVoucher = (TextView) bindings[2];
        // Stores this binding on the root view, then marks everything dirty so the first rebind
        // will run.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The flag is written under the lock so that it cannot race with the read-and-reset in
     * executeBindings; requestRebind then schedules that call.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reports pending for any nonzero flag, whether -1 from construction or 1 from invalidateAll.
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
     * No layout variables exist, so every id is refused and the object is dropped.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Nothing is observed, so field changes never mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flags to 0 under the lock; no view is written, because the layout has no
     * binding expressions.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ViewOrderListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot false, root only supplies layout params and may be null; the cast assumes
     * DataBindingUtil maps view_order_list to this class.
     */
    public static ViewOrderListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewOrderListBinding) DataBindingUtil.inflate(inflater, R.layout.view_order_list, root, attachToRoot, bindingComponent);
    }

    public static ViewOrderListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent, so the root's layout params come from no ViewGroup, and then
     * routes through the tag check in bind.
     */
    public static ViewOrderListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_order_list, null, false), bindingComponent);
    }

    public static ViewOrderListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A null or different tag fails the equals test on the literal and throws RuntimeException
     * naming the tag that was found.
     */
    public static ViewOrderListBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/view_order_list_0".equals(view.getTag())) {
            return new ViewOrderListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
