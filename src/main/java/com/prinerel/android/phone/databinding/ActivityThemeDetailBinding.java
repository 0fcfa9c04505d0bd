/*
 * Gives typed access to the activity_theme_detail layout: a private RelativeLayout root and nine
 * id-mapped views, including an app bar, a collapsing toolbar, a toolbar, a RecyclerView and a
 * ContentLoadView. The static id table fixes the slot for each view in the array that mapBindings
 * returns, and the constructor casts the ten slots into fields. invalidateAll then marks the
 * binding dirty and requests a rebind. executeBindings only clears the flags, because no variables
 * or observed fields exist. The static inflate and bind methods are the ways to get an instance.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinerel.android.phone.presentation.view.ContentLoadView;

public class ActivityThemeDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Assigns slots 1 to 9 to the nine ids; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final FrameLayout container;
    public final ImageView ivVip;
    public final ContentLoadView loadingView;
    public final CoordinatorLayout mainContent;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final TextView tvName;
    private final RelativeLayout rootLayout;
    /**
     * Begins with every bit set, so the binding is pending until the first executeBindings. It is
     * guarded by this object's lock.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The order here only fixes slot numbers. For example, main_content gets slot 1, which the
        // constructor casts to CoordinatorLayout.
        sViewsWithIds.put(com.prinerel.android.phone.R.id.main_content, 1);
        sViewsWithIds.put(com.prinerel.android.phone.R.id.appbar, 2);
        sViewsWithIds.put(com.prinerel.android.phone.R.id.collapsing_toolbar, 3);
        sViewsWithIds.put(com.prinerel.android.phone.R.id.tv_name, 4);
        sViewsWithIds.put(com.prinerel.android.phone.R.id.iv_vip, 5);
        sViewsWithIds.put(com.prinerel.android.phone.R.id.toolbar, 6);
        sViewsWithIds.put(com.prinerel.android.phone.R.id.container, 7);
        sViewsWithIds.put(com.prinerel.android.phone.R.id.recycler_view, 8);
        // loading_view takes the last slot, 9, which sets the array size of 10 used in the
        // constructor.
        sViewsWithIds.put(com.prinerel.android.phone.R.id.loading_view, 9);
    }

    public ActivityThemeDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observed fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // Size 10: the root in slot 0 plus nine ids. Each cast below must match the view type
        // declared for that id, or the constructor throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout)bindings[2];
        this.collapsingToolbar = (CollapsingToolbarLayout)bindings[3];
        this.container = (FrameLayout)bindings[7];
        this.ivVip = (ImageView)bindings[5];
        this.loadingView = (ContentLoadView)bindings[9];
        this.mainContent = (CoordinatorLayout)bindings[1];
        this.rootLayout = (RelativeLayout)bindings[0];
        // Clears the root's layout tag now that mapping is done.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView)bindings[8];
        this.toolbar = (Toolbar)bindings[6];
        this.tvName = (TextView)bindings[4];
        // Records this binding on the root view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough with nothing bound. For example, the flags go from -1 to 1,
                // and requestRebind later brings them to 0 in executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, for example right after construction, and false once
     * executeBindings has zeroed the flags.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts no variable, so it returns false for every id.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the lock; nothing else is done because the layout has
        // no expressions.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityThemeDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityThemeDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, passing the parent and attachToRoot on to it.
        return (ActivityThemeDetailBinding)DataBindingUtil.<ActivityThemeDetailBinding>inflate(inflater, com.prinerel.android.phone.R.layout.activity_theme_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityThemeDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityThemeDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Uses a null parent, so no parent layout params apply, then goes through bind for the tag
        // check.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.activity_theme_detail, null, false), bindingComponent);
    }
    public static ActivityThemeDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityThemeDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // If the tag is null or differs, a RuntimeException is thrown that shows the tag found.
        if (!"layout/activity_theme_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityThemeDetailBinding(bindingComponent, view);
    }
}
