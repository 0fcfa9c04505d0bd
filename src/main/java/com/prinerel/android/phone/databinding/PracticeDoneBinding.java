/*
 * Binds activity_practice_done: twenty views found by id become public fields, and two text views
 * without an id show a ResultModel's title and points. The bind factories end in the constructor,
 * which resolves all views in one mapBindings walk and schedules a first pass with invalidateAll.
 * setResultModel stores the model and sets bit 0x1, and invalidateAll sets bit 0x2. Each then
 * calls requestRebind, which leads to executeBindings copying the title and points into the two
 * texts when either bit was pending and a model is present. The binding writes to no other view.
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
 * Binding for activity_practice_done: a FrameLayout root with 20 views found by id, and the
 * result model's title and points bound to two texts of the result.
 */
public class PracticeDoneBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 20 follow the order of these puts. Slots 21 and 22 hold the two result texts,
        // which mapBindings finds through their binding tags rather than an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loadingLayout, 1);
        sViewsWithIds.put(R.id.errorLayout, 2);
        sViewsWithIds.put(R.id.retryButton, 3);
        sViewsWithIds.put(R.id.resultLayout, 4);
        sViewsWithIds.put(R.id.rankLayout, 5);
        sViewsWithIds.put(R.id.rankTitle, 6);
        sViewsWithIds.put(R.id.rankText, 7);
        sViewsWithIds.put(R.id.levelProgress, 8);
        sViewsWithIds.put(R.id.firstSkillNumber, 9);
        sViewsWithIds.put(R.id.secondSkillNumber, 10);
        sViewsWithIds.put(R.id.pointsGuideLayout, 11);
        sViewsWithIds.put(R.id.pointsGuideImage, 12);
        sViewsWithIds.put(R.id.pointsGuideText, 13);
        sViewsWithIds.put(R.id.pointsGuideClose, 14);
        sViewsWithIds.put(R.id.skillGuideLayout, 15);
        sViewsWithIds.put(R.id.skillGuideImage, 16);
        sViewsWithIds.put(R.id.skillGuideText, 17);
        sViewsWithIds.put(R.id.skillGuideClose, 18);
        sViewsWithIds.put(R.id.backButton, 19);
        sViewsWithIds.put(R.id.closeButton, 20);
    }

    // views
    public final android.widget.LinearLayout loadingLayout;
    public final android.widget.LinearLayout errorLayout;
    public final android.widget.Button retryButton;
    public final android.widget.LinearLayout resultLayout;
    public final android.widget.LinearLayout rankLayout;
    public final android.widget.TextView rankTitle;
    public final android.widget.TextView rankText;
    public final com.prinerel.android.phone.presentation.widget.AvatarWithLevelWidget levelProgress;
    public final com.prinerel.android.phone.presentation.view.RiseNumberTextView firstSkillNumber;
    public final com.prinerel.android.phone.presentation.view.RiseNumberTextView secondSkillNumber;
    public final android.widget.LinearLayout pointsGuideLayout;
    public final android.widget.ImageView pointsGuideImage;
    public final android.widget.TextView pointsGuideText;
    public final android.widget.ImageView pointsGuideClose;
    public final android.widget.LinearLayout skillGuideLayout;
    public final android.widget.ImageView skillGuideImage;
    public final android.widget.TextView skillGuideText;
    public final android.widget.ImageView skillGuideClose;
    public final android.widget.ImageView backButton;
    public final android.widget.ImageView closeButton;
    private final android.widget.FrameLayout mboundView0;
    /**
     * Receives resultModel.getTitle() in executeBindings. It has no id, and this binding keeps it
     * private instead of exposing it.
     */
    private final android.widget.TextView mboundView21;
    private final android.widget.TextView mboundView22;
    /**
     * Null until setResultModel is called. While it is null, executeBindings leaves both texts as
     * they are.
     */
    private com.prinerel.android.phone.presentation.fragment.done.practice.ResultModel mResultModel;
    /**
     * Bit 0x1 means a new ResultModel and bit 0x2 means a full invalidation. The initial -1 sets
     * both bits and every other, so a pass is pending from construction.
     */
    private long mDirtyFlags = -1L;

    public PracticeDoneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 23 slots: the root at 0, the twenty ids at 1 to 20, and the tagged texts at 21 and 22.
        // That layout is where the numbers in mboundView21 and mboundView22 come from.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.loadingLayout = (android.widget.LinearLayout) bindings[1];
        this.errorLayout = (android.widget.LinearLayout) bindings[2];
        this.retryButton = (android.widget.Button) bindings[3];
        this.resultLayout = (android.widget.LinearLayout) bindings[4];
        this.rankLayout = (android.widget.LinearLayout) bindings[5];
        this.rankTitle = (android.widget.TextView) bindings[6];
        this.rankText = (android.widget.TextView) bindings[7];
        this.levelProgress = (com.prinerel.android.phone.presentation.widget.AvatarWithLevelWidget) bindings[8];
        this.firstSkillNumber = (com.prinerel.android.phone.presentation.view.RiseNumberTextView) bindings[9];
        this.secondSkillNumber = (com.prinerel.android.phone.presentation.view.RiseNumberTextView) bindings[10];
        this.pointsGuideLayout = (android.widget.LinearLayout) bindings[11];
        this.pointsGuideImage = (android.widget.ImageView) bindings[12];
        this.pointsGuideText = (android.widget.TextView) bindings[13];
        this.pointsGuideClose = (android.widget.ImageView) bindings[14];
        this.skillGuideLayout = (android.widget.LinearLayout) bindings[15];
        this.skillGuideImage = (android.widget.ImageView) bindings[16];
        this.skillGuideText = (android.widget.TextView) bindings[17];
        this.skillGuideClose = (android.widget.ImageView) bindings[18];
        this.backButton = (android.widget.ImageView) bindings[19];
        this.closeButton = (android.widget.ImageView) bindings[20];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Each setTag(null) clears the tag mapBindings used to place that view, so the root and
        // both texts end with no layout or binding tag. Because the root's tag is gone, a later
        // bind on the same root fails its tag check.
        this.mboundView0.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses 0x2 because 0x1 belongs to the result model. Assigning instead of OR-ing can
            // drop a pending 0x1, but executeBindings tests the mask 0x3, so 0x2 alone still
            // triggers the same text update.
            mDirtyFlags = 0x2L;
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

    public void setResultModel(com.prinerel.android.phone.presentation.fragment.done.practice.ResultModel resultModel) {
        // The field is written outside the lock, which guards only the flags. OR keeps a pending
        // 0x2 rather than replacing it: flags 0x2 followed by setResultModel gives 0x3.
        this.mResultModel = resultModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Resolves to the same requestRebind that invalidateAll calls, since this class does not
        // override it. The texts change on the later executeBindings pass, not during this call.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Answers false for every id, the result model's included. setResultModel is the only way
        // the model gets in.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered 0 observed fields with super, so no change can arrive and
        // none is reported as handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under one lock means a concurrent setResultModel either makes
            // it into this pass or leaves its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.prinerel.android.phone.presentation.fragment.done.practice.ResultModel resultModel = mResultModel;
        // After setResultModel(m) the flags are 0x1, and 0x1 & 0x3 is 1, so both texts are set
        // from m. After a pass that already cleared the flags, 0 & 0x3 is 0 and nothing runs. A
        // null model skips the block even when bits are set.
        if ((dirtyFlags & 0x3L) != 0 && resultModel != null) {
            this.mboundView21.setText(resultModel.getTitle());
            this.mboundView22.setText(resultModel.getPoints());
        }
    }

    public static PracticeDoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PracticeDoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PracticeDoneBinding>inflate(inflater, R.layout.activity_practice_done, root, attachToRoot, bindingComponent);
    }

    public static PracticeDoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PracticeDoneBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view is never attached, and then puts it through bind's
        // tag check like any view supplied by the caller.
        return bind(inflater.inflate(R.layout.activity_practice_done, null, false), bindingComponent);
    }

    public static PracticeDoneBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PracticeDoneBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null view throws NullPointerException on getTag. No tag, or a different one, throws
        // the RuntimeException before any view is cast.
        if (!"layout/activity_practice_done_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PracticeDoneBinding(bindingComponent, view);
    }
}
