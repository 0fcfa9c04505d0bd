package com.prinerel.android.phone.databinding;

import android.databinding.ViewDataBinding;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.prinerel.android.phone.R;

public class ActivitySetTutorChapterBinding extends ViewDataBinding {

    public final Button nextButton;
    public final ListView listView;
    /**
     * Unlike the semester update binding, this field uses the support library's
     * ContentLoadingProgressBar, which holds off showing briefly and, once shown, stays visible
     * for a minimum time.
     */
    public final ContentLoadingProgressBar loadingBar;
    private final LinearLayout rootLayout;
    /**
     * -1 sets every bit; the constructor's invalidateAll call replaces it with 1.
     */
    private long mDirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * R.id.list and R.id.loading also appear in other layouts; each binding keeps its own map, so
     * here they take slots 1 and 2 and actionNext takes slot 3.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.list, 1);
        sViewsWithIds.put(R.id.loading, 2);
        sViewsWithIds.put(R.id.actionNext, 3);
    }

    public ActivitySetTutorChapterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 4 covers the top-level LinearLayout at slot 0 and the three mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.nextButton = (Button) bindings[3];
        this.listView = (ListView) bindings[1];
        this.loadingBar = (ContentLoadingProgressBar) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag on the top-level view once bind() has used it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Placed last so the first scheduled pass sees every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock stops this write from interleaving with the read-and-clear in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until a scheduled pass has reset the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // This layout has no binding variables, so every id is rejected.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clears the flags atomically; with nothing to bind, the pass does nothing more.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivitySetTutorChapterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySetTutorChapterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivitySetTutorChapterBinding>inflate(inflater, R.layout.activity_set_tutor_chapter, root, attachToRoot, bindingComponent);
    }
    public static ActivitySetTutorChapterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySetTutorChapterBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then runs the tag check through bind().
        return bind(inflater.inflate(R.layout.activity_set_tutor_chapter, null, false), bindingComponent);
    }
    public static ActivitySetTutorChapterBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySetTutorChapterBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A missing or foreign tag throws RuntimeException reporting the tag that was found.
        if (!"layout/activity_set_tutor_chapter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySetTutorChapterBinding(bindingComponent, view);
    }

}
