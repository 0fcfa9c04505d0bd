/*
 * Gives typed access to the icon, title, coinIcon, detail and button views of a
 * recycler_item_training_reward_normal row. The static inflate and bind overloads all lead to the
 * constructor, and bind first insists that the root carries this layout's tag. The constructor
 * resolves the five child views from a six-slot array, clears the root tag, records itself on the
 * root and requests a rebind. The only mutable state is mDirtyFlags under the instance lock;
 * executeBindings writes no view.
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
 * Binding for recycler_item_training_reward_normal: a LinearLayout root with 5 views found by id.
 * It has no variables or bound expressions.
 */
public class RecyclerItemTrainingRewardNormalBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers per id: icon 1, title 2, coinIcon 3, detail 4, button 5. mapBindings places
        // each found view at its slot, and the root goes in slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.coinIcon, 3);
        sViewsWithIds.put(R.id.detail, 4);
        sViewsWithIds.put(R.id.button, 5);
    }

    // views
    public final android.widget.ImageView icon;
    public final android.widget.TextView title;
    public final android.widget.ImageView coinIcon;
    public final android.widget.TextView detail;
    public final android.widget.Button button;
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits are set at start, so a rebind counts as pending before the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public RecyclerItemTrainingRewardNormalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus five ids. Each cast below assumes the layout uses the matching
        // widget type, e.g. a Button at R.id.button.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.icon = (android.widget.ImageView) bindings[1];
        this.title = (android.widget.TextView) bindings[2];
        this.coinIcon = (android.widget.ImageView) bindings[3];
        this.detail = (android.widget.TextView) bindings[4];
        this.button = (android.widget.Button) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the tag used by bind's check; a second direct bind of this root will throw.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Queues executeBindings; hasPendingBindings reports true until it runs.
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
        // The layout declares no variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed: the constructor passed 0 local fields to super.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Only resets the flags; none of the five child views is changed here.
            mDirtyFlags = 0;
        }
    }

    public static RecyclerItemTrainingRewardNormalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RecyclerItemTrainingRewardNormalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RecyclerItemTrainingRewardNormalBinding>inflate(inflater, R.layout.recycler_item_training_reward_normal, root, attachToRoot, bindingComponent);
    }

    public static RecyclerItemTrainingRewardNormalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static RecyclerItemTrainingRewardNormalBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Null parent: the row is inflated detached and then validated by bind.
        return bind(inflater.inflate(R.layout.recycler_item_training_reward_normal, null, false), bindingComponent);
    }

    public static RecyclerItemTrainingRewardNormalBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RecyclerItemTrainingRewardNormalBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from a different layout, or whose tag an earlier binding already
        // cleared, is rejected here.
        if (!"layout/recycler_item_training_reward_normal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerItemTrainingRewardNormalBinding(bindingComponent, view);
    }
}
