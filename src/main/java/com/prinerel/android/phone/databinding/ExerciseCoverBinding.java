/*
 * Binds the views of the activity_exercise_cover layout to typed public fields, so callers can
 * reach the close and bottom images, the four text views and the begin button without looking them
 * up. The static inflate and bind methods either inflate the layout or accept a root view that is
 * already inflated. Every path ends in the constructor, which maps views to slots and then marks
 * the binding dirty. The layout declares no variables, so executeBindings only clears the dirty
 * flag and never writes view values.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class ExerciseCoverBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the array returned by mapBindings; slot 0 is the root, so
     * the slots here run from 1 to 7.
     */
    private static final SparseIntArray viewsWithIds;
    public final Button btnExerciseBegin;
    public final ImageView ivBottom;
    public final ImageView ivClose;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending; the constructor then
     * sets it to 1 and executeBindings resets it to 0.
     */
    private long dirtyFlags = -1;
    public final RelativeLayout rootLayout;
    public final TextView tvCount;
    public final TextView tvDesc;
    public final TextView tvTitle;
    public final TextView tvType;

    static {
        viewsWithIds = new SparseIntArray();
        // The ivClose field is filled from slot 1, the view whose id is close.
        viewsWithIds.put(R.id.close, 1);
        viewsWithIds.put(R.id.tv_type, 2);
        viewsWithIds.put(R.id.tv_title, 3);
        viewsWithIds.put(R.id.tv_desc, 4);
        viewsWithIds.put(R.id.tv_count, 5);
        viewsWithIds.put(R.id.btn_exercise_begin, 6);
        viewsWithIds.put(R.id.iv_bottom, 7);
    }

    public ExerciseCoverBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 8 is the highest slot, 7, plus one; adding a view to the map means raising this
        // count as well.
        Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind checks, so passing this same root to bind again fails
        // the check and throws.
        this.rootLayout.setTag(null);
        this.btnExerciseBegin = (Button) bindings[6];
        this.ivClose = (ImageView) bindings[1];
        this.ivBottom = (ImageView) bindings[7];
        this.tvCount = (TextView) bindings[5];
        this.tvDesc = (TextView) bindings[4];
        this.tvTitle = (TextView) bindings[3];
        this.tvType = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ExerciseCoverBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ExerciseCoverBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ExerciseCoverBinding) DataBindingUtil.<ExerciseCoverBinding>inflate(inflater, R.layout.activity_exercise_cover, root, attachToRoot, bindingComponent);
    }

    public static ExerciseCoverBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ExerciseCoverBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_exercise_cover, null, false), bindingComponent);
    }

    public static ExerciseCoverBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ExerciseCoverBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view carrying this exact layout tag is accepted; any other tag, including null,
        // leads to the exception below.
        if ("layout/activity_exercise_cover_0".equals(view.getTag())) {
            return new ExerciseCoverBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
