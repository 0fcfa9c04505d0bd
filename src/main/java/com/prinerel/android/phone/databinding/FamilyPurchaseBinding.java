/*
 * Binds the activity_family_purchase layout: two title rows, two description texts, a share row
 * with two share text views, and the text that opens family purchase, all as public fields while
 * the RelativeLayout root stays private. The static inflate and bind entry points converge on the
 * constructor. It fills the fields from the slots of mapBindings and then schedules one rebind.
 * Nothing is data-bound, so a rebind only clears the dirty state.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class FamilyPurchaseBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags = -1;
    public final TextView openFamilyPurchase;
    private final RelativeLayout rootLayout;
    public final TextView shareQq;
    public final TextView shareWechat;
    public final TextView typeDes01;
    public final TextView typeDes02;
    public final LinearLayout typeShare01;
    public final LinearLayout typeTitle01;
    public final LinearLayout typeTitle02;

    static {
        // Slots follow the view order in this map, 1 to 8; slot 0 is the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.type_title_01, 1);
        viewsWithIds.put(R.id.type_des_01, 2);
        viewsWithIds.put(R.id.type_share_01, 3);
        viewsWithIds.put(R.id.share_wechat, 4);
        viewsWithIds.put(R.id.share_qq, 5);
        viewsWithIds.put(R.id.type_title_02, 6);
        viewsWithIds.put(R.id.type_des_02, 7);
        viewsWithIds.put(R.id.open_family_purchase, 8);
    }

    public FamilyPurchaseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 9 covers slot 0 plus the eight mapped views; for example open_family_purchase sits
        // at slot 8, the last index of a 9-element array.
        Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewsWithIds);
        this.openFamilyPurchase = (TextView) bindings[8];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the layout tag from the root once mapping has used it.
        this.rootLayout.setTag(null);
        this.shareQq = (TextView) bindings[5];
        this.shareWechat = (TextView) bindings[4];
        this.typeDes01 = (TextView) bindings[2];
        this.typeDes02 = (TextView) bindings[7];
        this.typeShare01 = (LinearLayout) bindings[3];
        this.typeTitle01 = (LinearLayout) bindings[1];
        this.typeTitle02 = (LinearLayout) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit and requests a rebind; executeBindings later reads and clears it
     * under the same lock.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reads dirtyFlags under the lock shared with invalidateAll and executeBindings, so the long
     * value is never seen half-written.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable fields are registered, since the super call passes a count of 0, so no field
     * change triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static FamilyPurchaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FamilyPurchaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout and pick the binding for it; with attachToRoot
        // true the inflated view is added to root.
        return (FamilyPurchaseBinding) DataBindingUtil.<FamilyPurchaseBinding>inflate(inflater, R.layout.activity_family_purchase, root, attachToRoot, bindingComponent);
    }

    public static FamilyPurchaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FamilyPurchaseBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_family_purchase, null, false), bindingComponent);
    }

    public static FamilyPurchaseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException naming the tag actually found when the view is not the root of
     * this layout.
     */
    public static FamilyPurchaseBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_family_purchase_0".equals(view.getTag())) {
            return new FamilyPurchaseBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
