/*
 * Wraps the item_theme_header layout, whose only mapped view is its frame root. Instances come
 * from the inflate overloads or from bind on a view tagged with this layout's marker. The
 * constructor maps the root, clears that marker, attaches the binding to the root and schedules an
 * initial pass. No variables or fields are bound, so the pass only clears the dirty flag.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;

public class ItemThemeHeaderBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * With no id-mapped children, a null table is enough and only the root is collected.
     */
    private static final SparseIntArray viewsWithIds = null;

    /**
     * Kept private, so callers get at the view through the binding's root, not through a field.
     */
    private final android.widget.FrameLayout rootLayout;
    /**
     * All ones until invalidateAll sets 0x1. Either way, hasPendingBindings returns true until
     * executeBindings resets it to 0.
     */
    private long dirtyFlags = -1L;

    public ItemThemeHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asking for a single slot means bindings[0] is the header's frame root.
        Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
        this.rootLayout = ((android.widget.FrameLayout) bindings[0]);
        // Clearing the tag after mapping removes the layout marker from the live view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first rebind once the root has been mapped and tagged.
        invalidateAll();
    }

    public static ItemThemeHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemThemeHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The library inflates the header layout into the given parent as attachToRoot directs,
        // then creates this binding with the supplied component.
        return (ItemThemeHeaderBinding) android.databinding.DataBindingUtil.<ItemThemeHeaderBinding>inflate(inflater, R.layout.item_theme_header, root, attachToRoot, bindingComponent);
    }

    public static ItemThemeHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemThemeHeaderBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The root comes back with no parent, so its layout_ attributes are not yet turned into
        // LayoutParams.
        return bind(inflater.inflate(R.layout.item_theme_header, null, false), bindingComponent);
    }

    public static ItemThemeHeaderBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemThemeHeaderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Wrapping a view from any other layout, or one with no tag, throws rather than producing
        // a mismatched binding.
        if (!"layout/item_theme_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemThemeHeaderBinding(bindingComponent, view);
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
        // Header bindings take no variables, so every call returns false.
        boolean variableSet = false;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock is all a pass does for this layout.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
