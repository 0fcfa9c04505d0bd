/*
 * Binds the item_vip_header_subject layout, exposing two text views, subject and expiration, and
 * an action button. The constructor fills a four-slot array by id, clears the root's layout tag,
 * attaches the binding to the root and requests a rebind. With no variables or observed fields,
 * executeBindings only resets the dirty flag. The inflate overloads build the view, and bind
 * checks its tag before wrapping it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class ItemVipHeaderSubjectBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Three ids registered: subject at 1, expiration at 2, action at 3; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    public final Button action;
    public final TextView expiration;
    private final RelativeLayout rootLayout;
    public final TextView subject;

    public ItemVipHeaderSubjectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The count 4 is the root plus the three ids; each extra id needs this raised by one.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Slot 3 must be the Button; the text views come from slots 1 and 2.
        this.action = (Button) bindings[3];
        this.expiration = (TextView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag, so this view cannot be passed to bind again.
        this.rootLayout.setTag(null);
        this.subject = (TextView) bindings[1];
        setRootTag(root);
        // Sets the dirty flag to 1 and asks for a rebind, so the binding starts pending.
        invalidateAll();
    }

    static {
        // These slot numbers must stay in step with the casts in the constructor.
        sViewsWithIds.put(R.id.subject, 1);
        sViewsWithIds.put(R.id.expiration, 2);
        sViewsWithIds.put(R.id.action, 3);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending while any flag bit is set.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id matches, so nothing is stored and false is returned.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // The read and the reset share one lock, so an invalidate in between is not lost.
            this.mDirtyFlags = 0;
        }
    }

    public static ItemVipHeaderSubjectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVipHeaderSubjectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class by layout id; the cast relies on that.
        return (ItemVipHeaderSubjectBinding) DataBindingUtil.inflate(inflater, R.layout.item_vip_header_subject, root, attachToRoot, bindingComponent);
    }

    public static ItemVipHeaderSubjectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVipHeaderSubjectBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached with no parent; bind then checks the tag.
        return bind(inflater.inflate(R.layout.item_vip_header_subject, null, false), bindingComponent);
    }

    public static ItemVipHeaderSubjectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVipHeaderSubjectBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_vip_header_subject_0".equals(view.getTag())) {
            return new ItemVipHeaderSubjectBinding(bindingComponent, view);
        }
        // Raised for a wrong or null tag, with the found tag in the message.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
