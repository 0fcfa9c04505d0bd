/*
 * Exposes the two buttons of the lead perfect school dialog layout as typed fields, with no data
 * bound to them. Every inflate and bind factory ends in the constructor, which has the data
 * binding runtime collect the tagged views and then schedules a first, empty binding pass.
 * mDirtyFlags, guarded by the instance lock, is the only state; it tells hasPendingBindings
 * whether that pass is still to run.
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
 * Binding for dialog_lead_perfect_school: a LinearLayout root with 2 views found by id. It has no
 * variables or bound expressions.
 */
public class DialogLeadPerfectSchoolBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Gives mapBindings the slot numbers: btn_go_bind goes to 1 and btn_cancel to 2. The fields
     * that receive them use names that differ from these ids.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_go_bind, 1);
        sViewsWithIds.put(R.id.btn_cancel, 2);
    }

    // views
    public final android.widget.Button goBindButton;
    public final android.widget.Button cancelButton;
    /**
     * The root from slot 0; it is private, so callers reach the root through getRoot.
     */
    private final android.widget.LinearLayout mboundView0;
    /**
     * A value of -1 sets every bit, so a pass shows as pending before the first run; after that
     * only 0x1 or 0 occur.
     */
    private long mDirtyFlags = -1L;

    public DialogLeadPerfectSchoolBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0 plus the two mapped buttons.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.goBindButton = (android.widget.Button) bindings[1];
        this.cancelButton = (android.widget.Button) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // With the marker tag cleared, bind on this same view would now throw; setRootTag links
        // the binding to the view instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the lock shared with hasPendingBindings and executeBindings; the rebind is
            // requested outside it.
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
        // There are no variables, so any id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Only resets the flags under the lock; nothing is set on the buttons.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DialogLeadPerfectSchoolBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogLeadPerfectSchoolBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogLeadPerfectSchoolBinding>inflate(inflater, R.layout.dialog_lead_perfect_school, root, attachToRoot, bindingComponent);
    }

    public static DialogLeadPerfectSchoolBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogLeadPerfectSchoolBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then calls bind, so the tag check below also guards this
        // path.
        return bind(inflater.inflate(R.layout.dialog_lead_perfect_school, null, false), bindingComponent);
    }

    public static DialogLeadPerfectSchoolBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogLeadPerfectSchoolBinding bind(View view, DataBindingComponent bindingComponent) {
        // Fails for any view not inflated from this layout or whose marker tag was already
        // cleared. A null tag also fails and appears as null in the message.
        if (!"layout/dialog_lead_perfect_school_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogLeadPerfectSchoolBinding(bindingComponent, view);
    }
}
