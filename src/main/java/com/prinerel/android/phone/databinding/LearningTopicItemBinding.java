/*
 * Exposes the views of recycler_item_type_learning_topic: a row with a topic icon and name, video
 * progress and duration, a practice section with its own progress and count, and a difficulty
 * container. The constructor does one mapBindings walk into an eleven-slot array and casts each
 * slot to a field, so callers reach each view through a field instead of searching by id. The two
 * progress fields use the app's presentation.widget.ProgressBar, not the platform class.
 * Dirty-flag handling is the minimal ViewDataBinding cycle: invalidateAll sets one bit and
 * requests a rebind, and executeBindings clears it.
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
 * Binding for recycler_item_type_learning_topic: a LinearLayout root with 10 views found by id.
 * It has no variables or bound expressions.
 */
public class LearningTopicItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ten ids are mapped to slots 1 to 10; topicContainer is slot 1, not the root, which
        // always sits at slot 0.
        sViewsWithIds.put(R.id.topicContainer, 1);
        sViewsWithIds.put(R.id.topicIcon, 2);
        sViewsWithIds.put(R.id.topicName, 3);
        sViewsWithIds.put(R.id.videoProgress, 4);
        sViewsWithIds.put(R.id.videoDuration, 5);
        sViewsWithIds.put(R.id.practiceSection, 6);
        sViewsWithIds.put(R.id.practiceInfo, 7);
        sViewsWithIds.put(R.id.practiceProgress, 8);
        sViewsWithIds.put(R.id.practiceCount, 9);
        // difficultyContainer takes the highest slot, 10, which sets the array size of 11 used in
        // the constructor.
        sViewsWithIds.put(R.id.difficultyContainer, 10);
    }

    // views
    public final android.widget.LinearLayout topicContainer;
    public final android.widget.ImageView topicIcon;
    public final android.widget.TextView topicName;
    /**
     * Typed as the app's own ProgressBar in presentation.widget, so the constructor's cast fails
     * if the layout uses the platform ProgressBar instead.
     */
    public final com.prinerel.android.phone.presentation.widget.ProgressBar videoProgress;
    public final android.widget.TextView videoDuration;
    public final android.widget.LinearLayout practiceSection;
    public final android.widget.LinearLayout practiceInfo;
    public final com.prinerel.android.phone.presentation.widget.ProgressBar practiceProgress;
    public final android.widget.TextView practiceCount;
    public final android.widget.LinearLayout difficultyContainer;
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public LearningTopicItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: the root at 0 and the ten id views at the indexes set in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.topicContainer = (android.widget.LinearLayout) bindings[1];
        this.topicIcon = (android.widget.ImageView) bindings[2];
        this.topicName = (android.widget.TextView) bindings[3];
        this.videoProgress = (com.prinerel.android.phone.presentation.widget.ProgressBar) bindings[4];
        this.videoDuration = (android.widget.TextView) bindings[5];
        this.practiceSection = (android.widget.LinearLayout) bindings[6];
        this.practiceInfo = (android.widget.LinearLayout) bindings[7];
        this.practiceProgress = (com.prinerel.android.phone.presentation.widget.ProgressBar) bindings[8];
        this.practiceCount = (android.widget.TextView) bindings[9];
        this.difficultyContainer = (android.widget.LinearLayout) bindings[10];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag that bind checked; setRootTag then records this binding on the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Flags the binding dirty and asks for a rebind; a caller can run the pending pass at once
        // with executePendingBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one bit exists because no expression or variable needs a flag of its own.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the first executeBindings, then false until
            // invalidateAll runs again.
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
            // Reads and zeroes the flags in one locked step, so a concurrent invalidateAll is
            // either seen now or left for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static LearningTopicItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LearningTopicItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflating against the parent gives the row LayoutParams from it; attachToRoot decides
        // whether the row is also added to that parent.
        return DataBindingUtil.<LearningTopicItemBinding>inflate(inflater, R.layout.recycler_item_type_learning_topic, root, attachToRoot, bindingComponent);
    }

    public static LearningTopicItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LearningTopicItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the row's layout attributes yield no LayoutParams until it
        // is added to a container.
        return bind(inflater.inflate(R.layout.recycler_item_type_learning_topic, null, false), bindingComponent);
    }

    public static LearningTopicItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LearningTopicItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root not inflated from this layout, null tag included, before the
        // constructor casts its children.
        if (!"layout/recycler_item_type_learning_topic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LearningTopicItemBinding(bindingComponent, view);
    }
}
