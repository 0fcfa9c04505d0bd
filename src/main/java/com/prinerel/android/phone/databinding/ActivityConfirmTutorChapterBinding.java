/*
 * Binds the activity_confirm_tutor_chapter layout: a root LinearLayout and eight views found by
 * id. These are three texts, a lead progress bar and a chapter progress bar each with its own
 * text, and a next button. All are exposed as public fields that the screen fills in itself, since
 * the layout has no variables. The inflate overloads either let DataBindingUtil inflate and bind,
 * or inflate the layout and pass it to bind, which checks the layout tag. The constructor then
 * takes each view from the slot its id is mapped to.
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
 * Binding for activity_confirm_tutor_chapter: a LinearLayout root with 8 views found by id. It
 * has no variables or bound expressions.
 */
public class ActivityConfirmTutorChapterBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 8 follow the order of the fields below; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nameText, 1);
        sViewsWithIds.put(R.id.leadText, 2);
        sViewsWithIds.put(R.id.suggestionText, 3);
        sViewsWithIds.put(R.id.leadProgressBar, 4);
        sViewsWithIds.put(R.id.leadProgressText, 5);
        sViewsWithIds.put(R.id.chapterProgressBar, 6);
        sViewsWithIds.put(R.id.chapterProgressText, 7);
        sViewsWithIds.put(R.id.nextButton, 8);
    }

    // views
    public final android.widget.TextView nameText;
    public final android.widget.TextView leadText;
    public final android.widget.TextView suggestionText;
    public final android.widget.ProgressBar leadProgressBar;
    public final android.widget.TextView leadProgressText;
    public final android.widget.ProgressBar chapterProgressBar;
    public final android.widget.TextView chapterProgressText;
    public final android.widget.Button nextButton;
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set, so the binding counts as dirty until invalidateAll sets the
     * single bit it uses.
     */
    private long mDirtyFlags = -1L;

    public ActivityConfirmTutorChapterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 9 must be larger than every index in sViewsWithIds, the largest being 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Each cast assumes the layout's view with that id has this type; a TextView where a
        // ProgressBar is expected, for example, throws ClassCastException here.
        this.nameText = (android.widget.TextView) bindings[1];
        this.leadText = (android.widget.TextView) bindings[2];
        this.suggestionText = (android.widget.TextView) bindings[3];
        this.leadProgressBar = (android.widget.ProgressBar) bindings[4];
        this.leadProgressText = (android.widget.TextView) bindings[5];
        this.chapterProgressBar = (android.widget.ProgressBar) bindings[6];
        this.chapterProgressText = (android.widget.TextView) bindings[7];
        this.nextButton = (android.widget.Button) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag drops the layout marker once the view is bound; setRootTag then
        // links the view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this binding uses; any nonzero value makes hasPendingBindings
            // true.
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
        // There are no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so no field change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under the lock makes hasPendingBindings report false once a
            // rebind has run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityConfirmTutorChapterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityConfirmTutorChapterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and picks the binding from its layout tag, so the
        // result is of this class only for this layout.
        return DataBindingUtil.<ActivityConfirmTutorChapterBinding>inflate(inflater, R.layout.activity_confirm_tutor_chapter, root, attachToRoot, bindingComponent);
    }

    public static ActivityConfirmTutorChapterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityConfirmTutorChapterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached; bind then checks the tag on the view returned.
        return bind(inflater.inflate(R.layout.activity_confirm_tutor_chapter, null, false), bindingComponent);
    }

    public static ActivityConfirmTutorChapterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityConfirmTutorChapterBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not inflated from this layout lacks the tag
        // "layout/activity_confirm_tutor_chapter_0" and is refused with a RuntimeException.
        if (!"layout/activity_confirm_tutor_chapter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityConfirmTutorChapterBinding(bindingComponent, view);
    }
}
