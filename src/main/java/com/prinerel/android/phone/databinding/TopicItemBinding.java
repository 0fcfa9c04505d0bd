/*
 * Holds typed references to the views of the recycler_item_topic layout, so callers can skip
 * repeated findViewById lookups. The static inflate and bind factories inflate the layout or check
 * an existing view, then hand it to the constructor. The constructor walks the tree once through
 * mapBindings, which fills an array whose slots follow sViewsWithIds, and casts each slot into a
 * public final field. There are no variables or bound expressions, so the dirty-flag methods only
 * track whether a binding pass is scheduled. executeBindings clears that flag and writes nothing
 * to the views.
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
 * Binding for recycler_item_topic: a LinearLayout root with 25 views found by id. It has no
 * variables or bound expressions.
 */
public class TopicItemBinding extends ViewDataBinding {
    /**
     * This layout has no include tags, so mapBindings gets null and builds no nested bindings.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is always the
     * root, so the numbers here run from 1 to 25, one below the array size of 26 used in the
     * constructor. Adding a view with an id needs an entry here, a field, a cast and a larger
     * array size.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.topicRoot, 2);
        sViewsWithIds.put(R.id.topicContainer, 3);
        sViewsWithIds.put(R.id.topicIcon, 4);
        sViewsWithIds.put(R.id.topicName, 5);
        sViewsWithIds.put(R.id.freeTag, 6);
        sViewsWithIds.put(R.id.freeTimeTag, 7);
        sViewsWithIds.put(R.id.infoButton, 8);
        sViewsWithIds.put(R.id.keyPointButton, 9);
        sViewsWithIds.put(R.id.videoProgress, 10);
        sViewsWithIds.put(R.id.videoProgressBar, 11);
        sViewsWithIds.put(R.id.videoDuration, 12);
        sViewsWithIds.put(R.id.durationText, 13);
        sViewsWithIds.put(R.id.practiceDivider, 14);
        sViewsWithIds.put(R.id.practiceSection, 15);
        sViewsWithIds.put(R.id.practiceRow, 16);
        sViewsWithIds.put(R.id.practiceInfo, 17);
        sViewsWithIds.put(R.id.practiceProgress, 18);
        sViewsWithIds.put(R.id.practiceProgressBar, 19);
        sViewsWithIds.put(R.id.practiceCount, 20);
        sViewsWithIds.put(R.id.practiceCountText, 21);
        sViewsWithIds.put(R.id.practiceLevel1Icon, 22);
        sViewsWithIds.put(R.id.practiceLevel2Icon, 23);
        sViewsWithIds.put(R.id.firstSkillIcon, 24);
        sViewsWithIds.put(R.id.secondSkillIcon, 25);
    }

    // views
    public final android.widget.TextView titleText;
    public final android.widget.LinearLayout topicRoot;
    public final android.widget.LinearLayout topicContainer;
    public final android.widget.ImageView topicIcon;
    public final android.widget.TextView topicName;
    public final android.widget.ImageView freeTag;
    public final android.widget.ImageView freeTimeTag;
    public final android.widget.ImageView infoButton;
    public final android.widget.Button keyPointButton;
    public final com.prinerel.android.phone.presentation.widget.ProgressBar videoProgress;
    public final com.prinerel.android.phone.presentation.widget.ProgressBar videoProgressBar;
    public final android.widget.TextView videoDuration;
    public final android.widget.TextView durationText;
    public final android.view.View practiceDivider;
    public final android.widget.LinearLayout practiceSection;
    public final android.widget.LinearLayout practiceRow;
    public final android.widget.LinearLayout practiceInfo;
    public final com.prinerel.android.phone.presentation.widget.ProgressBar practiceProgress;
    public final com.prinerel.android.phone.presentation.widget.ProgressBar practiceProgressBar;
    public final android.widget.TextView practiceCount;
    public final android.widget.TextView practiceCountText;
    public final android.widget.ImageView practiceLevel1Icon;
    public final android.widget.ImageView practiceLevel2Icon;
    public final android.widget.ImageView firstSkillIcon;
    public final android.widget.ImageView secondSkillIcon;
    /**
     * The root LinearLayout, which always sits in slot 0; it is kept private because callers reach
     * the root through getRoot.
     */
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set, so the binding reports pending work from the moment it exists,
     * until the constructor's invalidateAll overwrites it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public TopicItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class there are no observable fields to watch, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // The 26 slots are the root plus the 25 ids. Each cast below must match the view type
        // declared in the layout, or a ClassCastException is thrown during construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.titleText = (android.widget.TextView) bindings[1];
        this.topicRoot = (android.widget.LinearLayout) bindings[2];
        this.topicContainer = (android.widget.LinearLayout) bindings[3];
        this.topicIcon = (android.widget.ImageView) bindings[4];
        this.topicName = (android.widget.TextView) bindings[5];
        this.freeTag = (android.widget.ImageView) bindings[6];
        this.freeTimeTag = (android.widget.ImageView) bindings[7];
        this.infoButton = (android.widget.ImageView) bindings[8];
        this.keyPointButton = (android.widget.Button) bindings[9];
        this.videoProgress = (com.prinerel.android.phone.presentation.widget.ProgressBar) bindings[10];
        this.videoProgressBar = (com.prinerel.android.phone.presentation.widget.ProgressBar) bindings[11];
        this.videoDuration = (android.widget.TextView) bindings[12];
        this.durationText = (android.widget.TextView) bindings[13];
        this.practiceDivider = (android.view.View) bindings[14];
        this.practiceSection = (android.widget.LinearLayout) bindings[15];
        this.practiceRow = (android.widget.LinearLayout) bindings[16];
        this.practiceInfo = (android.widget.LinearLayout) bindings[17];
        this.practiceProgress = (com.prinerel.android.phone.presentation.widget.ProgressBar) bindings[18];
        this.practiceProgressBar = (com.prinerel.android.phone.presentation.widget.ProgressBar) bindings[19];
        this.practiceCount = (android.widget.TextView) bindings[20];
        this.practiceCountText = (android.widget.TextView) bindings[21];
        this.practiceLevel1Icon = (android.widget.ImageView) bindings[22];
        this.practiceLevel2Icon = (android.widget.ImageView) bindings[23];
        this.firstSkillIcon = (android.widget.ImageView) bindings[24];
        this.secondSkillIcon = (android.widget.ImageView) bindings[25];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout marker tag on the root. A later call to the static bind on this same
        // view then sees a null tag and throws, so bind can wrap a given root only once.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the data binding library can find it from the
        // view later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass, which is empty here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, since it can be set here while a binding pass reads and
        // clears it under the same lock.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for a later frame rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the first executeBindings zeroes the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every variable id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads the flags and zeroes them in one locked step. An invalidateAll that races with
        // this pass sets the flag again and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static TopicItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the library-wide default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TopicItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates against the given parent, so the root's layout params are built
        // for it, and it attaches the view only when attachToRoot is true.
        return DataBindingUtil.<TopicItemBinding>inflate(inflater, R.layout.recycler_item_topic, root, attachToRoot, bindingComponent);
    }

    public static TopicItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TopicItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes have no parent to resolve
        // against. The view is then checked and wrapped through bind.
        return bind(inflater.inflate(R.layout.recycler_item_topic, null, false), bindingComponent);
    }

    public static TopicItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TopicItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A freshly inflated root carries the tag layout/recycler_item_topic_0 until the
        // constructor clears it. Any other tag fails here with that tag in the message: null for
        // an already wrapped view, or another name for a view from a different layout.
        if (!"layout/recycler_item_topic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TopicItemBinding(bindingComponent, view);
    }
}
