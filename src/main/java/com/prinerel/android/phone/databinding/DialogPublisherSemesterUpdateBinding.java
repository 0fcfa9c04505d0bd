/*
 * Binds the dialog_publisher_semester_update layout to typed fields: a title and two ListViews,
 * for publishers and semesters, inside a RelativeLayout root. The views are resolved once in the
 * constructor through mapBindings. The lists are exposed directly, so callers attach adapters and
 * listeners to them. The binding has no variables, so its rebind cycle only sets and clears a
 * dirty flag.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class DialogPublisherSemesterUpdateBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * title, listPublisher and listSemester map to slots 1, 2 and 3, and the root is slot 0, so
     * the size passed on is 4.
     */
    private static final SparseIntArray sViewsWithIds;

    public final ListView publisherList;
    public final ListView semesterList;
    public final TextView title;
    private final RelativeLayout rootLayout;
    /**
     * -1 makes the binding pending from construction, and invalidateAll then sets it to 1.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.listPublisher, 2);
        sViewsWithIds.put(R.id.listSemester, 3);
    }

    public DialogPublisherSemesterUpdateBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, sViewsWithIds);
        // publisherList reads slot 2 because R.id.listPublisher was put at 2, and semesterList
        // reads slot 3. The field names differ from the ids, but the table decides which view each
        // field gets.
        this.publisherList = (ListView) bindings[2];
        this.semesterList = (ListView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the marker tag used to locate the RelativeLayout root. setRootTag then links the
        // binding to that root.
        this.rootLayout.setTag(null);
        this.title = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Asks for executeBindings to run, which will clear the flag set above.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                // A nonzero value, including the initial -1, counts as pending.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared for this layout, so this is always false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since 0 local fields were given to the superclass.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flag is copied and zeroed in one locked step, so a concurrent invalidateAll
            // cannot slip in between.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static DialogPublisherSemesterUpdateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogPublisherSemesterUpdateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil using the supplied component, and the result is already
        // typed.
        return (DialogPublisherSemesterUpdateBinding)DataBindingUtil.<DialogPublisherSemesterUpdateBinding>inflate(inflater, com.prinerel.android.phone.R.layout.dialog_publisher_semester_update, root, attachToRoot, bindingComponent);
    }
    public static DialogPublisherSemesterUpdateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogPublisherSemesterUpdateBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Creates the view without a parent, so parent layout params are skipped. bind then
        // validates the tag.
        return bind(inflater.inflate(com.prinerel.android.phone.R.layout.dialog_publisher_semester_update, null, false), bindingComponent);
    }
    public static DialogPublisherSemesterUpdateBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogPublisherSemesterUpdateBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged as the root of this layout is accepted. Any other tag, or none,
        // throws RuntimeException.
        if (!"layout/dialog_publisher_semester_update_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogPublisherSemesterUpdateBinding(bindingComponent, view);
    }
}
