/*
 * Wraps the fragment_sex_confirm layout: a LinearLayout root with a title, a subtitle, boy and
 * girl labels, an image and a start button. The bind overloads and the parentless inflate
 * overloads reach the constructor, and the others go through DataBindingUtil. The constructor
 * pulls all seven views out in one mapBindings pass, then registers the binding on the root and
 * queues its first rebind. The layout has no variables, so the dirty flags only track that rebind.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class SexConfirmBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * The ids map to slots 1 to 6; boy and girl are cast to TextViews and stored as boyLabel and
     * girlLabel, and dress holds the ImageView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.subtitle, 2);
        sViewsWithIds.put(R.id.boy, 3);
        sViewsWithIds.put(R.id.girl, 4);
        sViewsWithIds.put(R.id.dress, 5);
        sViewsWithIds.put(R.id.start, 6);
    }

    public final TextView boyLabel;
    public final ImageView dressImage;
    public final TextView girlLabel;
    private final LinearLayout rootLayout;
    public final Button startButton;
    public final TextView subtitleText;
    public final TextView titleText;

    public SexConfirmBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root in slot 0 plus the six ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.boyLabel = (TextView) bindings[3];
        this.dressImage = (ImageView) bindings[5];
        this.girlLabel = (TextView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // After this clear, bind no longer accepts this root, because the tag it checks is gone.
        this.rootLayout.setTag(null);
        this.startButton = (Button) bindings[6];
        this.subtitleText = (TextView) bindings[2];
        this.titleText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites whatever flags were set with the single full-invalidation bit, then asks
            // for a rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings clears the flags, and true again
        // after each invalidateAll.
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked block means a flag set after this block is
        // not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static SexConfirmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SexConfirmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (SexConfirmBinding) DataBindingUtil.<SexConfirmBinding>inflate(inflater, R.layout.fragment_sex_confirm, root, attachToRoot, bindingComponent);
    }

    public static SexConfirmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SexConfirmBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The null parent means the layout params on the root in the XML are ignored.
        return bind(inflater.inflate(R.layout.fragment_sex_confirm, null, false), bindingComponent);
    }

    public static SexConfirmBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SexConfirmBinding bind(View view, DataBindingComponent bindingComponent) {
        // Fails on any view not inflated from fragment_sex_confirm, or whose tag is already
        // cleared, and names the tag found.
        if (!"layout/fragment_sex_confirm_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SexConfirmBinding(bindingComponent, view);
    }
}
