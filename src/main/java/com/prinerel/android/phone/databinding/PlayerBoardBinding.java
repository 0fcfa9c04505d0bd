/*
 * Wraps the fragment_player_board layout in typed view references: a RelativeLayout root and a
 * PLVideoView. The bind overloads and the parentless inflate overloads end in the constructor, and
 * the others go through DataBindingUtil. The constructor collects both views in one mapBindings
 * pass, stores this binding on the root and queues a first rebind. With no layout variables, the
 * dirty flags only record whether that rebind is still pending.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pili.pldroid.player.widget.PLVideoView;
import com.prinerel.android.phone.R;

public class PlayerBoardBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the id video_view to slot 1 of the array mapBindings fills; slot 0 holds the root,
     * which is found without an id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.video_view, 1);
    }

    public final RelativeLayout container;
    public final PLVideoView videoView;

    public PlayerBoardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.container = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind checked, so passing this same root to bind again throws;
        // the binding stays reachable through setRootTag.
        this.container.setTag(null);
        this.videoView = (PLVideoView) bindings[1];
        setRootTag(root);
        // Sets the dirty flag and queues executeBindings, so hasPendingBindings returns true until
        // that pass runs.
        invalidateAll();
    }

    private long mDirtyFlags = -1;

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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under one lock, so a flag set after this block survives to
        // the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static PlayerBoardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PlayerBoardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PlayerBoardBinding) DataBindingUtil.<PlayerBoardBinding>inflate(inflater, R.layout.fragment_player_board, root, attachToRoot, bindingComponent);
    }

    public static PlayerBoardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PlayerBoardBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's XML layout params are not applied, then passes
        // through bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_player_board, null, false), bindingComponent);
    }

    public static PlayerBoardBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PlayerBoardBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or one naming another layout fails here; the message repeats the tag it
        // found, for example null.
        if (!"layout/fragment_player_board_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlayerBoardBinding(bindingComponent, view);
    }
}
