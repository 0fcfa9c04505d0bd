/*
 * Binds the activity_homework_list layout: a Toolbar, a TabLayout, a ViewPager for content, a
 * LinearLayout named layoutNoClass and a share button, plus the root LinearLayout, which is
 * exposed as a public field. The constructor fills these fields from the slots of one mapBindings
 * pass, attaches itself to the root and schedules a rebind. Every static inflate or bind overload
 * funnels into that constructor. The layout has no variables, so rebinding does nothing beyond
 * clearing the dirty flag.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.prinerel.android.phone.R;

public class HomeworkListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    public final Button btnShare;
    public final ViewPager contentHomework;
    private long dirtyFlags = -1;
    public final LinearLayout layoutNoClass;
    public final LinearLayout rootLayout;
    public final TabLayout tabs;
    public final Toolbar toolbar;

    static {
        // The root takes slot 0 and these five views take slots 1 to 5, giving the array size 6.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.tabs, 2);
        viewsWithIds.put(R.id.content_homework, 3);
        viewsWithIds.put(R.id.layout_no_class, 4);
        viewsWithIds.put(R.id.btn_share, 5);
    }

    public HomeworkListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removing the layout tag means a later bind on this same root view fails its tag check.
        this.rootLayout.setTag(null);
        this.btnShare = (Button) bindings[5];
        this.contentHomework = (ViewPager) bindings[3];
        // layoutNoClass is slot 4 and btnShare is slot 5, the last index of the 6-element array.
        this.layoutNoClass = (LinearLayout) bindings[4];
        this.tabs = (TabLayout) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The flag is set under the lock, and requestRebind schedules the binding pass rather than
     * running it immediately.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Returns false for every id, since the layout declares no variables.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * Falls back to DataBindingUtil's default component.
     */
    public static HomeworkListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HomeworkListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HomeworkListBinding) DataBindingUtil.<HomeworkListBinding>inflate(inflater, R.layout.activity_homework_list, root, attachToRoot, bindingComponent);
    }

    public static HomeworkListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HomeworkListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent the root element's layout parameters are not applied; bind then
        // checks the tag.
        return bind(inflater.inflate(R.layout.activity_homework_list, null, false), bindingComponent);
    }

    public static HomeworkListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HomeworkListBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_homework_list_0".equals(view.getTag())) {
            return new HomeworkListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
