/*
 * Holds the view tree inflated from fragment_packet_recommend and exposes four text views, an icon
 * and three buttons as final fields. Construction maps the tree once, by id, into nine slots and
 * then marks the binding dirty. After that the binding keeps only its dirty flag. Rebinding never
 * touches the views, because the binding has no variables and onFieldChange ignores every change.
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
 * Binding for fragment_packet_recommend: a LinearLayout root with 8 views found by id. It has no
 * variables or bound expressions.
 */
public class FragmentPacketRecommendBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The slot numbers, 1 through 8, are the indexes the constructor reads. Reordering these
        // entries without changing the casts would, for example, put a Button where the TextView
        // field titleText expects its view and throw ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.tierIcon, 2);
        sViewsWithIds.put(R.id.sectionNameText, 3);
        sViewsWithIds.put(R.id.packTitleText, 4);
        sViewsWithIds.put(R.id.packNameText, 5);
        sViewsWithIds.put(R.id.openButton, 6);
        sViewsWithIds.put(R.id.checkButton, 7);
        sViewsWithIds.put(R.id.homeButton, 8);
    }

    // views
    public final android.widget.TextView titleText;
    public final android.widget.ImageView tierIcon;
    public final android.widget.TextView sectionNameText;
    public final android.widget.TextView packTitleText;
    public final android.widget.TextView packNameText;
    public final android.widget.Button openButton;
    public final android.widget.Button checkButton;
    public final android.widget.Button homeButton;
    private final android.widget.LinearLayout mboundView0;
    /**
     * Holds -1 only until the constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentPacketRecommendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Returns the views in an array of 9: the root at 0 and the ids above at 1 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.titleText = (android.widget.TextView) bindings[1];
        this.tierIcon = (android.widget.ImageView) bindings[2];
        this.sectionNameText = (android.widget.TextView) bindings[3];
        this.packTitleText = (android.widget.TextView) bindings[4];
        this.packNameText = (android.widget.TextView) bindings[5];
        this.openButton = (android.widget.Button) bindings[6];
        this.checkButton = (android.widget.Button) bindings[7];
        this.homeButton = (android.widget.Button) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Because this runs in the constructor, a fresh binding always reports pending bindings
        // until executeBindings has run once.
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
        // Returning false reports that no observed field changed, so changes never mark this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked block makes the reset atomic with respect to
        // invalidateAll and hasPendingBindings, which take the same lock.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentPacketRecommendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPacketRecommendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root and builds this binding from the result.
        // With attachToRoot true, the layout is added to root as it is inflated.
        return DataBindingUtil.<FragmentPacketRecommendBinding>inflate(inflater, R.layout.fragment_packet_recommend, root, attachToRoot, bindingComponent);
    }

    public static FragmentPacketRecommendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPacketRecommendBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_packet_recommend, null, false), bindingComponent);
    }

    public static FragmentPacketRecommendBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPacketRecommendBinding bind(View view, DataBindingComponent bindingComponent) {
        // A tag of "layout/fragment_packet_recommend_0" passes. A null tag or any other value
        // throws, with the offending tag in the message.
        if (!"layout/fragment_packet_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPacketRecommendBinding(bindingComponent, view);
    }
}
