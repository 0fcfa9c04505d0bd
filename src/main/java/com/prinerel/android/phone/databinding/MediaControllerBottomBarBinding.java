/*
 * Exposes the views of the bottom bar layout as typed fields. It tracks no observed fields, so a
 * bind pass only clears its flag. The static table numbers the ids, mapBindings returns an array
 * indexed by those numbers, and the constructor casts each entry. When this bar is included in
 * MediaControllerBinding, that binding invalidates it, asks whether it has pending bindings and
 * runs its pass through executeBindingsOn.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prinerel.android.phone.R;

/**
 * Binding for media_controller_bottom_bar. It holds play and shape buttons, the seek bar, the time
 * text and a placeholder, inside the compact group beside the control and extra groups, and has no
 * variables. Unlike the list item bindings, the root is public here.
 */
public class MediaControllerBottomBarBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * The static block fills this with eight ids before any instance is built.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageButton playButton;
    public final View placeHolder;
    public final SeekBar progressBar;
    public final ImageButton shapeButton;
    public final TextView timeText;
    public final LinearLayout rootLayout;
    public final LinearLayout controlGroup;
    public final LinearLayout extraGroup;
    public final LinearLayout compactGroup;
    /**
     * All bits set at first. The constructor stores 1 through invalidateAll, and executeBindings
     * brings it to 0.
     */
    private long dirtyFlags = -1L;

    public MediaControllerBottomBarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: 0 is the root and 1 to 8 follow the id table. ib_play is 1, sb_progress is 2,
        // tv_time is 3, place_holder is 4, ib_shape is 5 and the three groups are 6 to 8. The casts
        // below depend on that mapping.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag once mapping is done. setRootTag then attaches this binding.
        this.rootLayout.setTag((Object)null);
        this.playButton = (ImageButton)bindings[1];
        this.shapeButton = (ImageButton)bindings[5];
        // place_holder is typed only as View, so any view class at that slot passes this cast.
        this.placeHolder = (View)bindings[4];
        this.progressBar = (SeekBar)bindings[2];
        this.timeText = (TextView)bindings[3];
        // The three groups come last in the table, slots 6 to 8. Their order here must match it.
        this.controlGroup = (LinearLayout)bindings[6];
        this.extraGroup = (LinearLayout)bindings[7];
        this.compactGroup = (LinearLayout)bindings[8];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment of bit 1. This bar has no children of its own to invalidate.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // When MediaControllerBinding checks its children, this answer is one step in its
            // chain of checks.
            return this.dirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because the bar has no variables.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock is the whole pass; no view is written.
            this.dirtyFlags = 0L;
        }

    }

    public static MediaControllerBottomBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MediaControllerBottomBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil builds the binding for
        // media_controller_bottom_bar.
        return (MediaControllerBottomBarBinding) DataBindingUtil.inflate(inflater, R.layout.media_controller_bottom_bar, root, attachToRoot, bindingComponent);
    }

    public static MediaControllerBottomBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MediaControllerBottomBarBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent and left detached. The caller must attach the root.
        return bind(inflater.inflate(R.layout.media_controller_bottom_bar, (ViewGroup)null, false), bindingComponent);
    }

    public static MediaControllerBottomBarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MediaControllerBottomBarBinding bind(View view, DataBindingComponent bindingComponent) {
        // Guards the casts in the constructor: a view from another layout would not match these
        // slots.
        if(!"layout/media_controller_bottom_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new MediaControllerBottomBarBinding(bindingComponent, view);
        }
    }

    static {
        // Slot numbers must stay in step with the casts and with the count 9 given to mapBindings.
        sViewsWithIds.put(R.id.ib_play, 1);
        sViewsWithIds.put(R.id.sb_progress, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
        sViewsWithIds.put(R.id.place_holder, 4);
        sViewsWithIds.put(R.id.ib_shape, 5);
        sViewsWithIds.put(R.id.control_group, 6);
        sViewsWithIds.put(R.id.extra_group, 7);
        sViewsWithIds.put(R.id.compact_group, 8);
    }
}
