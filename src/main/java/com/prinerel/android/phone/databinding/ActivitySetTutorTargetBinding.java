package com.prinerel.android.phone.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class ActivitySetTutorTargetBinding extends ViewDataBinding {

    public final Button nextButton;
    public final TextView leadText;
    public final ListView listView;
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces it with 1.
     */
    private long mDirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * R.id.lead → 1, R.id.list → 2 and R.id.actionNext → 3; the top-level LinearLayout takes slot
     * 0 without an id entry.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.lead, 1);
        sViewsWithIds.put(R.id.list, 2);
        sViewsWithIds.put(R.id.actionNext, 3);
    }

    public ActivitySetTutorTargetBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 for the top-level layout and 1 to 3 for the mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.nextButton = (Button) bindings[3];
        // A view at R.id.lead that is not a TextView throws ClassCastException here.
        this.leadText = (TextView) bindings[1];
        this.listView = (ListView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag on the top-level view after bind() has checked it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Last step, so the scheduled pass sees every field filled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronized so this write cannot interleave with executeBindings clearing the flag.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between a rebind request and the pass that clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No variables exist for this layout, so every id returns false.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read-and-clear under one lock; nothing else is updated in the pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivitySetTutorTargetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySetTutorTargetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivitySetTutorTargetBinding>inflate(inflater, R.layout.activity_set_tutor_target, root, attachToRoot, bindingComponent);
    }
    public static ActivitySetTutorTargetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySetTutorTargetBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent, then relies on bind() for the tag check.
        return bind(inflater.inflate(R.layout.activity_set_tutor_target, null, false), bindingComponent);
    }
    public static ActivitySetTutorTargetBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySetTutorTargetBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException with the actual tag for any view not tagged with this layout's
        // tag.
        if (!"layout/activity_set_tutor_target_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySetTutorTargetBinding(bindingComponent, view);
    }

}
