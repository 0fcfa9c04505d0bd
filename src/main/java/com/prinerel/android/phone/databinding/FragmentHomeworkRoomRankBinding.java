/*
 * Wraps the fragment_homework_room_rank view tree: an empty-state view, a rank container holding
 * an accuracy title and a ranking list, and an included binding for the user's own rank row. The
 * constructor, reached from every inflate and bind factory, maps the tree once and registers the
 * included row as a child binding. invalidateAll, hasPendingBindings and executeBindings each
 * forward to that child, so the parent's rebind state always covers the row as well. The parent
 * binds no values itself; its flags only record that a pass is due.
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
 * Binding for fragment_homework_room_rank: a FrameLayout root with 3 views found by id, 1 tagged
 * view, and the included layouts userRankLayout (item_room_rank). It has no variables or bound
 * expressions.
 */
public class FragmentHomeworkRoomRankBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six slots: the root at 0, the empty view at 1, the tagged rank container at 2, the title
        // at 3, the list at 4 and the included row's binding at 5.
        sIncludes = new IncludedLayouts(6);
        // The user row is included inside slot 2, so it lives in the rank container rather than
        // directly under the root; its binding goes to slot 5.
        sIncludes.setIncludes(2, new String[] { "item_room_rank" }, new int[] { 5 }, new int[] { R.layout.item_room_rank });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyView, 1);
        sViewsWithIds.put(R.id.accuracyTitle, 3);
        // Slot 2 is skipped here because the rank container is located by its binding tag rather
        // than by an id.
        sViewsWithIds.put(R.id.rvRank, 4);
    }

    // views
    public final android.view.View emptyView;
    public final android.widget.LinearLayout rankLayout;
    public final android.widget.TextView accuracyTitle;
    public final android.support.v7.widget.RecyclerView rvRank;
    public final RoomRankItemBinding userRankLayout;
    private final android.widget.FrameLayout mboundView0;
    /**
     * Begins with every bit set, so the binding reports pending work from the moment it exists
     * until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentHomeworkRoomRankBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.emptyView = (android.view.View) bindings[1];
        this.rankLayout = (android.widget.LinearLayout) bindings[2];
        // Clears the binding tag that mapBindings used to locate the container, leaving the view's
        // tag empty.
        this.rankLayout.setTag(null);
        this.accuracyTitle = (android.widget.TextView) bindings[3];
        this.rvRank = (android.support.v7.widget.RecyclerView) bindings[4];
        this.userRankLayout = (RoomRankItemBinding) bindings[5];
        // Makes the included row a child of this binding, so the row's own rebind requests go
        // through this parent.
        setContainedBinding(this.userRankLayout);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Dirtying the child before requesting the rebind makes sure the single scheduled pass
        // refreshes the row too.
        userRankLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // True if the included row alone has something to rebind, even when this binding's own
        // flags are zero.
        if (userRankLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so false is returned for any id.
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
        // The child runs only after this binding's flags have been taken and cleared under the
        // lock.
        executeBindingsOn(userRankLayout);
    }

    public static FragmentHomeworkRoomRankBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeworkRoomRankBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentHomeworkRoomRankBinding>inflate(inflater, R.layout.fragment_homework_room_rank, root, attachToRoot, bindingComponent);
    }

    public static FragmentHomeworkRoomRankBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeworkRoomRankBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_homework_room_rank, null, false), bindingComponent);
    }

    public static FragmentHomeworkRoomRankBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeworkRoomRankBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or a root already bound once with its tag cleared, fails
        // this check and throws.
        if (!"layout/fragment_homework_room_rank_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeworkRoomRankBinding(bindingComponent, view);
    }
}
