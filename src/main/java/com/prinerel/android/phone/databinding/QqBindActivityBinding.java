/*
 * Gives typed access to the logo and avatar ImageViews, the nickname TextView and the action
 * Button of activity_qq_bind, under a LinearLayout root. The static inflate and bind methods check
 * the root's layout tag and then build the binding. The constructor maps the four views in one
 * walk of the tree and requests a pass. That pass only clears the dirty flag, since the layout
 * declares no variables or expressions.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;

/**
 * Binding for activity_qq_bind: a LinearLayout root with 4 views found by id. It has no variables
 * or bound expressions.
 */
public class QqBindActivityBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Four ids occupy slots 1 to 4 in this order, and each constructor cast reads the slot
        // named here. Adding a view needs a new slot, a larger array size and a new cast.
        sViewsWithIds.put(R.id.logo, 1);
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.nickname, 3);
        sViewsWithIds.put(R.id.action, 4);
    }

    // views
    public final android.widget.ImageView logo;
    public final android.widget.ImageView avatar;
    public final android.widget.TextView nickname;
    public final android.widget.Button action;
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public QqBindActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 5 is the root at slot 0 plus the four mapped views. If it were 4, slot 4 for
        // action would not exist.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.logo = (android.widget.ImageView) bindings[1];
        this.avatar = (android.widget.ImageView) bindings[2];
        this.nickname = (android.widget.TextView) bindings[3];
        this.action = (android.widget.Button) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag on the root so that a second bind on the same view fails the tag
        // check instead of creating a second binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused with false because this layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static QqBindActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static QqBindActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Returns whatever binding DataBindingUtil builds for the inflated view. When attachToRoot
        // is false, the caller must add the view to its parent itself.
        return DataBindingUtil.<QqBindActivityBinding>inflate(inflater, R.layout.activity_qq_bind, root, attachToRoot, bindingComponent);
    }

    public static QqBindActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static QqBindActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_qq_bind, null, false), bindingComponent);
    }

    public static QqBindActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static QqBindActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must equal the exact string. Any other tag, including null, throws a
        // RuntimeException naming the tag that was found.
        if (!"layout/activity_qq_bind_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QqBindActivityBinding(bindingComponent, view);
    }
}
