/*
 * Holds the banner item layout: a root frame containing one Banner widget. The constructor maps
 * the two views, stores them and queues a rebind, which only clears the dirty flag because no data
 * is bound. The static inflate and bind overloads create instances. bind insists on the layout's
 * own tag before constructing.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.widget.Banner;

public class ShowBannerItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Banner banner;

    private final FrameLayout root;


    static {
        // The banner is the only view with a mapped id, so it takes slot 1.
        sViewsWithIds.put(R.id.banner, 1);
    }

    private long dirtyFlags = -1;



    public ShowBannerItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the frame root at 0 and the banner at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // The cast requires the view with the banner id to be this app's Banner widget.
        this.banner = (Banner) bindings[1];
        this.root = (FrameLayout) bindings[0];
        // After this, the root's plain tag is null, so bind refuses the view.
        this.root.setTag(null);
        setRootTag(root);

        // Sets dirtyFlags to 1 and asks the library to run executeBindings later.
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
            // True from construction until executeBindings has reset the flags.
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
            // Reading and clearing under the lock leaves no flags pending afterwards.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }
    public static ShowBannerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ShowBannerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ShowBannerItemBinding>inflate(inflater, R.layout.item_show_banner, root, attachToRoot, bindingComponent);
    }
    public static ShowBannerItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ShowBannerItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached, so the new view has no parent until the caller adds it.
        return bind(inflater.inflate(R.layout.item_show_banner, null, false), bindingComponent);
    }
    public static ShowBannerItemBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ShowBannerItemBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The tag string must match exactly; a mismatch throws rather than returning null.
        if (!"layout/item_show_banner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShowBannerItemBinding(bindingComponent, view);
    }
}
