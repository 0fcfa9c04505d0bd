/*
 * Wires the item_vip_introduce_icon layout to typed view fields and carries one boolean,
 * iconFirst. A view reaches the constructor in one of two ways: through the inflate overloads, or
 * through bind on an already inflated root whose tag must match the layout marker. The constructor
 * maps the tree into a six-slot array, keeps the five id views plus the root, and marks everything
 * dirty. setIconFirst and invalidateAll set bits in mDirtyFlags and ask for a rebind, and
 * executeBindings later takes and clears those bits under the same lock.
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
 * Binding for item_vip_introduce_icon: a LinearLayout root with 5 views found by id. Variables:
 * iconFirst (boolean).
 */
public class ItemVipIntroduceBinding extends ViewDataBinding {
    /**
     * Null because the layout has no include tags, so mapBindings has no nested bindings to build.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns; for example a view
        // with R.id.ivIcon lands in slot 2 and is cast to ivIcon in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_Icon, 1);
        sViewsWithIds.put(R.id.ivIcon, 2);
        sViewsWithIds.put(R.id.itemLayout, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.tvDescription, 5);
    }

    // views
    public final android.widget.FrameLayout layoutIcon;
    public final android.widget.ImageView ivIcon;
    public final android.widget.LinearLayout itemLayout;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvDescription;
    private final android.widget.LinearLayout mboundView0;
    // variables
    private boolean mIconFirst;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemVipIntroduceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: slot 0 is the root and slots 1 to 5 come from sViewsWithIds, so the size must
        // be one more than the largest slot used.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.layoutIcon = (android.widget.FrameLayout) bindings[1];
        this.ivIcon = (android.widget.ImageView) bindings[2];
        this.itemLayout = (android.widget.LinearLayout) bindings[3];
        this.tvTitle = (android.widget.TextView) bindings[4];
        this.tvDescription = (android.widget.TextView) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout marker tag that bind checked, now that mapping has used it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full rebind and is kept apart from bit 0x1, which setIconFirst uses.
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

    public void setIconFirst(boolean iconFirst) {
        // The field is written outside the lock; only the dirty bit is guarded.
        this.mIconFirst = iconFirst;
        synchronized (this) {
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
        // Takes and clears the flags in one locked step, so a setIconFirst that runs after the
        // swap leaves its bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemVipIntroduceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVipIntroduceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemVipIntroduceBinding>inflate(inflater, R.layout.item_vip_introduce_icon, root, attachToRoot, bindingComponent);
    }

    public static ItemVipIntroduceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVipIntroduceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root gets no LayoutParams from a container, and bind is
        // called directly.
        return bind(inflater.inflate(R.layout.item_vip_introduce_icon, null, false), bindingComponent);
    }

    public static ItemVipIntroduceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVipIntroduceBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, fails this check; a null tag throws with
        // "null" in the message.
        if (!"layout/item_vip_introduce_icon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemVipIntroduceBinding(bindingComponent, view);
    }
}
