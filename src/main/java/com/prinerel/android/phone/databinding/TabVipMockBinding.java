/*
 * Assembles the layout_tab_vip_mock layout from a ScrollView root, a LinearLayout container and
 * nine included section layouts, each bound by its own child binding object. The static
 * IncludedLayouts table tells mapBindings to create those child bindings under the container and
 * put them in slots 2 through 10. Every lifecycle call fans out to the children. invalidateAll
 * invalidates each child before requesting its own rebind, and hasPendingBindings is true if this
 * object or any child is dirty. executeBindings runs the children's bindings in the order the
 * sections appear. The object declares no variables of its own.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.prinerel.android.phone.R;

public class TabVipMockBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eleven slots: the root at 0, the container at 1 and the nine includes at 2 to 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The includes sit under the view in slot 1. The three arrays run in parallel, so the nth
        // name, slot and layout resource must line up; for example, item_vip_div_footer goes to
        // slot 10 with R.layout.item_vip_div_footer.
        sIncludes.setIncludes(1, new String[] { "item_vip_div_header", "item_vip_div_privilege", "item_vip_div_preview", "item_vip_div_service", "item_vip_div_learning_report", "item_vip_div_switch", "item_vip_div_trial", "item_vip_div_purchase", "item_vip_div_footer" }, new int[] { 2, 3, 4, 5, 6, 7, 8, 9, 10 }, new int[] { R.layout.item_vip_div_header, R.layout.item_vip_div_privilege, R.layout.item_vip_div_preview, R.layout.item_vip_div_service, R.layout.item_vip_div_learning_report, R.layout.item_vip_div_switch, R.layout.item_vip_div_trial, R.layout.item_vip_div_purchase, R.layout.item_vip_div_footer });
        // No views are located by id. Every bound view comes from a tag or from an include.
        sViewsWithIds = null;
    }

    /**
     * The child bindings are private, so outside code reaches the sections only through the view
     * tree.
     */
    private final VipDivHeaderBinding header;
    private final ItemVipDivSwitchBinding switchItem;
    private final VipLearningReportBinding learningReport;
    private final ItemVipDivTrialBinding trial;
    private final VipPurchaseBinding purchase;
    private final VipDivFooterBinding footer;
    private final VipPreviewBinding preview;
    private final VipPrivilegeBinding privilege;
    private final ItemVipDivServiceBinding service;
    private final ScrollView scrollView;
    private final LinearLayout container;
    /**
     * Zero means nothing is pending. It is set nonzero at construction and again by every
     * invalidateAll.
     */
    private long mDirtyFlags;

    public TabVipMockBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // Set before mapBindings so the flag is nonzero from the start. The invalidateAll at the
        // end of the constructor then replaces it with 1.
        this.mDirtyFlags = -1L;

        // initialize fields
        final Object[] bindings = mapBindings(bindingComponent, root, 11, TabVipMockBinding.sIncludes, TabVipMockBinding.sViewsWithIds);
        // The root and the container are plain views whose tags are cleared once mapped. Slots 2
        // to 10 hold binding objects, not views.
        this.scrollView = (ScrollView) bindings[0];
        (this.scrollView).setTag((Object) null);
        this.container = (LinearLayout) bindings[1];
        (this.container).setTag((Object) null);
        // Each include slot already holds the child's binding, so the cast names the binding class
        // of that included layout; a mismatch throws ClassCastException.
        this.header = (VipDivHeaderBinding) bindings[2];
        // Registers the child with this binding so that its rebinds are coordinated through this
        // one.
        this.setContainedBinding(this.header);
        this.privilege = (VipPrivilegeBinding) bindings[3];
        this.setContainedBinding(this.privilege);
        this.preview = (VipPreviewBinding) bindings[4];
        this.setContainedBinding(this.preview);
        this.service = (ItemVipDivServiceBinding) bindings[5];
        this.setContainedBinding(this.service);
        this.learningReport = (VipLearningReportBinding) bindings[6];
        this.setContainedBinding(this.learningReport);
        this.switchItem = (ItemVipDivSwitchBinding) bindings[7];
        this.setContainedBinding(this.switchItem);
        this.trial = (ItemVipDivTrialBinding) bindings[8];
        this.setContainedBinding(this.trial);
        this.purchase = (VipPurchaseBinding) bindings[9];
        this.setContainedBinding(this.purchase);
        this.footer = (VipDivFooterBinding) bindings[10];
        this.setContainedBinding(this.footer);

        // set root
        this.setRootTag(root);

        // invalidate all
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The children are invalidated after this object's own flag is set and before
        // requestRebind, so a single rebind pass finds them all dirty. The constructor calls this
        // method, so all nine child fields must be assigned before that call, or this line throws
        // NullPointerException.
        this.header.invalidateAll();
        this.privilege.invalidateAll();
        this.preview.invalidateAll();
        this.service.invalidateAll();
        this.learningReport.invalidateAll();
        this.switchItem.invalidateAll();
        this.trial.invalidateAll();
        this.purchase.invalidateAll();
        this.footer.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // The children are checked in layout order, and the first dirty one ends the search. This
        // object's own flag is checked first, under the lock.
        if (this.header.hasPendingBindings()) {
            return true;
        }
        if (this.privilege.hasPendingBindings()) {
            return true;
        }
        if (this.preview.hasPendingBindings()) {
            return true;
        }
        if (this.service.hasPendingBindings()) {
            return true;
        }
        if (this.learningReport.hasPendingBindings()) {
            return true;
        }
        if (this.switchItem.hasPendingBindings()) {
            return true;
        }
        if (this.trial.hasPendingBindings()) {
            return true;
        }
        if (this.purchase.hasPendingBindings()) {
            return true;
        }
        if (this.footer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // No variable ids exist at this level, so every call returns false and nothing is
        // forwarded to the children.
        boolean variableSet = false;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The children run after this object's flags are cleared, in the same order as the
        // includes table.
        this.executeBindingsOn(this.header);
        this.executeBindingsOn(this.privilege);
        this.executeBindingsOn(this.preview);
        this.executeBindingsOn(this.service);
        this.executeBindingsOn(this.learningReport);
        this.executeBindingsOn(this.switchItem);
        this.executeBindingsOn(this.trial);
        this.executeBindingsOn(this.purchase);
        this.executeBindingsOn(this.footer);
    }

    public static TabVipMockBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static TabVipMockBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent, final DataBindingComponent bindingComponent) {
        // Uses the same layout resource as the parentless inflate, so both routes yield a root
        // tagged layout/layout_tab_vip_mock_0.
        return DataBindingUtil.<TabVipMockBinding>inflate(inflater, R.layout.layout_tab_vip_mock, parent, attachToParent, bindingComponent);
    }

    public static TabVipMockBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TabVipMockBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_tab_vip_mock, null, false), bindingComponent);
    }

    public static TabVipMockBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TabVipMockBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Rejects any view that is not the tagged root of this layout, before mapBindings would
        // try to find the includes under it.
        if (!"layout/layout_tab_vip_mock_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TabVipMockBinding(bindingComponent, view);
    }
}
