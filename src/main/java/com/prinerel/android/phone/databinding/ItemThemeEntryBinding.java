/*
 * Wraps the item_theme_entry layout: a linear root with a spacer, an indicator, a theme container,
 * a semicircular progress widget, an icon, key and VIP marks, and a name. mapBindings walks the
 * tree into an array indexed by the static id table, and the constructor casts each slot to its
 * field. Callers reach the constructor by inflating the layout or by calling bind on a view that
 * already carries the layout's tag. With no variables declared, the dirty flag alone tracks
 * whether a binding pass is pending, and the pass itself only clears it.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;

public class ItemThemeEntryBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Unlike the entry2 table, progress sits at slot 4 and icon at 5, so the constructor's casts
     * must follow this table, not the field order.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.space, 1);
        viewsWithIds.put(R.id.indicator, 2);
        viewsWithIds.put(R.id.theme, 3);
        viewsWithIds.put(R.id.progress, 4);
        viewsWithIds.put(R.id.icon, 5);
        viewsWithIds.put(R.id.markKey, 6);
        viewsWithIds.put(R.id.markVip, 7);
        viewsWithIds.put(R.id.name, 8);
    }

    public final android.widget.ImageView icon;
    public final android.widget.ImageView indicator;
    public final android.widget.ImageView markKey;
    public final android.widget.ImageView markVip;
    public final android.widget.TextView name;
    public final com.prinerel.android.phone.presentation.widget.SemiCycleProgress progress;
    public final android.support.v4.widget.Space space;
    public final android.widget.RelativeLayout theme;
    public final android.widget.LinearLayout rootLayout;
    /**
     * Begins as all ones, so the binding counts as pending before any pass has run.
     */
    private long dirtyFlags = -1L;

    public ItemThemeEntryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots cover the root plus the eight ids numbered 1 to 8.
        Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewsWithIds);
        this.icon = ((android.widget.ImageView) bindings[5]);
        this.indicator = ((android.widget.ImageView) bindings[2]);
        this.markKey = ((android.widget.ImageView) bindings[6]);
        this.markVip = ((android.widget.ImageView) bindings[7]);
        this.name = ((android.widget.TextView) bindings[8]);
        // Slot 4 holds the view with id progress, cast to the app's SemiCycleProgress widget. A
        // different widget type in the layout would fail this cast at construction.
        this.progress = ((com.prinerel.android.phone.presentation.widget.SemiCycleProgress) bindings[4]);
        this.space = ((android.support.v4.widget.Space) bindings[1]);
        this.theme = ((android.widget.RelativeLayout) bindings[3]);
        // The root is public and sits at index 0. Clearing its tag removes the layout marker that
        // bind looked for.
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Triggers the first, empty binding pass after every field has been assigned.
        invalidateAll();
    }

    public static ItemThemeEntryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemThemeEntryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemThemeEntryBinding) android.databinding.DataBindingUtil.<ItemThemeEntryBinding>inflate(inflater, R.layout.item_theme_entry, root, attachToRoot, bindingComponent);
    }

    public static ItemThemeEntryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemThemeEntryBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the view is returned unattached and its root
        // layout_ attributes wait for a future parent.
        return bind(inflater.inflate(R.layout.item_theme_entry, null, false), bindingComponent);
    }

    public static ItemThemeEntryBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemThemeEntryBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is null or belongs to another layout cannot be wrapped, and a
        // RuntimeException is thrown.
        if (!"layout/item_theme_entry_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemThemeEntryBinding(bindingComponent, view);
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
        // No variable ids exist for this layout, so every call returns false.
        boolean variableSet = false;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so there is never a reason to rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass reads and clears the flags atomically with respect to invalidateAll, then does
        // nothing else.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
