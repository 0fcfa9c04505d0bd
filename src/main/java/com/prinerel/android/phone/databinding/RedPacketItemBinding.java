/*
 * Wraps the red packet item layout so callers get its icon, name, description and start button as
 * typed fields. The constructor lets mapBindings walk the inflated tree into an array, copies each
 * slot into a field, and then requests a first rebind. The static inflate and bind helpers are the
 * entry points: they build an instance either through DataBindingUtil or by checking the root tag
 * first. No variables are bound, so dirtyFlags only records that a rebind was requested, and
 * executeBindings clears it without changing any view.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class RedPacketItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 belongs to the
     * root, so these slots run from 1 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button actionStart;

    private final LinearLayout root;
    public final TextView rewardDesc;
    public final ImageView rewardIcon;
    public final TextView rewardName;


    static {
        sViewsWithIds.put(R.id.rewardIcon, 1);
        sViewsWithIds.put(R.id.rewardName, 2);
        sViewsWithIds.put(R.id.rewardDesc, 3);
        sViewsWithIds.put(R.id.actionStart, 4);
    }

    /**
     * Starts at -1, so every bit reads as set until the constructor's invalidateAll narrows it to
     * bit 0. Either value counts as pending for hasPendingBindings.
     */
    private long dirtyFlags = -1;



    public RedPacketItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array size of 5 is the root plus the four mapped ids. For example, rewardIcon was
        // mapped to 1, so bindings[1] holds the ImageView cast below.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.actionStart = (Button) bindings[4];
        this.root = (LinearLayout) bindings[0];
        // The root carries the layout tag that bind checks. Once it is cleared here, passing the
        // same view to bind again fails that check.
        this.root.setTag(null);
        this.rewardDesc = (TextView) bindings[3];
        this.rewardIcon = (ImageView) bindings[1];
        this.rewardName = (TextView) bindings[2];
        // Attaches this binding to the root view so DataBindingUtil can look it up from the view
        // later.
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // dirtyFlags is written under the instance lock, the same lock that hasPendingBindings and
        // executeBindings take.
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
        // The flags are read and zeroed in one locked step, so any invalidateAll that follows
        // stays pending for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }
    public static RedPacketItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RedPacketItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RedPacketItemBinding>inflate(inflater, R.layout.item_red_packet, root, attachToRoot, bindingComponent);
    }
    public static RedPacketItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static RedPacketItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the tag check
        // below applies.
        return bind(inflater.inflate(R.layout.item_red_packet, null, false), bindingComponent);
    }
    public static RedPacketItemBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RedPacketItemBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The tag must name this exact layout; any other view, including one with no tag, throws
        // instead of being cast.
        if (!"layout/item_red_packet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RedPacketItemBinding(bindingComponent, view);
    }
}
