/*
 * Gives typed access to the children of an inflated fragment_training_module_main1 tree, including
 * a RecyclerView and a set of sync-related views. Callers first obtain an instance through inflate
 * or bind, which both end in the tag-checked constructor. The constructor maps the tree once,
 * copies each slot into a final field and then queues a rebind. The remaining overrides keep a
 * single pending flag under the object's lock, because no expressions or variables exist to
 * evaluate.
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
 * Binding for fragment_training_module_main1: a LinearLayout root with 18 views found by id. It
 * has no variables or bound expressions.
 */
public class FragmentTrainingModuleMain1Binding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the mapped array. R.id.container goes to slot
        // 1 and R.id.featureList to slot 18, while slot 0 always holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.season, 2);
        sViewsWithIds.put(R.id.tierIcon, 3);
        sViewsWithIds.put(R.id.tierLabel, 4);
        sViewsWithIds.put(R.id.tierBadge, 5);
        sViewsWithIds.put(R.id.starText, 6);
        sViewsWithIds.put(R.id.reward, 7);
        sViewsWithIds.put(R.id.test, 8);
        sViewsWithIds.put(R.id.locate, 9);
        sViewsWithIds.put(R.id.liftCheats, 10);
        sViewsWithIds.put(R.id.syncPack, 11);
        sViewsWithIds.put(R.id.syncIcon, 12);
        sViewsWithIds.put(R.id.syncTitle, 13);
        sViewsWithIds.put(R.id.syncChapter, 14);
        sViewsWithIds.put(R.id.syncProgress, 15);
        sViewsWithIds.put(R.id.syncFinished, 16);
        sViewsWithIds.put(R.id.syncPackEntry, 17);
        sViewsWithIds.put(R.id.featureList, 18);
    }

    // views
    public final android.widget.LinearLayout container;
    public final android.widget.TextView season;
    public final android.widget.ImageView tierIcon;
    public final android.widget.TextView tierLabel;
    public final android.widget.ImageView tierBadge;
    public final android.widget.TextView starText;
    public final android.widget.ImageView reward;
    public final android.widget.Button test;
    public final android.widget.Button locate;
    public final android.widget.Button liftCheats;
    public final android.widget.LinearLayout syncPack;
    public final android.widget.ImageView syncIcon;
    public final android.widget.TextView syncTitle;
    public final android.widget.TextView syncChapter;
    public final android.widget.ProgressBar syncProgress;
    public final android.widget.ImageView syncFinished;
    public final android.widget.TextView syncPackEntry;
    public final android.support.v7.widget.RecyclerView featureList;
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits are set initially, so hasPendingBindings is true from construction until
     * executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentTrainingModuleMain1Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 19 slots cover the 18 ids above plus the root. A view whose class differs from its
        // field's cast, such as featureList not being a support RecyclerView, throws
        // ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.container = (android.widget.LinearLayout) bindings[1];
        this.season = (android.widget.TextView) bindings[2];
        this.tierIcon = (android.widget.ImageView) bindings[3];
        this.tierLabel = (android.widget.TextView) bindings[4];
        this.tierBadge = (android.widget.ImageView) bindings[5];
        this.starText = (android.widget.TextView) bindings[6];
        this.reward = (android.widget.ImageView) bindings[7];
        this.test = (android.widget.Button) bindings[8];
        this.locate = (android.widget.Button) bindings[9];
        this.liftCheats = (android.widget.Button) bindings[10];
        this.syncPack = (android.widget.LinearLayout) bindings[11];
        this.syncIcon = (android.widget.ImageView) bindings[12];
        this.syncTitle = (android.widget.TextView) bindings[13];
        this.syncChapter = (android.widget.TextView) bindings[14];
        this.syncProgress = (android.widget.ProgressBar) bindings[15];
        this.syncFinished = (android.widget.ImageView) bindings[16];
        this.syncPackEntry = (android.widget.TextView) bindings[17];
        this.featureList = (android.support.v7.widget.RecyclerView) bindings[18];
        // The root is also a LinearLayout but is kept private, separate from the public container
        // field in slot 1.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag is reset after mapping because mapBindings relied on it. Binding this same view
        // again therefore fails the check in bind.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so DataBindingUtil.getBinding can recover it from
        // the view.
        setRootTag(root);
        // Runs after all fields are set, so the scheduled pass finds a complete object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 0x1 is enough because nothing is bound. requestRebind then schedules
            // executeBindings to clear it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that writers use, so a concurrent reset is seen either
        // entirely or not at all.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so every change notification is reported as not
        // handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to 0 atomically with respect to invalidateAll. Resetting them is the
        // whole pass, since no expressions exist.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentTrainingModuleMain1Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTrainingModuleMain1Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The view hierarchy is created under root and joined to it only if attachToRoot is true.
        return DataBindingUtil.<FragmentTrainingModuleMain1Binding>inflate(inflater, R.layout.fragment_training_module_main1, root, attachToRoot, bindingComponent);
    }

    public static FragmentTrainingModuleMain1Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTrainingModuleMain1Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Passing a null parent means the root's layout_ attributes are not turned into
        // LayoutParams here. The result then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_training_module_main1, null, false), bindingComponent);
    }

    public static FragmentTrainingModuleMain1Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTrainingModuleMain1Binding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this exact tag. Any other view, or a root whose tag was cleared by
        // an earlier binding, raises a RuntimeException showing the tag it found.
        if (!"layout/fragment_training_module_main1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTrainingModuleMain1Binding(bindingComponent, view);
    }
}
