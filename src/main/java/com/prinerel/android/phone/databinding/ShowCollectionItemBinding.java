/*
 * Binds the collection item layout: a TabLayout and a divider line, a primary VideoItem, and a
 * secondary row holding left and right VideoItems. The constructor pulls these out of a seven-slot
 * array built by mapBindings and queues an initial rebind. The binding has no variables, so the
 * dirty flag is set on creation and simply cleared by executeBindings. Instances come only from
 * the inflate overloads or from bind on a view already tagged for this layout.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.widget.VideoItem;

public class ShowCollectionItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slots are 1 for the tab, 2 for the line, 3 for the primary video, 4 for the secondary
     * row, and 5 and 6 for its left and right videos.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final View line;

    public final TabLayout tab;
    public final VideoItem videoPrimary;
    public final LinearLayout videoSecondary;
    public final VideoItem videoSecondaryLeft;
    public final VideoItem videoSecondaryRight;
    private final RelativeLayout root;

    static {
        sViewsWithIds.put(R.id.tab, 1);
        sViewsWithIds.put(R.id.line, 2);
        sViewsWithIds.put(R.id.videoPrimary, 3);
        sViewsWithIds.put(R.id.videoSecondary, 4);
        sViewsWithIds.put(R.id.videoSecondaryLeft, 5);
        sViewsWithIds.put(R.id.videoSecondaryRight, 6);
    }

    /**
     * Begins as all bits set; invalidateAll then leaves just bit 0.
     */
    private long dirtyFlags = -1;


    public ShowCollectionItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the RelativeLayout root plus the six mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.line = (View) bindings[2];
        this.root = (RelativeLayout) bindings[0];
        // The tag is cleared because it only marks the inflated root for bind's check.
        this.root.setTag(null);
        this.tab = (TabLayout) bindings[1];
        this.videoPrimary = (VideoItem) bindings[3];
        // The secondary row is kept as its own field next to its two VideoItem children, so it can
        // be handled separately from them.
        this.videoSecondary = (LinearLayout) bindings[4];
        this.videoSecondaryLeft = (VideoItem) bindings[5];
        this.videoSecondaryRight = (VideoItem) bindings[6];
        // Stores this binding on the root so later lookups through DataBindingUtil return this
        // instance.
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Locking here pairs with executeBindings, so a reset and a new request cannot
            // interleave.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The local copy is taken so the shared field can be zeroed before the lock is
            // released.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }
    public static ShowCollectionItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ShowCollectionItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates item_show_collection and lets DataBindingUtil return the binding for it.
        return DataBindingUtil.<ShowCollectionItemBinding>inflate(inflater, R.layout.item_show_collection, root, attachToRoot, bindingComponent);
    }
    public static ShowCollectionItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ShowCollectionItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The null parent skips attachment; bind then validates the root tag.
        return bind(inflater.inflate(R.layout.item_show_collection, null, false), bindingComponent);
    }
    public static ShowCollectionItemBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ShowCollectionItemBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Requires the tag of item_show_collection; a view from another layout throws here.
        if (!"layout/item_show_collection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShowCollectionItemBinding(bindingComponent, view);
    }
}
