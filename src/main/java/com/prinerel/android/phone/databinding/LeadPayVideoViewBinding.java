/*
 * Holds typed references for lead_pay_video_view, a FrameLayout that stacks a video layer (with a
 * skip button) and a lead layer (with slogan, buy and close controls). Construction maps the
 * inflated tree once into an eight-slot array, casts slots 1 to 7 to their fields and slot 0 to
 * the root, then tags the root with this binding and requests a first rebind. No expression is
 * bound, so showing, hiding or wiring these views is left to the holder of the binding; the dirty
 * flag cycle only meets the ViewDataBinding contract.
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
 * Binding for lead_pay_video_view: a FrameLayout root with 7 views found by id. It has no
 * variables or bound expressions.
 */
public class LeadPayVideoViewBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Seven ids fill slots 1 to 7; an id missing from the layout leaves its slot, and so the
        // matching field, null.
        sViewsWithIds.put(R.id.layout_video_layer, 1);
        sViewsWithIds.put(R.id.videoView, 2);
        sViewsWithIds.put(R.id.btnSkip, 3);
        sViewsWithIds.put(R.id.layout_lead_layer, 4);
        sViewsWithIds.put(R.id.tvSlogan, 5);
        sViewsWithIds.put(R.id.btnBuy, 6);
        sViewsWithIds.put(R.id.btn_close, 7);
    }

    // views
    public final android.widget.FrameLayout layoutVideoLayer;
    public final android.widget.VideoView videoView;
    public final android.widget.Button btnSkip;
    public final android.widget.LinearLayout layoutLeadLayer;
    public final android.widget.TextView tvSlogan;
    public final android.widget.Button btnBuy;
    /**
     * The layout's btn_close view is cast to ImageView, so it must stay an ImageView or a subclass
     * of it.
     */
    public final android.widget.ImageView btnClose;
    private final android.widget.FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public LeadPayVideoViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root plus the seven ids above, indexed by their sViewsWithIds values.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.layoutVideoLayer = (android.widget.FrameLayout) bindings[1];
        this.videoView = (android.widget.VideoView) bindings[2];
        this.btnSkip = (android.widget.Button) bindings[3];
        this.layoutLeadLayer = (android.widget.LinearLayout) bindings[4];
        this.tvSlogan = (android.widget.TextView) bindings[5];
        this.btnBuy = (android.widget.Button) bindings[6];
        this.btnClose = (android.widget.ImageView) bindings[7];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's marker tag is no longer needed once mapping is finished, so it is cleared
        // before setRootTag stores the binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With nothing bound, one dirty bit is enough; the constructor and later calls both
            // use 0x1.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the first executeBindings; for example flags
            // are 0x1 before the frame and 0 after it.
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
        // Swaps the flags to zero atomically; with no expressions, nothing further runs.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static LeadPayVideoViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LeadPayVideoViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which inflates against the given parent and builds this
        // binding for this layout id.
        return DataBindingUtil.<LeadPayVideoViewBinding>inflate(inflater, R.layout.lead_pay_video_view, root, attachToRoot, bindingComponent);
    }

    public static LeadPayVideoViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LeadPayVideoViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.lead_pay_video_view, null, false), bindingComponent);
    }

    public static LeadPayVideoViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LeadPayVideoViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from lead_pay_video_view carries this tag; anything else throws
        // here, before the constructor's casts can fail.
        if (!"layout/lead_pay_video_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LeadPayVideoViewBinding(bindingComponent, view);
    }
}
