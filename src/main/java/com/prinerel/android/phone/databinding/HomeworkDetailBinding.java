/*
 * Binds the activity_homework_detail layout: a CoordinatorLayout, an AppBarLayout, a
 * CollapsingToolbarLayout, three title texts, a Toolbar, a TabLayout, a ViewPager for content and
 * a ContentLoadView. The constructor maps all ten named views from one mapBindings pass into
 * public fields and keeps the RelativeLayout root private. It then stores itself on the root and
 * schedules a rebind. The static inflate and bind overloads only choose the binding component, and
 * whether a parent is used, before reaching that constructor.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.view.ContentLoadView;

public class HomeworkDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    public final AppBarLayout appbar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final ViewPager contentHomework;
    private long dirtyFlags = -1;
    public final ContentLoadView loadView;
    public final CoordinatorLayout mainContent;
    private final RelativeLayout rootLayout;
    public final TabLayout tabs;
    public final Toolbar toolbar;
    public final TextView tvTitle1;
    public final TextView tvTitle2;
    public final TextView tvTitle3;

    static {
        // Slots 1 to 10 follow this map; the root fills slot 0, which is why mapBindings is asked
        // for 11.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.main_content, 1);
        viewsWithIds.put(R.id.appbar, 2);
        viewsWithIds.put(R.id.collapsing_toolbar, 3);
        viewsWithIds.put(R.id.tv_title1, 4);
        viewsWithIds.put(R.id.tv_title2, 5);
        viewsWithIds.put(R.id.tv_title3, 6);
        viewsWithIds.put(R.id.toolbar, 7);
        viewsWithIds.put(R.id.tabs, 8);
        viewsWithIds.put(R.id.content_homework, 9);
        viewsWithIds.put(R.id.load_view, 10);
    }

    public HomeworkDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each field below is cast to the type its view has in the layout; changing a view's class
        // in the layout without changing the cast here fails with a ClassCastException at
        // construction.
        Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewsWithIds);
        this.appbar = (AppBarLayout) bindings[2];
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[3];
        // The ViewPager from content_homework comes from slot 9, and the ContentLoadView from slot
        // 10, the last index of the 11-element array.
        this.contentHomework = (ViewPager) bindings[9];
        this.loadView = (ContentLoadView) bindings[10];
        this.mainContent = (CoordinatorLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout tag after mapping, so bind rejects this root if it is called
        // with it again.
        this.rootLayout.setTag(null);
        this.tabs = (TabLayout) bindings[8];
        this.toolbar = (Toolbar) bindings[7];
        this.tvTitle1 = (TextView) bindings[4];
        this.tvTitle2 = (TextView) bindings[5];
        this.tvTitle3 = (TextView) bindings[6];
        // Stores this binding on the root view for later lookup through DataBindingUtil.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings runs, since the constructor always ends with
     * invalidateAll.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * The super call registers 0 local fields, so there is no observed field whose change could
     * matter here.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static HomeworkDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout and resolves the binding; with attachToRoot false, root
     * only supplies layout parameters.
     */
    public static HomeworkDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HomeworkDetailBinding) DataBindingUtil.<HomeworkDetailBinding>inflate(inflater, R.layout.activity_homework_detail, root, attachToRoot, bindingComponent);
    }

    public static HomeworkDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HomeworkDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_homework_detail, null, false), bindingComponent);
    }

    public static HomeworkDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A mismatched tag means the view is not this layout's root, and the RuntimeException reports
     * the tag found.
     */
    public static HomeworkDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_homework_detail_0".equals(view.getTag())) {
            return new HomeworkDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
