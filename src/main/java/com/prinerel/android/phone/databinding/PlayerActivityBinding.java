/*
 * Holds the playerContainer FrameLayout of test_activity_player and, privately, the LinearLayout
 * root. The inflate and bind factories all lead to the constructor, which fetches both views in
 * one mapBindings pass and then calls invalidateAll. The single dirty bit is set, reported by
 * hasPendingBindings and cleared by executeBindings without touching any view. Whatever goes into
 * playerContainer is added by the caller.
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
 * Binding for test_activity_player: a LinearLayout root with 1 view found by id. It has no
 * variables or bound expressions.
 */
public class PlayerActivityBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // playerContainer takes slot 1 because slot 0 is always the root. That is why the array in
        // the constructor has size 2.
        sViewsWithIds.put(R.id.playerContainer, 1);
    }

    // views
    public final android.widget.FrameLayout playerContainer;
    private final android.widget.LinearLayout mboundView0;
    /**
     * -1 marks all bits dirty until the constructor's invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    public PlayerActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.playerContainer = (android.widget.FrameLayout) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the root's layout tag, the exact string bind demands. The same root cannot be
        // passed through bind again after this.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwriting instead of OR-ing is fine here because 0x1 is the only flag this class
            // ever sets.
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
        // Every id is rejected with false; there is nothing here to assign.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // super received 0 as the observed-field count, so no change notification can arrive for
        // this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags to 0 under the lock is what makes hasPendingBindings turn false after
        // a pass, even though no view changes.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static PlayerActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PlayerActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PlayerActivityBinding>inflate(inflater, R.layout.test_activity_player, root, attachToRoot, bindingComponent);
    }

    public static PlayerActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PlayerActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.test_activity_player, null, false), bindingComponent);
    }

    public static PlayerActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PlayerActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null view throws NullPointerException on getTag. Any tag other than the expected
        // layout string throws the RuntimeException.
        if (!"layout/test_activity_player_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlayerActivityBinding(bindingComponent, view);
    }
}
