/*
 * Builds the media_controller_board screen from eleven included layouts. Each included layout is
 * exposed as its own child binding, and this binding passes invalidation, pending checks and bind
 * passes on to them. The static include table gives each layout a slot from 1 to 11 under the
 * root. mapBindings creates the children in those slots, and the constructor casts each one and
 * registers it as contained. Its own dirtyFlags holds one bit per child change plus one bit for a
 * full invalidation. Children are visited in the same order each time, error page first and vip
 * tips bar last.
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

import com.prinerel.android.phone.R;

public class MediaControllerBinding extends ViewDataBinding {
    /**
     * Lists the layouts included under the root. It is built in the static block because
     * setIncludes must run after construction.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Set to null in the static block. Every slot except the root comes from an include, so no
     * plain view ids are mapped.
     */
    private static final SparseIntArray sViewsWithIds;
    public final MediaControllerBottomBarBinding bottomBar;
    public final MediaControllerCatonTipsBarBinding catonTipsBar;
    public final MediaControllerErrorPageBinding errorPage;
    public final MediaControllerInteractionPanelBinding interactionPanel;
    public final MediaControllerJumpOverButtonBinding jumpOverButton;
    public final MediaControllerLoadingPanelBinding loadingPanel;
    public final MediaControllerPracticeTipsBarBinding practiceTipsBar;
    public final MediaControllerTinyGesturePanelBinding tinyGesturePanel;
    public final MediaControllerTopBarBinding topBar;
    public final MediaControllerVipTipsBarBinding vipTipsBar;
    private final RelativeLayout rootLayout;
    /**
     * Bits 0 to 10 record a change in one child, numbered as in onFieldChange. Bit 11, worth 2048,
     * marks a full invalidation.
     */
    private long dirtyFlags = -1L;
    public final MediaControllerStatePanelBinding statePanel;

    public MediaControllerBinding(DataBindingComponent bindingComponent, View root) {
        // The 11 given to the base class is the number of local field ids, matching cases 0 to 10
        // in onFieldChange.
        super(bindingComponent, root, 11);
        // Twelve slots: the root at 0 and the eleven includes at 1 to 11, in include-table order.
        // So the error page is slot 1 and the vip tips bar is slot 11.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.bottomBar = (MediaControllerBottomBarBinding)bindings[3];
        // Registers the child as contained, so a rebind the child asks for is passed up through
        // this binding.
        this.setContainedBinding(this.bottomBar);
        this.catonTipsBar = (MediaControllerCatonTipsBarBinding)bindings[9];
        this.setContainedBinding(this.catonTipsBar);
        this.errorPage = (MediaControllerErrorPageBinding)bindings[1];
        this.setContainedBinding(this.errorPage);
        // Each index must match the include table: the state panel is fifth there, so it is read
        // from slot 5.
        this.statePanel = (MediaControllerStatePanelBinding)bindings[5];
        this.setContainedBinding(this.statePanel);
        this.interactionPanel = (MediaControllerInteractionPanelBinding)bindings[7];
        this.setContainedBinding(this.interactionPanel);
        this.jumpOverButton = (MediaControllerJumpOverButtonBinding)bindings[8];
        this.setContainedBinding(this.jumpOverButton);
        this.loadingPanel = (MediaControllerLoadingPanelBinding)bindings[4];
        this.setContainedBinding(this.loadingPanel);
        this.practiceTipsBar = (MediaControllerPracticeTipsBarBinding)bindings[10];
        this.setContainedBinding(this.practiceTipsBar);
        this.tinyGesturePanel = (MediaControllerTinyGesturePanelBinding)bindings[6];
        this.setContainedBinding(this.tinyGesturePanel);
        this.topBar = (MediaControllerTopBarBinding)bindings[2];
        this.setContainedBinding(this.topBar);
        this.vipTipsBar = (MediaControllerVipTipsBarBinding)bindings[11];
        this.setContainedBinding(this.vipTipsBar);
        this.rootLayout = (RelativeLayout)bindings[0];
        // Clears the plain tag on the root, which bind checked, before setRootTag attaches this
        // binding.
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any pending per-child bits collapse into the single full
            // bit 2048.
            this.dirtyFlags = 2048L;
        }

        // Each child is invalidated as well, so the next pass rebinds every included layout and
        // not only this one.
        this.errorPage.invalidateAll();
        this.topBar.invalidateAll();
        this.bottomBar.invalidateAll();
        this.loadingPanel.invalidateAll();
        this.statePanel.invalidateAll();
        this.tinyGesturePanel.invalidateAll();
        this.interactionPanel.invalidateAll();
        this.jumpOverButton.invalidateAll();
        this.catonTipsBar.invalidateAll();
        this.practiceTipsBar.invalidateAll();
        this.vipTipsBar.invalidateAll();
        // One rebind request, made after every child has been marked.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are read under the lock. The children are asked only after the lock is
            // released.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Stops at the first child with pending work. For example, when the error page is pending,
        // no other child is asked.
        return this.errorPage.hasPendingBindings() || this.topBar.hasPendingBindings() || this.bottomBar.hasPendingBindings() || this.loadingPanel.hasPendingBindings() || this.statePanel.hasPendingBindings() || this.tinyGesturePanel.hasPendingBindings() || this.interactionPanel.hasPendingBindings() || this.jumpOverButton.hasPendingBindings() || this.catonTipsBar.hasPendingBindings() || this.practiceTipsBar.hasPendingBindings() || this.vipTipsBar.hasPendingBindings();
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects the child, and this numbering differs from the slot order. For
        // example, the jump over button is field 0 but slot 8, and the bottom bar is field 10 but
        // slot 3.
        switch(localFieldId) {
        case 0:
            return this.onJumpOverButtonChange((MediaControllerJumpOverButtonBinding)object, fieldId);
        case 1:
            return this.onTinyGesturePanelChange((MediaControllerTinyGesturePanelBinding)object, fieldId);
        case 2:
            return this.onStatePanelChange((MediaControllerStatePanelBinding)object, fieldId);
        case 3:
            return this.onTopBarChange((MediaControllerTopBarBinding)object, fieldId);
        case 4:
            return this.onCatonTipsBarChange((MediaControllerCatonTipsBarBinding)object, fieldId);
        case 5:
            return this.onPracticeTipsBarChange((MediaControllerPracticeTipsBarBinding)object, fieldId);
        case 6:
            return this.onInteractionPanelChange((MediaControllerInteractionPanelBinding)object, fieldId);
        case 7:
            return this.onVipTipsBarChange((MediaControllerVipTipsBarBinding)object, fieldId);
        case 8:
            return this.onLoadingPanelChange((MediaControllerLoadingPanelBinding)object, fieldId);
        case 9:
            return this.onErrorPageChange((MediaControllerErrorPageBinding)object, fieldId);
        case 10:
            return this.onBottomBarChange((MediaControllerBottomBarBinding)object, fieldId);
        default:
            return false;
        }
    }

    private boolean onJumpOverButtonChange(MediaControllerJumpOverButtonBinding variable, int fieldId) {
        // Only fieldId 0 marks this binding dirty, by ORing in 1, the bit for local field 0. Any
        // other fieldId returns false and leaves the flags unchanged.
        switch(fieldId) {
        case 0:
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        default:
            return false;
        }
    }

    private boolean onTinyGesturePanelChange(MediaControllerTinyGesturePanelBinding variable, int fieldId) {
        switch(fieldId) {
        case 0:
            synchronized(this) {
                // Local field 1 maps to bit value 2. Each handler below doubles it, following the
                // rule 1 << localFieldId.
                this.dirtyFlags |= 2L;
            }
            return true;
        default:
            return false;
        }
    }

    private boolean onStatePanelChange(MediaControllerStatePanelBinding variable, int fieldId) {
        switch(fieldId) {
        case 0:
            synchronized(this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        default:
            return false;
        }
    }

    private boolean onTopBarChange(MediaControllerTopBarBinding variable, int fieldId) {
        switch(fieldId) {
        case 0:
            synchronized(this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        default:
            return false;
        }
    }

    private boolean onCatonTipsBarChange(MediaControllerCatonTipsBarBinding variable, int fieldId) {
        switch(fieldId) {
        case 0:
            synchronized(this) {
                this.dirtyFlags |= 16L;
            }
            return true;
        default:
            return false;
        }
    }

    private boolean onPracticeTipsBarChange(MediaControllerPracticeTipsBarBinding variable, int fieldId) {
        switch(fieldId) {
        case 0:
            synchronized(this) {
                this.dirtyFlags |= 32L;
            }
            return true;
        default:
            return false;
        }
    }

    private boolean onInteractionPanelChange(MediaControllerInteractionPanelBinding variable, int fieldId) {
        switch(fieldId) {
        case 0:
            synchronized(this) {
                this.dirtyFlags |= 64L;
            }
            return true;
        default:
            return false;
        }
    }

    private boolean onVipTipsBarChange(MediaControllerVipTipsBarBinding variable, int fieldId) {
        switch(fieldId) {
        case 0:
            synchronized(this) {
                this.dirtyFlags |= 128L;
            }
            return true;
        default:
            return false;
        }
    }

    private boolean onLoadingPanelChange(MediaControllerLoadingPanelBinding variable, int fieldId) {
        switch(fieldId) {
        case 0:
            synchronized(this) {
                this.dirtyFlags |= 256L;
            }
            return true;
        default:
            return false;
        }
    }

    private boolean onErrorPageChange(MediaControllerErrorPageBinding variable, int fieldId) {
        switch(fieldId) {
        case 0:
            synchronized(this) {
                // The error page is local field 9, so its bit is 1 << 9 = 512. The bottom bar,
                // field 10, gets 1024.
                this.dirtyFlags |= 512L;
            }
            return true;
        default:
            return false;
        }
    }

    private boolean onBottomBarChange(MediaControllerBottomBarBinding variable, int fieldId) {
        switch(fieldId) {
        case 0:
            synchronized(this) {
                this.dirtyFlags |= 1024L;
            }
            return true;
        default:
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Takes a snapshot and clears under the lock. A change that arrives while the children
            // are being bound sets new bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Every pass runs each child's pending bindings in a fixed order, regardless of which bits
        // were set.
        executeBindingsOn(this.errorPage);
        executeBindingsOn(this.topBar);
        executeBindingsOn(this.bottomBar);
        executeBindingsOn(this.loadingPanel);
        executeBindingsOn(this.statePanel);
        executeBindingsOn(this.tinyGesturePanel);
        executeBindingsOn(this.interactionPanel);
        executeBindingsOn(this.jumpOverButton);
        executeBindingsOn(this.catonTipsBar);
        executeBindingsOn(this.practiceTipsBar);
        executeBindingsOn(this.vipTipsBar);
    }

    public static MediaControllerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MediaControllerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class by the layout id media_controller_board, which
        // is why the cast to this class holds.
        return (MediaControllerBinding)DataBindingUtil.inflate(inflater, R.layout.media_controller_board, root, attachToRoot, bindingComponent);
    }

    public static MediaControllerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MediaControllerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Without a parent the root stays detached. bind then checks its tag before construction.
        return bind(inflater.inflate(R.layout.media_controller_board, (ViewGroup)null, false), bindingComponent);
    }

    public static MediaControllerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MediaControllerBinding bind(View view, DataBindingComponent bindingComponent) {
        // The expected tag is built from the layout name media_controller_board, not the class
        // name. A view from any other layout throws here.
        if(!"layout/media_controller_board_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new MediaControllerBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = new IncludedLayouts(12);
        // The names, slot numbers and layout ids are parallel arrays, and index 0 places all
        // includes directly under the root. Changing one array without the others breaks the casts
        // in the constructor.
        sIncludes.setIncludes(0, new String[]{"media_controller_error_page", "media_controller_top_bar", "media_controller_bottom_bar", "media_controller_loading_panel", "media_controller_state_panel", "media_controller_tiny_gesture_panel", "media_controller_interaction_panel", "media_controller_jump_over_button", "media_controller_caton_tips_bar", "media_controller_practice_tips_bar", "media_controller_vip_tips_bar"}, new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}, new int[]{R.layout.media_controller_error_page, R.layout.media_controller_top_bar, R.layout.media_controller_bottom_bar, R.layout.media_controller_loading_panel, R.layout.media_controller_state_panel, R.layout.media_controller_tiny_gesture_panel, R.layout.media_controller_interaction_panel, R.layout.media_controller_jump_over_button, R.layout.media_controller_caton_tips_bar, R.layout.media_controller_practice_tips_bar, R.layout.media_controller_vip_tips_bar});
        sViewsWithIds = null;
    }
}
