/*
 * Exposes the title, summary and button of the dialog_present_coupon layout as typed fields. The
 * constructor resolves each view through mapBindings and the static id table. It then clears the
 * root's marker tag, attaches the binding to the root and marks it dirty. With no variables or
 * observed fields, a rebind only resets the dirty flag. Callers fill in the content and handlers
 * through the fields.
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

public class DialogPresentCouponBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * tv_title, tv_summary and btn_get_it take slots 1 to 3, and the root takes slot 0, so the
     * array size is 4.
     */
    private static final SparseIntArray sViewsWithIds;

    public final Button getItButton;
    public final TextView summary;
    public final TextView title;
    private final LinearLayout rootLayout;
    /**
     * Starts at -1, which is nonzero, so a freshly built binding reports pending work. The
     * constructor then sets it to 1.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_summary, 2);
        sViewsWithIds.put(R.id.btn_get_it, 3);
    }

    public DialogPresentCouponBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, sViewsWithIds);
        // Each field reads the slot recorded for its id, so getItButton takes slot 3. The casts
        // depend on the widget types used in the layout.
        this.getItButton = (Button) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // The LinearLayout root loses its marker tag here, and the binding is stored on it by
        // setRootTag.
        this.rootLayout.setTag(null);
        this.summary = (TextView) bindings[2];
        this.title = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Writes the flag under the same lock used by the reader and the resetter.
            this.dirtyFlags = 1;
        }
        // Schedules a rebind, and executeBindings will bring the flag back to 0.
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
        // There are no variables in this layout, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered 0 observed fields, so no change can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Resetting the flag inside the lock is the whole effect of a rebind here.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static DialogPresentCouponBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogPresentCouponBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Performs the inflation through DataBindingUtil with the given component, attaching to
        // root only if attachToRoot is true.
        return (DialogPresentCouponBinding)DataBindingUtil.<DialogPresentCouponBinding>inflate(inflater, com.prinerel.android.phone.R.layout.dialog_present_coupon, root, attachToRoot, bindingComponent);
    }
    public static DialogPresentCouponBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogPresentCouponBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and then defers to bind for the tag check.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.dialog_present_coupon, null, false), bindingComponent);
    }
    public static DialogPresentCouponBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogPresentCouponBinding bind(View view, DataBindingComponent bindingComponent) {
        // Construction is refused unless the tag marks this view as the root of
        // dialog_present_coupon. The exception message shows the tag that was found.
        if (!"layout/dialog_present_coupon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogPresentCouponBinding(bindingComponent, view);
    }
}
