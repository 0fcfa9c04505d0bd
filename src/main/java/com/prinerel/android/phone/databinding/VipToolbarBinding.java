/*
 * Binds the root LinearLayout of layout_vip_toobar and one TextView, found by its tag in slot 1,
 * to a single String, the expire date. setExpireDate stores the value, sets dirty bit 0x1 and
 * schedules a pass, while invalidateAll sets bit 0x2. The pass copies the string into the TextView
 * when either bit is set, so the view is written only inside executeBindings.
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
 * Binding for layout_vip_toobar: a LinearLayout root, 1 tagged view. Variables: expireDate
 * (String, shown in a TextView).
 */
public class VipToolbarBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    private final android.widget.TextView mboundView1;
    /**
     * The root, in slot 0; slot 1 is the TextView above it.
     */
    private final android.widget.LinearLayout mboundView0;
    // variables
    private String mExpireDate;
    /**
     * Bit 0x1 means the expire date changed and bit 0x2 means a full refresh. Starting at -1L,
     * every bit is set until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public VipToolbarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Clears the tag by which mapBindings found this TextView.
        this.mboundView1.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x1 is dropped; that loses nothing,
            // because the pass tests both bits with one mask.
            mDirtyFlags = 0x2L;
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

    public void setExpireDate(String expireDate) {
        // The value is stored before the bit is set, so a pass that sees the bit reads this value.
        this.mExpireDate = expireDate;
        synchronized (this) {
            // OR keeps a pending 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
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
        synchronized (this) {
            // Taking and zeroing the flags under the lock means a setExpireDate arriving during
            // the pass sets 0x1 again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String expireDate = mExpireDate;
        // The mask 0x3 covers both bits. After only setExpireDate, the flags are 0x1, and 0x1 &
        // 0x3 = 1, so the text is set; after invalidateAll, 0x2 & 0x3 = 2 also sets it. If the
        // date was never set, the first pass writes null, which leaves the TextView empty.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setText(expireDate);
        }
    }

    public static VipToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static VipToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates against the given parent and binds, attaching only when attachToRoot is true.
        return DataBindingUtil.<VipToolbarBinding>inflate(inflater, R.layout.layout_vip_toobar, root, attachToRoot, bindingComponent);
    }

    public static VipToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static VipToolbarBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.layout_vip_toobar, null, false), bindingComponent);
    }

    public static VipToolbarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static VipToolbarBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root still tagged layout/layout_vip_toobar_0 passes. The constructor nulls that
        // tag, so a second bind on the same view throws.
        if (!"layout/layout_vip_toobar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VipToolbarBinding(bindingComponent, view);
    }
}
