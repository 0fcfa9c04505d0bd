/*
 * Gives typed access to the wide-screen key-point layout by mapping its tree into 9 slots, handing
 * eight of them to the KeyPointBinding constructor and keeping only the root here. The public
 * constructor maps the tree once and passes the array to the private one, which does the casts. As
 * in the other bindings, the flag marks a rebind as pending, and executeBindings only clears it.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

/**
 * The sw550dp-large variant of activity_key_point (root tag "layout-sw550dp-large/activity_key_point_0"),
 * bound by DataBinderMapper through its constructor. It holds the same views, ids and slots as
 * KeyPointCoverBinding, the default-folder variant.
 */
public class CoverCardBinding extends KeyPointBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;

    static {
        // Slot 0 is the root and the ids fill 1 to 8. The private constructor's casts depend on
        // these numbers; for example, iv_close at 8 is passed on as the ImageView.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ll_has_cover, 1);
        viewsWithIds.put(R.id.tv_title, 2);
        viewsWithIds.put(R.id.iv_pic, 3);
        viewsWithIds.put(R.id.btn_start, 4);
        viewsWithIds.put(R.id.ll_no_cover, 5);
        viewsWithIds.put(R.id.tv_title1, 6);
        viewsWithIds.put(R.id.btn_start1, 7);
        viewsWithIds.put(R.id.iv_close, 8);
    }

    public CoverCardBinding(DataBindingComponent bindingComponent, View root) {
        // The array is built inside this argument because Java allows no statement before
        // this(...) or super(...), and the superclass takes the views at construction.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    private CoverCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order. Slots 4 and 7
        // (btn_start, btn_start1) go first, and slot 0, the root, stays with this class.
        super(bindingComponent, root, 0, (AppCompatButton) bindings[4], (AppCompatButton) bindings[7], (ImageView) bindings[8], (AppCompatImageView) bindings[3], (LinearLayout) bindings[1], (RelativeLayout) bindings[5], (TextView) bindings[2], (TextView) bindings[6]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the layout marker tag from the root before the binding attaches itself with
        // setRootTag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means pending; 1 replaces the initial -1.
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

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // The local copy shadows the field. The flag is taken and zeroed under the lock, and
        // nothing is applied, since no expressions exist.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
