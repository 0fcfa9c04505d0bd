/*
 * Inflates or wraps view_theme_details_vip and exposes its three Buttons as fields. The static id
 * table tells mapBindings which slot each Button goes into, and the constructor casts each slot to
 * its field. The binding attaches no listeners or text. Its only state is a dirty flag, which
 * invalidateAll sets and the scheduled executeBindings clears.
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
 * Binding for view_theme_details_vip: a LinearLayout root with 3 views found by id. It has no
 * variables or bound expressions.
 */
public class ThemeDetailsVipBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots follow these entries. R.id.btn_free_ticket maps to 3, so that Button is read from
        // bindings[3].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_vip, 1);
        sViewsWithIds.put(R.id.btn_ticket, 2);
        sViewsWithIds.put(R.id.btn_free_ticket, 3);
    }

    // views
    public final android.widget.Button btnVip;
    public final android.widget.Button btnTicket;
    public final android.widget.Button btnFreeTicket;
    private final android.widget.LinearLayout mboundView0;
    /**
     * Non-zero means a rebind is pending. The field begins at -1L and later holds only 0x1L or 0.
     */
    private long mDirtyFlags = -1L;

    public ThemeDetailsVipBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A size of 4 is slot 0 for the root plus the three Buttons.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnVip = (android.widget.Button) bindings[1];
        this.btnTicket = (android.widget.Button) bindings[2];
        // If the view with this id is not a Button, the cast throws ClassCastException during
        // construction.
        this.btnFreeTicket = (android.widget.Button) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root is slot 0. Removing its layout tag blocks a second bind() on this same view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Queues executeBindings for a later pass rather than running it in this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, whether from the initial -1L or from invalidateAll, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields registered, no observable change can reach this method.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags is the entire pass, because the layout has no expressions.
            mDirtyFlags = 0;
        }
    }

    public static ThemeDetailsVipBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ThemeDetailsVipBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ThemeDetailsVipBinding>inflate(inflater, R.layout.view_theme_details_vip, root, attachToRoot, bindingComponent);
    }

    public static ThemeDetailsVipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ThemeDetailsVipBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated with no parent and returned unattached.
        return bind(inflater.inflate(R.layout.view_theme_details_vip, null, false), bindingComponent);
    }

    public static ThemeDetailsVipBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ThemeDetailsVipBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched or null tag throws, which keeps a view from another layout out of the
        // constructor's casts.
        if (!"layout/view_theme_details_vip_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ThemeDetailsVipBinding(bindingComponent, view);
    }
}
