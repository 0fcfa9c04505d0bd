/*
 * Wraps an inflated activity_stage_practice_cover tree and exposes its toolbar, five text views,
 * begin button and ContentLoadView as public final fields. Callers either use the inflate
 * overloads, which go through DataBindingUtil or through bind, or call bind on a view they
 * inflated themselves. In both cases the constructor runs mapBindings once, casts each array slot
 * to the field's type, moves the root's tag handling to the library and schedules a rebind.
 * mDirtyFlags is the only mutable state. Every access to it holds the instance lock, because
 * invalidateAll can be called from any thread while executeBindings runs on the UI thread.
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
 * Binding for activity_stage_practice_cover: a LinearLayout root with 8 views found by id. It has
 * no variables or bound expressions.
 */
public class ActivityStagePracticeCoverBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each child id to its slot in the array that mapBindings returns. Slots 1 to 8 line
        // up with the casts in the constructor, and slot 0 is kept for the tagged root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tvStageName, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tvRewardDes, 4);
        sViewsWithIds.put(R.id.tvPoints, 5);
        sViewsWithIds.put(R.id.tvCoins, 6);
        sViewsWithIds.put(R.id.btn_begin, 7);
        sViewsWithIds.put(R.id.contentLoadView, 8);
    }

    // views
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView tvStageName;
    public final android.widget.TextView tvName;
    public final android.widget.TextView tvRewardDes;
    public final android.widget.TextView tvPoints;
    public final android.widget.TextView tvCoins;
    public final android.widget.Button btnBegin;
    public final com.prinerel.android.phone.presentation.view.ContentLoadView contentLoadView;
    private final android.widget.LinearLayout mboundView0;
    /**
     * -1 sets every bit, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityStagePracticeCoverBinding(DataBindingComponent bindingComponent, View root) {
        // The final 0 tells ViewDataBinding there are no observable fields to watch, which is why
        // onFieldChange can simply return false.
        super(bindingComponent, root, 0);
        // 9 is the root plus the eight ids above. Adding an id to sViewsWithIds without raising
        // this count would give it a slot beyond the array's end.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Each cast assumes the view type declared in the layout XML. If a view's type changes
        // there but not here, ClassCastException is thrown while the binding is built.
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.tvStageName = (android.widget.TextView) bindings[2];
        this.tvName = (android.widget.TextView) bindings[3];
        this.tvRewardDes = (android.widget.TextView) bindings[4];
        this.tvPoints = (android.widget.TextView) bindings[5];
        this.tvCoins = (android.widget.TextView) bindings[6];
        this.btnBegin = (android.widget.Button) bindings[7];
        this.contentLoadView = (com.prinerel.android.phone.presentation.view.ContentLoadView) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the inflation tag and then calling setRootTag leaves this binding attached to
        // the root. From then on, the same root fails bind's tag check.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityStagePracticeCoverBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityStagePracticeCoverBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityStagePracticeCoverBinding>inflate(inflater, R.layout.activity_stage_practice_cover, root, attachToRoot, bindingComponent);
    }

    public static ActivityStagePracticeCoverBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityStagePracticeCoverBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent, the root's layout_ attributes are not resolved and the view comes
        // back detached. bind still validates its tag.
        return bind(inflater.inflate(R.layout.activity_stage_practice_cover, null, false), bindingComponent);
    }

    public static ActivityStagePracticeCoverBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityStagePracticeCoverBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any view whose tag is not exactly this string, including a null tag, before
        // any casting is attempted.
        if (!"layout/activity_stage_practice_cover_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityStagePracticeCoverBinding(bindingComponent, view);
    }
}
