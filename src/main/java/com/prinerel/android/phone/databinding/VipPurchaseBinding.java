/*
 * Binds the item_vip_div_purchase layout, locating its root RelativeLayout and eight id-carrying
 * views (title layout, subtitle, head, decor, promotion, goods frame and two buttons) and exposing
 * those eight as public fields. No variables or observed fields exist, so the binding's only state
 * is the single dirty bit in mDirtyFlags, which invalidateAll sets and executeBindings clears
 * under the instance lock. All static inflate and bind overloads finish in the constructor, which
 * fills the fields from the mapped views.
 */
package com.prinerel.android.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class VipPurchaseBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each id its slot in the bindings array, from R.id.title at 1 to R.id.actionAgreement
     * at 8.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.subtitle, 2);
        sViewsWithIds.put(R.id.head, 3);
        sViewsWithIds.put(R.id.decor, 4);
        sViewsWithIds.put(R.id.promotion, 5);
        sViewsWithIds.put(R.id.goods, 6);
        sViewsWithIds.put(R.id.actionQuestions, 7);
        sViewsWithIds.put(R.id.actionAgreement, 8);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    public final Button agreementButton;
    public final Button questionsButton;
    public final ImageView decorImage;
    public final FrameLayout goodsFrame;
    public final TextView headText;
    private final RelativeLayout mboundView0;
    public final TextView promotionText;
    public final TextView subtitleText;
    public final LinearLayout titleLayout;

    public VipPurchaseBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root at 0 and the eight ids at 1 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Fields are filled from the slot numbers above, so agreementButton reads slot 8 and
        // questionsButton slot 7 regardless of declaration order.
        this.agreementButton = (Button) bindings[8];
        this.questionsButton = (Button) bindings[7];
        this.decorImage = (ImageView) bindings[4];
        this.goodsFrame = (FrameLayout) bindings[6];
        this.headText = (TextView) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.promotionText = (TextView) bindings[5];
        this.subtitleText = (TextView) bindings[2];
        // Slot 1, from R.id.title, is cast to a LinearLayout, so that id must name a LinearLayout
        // in the layout.
        this.titleLayout = (LinearLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single 0x1 bit and requests a rebind.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
        // The layout declares no variables, so every id returns false.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields registered, no change report can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing in the same locked block as the read keeps a concurrent invalidateAll for
            // the next pass.
            mDirtyFlags = 0;
        }
    }
    public static VipPurchaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VipPurchaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_vip_div_purchase, attaches it to root when asked and
        // returns its binding cast to this type.
        return (VipPurchaseBinding)android.databinding.DataBindingUtil.<VipPurchaseBinding>inflate(inflater, R.layout.item_vip_div_purchase, root, attachToRoot, bindingComponent);
    }
    public static VipPurchaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VipPurchaseBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // No parent and attachToRoot false, so the root comes back detached and goes to bind for
        // the tag check.
        return bind(inflater.inflate(R.layout.item_vip_div_purchase, null, false), bindingComponent);
    }
    public static VipPurchaseBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VipPurchaseBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than the item_vip_div_purchase layout tag, null included, throws and
        // reports the tag it found.
        if (!"layout/item_vip_div_purchase_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VipPurchaseBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
