/*
 * Wraps the fragment_init_lead view tree, giving typed access to a video container and the
 * register and login buttons. Each inflate or bind factory leads to the constructor, which maps
 * the tree with a single mapBindings scan and then marks the binding for a rebind. With no
 * variables and no expressions, the rebind cycle only sets and clears one flag bit.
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
 * Binding for fragment_init_lead: a FrameLayout root with 3 views found by id. It has no
 * variables or bound expressions.
 */
public class FragmentInitLeadBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Links each view id to the slot it will occupy in the mapped array; slot 0 always holds the
     * root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoContainer, 1);
        sViewsWithIds.put(R.id.btn_register, 2);
        sViewsWithIds.put(R.id.btn_login, 3);
    }

    // views
    public final android.widget.RelativeLayout videoContainer;
    public final android.widget.Button btnRegister;
    public final android.widget.Button btnLogin;
    private final android.widget.FrameLayout mboundView0;
    /**
     * All bits set at first, so hasPendingBindings is true until the first executeBindings clears
     * the word.
     */
    private long mDirtyFlags = -1L;

    public FragmentInitLeadBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus the three id views; the count must cover the highest slot
        // index used in the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.videoContainer = (android.widget.RelativeLayout) bindings[1];
        this.btnRegister = (android.widget.Button) bindings[2];
        this.btnLogin = (android.widget.Button) bindings[3];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Removes the layout tag once the root is mapped, so bind would reject this root if called
        // on it again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The lock keeps the flag consistent between a thread that invalidates and one that
            // runs the pending bindings.
            mDirtyFlags = 0x1L;
        }
        // Asks for a rebind pass after the flag is set, so the pass sees the binding as dirty.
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
        // Nothing here accepts a variable; callers get false for every id.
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
            // Taking the flags and zeroing them together means a concurrent invalidateAll after
            // this point starts a fresh pending state instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentInitLeadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentInitLeadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil.inflate, which returns this binding type for the
        // fragment_init_lead layout and may attach the result to the given parent.
        return DataBindingUtil.<FragmentInitLeadBinding>inflate(inflater, R.layout.fragment_init_lead, root, attachToRoot, bindingComponent);
    }

    public static FragmentInitLeadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentInitLeadBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_init_lead, null, false), bindingComponent);
    }

    public static FragmentInitLeadBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentInitLeadBinding bind(View view, DataBindingComponent bindingComponent) {
        // Requires the root tag written for fragment_init_lead; any other or cleared tag throws a
        // RuntimeException carrying the tag that was found.
        if (!"layout/fragment_init_lead_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentInitLeadBinding(bindingComponent, view);
    }
}
