/*
 * Wraps the fragment_key_point view tree, which holds two alternative sections: a cover layout
 * with image, title and rest button, and a no-cover layout with its own title and rest button,
 * plus a close button. The inflate and bind factories converge on the constructor, which captures
 * all nine views in one mapBindings pass. After that, the constructor starts the rebind cycle
 * through invalidateAll. That cycle only manages a dirty flag, because the layout binds no values
 * and every view is updated by caller code through these fields.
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
 * Binding for fragment_key_point: a FrameLayout root with 8 views found by id. It has no
 * variables or bound expressions.
 */
public class FragmentKeyPointBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Gives each view id its slot in the mapped array; ids take 1 to 8 because slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coverLayout, 1);
        sViewsWithIds.put(R.id.coverImageView, 2);
        sViewsWithIds.put(R.id.coverTitle, 3);
        sViewsWithIds.put(R.id.firstRestButton, 4);
        sViewsWithIds.put(R.id.noCoverLayout, 5);
        sViewsWithIds.put(R.id.noCoverTitle, 6);
        sViewsWithIds.put(R.id.secondRestButton, 7);
        // Eight ids plus the root explain the array size of 9 used in the constructor.
        sViewsWithIds.put(R.id.closeButton, 8);
    }

    // views
    public final android.widget.LinearLayout coverLayout;
    public final android.widget.ImageView coverImageView;
    public final android.widget.TextView coverTitle;
    public final android.widget.Button firstRestButton;
    public final android.widget.LinearLayout noCoverLayout;
    public final android.widget.TextView noCoverTitle;
    public final android.widget.Button secondRestButton;
    public final android.widget.ImageView closeButton;
    private final android.widget.FrameLayout mboundView0;
    /**
     * Starting with all bits set marks the binding as pending before the constructor's
     * invalidateAll resets the word to bit 0.
     */
    private long mDirtyFlags = -1L;

    public FragmentKeyPointBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every id view and the root are captured in this one scan, so no per-view lookup is
        // needed later.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.coverLayout = (android.widget.LinearLayout) bindings[1];
        this.coverImageView = (android.widget.ImageView) bindings[2];
        this.coverTitle = (android.widget.TextView) bindings[3];
        this.firstRestButton = (android.widget.Button) bindings[4];
        this.noCoverLayout = (android.widget.LinearLayout) bindings[5];
        this.noCoverTitle = (android.widget.TextView) bindings[6];
        this.secondRestButton = (android.widget.Button) bindings[7];
        this.closeButton = (android.widget.ImageView) bindings[8];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's layout tag is cleared after mapping, so a later bind on this root fails the
        // tag test.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag under the lock and requesting the rebind afterwards means the
            // scheduled pass always observes the dirty bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // The answer depends only on the flag word, since this layout has no included
                // bindings to consult.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables in the layout, any variable id is refused.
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
            // Clearing the flags inside the lock consumes the pending pass; no view values follow
            // because nothing is bound.
            mDirtyFlags = 0;
        }
    }

    public static FragmentKeyPointBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentKeyPointBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentKeyPointBinding>inflate(inflater, R.layout.fragment_key_point, root, attachToRoot, bindingComponent);
    }

    public static FragmentKeyPointBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentKeyPointBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and hands the root to bind, which validates the tag before
        // constructing.
        return bind(inflater.inflate(R.layout.fragment_key_point, null, false), bindingComponent);
    }

    public static FragmentKeyPointBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentKeyPointBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root not tagged for fragment_key_point, including one already bound, is rejected
        // with a RuntimeException showing the tag it had.
        if (!"layout/fragment_key_point_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentKeyPointBinding(bindingComponent, view);
    }
}
