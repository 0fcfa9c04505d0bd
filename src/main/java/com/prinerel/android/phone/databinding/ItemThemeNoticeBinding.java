/*
 * Wraps the item_theme_notice layout, a linear root with an image and a text view, and exposes the
 * two children. The static id table places the image at slot 1 and the text at slot 2, and the
 * constructor casts those slots after mapBindings walks the tree. Callers obtain instances by
 * inflating the layout or by binding an existing view that carries the layout's tag. No variables
 * are declared, so binding passes only reset the dirty flag.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;

public class ItemThemeNoticeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Two ids map to slots 1 and 2, leaving slot 0 for the root, hence a count of 3 in
     * mapBindings.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.image, 1);
        viewsWithIds.put(R.id.text, 2);
    }

    public final android.widget.ImageView image;
    public final android.widget.TextView text;
    private final android.widget.LinearLayout rootLayout;
    /**
     * Set to all ones so a pass is pending from creation. invalidateAll then narrows it to 0x1.
     */
    private long dirtyFlags = -1L;

    public ItemThemeNoticeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots hold the root, the image and the text, in that order.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.image = ((android.widget.ImageView) bindings[1]);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        // The root is private and holds no id entry. Its layout marker is cleared after mapping.
        this.rootLayout.setTag(null);
        this.text = ((android.widget.TextView) bindings[2]);
        setRootTag(root);
        // Schedules the first binding pass once all three views are stored.
        invalidateAll();
    }

    public static ItemThemeNoticeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemThemeNoticeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemThemeNoticeBinding) android.databinding.DataBindingUtil.<ItemThemeNoticeBinding>inflate(inflater, R.layout.item_theme_notice, root, attachToRoot, bindingComponent);
    }

    public static ItemThemeNoticeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemThemeNoticeBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, so bind receives a detached view whose tag it still checks.
        return bind(inflater.inflate(R.layout.item_theme_notice, null, false), bindingComponent);
    }

    public static ItemThemeNoticeBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemThemeNoticeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only views inflated from item_theme_notice pass. A null or foreign tag throws a
        // RuntimeException.
        if (!"layout/item_theme_notice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemThemeNoticeBinding(bindingComponent, view);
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
        // No variables belong to this layout, so the call always returns false.
        boolean variableSet = false;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and zeroed inside the lock, which ends the pending state without
        // touching the image or text.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
