/*
 * Binds the feature-purchase dialog tree, exposing title, description and price texts plus the
 * purchase and VIP buttons as fields. The static inflate and bind methods supply a default
 * component when none is given and reach the constructor, bind only after its layout marker tag
 * check. The constructor maps six slots, casts slots 1 to 5 into fields, and calls invalidateAll,
 * which sets the flag that executeBindings clears without updating any view.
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
 * Binding for dialog_course_pack_feature_purchase: a LinearLayout root with 5 views found by id.
 * It has no variables or bound expressions.
 */
public class DialogCourseVipFeaturePurchaseBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 follow this order; slot 0 holds the root. The constructor's indexes repeat
        // these numbers, so price at 3 is read from bindings[3].
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.description, 2);
        sViewsWithIds.put(R.id.price, 3);
        sViewsWithIds.put(R.id.actionPurchase, 4);
        sViewsWithIds.put(R.id.actionVip, 5);
    }

    // views
    public final android.widget.TextView title;
    public final android.widget.TextView description;
    public final android.widget.TextView price;
    public final android.widget.Button actionPurchase;
    public final android.widget.Button actionVip;
    private final android.widget.LinearLayout mboundView0;
    /**
     * -1 marks every bit dirty at creation; invalidateAll soon replaces it with 1.
     */
    private long mDirtyFlags = -1L;

    public DialogCourseVipFeaturePurchaseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 is the root plus five id views, matching the highest slot, 5, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.title = (android.widget.TextView) bindings[1];
        this.description = (android.widget.TextView) bindings[2];
        this.price = (android.widget.TextView) bindings[3];
        this.actionPurchase = (android.widget.Button) bindings[4];
        // A slot mapped to a view of another class would throw ClassCastException here.
        this.actionVip = (android.widget.Button) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the root's layout marker tag; a repeated static bind on this root then fails.
        this.mboundView0.setTag(null);
        // Attaches the binding to its root once the marker is gone.
        setRootTag(root);
        // Leaves the binding pending and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the lock also used by the reader methods.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means invalidateAll has run since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed objects, every change is declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing inside one lock keeps hasPendingBindings consistent with work
            // taken here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DialogCourseVipFeaturePurchaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogCourseVipFeaturePurchaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout inflated is dialog_course_pack_feature_purchase, whatever the class name;
        // DataBindingUtil builds the binding.
        return DataBindingUtil.<DialogCourseVipFeaturePurchaseBinding>inflate(inflater, R.layout.dialog_course_pack_feature_purchase, root, attachToRoot, bindingComponent);
    }

    public static DialogCourseVipFeaturePurchaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogCourseVipFeaturePurchaseBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and leaves the tag check to bind.
        return bind(inflater.inflate(R.layout.dialog_course_pack_feature_purchase, null, false), bindingComponent);
    }

    public static DialogCourseVipFeaturePurchaseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogCourseVipFeaturePurchaseBinding bind(View view, DataBindingComponent bindingComponent) {
        // The marker must read "layout/dialog_course_pack_feature_purchase_0"; a null or different
        // tag throws RuntimeException.
        if (!"layout/dialog_course_pack_feature_purchase_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogCourseVipFeaturePurchaseBinding(bindingComponent, view);
    }
}
