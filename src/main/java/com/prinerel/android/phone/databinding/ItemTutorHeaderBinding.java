/*
 * Holds typed references to the fifteen id-bearing views of a tutor header item (texts, a chapter
 * spinner, progress bars and action buttons) so callers can read and wire them directly. The
 * static inflate and bind methods all lead to the constructor, which maps the view tree once,
 * casts each slot to its field and schedules a first rebind. The layout declares no variables, so
 * setVariable and onFieldChange return false and executeBindings does nothing beyond clearing
 * mDirtyFlags. That flag is shared by invalidateAll, hasPendingBindings and executeBindings, each
 * of which accesses it inside a synchronized block.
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
 * Binding for item_tutor_header: a LinearLayout root with 15 views found by id. It has no
 * variables or bound expressions.
 */
public class ItemTutorHeaderBinding extends ViewDataBinding {
    /**
     * Null because no included layouts are bound through this class.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Slot numbers must stay unique and below the count passed to mapBindings; rewardActionButton
     * takes 15, the last index of a 16-slot array.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.semesterText, 1);
        sViewsWithIds.put(R.id.chapterText, 2);
        sViewsWithIds.put(R.id.chapterSpinner, 3);
        sViewsWithIds.put(R.id.purchaseButton, 4);
        sViewsWithIds.put(R.id.divProgress, 5);
        sViewsWithIds.put(R.id.targetProgress, 6);
        sViewsWithIds.put(R.id.targetProgressText, 7);
        sViewsWithIds.put(R.id.deficitProgress, 8);
        sViewsWithIds.put(R.id.deficitProgressText, 9);
        sViewsWithIds.put(R.id.videoButton, 10);
        sViewsWithIds.put(R.id.openButton, 11);
        sViewsWithIds.put(R.id.finishButton, 12);
        sViewsWithIds.put(R.id.packetImage, 13);
        sViewsWithIds.put(R.id.packetStateText, 14);
        sViewsWithIds.put(R.id.rewardActionButton, 15);
    }

    // views
    public final android.widget.TextView semesterText;
    public final android.widget.TextView chapterText;
    public final android.widget.Spinner chapterSpinner;
    public final android.widget.Button purchaseButton;
    public final android.widget.LinearLayout divProgress;
    public final android.widget.ProgressBar targetProgress;
    public final android.widget.TextView targetProgressText;
    public final android.widget.ProgressBar deficitProgress;
    public final android.widget.TextView deficitProgressText;
    public final android.widget.Button videoButton;
    public final android.widget.Button openButton;
    public final android.widget.Button finishButton;
    public final android.widget.ImageView packetImage;
    public final android.widget.TextView packetStateText;
    public final android.widget.Button rewardActionButton;
    /**
     * The root LinearLayout, kept private; callers reach it through getRoot.
     */
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starting at -1 sets every bit, so hasPendingBindings is true from construction on.
     */
    private long mDirtyFlags = -1L;

    public ItemTutorHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 16 slots: index 0 for the root and 1 to 15 for the ids above; a view whose type differs
        // from its field's cast throws ClassCastException on the lines below.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.semesterText = (android.widget.TextView) bindings[1];
        this.chapterText = (android.widget.TextView) bindings[2];
        this.chapterSpinner = (android.widget.Spinner) bindings[3];
        this.purchaseButton = (android.widget.Button) bindings[4];
        this.divProgress = (android.widget.LinearLayout) bindings[5];
        this.targetProgress = (android.widget.ProgressBar) bindings[6];
        this.targetProgressText = (android.widget.TextView) bindings[7];
        this.deficitProgress = (android.widget.ProgressBar) bindings[8];
        this.deficitProgressText = (android.widget.TextView) bindings[9];
        this.videoButton = (android.widget.Button) bindings[10];
        this.openButton = (android.widget.Button) bindings[11];
        this.finishButton = (android.widget.Button) bindings[12];
        this.packetImage = (android.widget.ImageView) bindings[13];
        this.packetStateText = (android.widget.TextView) bindings[14];
        this.rewardActionButton = (android.widget.Button) bindings[15];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag from the root once it has been matched, so the same view cannot
        // be bound a second time.
        this.mboundView0.setTag(null);
        // Records this binding on the root so it can later be fetched from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets a single bit, because with no variables there is nothing else to mark.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the flags under one lock keeps a concurrent invalidateAll from
            // landing between the read and the reset.
            mDirtyFlags = 0;
        }
    }

    public static ItemTutorHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTutorHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemTutorHeaderBinding>inflate(inflater, R.layout.item_tutor_header, root, attachToRoot, bindingComponent);
    }

    public static ItemTutorHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTutorHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the view is not attached and parent-dependent layout
        // params of the root are not applied before bind checks it.
        return bind(inflater.inflate(R.layout.item_tutor_header, null, false), bindingComponent);
    }

    public static ItemTutorHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTutorHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root whose tag still reads layout/item_tutor_header_0 passes; a view from another
        // layout or one already bound throws, and the message includes the tag found.
        if (!"layout/item_tutor_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTutorHeaderBinding(bindingComponent, view);
    }
}
