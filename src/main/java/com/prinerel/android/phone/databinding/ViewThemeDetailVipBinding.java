/*
 * Gives typed, final references to the five id-bearing views of the view_theme_detail_vip layout,
 * namely two text views and three Buttons, plus a private LinearLayout root. Callers get an
 * instance through inflate, which goes through DataBindingUtil or through bind, or call bind on a
 * tree they already have; bind accepts only a view tagged as this layout's root. The constructor
 * collects views into slots by id, casts them into fields and marks a rebind pending. The layout
 * has no variables or observed fields, so the bind cycle only clears mDirtyFlags.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class ViewThemeDetailVipBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the mapped array, from 1 to 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btnTicket;
    public final Button btnVip;
    public final Button btnWhat;
    private final LinearLayout layoutRoot;
    /**
     * The -1 start value counts as pending; invalidateAll sets 1 and executeBindings sets 0, each
     * under the lock on this.
     */
    private long mDirtyFlags = -1;
    public final TextView tvText;
    public final TextView tvTitle;

    static {
        // Slot numbers follow this order, so tvTitle reads slot 1 even though it is declared last
        // among the fields.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_text, 2);
        sViewsWithIds.put(R.id.btn_ticket, 3);
        sViewsWithIds.put(R.id.btn_vip, 4);
        sViewsWithIds.put(R.id.btn_what, 5);
    }

    /**
     * The 0 passed to super is the number of observed local fields; onFieldChange matches by
     * handling none.
     */
    public ViewThemeDetailVipBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Returns six slots, indices 0 to 5; btn_what sits in slot 5 and is cast to Button, which
        // throws ClassCastException if another view type carries that id.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnTicket = (Button) bindings[3];
        this.btnVip = (Button) bindings[4];
        this.btnWhat = (Button) bindings[5];
        this.layoutRoot = (LinearLayout) bindings[0];
        // Clearing the root's layout tag after mapping means a second bind on this view throws.
        this.layoutRoot.setTag(null);
        this.tvText = (TextView) bindings[2];
        this.tvTitle = (TextView) bindings[1];
        // Stores the binding on the root view and then marks it dirty so that the first rebind is
        // scheduled.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The flag is set under the lock so it cannot race with executeBindings, and then the base
     * class schedules the rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Any nonzero flag, either -1 or 1, is reported as pending.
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
     * No variables exist in the layout, so every id is rejected and the value is ignored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No fields are observed, so change notifications never mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and resets the flags in one locked step without writing to any view.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ViewThemeDetailVipBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewThemeDetailVipBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewThemeDetailVipBinding) DataBindingUtil.inflate(inflater, R.layout.view_theme_detail_vip, root, attachToRoot, bindingComponent);
    }

    public static ViewThemeDetailVipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attaching, then binds the new tree after the tag check.
     */
    public static ViewThemeDetailVipBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_theme_detail_vip, null, false), bindingComponent);
    }

    public static ViewThemeDetailVipBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A missing or different tag fails equals on the literal and throws RuntimeException that
     * includes the tag found.
     */
    public static ViewThemeDetailVipBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/view_theme_detail_vip_0".equals(view.getTag())) {
            return new ViewThemeDetailVipBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
