/*
 * Wraps the item_theme_entry3 layout: a linear root containing a theme container with a box, an
 * icon, a VIP mark, a subsection name and a name. The id table assigns each child a slot,
 * mapBindings fills the array, and the constructor casts each slot to its view type. Instances
 * come from the inflate overloads or from bind on a view carrying this layout's tag. The layout
 * has no variables, so invalidateAll, hasPendingBindings and executeBindings only set, test and
 * clear a single flag.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;

public class ItemThemeEntry3Binding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slots 1 to 6 go to the six ids, and slot 0 holds the root. The mapBindings count of 7
     * depends on this numbering.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.theme, 1);
        viewsWithIds.put(R.id.box, 2);
        viewsWithIds.put(R.id.icon, 3);
        viewsWithIds.put(R.id.markVip, 4);
        viewsWithIds.put(R.id.subsectionName, 5);
        viewsWithIds.put(R.id.name, 6);
    }

    public final android.view.View box;
    public final android.widget.ImageView icon;
    public final android.widget.ImageView markVip;
    public final android.widget.TextView name;
    public final android.widget.TextView subsectionName;
    public final android.widget.RelativeLayout theme;
    public final android.widget.LinearLayout rootLayout;
    /**
     * All bits set means pending. invalidateAll replaces it with 0x1, and executeBindings resets
     * it to 0.
     */
    private long dirtyFlags = -1L;

    public ItemThemeEntry3Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // For example, R.id.subsectionName maps to 5, so bindings[5] is cast to TextView and
        // stored as subsectionName.
        Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.box = ((android.view.View) bindings[2]);
        this.icon = ((android.widget.ImageView) bindings[3]);
        this.markVip = ((android.widget.ImageView) bindings[4]);
        this.name = ((android.widget.TextView) bindings[6]);
        this.subsectionName = ((android.widget.TextView) bindings[5]);
        this.theme = ((android.widget.RelativeLayout) bindings[1]);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        // The root is reached through index 0, not through the id table, and its layout tag is
        // dropped once mapping has used it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings stays true until
        // that pass runs.
        invalidateAll();
    }

    public static ItemThemeEntry3Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the layout resource and the given component to the data binding library. The cast
     * matches the type argument.
     */
    public static ItemThemeEntry3Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemThemeEntry3Binding) android.databinding.DataBindingUtil.<ItemThemeEntry3Binding>inflate(inflater, R.layout.item_theme_entry3, root, attachToRoot, bindingComponent);
    }

    public static ItemThemeEntry3Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemThemeEntry3Binding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Detached inflation with no parent, so the root gets no LayoutParams from its layout_
        // attributes at this point.
        return bind(inflater.inflate(R.layout.item_theme_entry3, null, false), bindingComponent);
    }

    public static ItemThemeEntry3Binding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemThemeEntry3Binding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from any other layout, or one with no tag, fails this test and causes a
        // RuntimeException.
        if (!"layout/item_theme_entry3_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemThemeEntry3Binding(bindingComponent, view);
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
        // Nothing is bound by variable id, so the result is always false.
        boolean variableSet = false;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Swapping the flags to 0 under the lock is the whole pass. No view is updated.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
