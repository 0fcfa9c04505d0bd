/*
 * Binds the dialog_red_packet layout, which has a title, a subtitle, an action button, and three
 * included red-packet layouts inside a content LinearLayout. Each include gets its own
 * RedPacketBinding, registered as a contained binding. Invalidation, pending checks and rebinding
 * all cascade from this binding into the three children. The dirty-flag word has one bit per
 * include (0x1, 0x2, 0x4) and 0x8 for a full invalidation. Change callbacks from the includes,
 * routed through onFieldChange by local field index, set the matching bit.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class DialogRedPacketBinding extends ViewDataBinding {
    /**
     * Unlike a layout without includes, this table tells mapBindings that the view at slot 1 holds
     * three includes of layout_red_packet. Their bindings go into slots 2, 3 and 4 of an 8-slot
     * array.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sViewsWithIds;

    public final Button actionGet;
    public final RedPacketBinding redPacketOne;
    public final RedPacketBinding redPacketThree;
    public final RedPacketBinding redPacketTwo;
    public final TextView subtitle;
    public final TextView title;
    /**
     * Both the public root and the private content layout come from slots 0 and 1. Slot 1 is the
     * LinearLayout that holds the three includes.
     */
    public final LinearLayout rootLayout;
    private final LinearLayout contentLayout;
    /**
     * -1 sets every bit, so the binding is pending until the constructor's invalidateAll narrows
     * it to 0x8.
     */
    private long dirtyFlags = -1;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        includedLayouts.setIncludes(1, 
            new String[] {"layout_red_packet", "layout_red_packet", "layout_red_packet"},
            new int[] {2, 3, 4},
            new int[] {com.prinerel.android.phone.R.layout.layout_red_packet,
            com.prinerel.android.phone.R.layout.layout_red_packet,
            com.prinerel.android.phone.R.layout.layout_red_packet});
        sViewsWithIds = new SparseIntArray();
        // The plain views follow the include slots: title at 5, subtitle at 6 and actionGet at 7.
        // Together with slots 0 to 4, this accounts for the array size of 8.
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.subtitle, 6);
        sViewsWithIds.put(R.id.actionGet, 7);
    }

    public DialogRedPacketBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 reserves three local field slots, one for each included binding. These are the
        // localFieldId values 0 to 2 seen in onFieldChange.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, sViewsWithIds);
        this.actionGet = (Button) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        // Include slots map to fields as 2 to one, 3 to two and 4 to three. setContainedBinding
        // registers each child with this binding.
        this.redPacketOne = (RedPacketBinding) bindings[2];
        setContainedBinding(this.redPacketOne);
        this.redPacketThree = (RedPacketBinding) bindings[4];
        setContainedBinding(this.redPacketThree);
        this.redPacketTwo = (RedPacketBinding) bindings[3];
        setContainedBinding(this.redPacketTwo);
        this.subtitle = (TextView) bindings[6];
        this.title = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-invalidation bit, kept apart from the per-include bits 0x1, 0x2 and
            // 0x4.
            this.dirtyFlags = 8;
        }
        // Each child is invalidated too, so a full refresh reaches the views inside the includes
        // and not only this binding.
        redPacketOne.invalidateAll();
        redPacketTwo.invalidateAll();
        redPacketThree.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked in order after this binding's own flag, stopping at the first
        // pending one. For example, flags 0 with only redPacketThree pending still returns true on
        // the last check.
        if (redPacketOne.hasPendingBindings()) {
            return true;
        }
        if (redPacketTwo.hasPendingBindings()) {
            return true;
        }
        if (redPacketThree.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // localFieldId 0 is the first include, 1 the second and 2 the third. Any other id
                // returns false.
                return onChangeRedPacketOne((RedPacketBinding) object, fieldId);
            case 1 :
                return onChangeRedPacketTwo((RedPacketBinding) object, fieldId);
            case 2 :
                return onChangeRedPacketThree((RedPacketBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRedPacketOne(RedPacketBinding RedPacketOne, int fieldId) {
        // Only fieldId 0, the include as a whole, marks a change. It ORs in 0x1, so flags of 0
        // become 1, and returns true. Any other fieldId leaves the flags alone and returns false.
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        dirtyFlags |= 0x1;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeRedPacketThree(RedPacketBinding RedPacketThree, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        // The third include owns bit 0x4. For example, flags of 0x1 become 0x5
                        // when both the first and third includes have changed.
                        dirtyFlags |= 0x4;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeRedPacketTwo(RedPacketBinding RedPacketTwo, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        // The second include owns bit 0x2. This is the value case 1 in
                        // onFieldChange leads to.
                        dirtyFlags |= 0x2;
                }
                return true;
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // All bits are cleared at once under the lock, whichever include set them.
            this.dirtyFlags = 0;
        }
        // Runs each child's pending bindings in this same pass, so the included views are brought
        // up to date together with this binding.
        executeBindingsOn(redPacketOne);
        executeBindingsOn(redPacketTwo);
        executeBindingsOn(redPacketThree);
    }

    public static DialogRedPacketBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogRedPacketBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates dialog_red_packet, includes and all, and returns this binding
        // type.
        return (DialogRedPacketBinding)DataBindingUtil.<DialogRedPacketBinding>inflate(inflater, com.prinerel.android.phone.R.layout.dialog_red_packet, root, attachToRoot, bindingComponent);
    }
    public static DialogRedPacketBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogRedPacketBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then checks the root tag in bind before construction, which
        // in turn builds the three child bindings.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.dialog_red_packet, null, false), bindingComponent);
    }
    public static DialogRedPacketBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogRedPacketBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must mark the root of dialog_red_packet. Otherwise a RuntimeException is thrown
        // before any child binding is created.
        if (!"layout/dialog_red_packet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogRedPacketBinding(bindingComponent, view);
    }
}
