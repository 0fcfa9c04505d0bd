/*
 * Gives typed access to the room ranking item's views: a rank box and number, avatar, name, time,
 * accuracy, and an up icon and label. Construction maps the tree by id and schedules an initial
 * rebind. Because the binding has no variables or observed fields, executeBindings only resets the
 * pending flag. Callers go through the inflate overloads, which either delegate to DataBindingUtil
 * with an optional parent or inflate detached and pass through bind. bind rejects any view whose
 * tag doesn't name this layout.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class RoomRankItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView avatar;


    public final TextView accuracy;

    private final RelativeLayout root;
    public final TextView name;

    public final TextView no;

    public final TextView time;

    static {
        // The values 1 to 8 are array slots, and the constructor casts each slot to its field's
        // type. If a view's type changes in the layout, its cast must change with it.
        sViewsWithIds.put(R.id.layout_no, 1);
        sViewsWithIds.put(R.id.tv_no, 2);
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_time, 5);
        sViewsWithIds.put(R.id.tv_accuracy, 6);
        sViewsWithIds.put(R.id.iv_up, 7);
        sViewsWithIds.put(R.id.tv_up, 8);
    }

    private long dirtyFlags = -1;


    public final LinearLayout layoutNo;
    public final ImageView upIcon;
    public final TextView upText;


    public RoomRankItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root at 0 plus the eight ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.avatar = (ImageView) bindings[3];
        this.layoutNo = (LinearLayout) bindings[1];
        this.root = (RelativeLayout) bindings[0];
        // Clearing the root tag is what keeps bind from accepting this view a second time.
        this.root.setTag(null);
        this.accuracy = (TextView) bindings[6];
        this.name = (TextView) bindings[4];
        this.no = (TextView) bindings[2];
        this.time = (TextView) bindings[5];
        this.upIcon = (ImageView) bindings[7];
        this.upText = (TextView) bindings[8];
        setRootTag(root);

        // Runs after every field is assigned, so hasPendingBindings reports true until
        // executeBindings has run once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * This layout declares no variables, so every variable id is rejected by returning false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Nothing is observed, so a field change never marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and reset happen under the same lock as invalidateAll. A concurrent call
        // therefore lands either before and is consumed here, or after and stays pending.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }
    public static RoomRankItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RoomRankItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With a parent and attachToRoot, DataBindingUtil inflates the layout and returns its
        // binding without going through the tag check in bind.
        return DataBindingUtil.<RoomRankItemBinding>inflate(inflater, R.layout.item_room_rank, root, attachToRoot, bindingComponent);
    }
    public static RoomRankItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static RoomRankItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_room_rank, null, false), bindingComponent);
    }
    public static RoomRankItemBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RoomRankItemBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Throws for a view inflated from any other layout.
        if (!"layout/item_room_rank_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RoomRankItemBinding(bindingComponent, view);
    }
}
