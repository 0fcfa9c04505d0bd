/*
 * Gives callers typed references to the views of the course package order layout: money, voucher,
 * date, description and expiry text views, a payment-channel radio group with four radio buttons,
 * and a submit button. Every inflate and bind path ends in the constructor. The constructor walks
 * the view tree once, casts each array slot into a final field and marks the binding dirty. The
 * dirty state in mDirtyFlags is guarded by this object's lock: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it.
 */
package com.prinerel.android.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;

public class ActivityCoursePackageOrderBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the array that mapBindings returns. Slot 0 is kept for the
     * root, so the values run from 1 to 13. The constructor reads each view back at the same
     * index, e.g. R.id.btn_submit_pay at bindings[13], so renumbering an entry means changing its
     * cast too.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_money, 1);
        sViewsWithIds.put(R.id.tv_voucher, 2);
        sViewsWithIds.put(R.id.tv_code_date, 3);
        sViewsWithIds.put(R.id.tv_good_desc_label, 4);
        sViewsWithIds.put(R.id.tv_good_desc, 5);
        sViewsWithIds.put(R.id.tv_expire_date_label, 6);
        sViewsWithIds.put(R.id.tv_expire_date, 7);
        sViewsWithIds.put(R.id.rg_pay_channel, 8);
        sViewsWithIds.put(R.id.rb_wx, 9);
        sViewsWithIds.put(R.id.rb_zfb, 10);
        sViewsWithIds.put(R.id.rb_qq, 11);
        sViewsWithIds.put(R.id.rb_yl, 12);
        sViewsWithIds.put(R.id.btn_submit_pay, 13);
    }
    // views
    public final android.widget.Button btnSubmitPay;
    private final android.widget.RelativeLayout root;
    public final android.widget.RadioButton rbQq;
    public final android.widget.RadioButton rbWx;
    public final android.widget.RadioButton rbYl;
    public final android.widget.RadioButton rbZfb;
    public final android.widget.RadioGroup rgPayChannel;
    public final android.widget.TextView tvCodeDate;
    public final android.widget.TextView tvExpireDate;
    public final android.widget.TextView tvExpireDateLabel;
    public final android.widget.TextView tvGoodDesc;
    public final android.widget.TextView tvGoodDescLabel;
    public final android.widget.TextView tvMoney;
    public final android.widget.TextView tvVoucher;

    public ActivityCoursePackageOrderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 registers no observable local fields, so onFieldChange is never given anything to
        // react to.
        super(bindingComponent, root, 0);
        // The size 14 is the root slot plus the thirteen IDs above. A view whose ID is not in the
        // table gets no slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.btnSubmitPay = (android.widget.Button) bindings[13];
        this.root = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag string that bind() checked, so calling bind() again on this same
        // root view fails that check.
        this.root.setTag(null);
        this.rbQq = (android.widget.RadioButton) bindings[11];
        this.rbWx = (android.widget.RadioButton) bindings[9];
        this.rbYl = (android.widget.RadioButton) bindings[12];
        this.rbZfb = (android.widget.RadioButton) bindings[10];
        this.rgPayChannel = (android.widget.RadioGroup) bindings[8];
        this.tvCodeDate = (android.widget.TextView) bindings[3];
        this.tvExpireDate = (android.widget.TextView) bindings[7];
        this.tvExpireDateLabel = (android.widget.TextView) bindings[6];
        this.tvGoodDesc = (android.widget.TextView) bindings[5];
        this.tvGoodDescLabel = (android.widget.TextView) bindings[4];
        this.tvMoney = (android.widget.TextView) bindings[1];
        this.tvVoucher = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags instead of ORing into them, so whatever was set before, the
                // value becomes 1. Any nonzero value is all that hasPendingBindings tests.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is recognised, so every call returns false and nothing is stored.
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
        // Takes and zeroes the flags in one locked step. An invalidateAll that arrives after this
        // block sets the flag again and requests another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static ActivityCoursePackageOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCoursePackageOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityCoursePackageOrderBinding>inflate(inflater, com.prinerel.android.phone.R.layout.activity_course_package_order, root, attachToRoot, bindingComponent);
    }

    public static ActivityCoursePackageOrderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCoursePackageOrderBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's XML layout params are not applied to any parent.
        // The view then goes through bind() for the tag check.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.activity_course_package_order, null, false), bindingComponent);
    }

    public static ActivityCoursePackageOrderBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCoursePackageOrderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only this layout's root carries this tag. A child view or a view from another layout has
        // a null or different tag, and the exception message shows that tag.
        if (!"layout/activity_course_package_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCoursePackageOrderBinding(bindingComponent, view);
    }

    /**
     * The field initializer runs right after super(), so the flags are nonzero from then until
     * invalidateAll sets them to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
