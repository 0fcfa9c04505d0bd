/*
 * Binds the activity_exercise_web_view layout, whose only named child is the YCLoadBridgeWebView
 * exposed as webContent, while the root LinearLayout stays private. Every inflate overload ends
 * either in bind or in DataBindingUtil, and bind builds the binding only after checking the root's
 * layout tag. With no variables, setVariable rejects every id and executeBindings just moves
 * dirtyFlags back to 0.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.webpage.bridge.YCLoadBridgeWebView;

public class ExerciseWebViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final YCLoadBridgeWebView webContent;

    static {
        viewsWithIds = new SparseIntArray();
        // One named view in slot 1, plus the root in slot 0, gives the array size 2 used by
        // mapBindings.
        viewsWithIds.put(R.id.wb_content, 1);
    }

    public ExerciseWebViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.webContent = (YCLoadBridgeWebView) bindings[1];
        // Records this binding on the root view so DataBindingUtil can return it later for that
        // view.
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings reports true until
        // executeBindings has run.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * No layout variables exist, so every variable id is refused with false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * Uses whatever default component DataBindingUtil holds, which is null when none was set.
     */
    public static ExerciseWebViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ExerciseWebViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ExerciseWebViewBinding) DataBindingUtil.<ExerciseWebViewBinding>inflate(inflater, R.layout.activity_exercise_web_view, root, attachToRoot, bindingComponent);
    }

    public static ExerciseWebViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ExerciseWebViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root element's layout parameters are not applied, and
        // hands the view straight to bind instead of DataBindingUtil.
        return bind(inflater.inflate(R.layout.activity_exercise_web_view, null, false), bindingComponent);
    }

    public static ExerciseWebViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ExerciseWebViewBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_exercise_web_view_0".equals(view.getTag())) {
            return new ExerciseWebViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
