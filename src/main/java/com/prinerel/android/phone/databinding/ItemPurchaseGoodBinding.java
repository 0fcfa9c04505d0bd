/*
 * Binds layout_item_purchase_good, an offer row with a label image, name and description, a nested
 * RecyclerView of promotions, an extra promotion line and an action button. The constructor finds
 * the six children once and casts them to their concrete types. The binding never writes to them;
 * callers fill the texts and attach what the RecyclerView needs. The dirty flag only tracks
 * whether the library's empty rebind has run since the last invalidation.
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
 * Binding for layout_item_purchase_good: a LinearLayout root with 6 views found by id. It has no
 * variables or bound expressions.
 */
public class ItemPurchaseGoodBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers follow declaration order, so R.id.promotion is 4 and its slot holds the
        // RecyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.label, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.desc, 3);
        sViewsWithIds.put(R.id.promotion, 4);
        sViewsWithIds.put(R.id.promotionExtra, 5);
        sViewsWithIds.put(R.id.action, 6);
    }

    // views
    public final android.widget.ImageView label;
    public final android.widget.TextView name;
    public final android.widget.TextView desc;
    /**
     * Only the RecyclerView itself is exposed; neither its adapter nor its layout manager is set
     * here.
     */
    public final android.support.v7.widget.RecyclerView promotion;
    public final android.widget.TextView promotionExtra;
    public final android.widget.Button action;
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemPurchaseGoodBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: root plus six ids, so every slot from 0 to 6 is filled before the casts
        // read them.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.label = (android.widget.ImageView) bindings[1];
        this.name = (android.widget.TextView) bindings[2];
        this.desc = (android.widget.TextView) bindings[3];
        this.promotion = (android.support.v7.widget.RecyclerView) bindings[4];
        this.promotionExtra = (android.widget.TextView) bindings[5];
        this.action = (android.widget.Button) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the marker means a later bind(view) on this same root throws instead of binding
        // twice.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Marking dirty under the lock pairs with the locked read in executeBindings.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flag and zeroing it together keeps hasPendingBindings false until the next
        // invalidateAll.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemPurchaseGoodBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemPurchaseGoodBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout id fixes which resource is inflated; a mismatching layout would fail the
        // casts in the constructor.
        return DataBindingUtil.<ItemPurchaseGoodBinding>inflate(inflater, R.layout.layout_item_purchase_good, root, attachToRoot, bindingComponent);
    }

    public static ItemPurchaseGoodBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemPurchaseGoodBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_item_purchase_good, null, false), bindingComponent);
    }

    public static ItemPurchaseGoodBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemPurchaseGoodBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag also fails this check, because equals on a string literal with null is false.
        if (!"layout/layout_item_purchase_good_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPurchaseGoodBinding(bindingComponent, view);
    }
}
