/*
 * Binds the fragment_training_done2 layout, a FrameLayout root, and two copies of the
 * fragment_done_module_anim layout included inside one container. The factories inflate the layout
 * or check an existing view, then the constructor maps 29 slots: the root, 26 views found by id or
 * tag, and two nested DoneModuleAnimBinding objects. There are no variables here, so the
 * dirty-flag methods mostly forward to the two included bindings. Invalidation, pending checks and
 * binding passes all reach both includes, so the whole tree refreshes as one.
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
 * Binding for fragment_training_done2: a FrameLayout root with 25 views found by id, 1 tagged
 * view, and the included layouts layoutResult (fragment_done_module_anim), rewardPanel
 * (fragment_done_module_anim). It has no variables or bound expressions.
 */
public class TrainingDoneBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The 29 slots are the root, 26 views and the two included bindings.
        sIncludes = new IncludedLayouts(29);
        // Both includes sit inside the view in slot 9 and use the same layout. Their bindings land
        // in slots 27 and 28, so each include gets its own DoneModuleAnimBinding instance.
        sIncludes.setIncludes(9, new String[] { "fragment_done_module_anim", "fragment_done_module_anim" }, new int[] { 27, 28 }, new int[] { R.layout.fragment_done_module_anim, R.layout.fragment_done_module_anim });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fadeContainer, 1);
        sViewsWithIds.put(R.id.viewCover, 2);
        sViewsWithIds.put(R.id.contentLayout, 3);
        sViewsWithIds.put(R.id.titleText, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.nameText, 6);
        sViewsWithIds.put(R.id.tv_name, 7);
        sViewsWithIds.put(R.id.tvCourseName, 8);
        // Slot 9 has no entry in this map: that container is found by its tag rather than by an
        // id.
        sViewsWithIds.put(R.id.extraPanel, 10);
        sViewsWithIds.put(R.id.viewExtra, 11);
        sViewsWithIds.put(R.id.viewOptional, 12);
        sViewsWithIds.put(R.id.actionButton, 13);
        sViewsWithIds.put(R.id.btnAction, 14);
        sViewsWithIds.put(R.id.btnRest, 15);
        sViewsWithIds.put(R.id.restButton, 16);
        sViewsWithIds.put(R.id.btnKeepTraining, 17);
        sViewsWithIds.put(R.id.btn_continue, 18);
        sViewsWithIds.put(R.id.continueButton, 19);
        sViewsWithIds.put(R.id.layout_loading, 20);
        sViewsWithIds.put(R.id.layoutError, 21);
        sViewsWithIds.put(R.id.btn_refresh, 22);
        sViewsWithIds.put(R.id.errorLayout, 23);
        sViewsWithIds.put(R.id.refreshButton, 24);
        sViewsWithIds.put(R.id.btn_close, 25);
        sViewsWithIds.put(R.id.closeButton, 26);
    }

    // views
    public final android.widget.FrameLayout fadeContainer;
    public final android.widget.ImageView viewCover;
    public final android.widget.LinearLayout contentLayout;
    public final android.widget.TextView titleText;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView nameText;
    public final android.widget.TextView tvName;
    public final android.widget.TextView tvCourseName;
    /**
     * Slot 9: the container that holds both included layouts.
     */
    public final android.widget.FrameLayout resultLayout;
    public final android.widget.LinearLayout extraPanel;
    public final android.widget.LinearLayout viewExtra;
    public final android.widget.LinearLayout viewOptional;
    public final android.widget.LinearLayout actionButton;
    public final android.widget.Button btnAction;
    public final android.widget.Button btnRest;
    public final android.widget.Button restButton;
    public final android.widget.Button btnKeepTraining;
    public final android.widget.Button btnContinue;
    public final android.widget.Button continueButton;
    public final android.widget.LinearLayout layoutLoading;
    public final android.widget.LinearLayout layoutError;
    public final android.widget.Button btnRefresh;
    public final android.widget.LinearLayout errorLayout;
    public final android.widget.Button refreshButton;
    public final android.widget.ImageView btnClose;
    public final android.widget.ImageView closeButton;
    public final DoneModuleAnimBinding layoutResult;
    public final DoneModuleAnimBinding rewardPanel;
    private final android.widget.FrameLayout mboundView0;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public TrainingDoneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings also inflates-side binds the two includes and places their binding objects
        // in slots 27 and 28.
        final Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        this.fadeContainer = (android.widget.FrameLayout) bindings[1];
        this.viewCover = (android.widget.ImageView) bindings[2];
        this.contentLayout = (android.widget.LinearLayout) bindings[3];
        this.titleText = (android.widget.TextView) bindings[4];
        this.tvTitle = (android.widget.TextView) bindings[5];
        this.nameText = (android.widget.TextView) bindings[6];
        this.tvName = (android.widget.TextView) bindings[7];
        this.tvCourseName = (android.widget.TextView) bindings[8];
        this.resultLayout = (android.widget.FrameLayout) bindings[9];
        // Clears the tag that located this container during mapBindings.
        this.resultLayout.setTag(null);
        this.extraPanel = (android.widget.LinearLayout) bindings[10];
        this.viewExtra = (android.widget.LinearLayout) bindings[11];
        this.viewOptional = (android.widget.LinearLayout) bindings[12];
        this.actionButton = (android.widget.LinearLayout) bindings[13];
        this.btnAction = (android.widget.Button) bindings[14];
        this.btnRest = (android.widget.Button) bindings[15];
        this.restButton = (android.widget.Button) bindings[16];
        this.btnKeepTraining = (android.widget.Button) bindings[17];
        this.btnContinue = (android.widget.Button) bindings[18];
        this.continueButton = (android.widget.Button) bindings[19];
        this.layoutLoading = (android.widget.LinearLayout) bindings[20];
        this.layoutError = (android.widget.LinearLayout) bindings[21];
        this.btnRefresh = (android.widget.Button) bindings[22];
        this.errorLayout = (android.widget.LinearLayout) bindings[23];
        this.refreshButton = (android.widget.Button) bindings[24];
        this.btnClose = (android.widget.ImageView) bindings[25];
        this.closeButton = (android.widget.ImageView) bindings[26];
        this.layoutResult = (DoneModuleAnimBinding) bindings[27];
        // Registers the include as a child of this binding, so the library ties its lifecycle to
        // this parent binding.
        setContainedBinding(this.layoutResult);
        this.rewardPanel = (DoneModuleAnimBinding) bindings[28];
        setContainedBinding(this.rewardPanel);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Passes the full refresh on to both includes. The constructor assigns them before it
        // calls this method, so neither reference is null here.
        layoutResult.invalidateAll();
        rewardPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending here. For example, if rewardPanel is
        // dirty while this flag is 0, the method still returns true.
        if (layoutResult.hasPendingBindings()) {
            return true;
        }
        if (rewardPanel.hasPendingBindings()) {
            return true;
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
        // Reads the flags and zeroes them under the lock, so an invalidation during the pass
        // schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the pending bindings of both includes within this pass, layoutResult first, so
        // their views are current when the parent finishes.
        executeBindingsOn(layoutResult);
        executeBindingsOn(rewardPanel);
    }

    public static TrainingDoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TrainingDoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates against the given parent and binds the result, attaching it
        // only when attachToRoot is true.
        return DataBindingUtil.<TrainingDoneBinding>inflate(inflater, R.layout.fragment_training_done2, root, attachToRoot, bindingComponent);
    }

    public static TrainingDoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TrainingDoneBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes have no parent to resolve
        // against, then checks and wraps the view through bind.
        return bind(inflater.inflate(R.layout.fragment_training_done2, null, false), bindingComponent);
    }

    public static TrainingDoneBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TrainingDoneBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root still carrying layout/fragment_training_done2_0 passes. The constructor
        // clears that tag, so a second bind on the same view throws with a null tag in the
        // message.
        if (!"layout/fragment_training_done2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainingDoneBinding(bindingComponent, view);
    }
}
