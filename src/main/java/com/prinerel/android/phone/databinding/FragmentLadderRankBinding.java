/*
 * Wraps the fragment_ladder_rank view tree: a title, a ranking list, an action button and three
 * included bindings for the no-room row, the no-school row and the user's own row. The
 * constructor, reached from every inflate and bind factory, maps the tree and registers the three
 * included bindings as children. Each rebind step then walks the children in a fixed order,
 * noClassItem, noSchoolItem, meItem. invalidateAll dirties all three, hasPendingBindings stops at
 * the first one with work, and executeBindings runs all three after clearing this binding's own
 * flags.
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
 * Binding for fragment_ladder_rank: a LinearLayout root with 3 views found by id, and the
 * included layouts noClassItem (view_no_room_rank), noSchoolItem (view_no_school_rank), meItem
 * (item_ladder_rank). It has no variables or bound expressions.
 */
public class FragmentLadderRankBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven slots: the root at 0, the three id views at 1 to 3 and the three included bindings
        // at 4 to 6.
        sIncludes = new IncludedLayouts(7);
        // All three layouts are included directly under slot 0, the root; the name, slot and
        // layout id arrays are parallel, so the first name goes to slot 4 and the last to slot 6.
        sIncludes.setIncludes(0, new String[] { "view_no_room_rank", "view_no_school_rank", "item_ladder_rank" }, new int[] { 4, 5, 6 }, new int[] { R.layout.view_no_room_rank, R.layout.view_no_school_rank, R.layout.item_ladder_rank });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rankTitle, 1);
        sViewsWithIds.put(R.id.rankList, 2);
        sViewsWithIds.put(R.id.actionButton, 3);
    }

    // views
    public final android.widget.TextView rankTitle;
    public final android.support.v7.widget.RecyclerView rankList;
    public final android.widget.Button actionButton;
    public final ViewNoRoomRankBinding noClassItem;
    public final ViewNoSchoolRankBinding noSchoolItem;
    public final ItemLadderRankBinding meItem;
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits set initially, so the binding reports pending work before the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentLadderRankBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rankTitle = (android.widget.TextView) bindings[1];
        this.rankList = (android.support.v7.widget.RecyclerView) bindings[2];
        this.actionButton = (android.widget.Button) bindings[3];
        this.noClassItem = (ViewNoRoomRankBinding) bindings[4];
        // Each included binding is registered as a child right after it is read, so its rebind
        // requests are routed through this parent.
        setContainedBinding(this.noClassItem);
        this.noSchoolItem = (ViewNoSchoolRankBinding) bindings[5];
        setContainedBinding(this.noSchoolItem);
        this.meItem = (ItemLadderRankBinding) bindings[6];
        setContainedBinding(this.meItem);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping; bind on this same root would then throw.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Children are invalidated before requestRebind, so the one scheduled pass finds all three
        // dirty.
        noClassItem.invalidateAll();
        noSchoolItem.invalidateAll();
        meItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks stop at the first child with pending work; for example, if noClassItem is clean
        // but noSchoolItem is dirty, meItem is never asked.
        if (noClassItem.hasPendingBindings()) {
            return true;
        }
        if (noSchoolItem.hasPendingBindings()) {
            return true;
        }
        if (meItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id gets false.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After the parent's flags are cleared, the three children run in inclusion order, so one
        // executePendingBindings on the parent updates every included row.
        executeBindingsOn(noClassItem);
        executeBindingsOn(noSchoolItem);
        executeBindingsOn(meItem);
    }

    public static FragmentLadderRankBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLadderRankBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentLadderRankBinding>inflate(inflater, R.layout.fragment_ladder_rank, root, attachToRoot, bindingComponent);
    }

    public static FragmentLadderRankBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLadderRankBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the root to bind, whose tag check guards the
        // constructor.
        return bind(inflater.inflate(R.layout.fragment_ladder_rank, null, false), bindingComponent);
    }

    public static FragmentLadderRankBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLadderRankBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without the fragment_ladder_rank layout tag, such as one already bound, throws a
        // RuntimeException that includes the tag found.
        if (!"layout/fragment_ladder_rank_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLadderRankBinding(bindingComponent, view);
    }
}
