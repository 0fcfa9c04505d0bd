/*
 * Exposes the views of item_ladder_rank, a ranking row, as typed fields. It shows a number box, an
 * avatar, a name and level, a rank type icon with stage text, and a star type icon with a star
 * count. Nine ids are given slots 1 to 9, and the constructor reads them from a ten-slot array
 * with the root in slot 0. Several fields drop the id's prefix. Construction goes through inflate
 * or a tag-checked bind, and the binding only tracks whether a rebind is pending.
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

public class ItemLadderRankBinding extends ViewDataBinding {

    /**
     * Null because no layouts are included.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Field names differ from the ids. For example, R.id.tv_no gets slot 2, and bindings[2] is
        // stored as the field no.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_no, 1);
        sViewsWithIds.put(R.id.tv_no, 2);
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_level, 5);
        sViewsWithIds.put(R.id.iv_rank_type, 6);
        sViewsWithIds.put(R.id.tv_rank_stage, 7);
        sViewsWithIds.put(R.id.iv_star_type, 8);
        sViewsWithIds.put(R.id.tv_star, 9);
    }

    // views
    public final android.widget.ImageView avatar;
    public final android.widget.ImageView rankType;
    public final android.widget.ImageView starType;
    public final android.widget.LinearLayout layoutNo;
    /**
     * Private, so the outer RelativeLayout is reached through getRoot.
     */
    private final android.widget.RelativeLayout root;
    public final android.widget.TextView level;
    public final android.widget.TextView name;
    public final android.widget.TextView no;
    public final android.widget.TextView rankStage;
    public final android.widget.TextView star;
    // dirty flag
    private long dirtyFlags = -1;

    public ItemLadderRankBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 10 is the root plus nine ids. Each cast must match the actual view class or
        // construction throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.avatar = (android.widget.ImageView) bindings[3];
        this.rankType = (android.widget.ImageView) bindings[6];
        this.starType = (android.widget.ImageView) bindings[8];
        this.layoutNo = (android.widget.LinearLayout) bindings[1];
        this.root = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag after mapping, so this view cannot pass the static bind check
        // again.
        this.root.setTag(null);
        this.level = (android.widget.TextView) bindings[5];
        this.name = (android.widget.TextView) bindings[4];
        this.no = (android.widget.TextView) bindings[2];
        this.rankStage = (android.widget.TextView) bindings[7];
        this.star = (android.widget.TextView) bindings[9];
        // Ties this binding to its root view.
        setRootTag(root);
        // Starts dirty with a rebind scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used, and any nonzero value means pending.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock that guards every write to dirtyFlags.
            if (dirtyFlags != 0) {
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
        // No observed fields, so no rebind is ever triggered from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clears the pending state under the lock and touches no view.
            this.dirtyFlags = 0;
        }
    }

    public static ItemLadderRankBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemLadderRankBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_ladder_rank as this binding.
        return DataBindingUtil.<ItemLadderRankBinding>inflate(inflater, R.layout.item_ladder_rank, root, attachToRoot, bindingComponent);
    }
    public static ItemLadderRankBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemLadderRankBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, leaving layout params unresolved.
        return bind(inflater.inflate(R.layout.item_ladder_rank, null, false), bindingComponent);
    }
    public static ItemLadderRankBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemLadderRankBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A root whose tag is not item_ladder_rank's, or is null after an earlier bind, throws a
        // RuntimeException.
        if (!"layout/item_ladder_rank_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLadderRankBinding(bindingComponent, view);
    }
}
