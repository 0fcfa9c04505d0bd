/*
 * Wraps the item_theme_course_pack layout: a frame root holding a frame, cover, title, name,
 * progress bar and state text, with typed references to the inner views. The static table maps
 * each view id to a slot, and the constructor casts those slots after mapBindings walks the tree.
 * Instances come from the inflate overloads, which go through the data binding library or bind, or
 * from bind on a view that carries the matching layout tag. The layout declares no variables, so
 * the dirty flag is the only state, and executeBindings just resets it.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;

public class ItemThemeCoursePackBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps each view id to its index in the bindings array. Slot 0 is the root, so the six
     * children take slots 1 to 6, and the array size passed to mapBindings must be 7.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.frame, 1);
        viewsWithIds.put(R.id.cover, 2);
        viewsWithIds.put(R.id.title, 3);
        viewsWithIds.put(R.id.name, 4);
        viewsWithIds.put(R.id.progress, 5);
        viewsWithIds.put(R.id.state, 6);
    }

    public final android.view.View cover;
    public final android.widget.RelativeLayout frame;
    public final android.widget.TextView name;
    public final com.prinerel.android.phone.presentation.widget.ProgressBar progress;
    public final android.widget.TextView state;
    public final android.widget.TextView title;
    private final android.widget.FrameLayout rootLayout;
    /**
     * All bits set until invalidateAll lowers it to 0x1. Either value is non-zero, so a pass is
     * pending right after construction.
     */
    private long dirtyFlags = -1L;

    public ItemThemeCoursePackBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot order follows the id table, for example R.id.progress maps to 5, so bindings[5] is
        // the progress bar. A view missing from the layout would leave its slot null.
        Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.cover = ((android.view.View) bindings[2]);
        this.frame = ((android.widget.RelativeLayout) bindings[1]);
        // The root has no id entry and is kept private. Its marker tag is removed once mapping is
        // done.
        this.rootLayout = ((android.widget.FrameLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.name = ((android.widget.TextView) bindings[4]);
        this.progress = ((com.prinerel.android.phone.presentation.widget.ProgressBar) bindings[5]);
        this.state = ((android.widget.TextView) bindings[6]);
        this.title = ((android.widget.TextView) bindings[3]);
        setRootTag(root);
        // Sets the flag and requests a rebind, so the first executeBindings runs even though it
        // has nothing to write to the views.
        invalidateAll();
    }

    public static ItemThemeCoursePackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemThemeCoursePackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemThemeCoursePackBinding) android.databinding.DataBindingUtil.<ItemThemeCoursePackBinding>inflate(inflater, R.layout.item_theme_course_pack, root, attachToRoot, bindingComponent);
    }

    public static ItemThemeCoursePackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemThemeCoursePackBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false means the returned root is detached, and its
        // layout_ attributes are not applied until it is added somewhere.
        return bind(inflater.inflate(R.layout.item_theme_course_pack, null, false), bindingComponent);
    }

    public static ItemThemeCoursePackBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemThemeCoursePackBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from item_theme_course_pack, including one whose tag is
        // null, by throwing a RuntimeException.
        if (!"layout/item_theme_course_pack_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemThemeCoursePackBinding(bindingComponent, view);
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
        // No variable ids are recognised, so every call reports false and stores nothing.
        boolean variableSet = false;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and zeroed inside the lock, so hasPendingBindings returns false
        // afterwards unless invalidateAll runs again.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
