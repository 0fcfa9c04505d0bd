/*
 * Gives typed access to the caton tips bar layout: a relative root and three text views, with no
 * variables. The id table maps tv_tips, tv_no_tips and tv_low_mode to slots 1 to 3. mapBindings
 * fills a four-slot array from it, and the constructor casts each slot into a public field.
 * executeBindings clears the single dirty bit set during construction. The enclosing
 * MediaControllerBinding runs that pass through executeBindingsOn when it includes this bar.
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
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class MediaControllerCatonTipsBarBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids to slots, filled by the static block. The table, the slot count and the casts must
     * change together.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView lowModeText;
    public final TextView noTipsText;
    public final TextView tipsText;
    /**
     * Public, unlike the private root of some list item bindings, so callers can reach the bar's
     * container directly.
     */
    public final RelativeLayout rootLayout;
    /**
     * -1 until invalidateAll in the constructor stores 1.
     */
    private long dirtyFlags = -1L;

    public MediaControllerCatonTipsBarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: root 0, tv_tips 1, tv_no_tips 2 and tv_low_mode 3. The casts below read them
        // from the highest down.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's plain tag is cleared once mapped. setRootTag then attaches this binding.
        this.rootLayout.setTag((Object)null);
        this.lowModeText = (TextView)bindings[3];
        this.noTipsText = (TextView)bindings[2];
        this.tipsText = (TextView)bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // A single bit, set under the lock before the rebind request so the next pass sees it.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings.
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables, so every id gets false.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Resetting to 0 under the lock makes hasPendingBindings false. No view is changed.
            this.dirtyFlags = 0L;
        }

    }

    public static MediaControllerCatonTipsBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MediaControllerCatonTipsBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (MediaControllerCatonTipsBarBinding)DataBindingUtil.inflate(inflater, R.layout.media_controller_caton_tips_bar, root, attachToRoot, bindingComponent);
    }

    public static MediaControllerCatonTipsBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MediaControllerCatonTipsBarBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Detached inflate: there is no parent, so the caller must add the root to a container.
        return bind(inflater.inflate(R.layout.media_controller_caton_tips_bar, (ViewGroup)null, false), bindingComponent);
    }

    public static MediaControllerCatonTipsBarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MediaControllerCatonTipsBarBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag throws before the constructor's casts run.
        if(!"layout/media_controller_caton_tips_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new MediaControllerCatonTipsBarBinding(bindingComponent, view);
        }
    }

    static {
        // Changing these slots also means changing the count 4 and the casts.
        sViewsWithIds.put(R.id.tv_tips, 1);
        sViewsWithIds.put(R.id.tv_no_tips, 2);
        sViewsWithIds.put(R.id.tv_low_mode, 3);
    }
}
