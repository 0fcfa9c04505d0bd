/*
 * Wraps the fragment_homework_exercise view tree: course name and problem count text, three grid
 * sections with their containers, a start button, a finished container and an included header
 * binding. Construction, through the inflate and bind factories or directly, scans the tree once
 * and registers the included header as a child binding. From then on every step of the rebind
 * cycle reaches that child too. invalidateAll dirties it, hasPendingBindings consults it, and
 * executeBindings runs it after clearing this binding's own flags, so the header is refreshed in
 * the same pass as the fragment.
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
 * Binding for fragment_homework_exercise: a FrameLayout root with 10 views found by id, 1 tagged
 * view, and the included layouts leaveMessageLayout (recycler_item_work_detail_header). It has no
 * variables or bound expressions.
 */
public class FragmentHomeworkExerciseBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Thirteen slots: the root at 0, the tagged unfinished container at 1, the ten id views at
        // 2 to 11 and the included header's binding at 12.
        sIncludes = new IncludedLayouts(13);
        // The header is included inside slot 1, the unfinished container, and its binding is
        // placed in slot 12; the layout name, slot and layout id arrays are parallel and must stay
        // in the same order.
        sIncludes.setIncludes(1, new String[] { "recycler_item_work_detail_header" }, new int[] { 12 }, new int[] { R.layout.recycler_item_work_detail_header });
        sViewsWithIds = new SparseIntArray();
        // The id views start at slot 2 because slot 1 is taken by the container that is found by
        // its tag, not by an id.
        sViewsWithIds.put(R.id.tvCourseName, 2);
        sViewsWithIds.put(R.id.tvProblemCount, 3);
        sViewsWithIds.put(R.id.choiceLayout, 4);
        sViewsWithIds.put(R.id.gvChoice, 5);
        sViewsWithIds.put(R.id.blankLayout, 6);
        sViewsWithIds.put(R.id.gvBlank, 7);
        sViewsWithIds.put(R.id.questionLayout, 8);
        sViewsWithIds.put(R.id.gvQuestion, 9);
        sViewsWithIds.put(R.id.btnStart, 10);
        sViewsWithIds.put(R.id.finishedLayout, 11);
    }

    // views
    public final android.widget.LinearLayout unfinishedLayout;
    public final android.widget.TextView tvCourseName;
    public final android.widget.TextView tvProblemCount;
    public final android.widget.LinearLayout choiceLayout;
    public final android.widget.GridView gvChoice;
    public final android.widget.LinearLayout blankLayout;
    public final android.widget.GridView gvBlank;
    public final android.widget.LinearLayout questionLayout;
    public final android.widget.GridView gvQuestion;
    public final android.widget.Button btnStart;
    public final android.widget.LinearLayout finishedLayout;
    public final HeaderItemBinding leaveMessageLayout;
    private final android.widget.FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentHomeworkExerciseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        // Slot 1 has no entry in the id map; mapBindings finds it by its binding tag, which the
        // next line clears once the view is captured.
        this.unfinishedLayout = (android.widget.LinearLayout) bindings[1];
        this.unfinishedLayout.setTag(null);
        this.tvCourseName = (android.widget.TextView) bindings[2];
        this.tvProblemCount = (android.widget.TextView) bindings[3];
        this.choiceLayout = (android.widget.LinearLayout) bindings[4];
        this.gvChoice = (android.widget.GridView) bindings[5];
        this.blankLayout = (android.widget.LinearLayout) bindings[6];
        this.gvBlank = (android.widget.GridView) bindings[7];
        this.questionLayout = (android.widget.LinearLayout) bindings[8];
        this.gvQuestion = (android.widget.GridView) bindings[9];
        this.btnStart = (android.widget.Button) bindings[10];
        this.finishedLayout = (android.widget.LinearLayout) bindings[11];
        this.leaveMessageLayout = (HeaderItemBinding) bindings[12];
        // Registers the header as a contained binding, so its rebind requests are routed through
        // this parent instead of being scheduled on their own.
        setContainedBinding(this.leaveMessageLayout);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's layout tag; a second bind call on this same root would then fail the
        // check in bind.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The child is dirtied before this binding requests its rebind, so the scheduled pass
        // finds both pending.
        leaveMessageLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the header alone is enough to report true, even when this binding's own
        // flags are already zero.
        if (leaveMessageLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every variable id is refused.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The header's bindings run straight after this binding's own flags are cleared, so one
        // executePendingBindings call on the parent brings both up to date.
        executeBindingsOn(leaveMessageLayout);
    }

    public static FragmentHomeworkExerciseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeworkExerciseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentHomeworkExerciseBinding>inflate(inflater, R.layout.fragment_homework_exercise, root, attachToRoot, bindingComponent);
    }

    public static FragmentHomeworkExerciseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeworkExerciseBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so bind receives the bare root and applies the tag check
        // before the constructor maps it.
        return bind(inflater.inflate(R.layout.fragment_homework_exercise, null, false), bindingComponent);
    }

    public static FragmentHomeworkExerciseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeworkExerciseBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root still carrying the fragment_homework_exercise layout tag is accepted;
        // anything else throws a RuntimeException that names the tag found.
        if (!"layout/fragment_homework_exercise_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeworkExerciseBinding(bindingComponent, view);
    }
}
