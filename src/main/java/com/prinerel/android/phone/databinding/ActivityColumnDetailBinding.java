/*
 * Gives typed references to the views of the activity_column_detail layout and binds no variables.
 * The static block gives eight view ids the slots 1 to 8. The constructor has mapBindings fill a
 * nine-slot array from the root view, with the root in slot 0, and casts each slot into a field.
 * Every static inflate and bind method ends in that constructor, and bind first checks the root's
 * tag so that only a view from this layout is accepted. The dirty flag only records whether a
 * rebind is pending, because executeBindings writes nothing to the views.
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
import com.prinerel.android.phone.presentation.view.ContentLoadingProgressBar;

public class ActivityColumnDetailBinding extends ViewDataBinding {

    /**
     * Null because this layout includes no other layouts, and mapBindings receives it as such.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to the index that view takes in the array mapBindings returns; a view whose
     * id is absent gets no slot.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.cover, 2);
        sViewsWithIds.put(R.id.desc, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.summary, 6);
        sViewsWithIds.put(R.id.list, 7);
        sViewsWithIds.put(R.id.loading, 8);
    }

    // views
    public final android.widget.ImageView cover;
    public final android.widget.TextView desc;
    public final android.view.View divider;
    public final android.support.percent.PercentRelativeLayout header;
    public final android.widget.LinearLayout list;
    public final ContentLoadingProgressBar loading;
    private final android.widget.RelativeLayout root;
    public final android.widget.TextView summary;
    public final android.support.v7.widget.Toolbar toolbar;
    // dirty flag
    private long dirtyFlags = -1;

    public ActivityColumnDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 9 is slot 0 for the root plus the eight ids above. Each cast below must match
        // the view's real class, or a ClassCastException is thrown during construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.cover = (android.widget.ImageView) bindings[2];
        this.desc = (android.widget.TextView) bindings[3];
        this.divider = (android.view.View) bindings[5];
        this.header = (android.support.percent.PercentRelativeLayout) bindings[1];
        this.list = (android.widget.LinearLayout) bindings[7];
        this.loading = (ContentLoadingProgressBar) bindings[8];
        this.root = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag once the root has been mapped, so a later call to the static bind
        // on this same view fails the tag check.
        this.root.setTag(null);
        this.summary = (android.widget.TextView) bindings[6];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[4];
        // Records this binding on the root view so the binding can be found again from the view.
        setRootTag(root);
        // Starts out dirty and schedules a rebind, so hasPendingBindings returns true until
        // executeBindings has run once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending; only bit 0 is used here.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that invalidateAll and executeBindings write under, so a
            // flag set on another thread is seen here.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is bound, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is watched, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock in one step. Nothing is then applied to
            // the views, so a run only ends the pending state.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ActivityColumnDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityColumnDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding from the tagged root.
        return DataBindingUtil.<ActivityColumnDetailBinding>inflate(inflater, R.layout.activity_column_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityColumnDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityColumnDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the LayoutInflater ignores the root's layout_ attributes and
        // attaches the view nowhere.
        return bind(inflater.inflate(R.layout.activity_column_detail, null, false), bindingComponent);
    }
    public static ActivityColumnDetailBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityColumnDetailBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The expected tag marks the root of this layout. A view from another layout, or one
        // already bound whose tag is now null, ends in a RuntimeException that names the tag
        // found.
        if (!"layout/activity_column_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityColumnDetailBinding(bindingComponent, view);
    }
}
