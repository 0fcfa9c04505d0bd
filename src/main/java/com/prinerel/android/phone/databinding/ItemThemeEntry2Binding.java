/*
 * Wraps the item_theme_entry2 layout, a linear root with nine id-bearing descendants: a spacer, an
 * indicator, a theme container with a box, an icon, a VIP mark, a free-limited indicator, a name
 * and a progress bar. The static id table and the constructor's casts must agree slot by slot,
 * because mapBindings returns the views by index. Instances come from inflating the layout or from
 * bind on a view that carries its layout tag, and every path ends in the constructor. No variables
 * or observed fields exist, so binding passes only clear the dirty flag.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;

public class ItemThemeEntry2Binding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Each id maps to a bindings index from 1 to 9, with 0 reserved for the root. That is why
     * mapBindings is asked for 10 slots.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.space, 1);
        viewsWithIds.put(R.id.indicator, 2);
        viewsWithIds.put(R.id.theme, 3);
        viewsWithIds.put(R.id.box, 4);
        viewsWithIds.put(R.id.icon, 5);
        viewsWithIds.put(R.id.markVip, 6);
        viewsWithIds.put(R.id.indicatorFreeLimited, 7);
        viewsWithIds.put(R.id.name, 8);
        viewsWithIds.put(R.id.progress, 9);
    }

    public final android.view.View box;
    public final android.widget.ImageView icon;
    public final android.widget.ImageView indicator;
    public final android.widget.TextView indicatorFreeLimited;
    public final android.widget.ImageView markVip;
    public final android.widget.TextView name;
    public final com.prinerel.android.phone.presentation.widget.ProgressBar progress;
    public final android.support.v4.widget.Space space;
    public final android.widget.RelativeLayout theme;
    public final android.widget.LinearLayout rootLayout;
    /**
     * Initialised to all ones, so a binding appears pending from the moment it exists.
     */
    private long dirtyFlags = -1L;

    public ItemThemeEntry2Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Passing 10 matches the nine mapped children plus the root. A smaller count would leave
        // no slot for the highest index in the table.
        Object[] bindings = mapBindings(bindingComponent, root, 10, includes, viewsWithIds);
        this.box = ((android.view.View) bindings[4]);
        this.icon = ((android.widget.ImageView) bindings[5]);
        this.indicator = ((android.widget.ImageView) bindings[2]);
        this.indicatorFreeLimited = ((android.widget.TextView) bindings[7]);
        this.markVip = ((android.widget.ImageView) bindings[6]);
        this.name = ((android.widget.TextView) bindings[8]);
        // Index 9 comes from the R.id.progress entry, and it is cast to the app's own ProgressBar
        // widget, not the platform one.
        this.progress = ((com.prinerel.android.phone.presentation.widget.ProgressBar) bindings[9]);
        this.space = ((android.support.v4.widget.Space) bindings[1]);
        this.theme = ((android.widget.RelativeLayout) bindings[3]);
        // Unlike the other entry fields, the root appears in no id table and is always at index 0.
        // It is public here, and its marker tag is cleared after mapping.
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Queues the first binding pass, which for this layout does no view work.
        invalidateAll();
    }

    public static ItemThemeEntry2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemThemeEntry2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemThemeEntry2Binding) android.databinding.DataBindingUtil.<ItemThemeEntry2Binding>inflate(inflater, R.layout.item_theme_entry2, root, attachToRoot, bindingComponent);
    }

    public static ItemThemeEntry2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemThemeEntry2Binding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The view is inflated detached and then checked by bind, so this path fails if the
        // layout's root tag does not match.
        return bind(inflater.inflate(R.layout.item_theme_entry2, null, false), bindingComponent);
    }

    public static ItemThemeEntry2Binding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemThemeEntry2Binding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the exact tag string of item_theme_entry2 passes. A null or different tag throws
        // before the constructor runs.
        if (!"layout/item_theme_entry2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemThemeEntry2Binding(bindingComponent, view);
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
        // The layout has no variables to accept, so this always returns false.
        boolean variableSet = false;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change callback never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The local copy of the flags is taken under the lock and the field is zeroed, which ends
        // the pending state.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
