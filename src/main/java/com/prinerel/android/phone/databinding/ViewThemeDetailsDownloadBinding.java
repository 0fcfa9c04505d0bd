/*
 * Gives typed, final references to the four id-bearing views of the view_theme_details_download
 * layout, namely a ListView and three AppCompatButton views, plus a private LinearLayout root.
 * Inflation goes through DataBindingUtil, or inflates directly and calls bind, which first checks
 * the root's layout tag. The constructor fills an array of slots from sViewsWithIds and casts each
 * slot into its field. Nothing here sets an adapter or listener, and since the layout has no
 * variables or observed fields, executeBindings only clears mDirtyFlags.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.prinerel.android.phone.R;

public class ViewThemeDetailsDownloadBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the mapped array, filled in the static block.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final AppCompatButton btnCache;
    public final AppCompatButton btnCancel;
    public final AppCompatButton btnManage;
    public final ListView lvTopics;
    private final LinearLayout layoutRoot;
    /**
     * Starts at -1 so a rebind is pending; invalidateAll sets 1 and executeBindings resets it to
     * 0, both under the lock on this.
     */
    private long mDirtyFlags = -1;

    static {
        // Slots follow this order and not the field order: lvTopics is slot 1, btnManage 2,
        // btnCache 3 and btnCancel 4.
        sViewsWithIds.put(R.id.lv_topics, 1);
        sViewsWithIds.put(R.id.btn_manage, 2);
        sViewsWithIds.put(R.id.btn_cache, 3);
        sViewsWithIds.put(R.id.btn_cancel, 4);
    }

    /**
     * The 0 passed to super is the number of observed local fields, which matches onFieldChange
     * handling none.
     */
    public ViewThemeDetailsDownloadBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Returns five slots, indices 0 to 4; lv_topics sits in slot 1 and is cast to ListView,
        // which throws ClassCastException if the layout puts another view type under that id.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnCache = (AppCompatButton) bindings[3];
        this.btnCancel = (AppCompatButton) bindings[4];
        this.btnManage = (AppCompatButton) bindings[2];
        this.lvTopics = (ListView) bindings[1];
        this.layoutRoot = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping, so bind on this same view will fail its
        // check later.
        this.layoutRoot.setTag(null);
        // Stores the binding on the root view and then marks it dirty so the first rebind is
        // requested.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The flag is written under the lock so that it cannot interleave with the read-and-reset in
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Pending for any nonzero flag, whether the -1 from construction or the 1 from invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * No layout variables exist, so every id returns false and the value is dropped.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the flags to 0 under the lock and writes nothing to any view, since no view has a
     * binding expression.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ViewThemeDetailsDownloadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewThemeDetailsDownloadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewThemeDetailsDownloadBinding) DataBindingUtil.inflate(inflater, R.layout.view_theme_details_download, root, attachToRoot, bindingComponent);
    }

    public static ViewThemeDetailsDownloadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and without attaching, so no ViewGroup supplies layout params,
     * then sends the tree through bind.
     */
    public static ViewThemeDetailsDownloadBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_theme_details_download, null, false), bindingComponent);
    }

    public static ViewThemeDetailsDownloadBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A null tag fails equals on the literal the same way a wrong tag does, and both throw
     * RuntimeException naming the tag that was found.
     */
    public static ViewThemeDetailsDownloadBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/view_theme_details_download_0".equals(view.getTag())) {
            return new ViewThemeDetailsDownloadBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
