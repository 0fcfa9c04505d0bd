/*
 * Binds the views of the dialog_normal_task layout to typed public fields, so callers can reach
 * them without findViewById. The static factories either inflate the layout or wrap a view that
 * already exists. The constructor resolves every view once through mapBindings, using the
 * id-to-slot table. A dirty-flag word, guarded by the instance lock, records whether a rebind is
 * pending. The layout declares no variables or observed fields, so executeBindings only clears
 * that flag, and callers fill the views themselves through the fields.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class DialogNormalTaskBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Gives each view id its slot in the bindings array. Slot 0 is kept for the root, which
     * mapBindings finds by its layout tag rather than by an id, so the array size of 10 is nine
     * ids plus the root.
     */
    private static final SparseIntArray sViewsWithIds;

    public final ImageView closeImage;
    public final TextView taskDesc;
    public final ImageView taskIcon;
    public final TextView taskTitle;
    public final Button taskOperation;
    public final TextView avatar;
    public final TextView coin;
    public final TextView goldenGift;
    public final TextView normalGift;
    private final RelativeLayout rootLayout;
    /**
     * Starts at -1, which is nonzero and so counts as pending, until the constructor's
     * invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_task, 1);
        sViewsWithIds.put(R.id.btnClose, 2);
        sViewsWithIds.put(R.id.task_title, 3);
        sViewsWithIds.put(R.id.task_desc, 4);
        sViewsWithIds.put(R.id.tvCoin, 5);
        sViewsWithIds.put(R.id.tvAvatar, 6);
        sViewsWithIds.put(R.id.tv_gift_normal, 7);
        sViewsWithIds.put(R.id.tv_gift_golden, 8);
        sViewsWithIds.put(R.id.task_operation, 9);
    }

    public DialogNormalTaskBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, sViewsWithIds);
        // Each cast must match the view type that the layout declares for that slot's id. A
        // mismatch throws ClassCastException here, during construction.
        this.closeImage = (ImageView) bindings[2];
        this.taskIcon = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the marker tag that mapBindings used to find the root, so the plain tag is free
        // again. setRootTag then links this binding to the root view.
        this.rootLayout.setTag(null);
        this.taskDesc = (TextView) bindings[4];
        this.taskOperation = (Button) bindings[9];
        this.taskTitle = (TextView) bindings[3];
        this.avatar = (TextView) bindings[6];
        this.coin = (TextView) bindings[5];
        this.goldenGift = (TextView) bindings[8];
        this.normalGift = (TextView) bindings[7];
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locks on the same monitor as hasPendingBindings and executeBindings, because all three
        // read or reset this one flag.
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every variableId is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flag to 0 under the lock. With nothing to bind, the only visible effect is
        // that hasPendingBindings returns false afterwards.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static DialogNormalTaskBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the app-wide default component. The four-argument overload then inflates
        // through DataBindingUtil, which attaches the view to root only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogNormalTaskBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DialogNormalTaskBinding)DataBindingUtil.<DialogNormalTaskBinding>inflate(inflater, com.prinerel.android.phone.R.layout.dialog_normal_task, root, attachToRoot, bindingComponent);
    }
    public static DialogNormalTaskBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogNormalTaskBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params are applied, and then checks the
        // result through bind.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.dialog_normal_task, null, false), bindingComponent);
    }
    public static DialogNormalTaskBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogNormalTaskBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view that was not inflated from dialog_normal_task, such as one from another
        // layout. A view with a null tag also fails the equals test, and the message then ends in
        // "null".
        if (!"layout/dialog_normal_task_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogNormalTaskBinding(bindingComponent, view);
    }
}
