/*
 * Gives direct access to the tab layout that makes up the whole item_show_tab layout. Callers get
 * it either by inflating that layout or by wrapping a view already inflated from it. The inflate
 * overloads hand off to the data binding library or to bind, and both end in the constructor. The
 * constructor picks the view out of the tree, tags the root and schedules a first binding pass.
 * The layout has no variables or observable fields, so each pass only clears the pending flag.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;

public class ItemShowTabBinding extends ViewDataBinding {

    /**
     * No included layouts and no id lookup table, so mapBindings fills only slot 0 with the root
     * view.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = null;

    public final android.support.design.widget.TabLayout tabLayout;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll
     * narrows the flags to bit 0x1.
     */
    private long dirtyFlags = -1L;

    public ItemShowTabBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A count of 1 leaves room only for the root, so bindings[0] is the tab layout itself, not
        // a child of it.
        Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
        this.tabLayout = ((android.support.design.widget.TabLayout) bindings[0]);
        // The layout marker tag has been checked by bind and consumed by mapBindings, so it is
        // cleared from the view.
        this.tabLayout.setTag(null);
        setRootTag(root);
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
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the same lock the setters use, so a concurrent
        // invalidateAll is either seen by this pass or left pending for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ItemShowTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemShowTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemShowTabBinding)android.databinding.DataBindingUtil.<ItemShowTabBinding>inflate(inflater, R.layout.item_show_tab, root, attachToRoot, bindingComponent);
    }

    public static ItemShowTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemShowTabBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root's layout_ attributes produce no LayoutParams until
        // a caller adds the view to a container.
        return bind(inflater.inflate(R.layout.item_show_tab, null, false), bindingComponent);
    }

    public static ItemShowTabBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemShowTabBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this exact string is accepted. A view with no tag fails the
        // equals check too, and the message then ends in null.
        if (!"layout/item_show_tab_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemShowTabBinding(bindingComponent, view);
    }
}
