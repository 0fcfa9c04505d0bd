/*
 * Wraps one recycler_item_training_course_packet_normal view tree and exposes its cover and
 * complete icons, the type and name texts, the progress bar and the inner packRoot layout. The
 * outer LinearLayout root is kept private and is a different view from packRoot. The inflate
 * overloads either hand off to DataBindingUtil with a parent or inflate without one and call bind.
 * bind checks the root's layout tag before the constructor resolves all views with one mapBindings
 * walk. The binding never writes to a view, so an adapter or other caller fills the public fields
 * directly.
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
 * Binding for recycler_item_training_course_packet_normal: a LinearLayout root with 6 views found
 * by id. It has no variables or bound expressions.
 */
public class PackItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Fixes the array index for each id. Slot 0 is held back for the root, which is why
        // packRoot is at 1 rather than 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.packRoot, 1);
        sViewsWithIds.put(R.id.packCover, 2);
        sViewsWithIds.put(R.id.typeLabel, 3);
        sViewsWithIds.put(R.id.nameText, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.completeIcon, 6);
    }

    // views
    public final android.widget.LinearLayout packRoot;
    public final android.widget.ImageView packCover;
    public final android.widget.TextView typeLabel;
    public final android.widget.TextView nameText;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.ImageView completeIcon;
    private final android.widget.LinearLayout mboundView0;
    /**
     * -1 sets every bit, so the binding counts as pending from the moment the field is initialised
     * until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public PackItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0 and the six ids at 1 to 6. A view missing from the inflated
        // tree leaves its slot, and so its public field, null.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.packRoot = (android.widget.LinearLayout) bindings[1];
        this.packCover = (android.widget.ImageView) bindings[2];
        this.typeLabel = (android.widget.TextView) bindings[3];
        this.nameText = (android.widget.TextView) bindings[4];
        this.progressBar = (android.widget.ProgressBar) bindings[5];
        this.completeIcon = (android.widget.ImageView) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the layout tag from the root once it has served to find the root. Afterwards bind
        // no longer accepts this view, since the tag it compares against is gone.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning 0x1 outright loses nothing because 0x1 is the only bit this binding uses.
        // requestRebind then schedules a later executeBindings rather than running it here.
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
        // With no variables declared, every variableId is answered with false, meaning not
        // handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed fields to super, so there is nothing whose change
        // could be reported here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing happen together under the lock. Once a pass runs, hasPendingBindings
        // reports false until the next invalidateAll.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static PackItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PackItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Attaches to root only when attachToRoot is true. When root is null, the item's layout
        // attributes are not resolved against any parent.
        return DataBindingUtil.<PackItemBinding>inflate(inflater, R.layout.recycler_item_training_course_packet_normal, root, attachToRoot, bindingComponent);
    }

    public static PackItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PackItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes the view through bind, so it faces the same tag
        // check as a view supplied by the caller.
        return bind(inflater.inflate(R.layout.recycler_item_training_course_packet_normal, null, false), bindingComponent);
    }

    public static PackItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PackItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // getTag on a null view throws NullPointerException. A missing or different tag stops here
        // with the RuntimeException, before any cast in the constructor could fail.
        if (!"layout/recycler_item_training_course_packet_normal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PackItemBinding(bindingComponent, view);
    }
}
