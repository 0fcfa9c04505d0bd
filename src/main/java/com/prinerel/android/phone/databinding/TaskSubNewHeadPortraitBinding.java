/*
 * Builds the binding for layout_task_sub_new_head_portrait and hands callers seven views as
 * fields: three ImageViews, a LottieAnimationView, a TextView, a SpecialProgressBar and a plain
 * View. The id table fixes which slot of the mapBindings array each view lands in, and the
 * constructor casts each slot to its field type. Beyond that, the binding only keeps a dirty flag
 * that invalidateAll sets and executeBindings clears. Nothing in the layout is populated by this
 * class.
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
 * Binding for layout_task_sub_new_head_portrait: a LinearLayout root with 7 views found by id. It
 * has no variables or bound expressions.
 */
public class TaskSubNewHeadPortraitBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 7 follow the order of the entries below. For example, R.id.empty maps to 7,
        // so the plain View is read from bindings[7].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headPortrait, 1);
        sViewsWithIds.put(R.id.headPortraitLevel, 2);
        sViewsWithIds.put(R.id.headPortraitFlag, 3);
        sViewsWithIds.put(R.id.headPortraitStatus, 4);
        sViewsWithIds.put(R.id.des, 5);
        sViewsWithIds.put(R.id.progress, 6);
        sViewsWithIds.put(R.id.empty, 7);
    }

    // views
    public final android.widget.ImageView headPortrait;
    public final com.airbnb.lottie.LottieAnimationView headPortraitLevel;
    public final android.widget.ImageView headPortraitFlag;
    public final android.widget.ImageView headPortraitStatus;
    public final android.widget.TextView des;
    public final com.prinerel.android.phone.presentation.widget.SpecialProgressBar progress;
    public final android.view.View empty;
    private final android.widget.LinearLayout mboundView0;
    /**
     * Begins with every bit set. The value is then 0x1L after invalidateAll and 0 after a binding
     * pass.
     */
    private long mDirtyFlags = -1L;

    public TaskSubNewHeadPortraitBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A size of 8 means slot 0 for the root plus the seven views mapped by id. A view missing
        // from the layout leaves its slot, and so its field, null.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.headPortrait = (android.widget.ImageView) bindings[1];
        // Each cast must match the layout's actual view class; otherwise construction throws
        // ClassCastException here.
        this.headPortraitLevel = (com.airbnb.lottie.LottieAnimationView) bindings[2];
        this.headPortraitFlag = (android.widget.ImageView) bindings[3];
        this.headPortraitStatus = (android.widget.ImageView) bindings[4];
        this.des = (android.widget.TextView) bindings[5];
        this.progress = (com.prinerel.android.phone.presentation.widget.SpecialProgressBar) bindings[6];
        this.empty = (android.view.View) bindings[7];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Slot 0 is the root. Clearing its tag makes any second bind() on the same view throw.
        this.mboundView0.setTag(null);
        // Records the binding on the root so DataBindingUtil can look it up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Asks for executeBindings to run later rather than inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The read happens under the same lock as the writes in invalidateAll and
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so any id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered 0 local fields, so no observable change ever arrives here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags is the only effect of a pass, because no view properties are
            // bound.
            mDirtyFlags = 0;
        }
    }

    public static TaskSubNewHeadPortraitBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TaskSubNewHeadPortraitBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated layout is added to root; otherwise root only
        // supplies layout params.
        return DataBindingUtil.<TaskSubNewHeadPortraitBinding>inflate(inflater, R.layout.layout_task_sub_new_head_portrait, root, attachToRoot, bindingComponent);
    }

    public static TaskSubNewHeadPortraitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TaskSubNewHeadPortraitBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Passing a null parent returns a detached view that has the layout tag checked below.
        return bind(inflater.inflate(R.layout.layout_task_sub_new_head_portrait, null, false), bindingComponent);
    }

    public static TaskSubNewHeadPortraitBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TaskSubNewHeadPortraitBinding bind(View view, DataBindingComponent bindingComponent) {
        // A wrong or null tag, such as on a view that was already bound, throws RuntimeException
        // with the tag found.
        if (!"layout/layout_task_sub_new_head_portrait_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TaskSubNewHeadPortraitBinding(bindingComponent, view);
    }
}
