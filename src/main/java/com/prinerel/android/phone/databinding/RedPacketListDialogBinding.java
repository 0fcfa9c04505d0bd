/*
 * Gives typed access to the five id'd views of an inflated dialog_red_packet_list tree. Callers
 * get an instance from an inflate overload, which inflates and binds in one call, or from bind,
 * which checks the root's layout tag before constructing. The constructor walks the tree once
 * through mapBindings, keeps the views in final fields and marks itself dirty. A later
 * executeBindings only clears that flag, so the flag word serves hasPendingBindings and nothing
 * else.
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
 * Binding for dialog_red_packet_list: a LinearLayout root with 5 views found by id. It has no
 * variables or bound expressions.
 */
public class RedPacketListDialogBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the array mapBindings returns; slot 0 is the
        // root, so the ids take 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chapterName, 1);
        sViewsWithIds.put(R.id.suggestion, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
        sViewsWithIds.put(R.id.progressText, 4);
        sViewsWithIds.put(R.id.packetList, 5);
    }

    // views
    public final android.widget.TextView chapterName;
    public final android.widget.TextView suggestion;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView progressText;
    public final android.support.v7.widget.RecyclerView packetList;
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts as -1L with every bit set; the constructor's invalidateAll replaces it with 0x1, and
     * executeBindings sets it to 0, after which hasPendingBindings returns false.
     */
    private long mDirtyFlags = -1L;

    public RedPacketListDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 6 is one past the highest slot, 5; each cast below throws ClassCastException
        // if the layout holds another view type under that id.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.chapterName = (android.widget.TextView) bindings[1];
        this.suggestion = (android.widget.TextView) bindings[2];
        this.progressBar = (android.widget.ProgressBar) bindings[3];
        this.progressText = (android.widget.TextView) bindings[4];
        this.packetList = (android.support.v7.widget.RecyclerView) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag that bind() compared, so a second bind() on this root fails its tag
        // check.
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

    public static RedPacketListDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RedPacketListDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RedPacketListDialogBinding>inflate(inflater, R.layout.dialog_red_packet_list, root, attachToRoot, bindingComponent);
    }

    public static RedPacketListDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static RedPacketListDialogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_red_packet_list, null, false), bindingComponent);
    }

    public static RedPacketListDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RedPacketListDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with no tag also fails here, because equals on the literal returns false for
        // null; the message shows the tag actually found.
        if (!"layout/dialog_red_packet_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RedPacketListDialogBinding(bindingComponent, view);
    }
}
