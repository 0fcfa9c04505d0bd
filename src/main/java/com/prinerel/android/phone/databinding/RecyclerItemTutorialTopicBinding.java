/*
 * Holds typed references to the thirteen identified views of a recycler_item_tutorial_topic row,
 * two of them the project's own ProgressBar widget. Inflation goes through DataBindingUtil.inflate
 * or through bind, whose tag check gates the constructor. The constructor looks all views up once
 * from a fourteen-slot array, clears the root tag, records itself on the root and requests a
 * rebind. Nothing is bound to data, so executeBindings only clears mDirtyFlags, which is shared
 * under the instance lock.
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
 * Binding for recycler_item_tutorial_topic: a LinearLayout root with 13 views found by id. It has
 * no variables or bound expressions.
 */
public class RecyclerItemTutorialTopicBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Gives each id a slot, 1 to 13 in order; e.g. R.id.tv_name goes to slot 4 and becomes the
        // tvName field, and R.id.tvTip goes to slot 13. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutTopic, 1);
        sViewsWithIds.put(R.id.ivIcon, 2);
        sViewsWithIds.put(R.id.tvType, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.recommendBadge, 5);
        sViewsWithIds.put(R.id.layoutVideo, 6);
        sViewsWithIds.put(R.id.progressVideo, 7);
        sViewsWithIds.put(R.id.tvVideoDuration, 8);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.layoutPractice, 10);
        sViewsWithIds.put(R.id.progressPractice, 11);
        sViewsWithIds.put(R.id.tvPracticeCount, 12);
        sViewsWithIds.put(R.id.tvTip, 13);
    }

    // views
    public final android.widget.LinearLayout layoutTopic;
    public final android.widget.ImageView ivIcon;
    public final android.widget.TextView tvType;
    public final android.widget.TextView tvName;
    public final android.widget.ImageView recommendBadge;
    public final android.widget.LinearLayout layoutVideo;
    /**
     * This ProgressBar is the project's widget class, not android.widget.ProgressBar, so the cast
     * in the constructor needs the layout to use that class.
     */
    public final com.prinerel.android.phone.presentation.widget.ProgressBar progressVideo;
    public final android.widget.TextView tvVideoDuration;
    /**
     * Typed as a plain View, so any view class under R.id.divider passes the cast.
     */
    public final android.view.View divider;
    public final android.widget.LinearLayout layoutPractice;
    public final com.prinerel.android.phone.presentation.widget.ProgressBar progressPractice;
    public final android.widget.TextView tvPracticeCount;
    public final android.widget.TextView tvTip;
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits are set initially, so a rebind counts as pending at construction.
     */
    private long mDirtyFlags = -1L;

    public RecyclerItemTutorialTopicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 14 slots: the root plus 13 ids. Slot indices must match sViewsWithIds, or a cast below
        // fails with ClassCastException, e.g. a TextView in slot 2 cast to ImageView.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.layoutTopic = (android.widget.LinearLayout) bindings[1];
        this.ivIcon = (android.widget.ImageView) bindings[2];
        this.tvType = (android.widget.TextView) bindings[3];
        this.tvName = (android.widget.TextView) bindings[4];
        this.recommendBadge = (android.widget.ImageView) bindings[5];
        this.layoutVideo = (android.widget.LinearLayout) bindings[6];
        this.progressVideo = (com.prinerel.android.phone.presentation.widget.ProgressBar) bindings[7];
        this.tvVideoDuration = (android.widget.TextView) bindings[8];
        this.divider = (android.view.View) bindings[9];
        this.layoutPractice = (android.widget.LinearLayout) bindings[10];
        this.progressPractice = (com.prinerel.android.phone.presentation.widget.ProgressBar) bindings[11];
        this.tvPracticeCount = (android.widget.TextView) bindings[12];
        this.tvTip = (android.widget.TextView) bindings[13];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root tag that bind required; a repeated bind on the same root throws.
        this.mboundView0.setTag(null);
        // Makes this binding retrievable from the root through DataBindingUtil.getBinding.
        setRootTag(root);
        // Sets the dirty bit and schedules executeBindings.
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
        // No variables exist in this layout; every id gets false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered 0 observed fields, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clears the flags under the lock; no view, including the progress bars, is written
            // here.
            mDirtyFlags = 0;
        }
    }

    public static RecyclerItemTutorialTopicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RecyclerItemTutorialTopicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate into the given parent and build this binding.
        return DataBindingUtil.<RecyclerItemTutorialTopicBinding>inflate(inflater, R.layout.recycler_item_tutorial_topic, root, attachToRoot, bindingComponent);
    }

    public static RecyclerItemTutorialTopicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static RecyclerItemTutorialTopicBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent LayoutParams for the root, then passes through bind's
        // tag check.
        return bind(inflater.inflate(R.layout.recycler_item_tutorial_topic, null, false), bindingComponent);
    }

    public static RecyclerItemTutorialTopicBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RecyclerItemTutorialTopicBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, or null, throws a
        // RuntimeException naming the tag.
        if (!"layout/recycler_item_tutorial_topic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerItemTutorialTopicBinding(bindingComponent, view);
    }
}
