/*
 * Wraps the fragment_set_learning layout: a RelativeLayout root with a title area, a mascot area,
 * two ListViews and a confirm button. The bind overloads and the parentless inflate overloads lead
 * to the constructor, and the others go through DataBindingUtil. The constructor looks up all six
 * views in one mapBindings pass, stores the binding on the root and queues a first rebind. As the
 * layout has no bound values, the dirty flags only mark that first rebind.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.prinerel.android.phone.R;

public class SetLearningBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * The mascot area is found by the id layout_masgot and stored as mascotLayout; the two lists
     * use listPublisher and listSemester, in slots 4 and 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_title, 1);
        sViewsWithIds.put(R.id.btn_confirm, 2);
        sViewsWithIds.put(R.id.layout_masgot, 3);
        sViewsWithIds.put(R.id.listPublisher, 4);
        sViewsWithIds.put(R.id.listSemester, 5);
    }

    public final AppCompatButton confirmButton;
    public final LinearLayout mascotLayout;
    public final LinearLayout titleLayout;
    public final ListView publisherList;
    public final ListView semesterList;
    private final RelativeLayout rootLayout;

    public SetLearningBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root and slots 1 to 5 follow the id map, so the array size is 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.confirmButton = (AppCompatButton) bindings[2];
        this.mascotLayout = (LinearLayout) bindings[3];
        this.titleLayout = (LinearLayout) bindings[1];
        this.publisherList = (ListView) bindings[4];
        this.semesterList = (ListView) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag that bind relies on, so this root cannot be bound a second time through
        // bind.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1;

    @Override
    public void invalidateAll() {
        // Written under the same lock as the reads in hasPendingBindings and executeBindings, so a
        // flag change is seen by whichever thread checks next.
        synchronized (this) {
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

        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clears the flags; nothing else is bound, so after this pass hasPendingBindings stays
            // false until invalidateAll runs again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static SetLearningBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SetLearningBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which inflates fragment_set_learning and returns the
        // binding for it; the layout is attached to root only when attachToRoot is true.
        return (SetLearningBinding) DataBindingUtil.<SetLearningBinding>inflate(inflater, R.layout.fragment_set_learning, root, attachToRoot, bindingComponent);
    }

    public static SetLearningBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SetLearningBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_set_learning, null, false), bindingComponent);
    }

    public static SetLearningBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SetLearningBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for a view whose tag is null or another layout's, quoting the tag found.
        if (!"layout/fragment_set_learning_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SetLearningBinding(bindingComponent, view);
    }
}
