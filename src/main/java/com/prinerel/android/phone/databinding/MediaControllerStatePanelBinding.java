/*
 * Wraps an inflated media_controller_state_panel tree in typed fields, so callers reach the state
 * icon, seek-time text and the brightness and volume progress bars without looking them up. Every
 * inflate and bind path ends in the constructor. The constructor maps ids to array slots, takes
 * over the root's tag and marks the binding dirty. The one mutable field here is the dirty flag,
 * guarded by this object's lock; with no variables, a rebind just clears it.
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
 * Binding for media_controller_state_panel: a LinearLayout root with 7 views found by id. It has no
 * variables or bound expressions.
 */
public class MediaControllerStatePanelBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, which
        // mapBindings finds by its layout tag, so the top slot here (7) must stay below the size
        // passed in the constructor (8).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.statePanel, 1);
        sViewsWithIds.put(R.id.stateIcon, 2);
        sViewsWithIds.put(R.id.seekTimeText, 3);
        sViewsWithIds.put(R.id.brightnessPanel, 4);
        sViewsWithIds.put(R.id.brightnessProgress, 5);
        sViewsWithIds.put(R.id.volumePanel, 6);
        sViewsWithIds.put(R.id.volumeProgress, 7);
    }

    // views
    public final android.widget.LinearLayout statePanel;
    public final android.widget.ImageView stateIcon;
    public final android.widget.TextView seekTimeText;
    public final android.widget.LinearLayout brightnessPanel;
    public final com.prinerel.android.phone.player.widget.VerticalProgressBar brightnessProgress;
    public final android.widget.LinearLayout volumePanel;
    public final com.prinerel.android.phone.player.widget.VerticalProgressBar volumeProgress;
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set, so the binding reads as dirty even before invalidateAll runs; any
     * nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public MediaControllerStatePanelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // If a view at one of these ids has a different class than its field, the matching cast
        // below fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.statePanel = (android.widget.LinearLayout) bindings[1];
        this.stateIcon = (android.widget.ImageView) bindings[2];
        this.seekTimeText = (android.widget.TextView) bindings[3];
        this.brightnessPanel = (android.widget.LinearLayout) bindings[4];
        this.brightnessProgress = (com.prinerel.android.phone.player.widget.VerticalProgressBar) bindings[5];
        this.volumePanel = (android.widget.LinearLayout) bindings[6];
        this.volumeProgress = (com.prinerel.android.phone.player.widget.VerticalProgressBar) bindings[7];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping, so calling bind on the same view again fails
        // the tag check and throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flag under the lock. An invalidateAll from another thread either
        // lands before the clear and is consumed, or lands after it and leaves the binding dirty
        // again.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static MediaControllerStatePanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MediaControllerStatePanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MediaControllerStatePanelBinding>inflate(inflater, R.layout.media_controller_state_panel, root, attachToRoot, bindingComponent);
    }

    public static MediaControllerStatePanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MediaControllerStatePanelBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.media_controller_state_panel, null, false), bindingComponent);
    }

    public static MediaControllerStatePanelBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MediaControllerStatePanelBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view still carrying this layout's tag; a null tag, another layout's tag
        // or an already bound root throws, with the tag in the message.
        if (!"layout/media_controller_state_panel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MediaControllerStatePanelBinding(bindingComponent, view);
    }
}
