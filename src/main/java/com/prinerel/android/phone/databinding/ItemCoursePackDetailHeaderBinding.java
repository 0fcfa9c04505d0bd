/*
 * Holds typed references to the 21 id-bearing views of item_course_pack_detail_header. These
 * include an image, a title, a tag row with icon, text and badge, closed and opened content
 * panels, three progress bars with three matching texts, a done label and a tips row. The static
 * block gives each id a slot from 1 to 21. The constructor casts the entries of the 22-slot array
 * that mapBindings returns into public fields, with the root in slot 0. Construction always goes
 * through inflate or bind, which checks the root's layout tag first. No variables are bound, so
 * the dirty flag only marks that a rebind is pending.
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
import com.prinerel.android.phone.presentation.widget.ProgressBar;

public class ItemCoursePackDetailHeaderBinding extends ViewDataBinding {

    /**
     * Null because the header includes no other layouts.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers must be unique and smaller than the array size passed to mapBindings.
        // Adding a view means a new entry here, a larger size, and a new cast in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.tag, 3);
        sViewsWithIds.put(R.id.tagIcon, 4);
        sViewsWithIds.put(R.id.tagText, 5);
        sViewsWithIds.put(R.id.tagBadge, 6);
        sViewsWithIds.put(R.id.contentClosed, 7);
        sViewsWithIds.put(R.id.action, 8);
        sViewsWithIds.put(R.id.contentOpened, 9);
        sViewsWithIds.put(R.id.progress, 10);
        sViewsWithIds.put(R.id.progress0, 11);
        sViewsWithIds.put(R.id.progress1, 12);
        sViewsWithIds.put(R.id.progress2, 13);
        sViewsWithIds.put(R.id.progressText, 14);
        sViewsWithIds.put(R.id.progressText0, 15);
        sViewsWithIds.put(R.id.progressText1, 16);
        sViewsWithIds.put(R.id.progressText2, 17);
        sViewsWithIds.put(R.id.progressDone, 18);
        sViewsWithIds.put(R.id.tips, 19);
        sViewsWithIds.put(R.id.tipsIcon, 20);
        sViewsWithIds.put(R.id.tipsText, 21);
    }

    // views
    public final android.widget.Button action;
    public final android.widget.RelativeLayout contentClosed;
    public final android.widget.RelativeLayout contentOpened;
    public final android.widget.ImageView image;
    public final android.widget.LinearLayout progress;
    public final ProgressBar progress0;
    public final ProgressBar progress1;
    public final ProgressBar progress2;
    public final android.widget.TextView progressDone;
    public final android.widget.LinearLayout progressText;
    public final android.widget.TextView progressText0;
    public final android.widget.TextView progressText1;
    public final android.widget.TextView progressText2;
    public final android.widget.LinearLayout tag;
    public final android.widget.ImageView tagBadge;
    public final android.widget.ImageView tagIcon;
    public final android.widget.TextView tagText;
    public final android.widget.LinearLayout tips;
    public final android.widget.ImageView tipsIcon;
    public final android.widget.TextView tipsText;
    public final android.widget.TextView title;
    /**
     * Public here, so callers can reach the outer RelativeLayout directly as well as through
     * getRoot.
     */
    public final android.widget.RelativeLayout root;
    // dirty flag
    private long dirtyFlags = -1;

    public ItemCoursePackDetailHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 22 is the root's slot 0 plus the 21 ids. For example, R.id.progress1 maps to 12, so
        // bindings[12] becomes the progress1 ProgressBar below.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.action = (android.widget.Button) bindings[8];
        this.contentClosed = (android.widget.RelativeLayout) bindings[7];
        this.contentOpened = (android.widget.RelativeLayout) bindings[9];
        this.root = (android.widget.RelativeLayout) bindings[0];
        // The root's layout tag has served its purpose once the views are mapped. Clearing it
        // means the static bind would reject this view if it were passed in again.
        this.root.setTag(null);
        this.image = (android.widget.ImageView) bindings[1];
        this.progress = (android.widget.LinearLayout) bindings[10];
        this.progress0 = (ProgressBar) bindings[11];
        this.progress1 = (ProgressBar) bindings[12];
        this.progress2 = (ProgressBar) bindings[13];
        this.progressDone = (android.widget.TextView) bindings[18];
        this.progressText = (android.widget.LinearLayout) bindings[14];
        this.progressText0 = (android.widget.TextView) bindings[15];
        this.progressText1 = (android.widget.TextView) bindings[16];
        this.progressText2 = (android.widget.TextView) bindings[17];
        this.tag = (android.widget.LinearLayout) bindings[3];
        this.tagBadge = (android.widget.ImageView) bindings[6];
        this.tagIcon = (android.widget.ImageView) bindings[4];
        this.tagText = (android.widget.TextView) bindings[5];
        this.tips = (android.widget.LinearLayout) bindings[19];
        this.tipsIcon = (android.widget.ImageView) bindings[20];
        this.tipsText = (android.widget.TextView) bindings[21];
        this.title = (android.widget.TextView) bindings[2];
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Sets the dirty bit and requests a rebind, so hasPendingBindings reports true right after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is ever set; every nonzero value means a rebind is due.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Holds the same lock as the writers of dirtyFlags, so the check sees their latest
            // value.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so any id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is watched, so no field change asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and resets the flags atomically. No view is updated, so the only effect is
            // that hasPendingBindings turns false.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ItemCoursePackDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCoursePackDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_course_pack_detail_header, optionally attaches it to root,
        // and returns this binding type.
        return DataBindingUtil.<ItemCoursePackDetailHeaderBinding>inflate(inflater, R.layout.item_course_pack_detail_header, root, attachToRoot, bindingComponent);
    }
    public static ItemCoursePackDetailHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCoursePackDetailHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent the root's layout_ attributes are not applied until a caller adds the
        // view to a container.
        return bind(inflater.inflate(R.layout.item_course_pack_detail_header, null, false), bindingComponent);
    }
    public static ItemCoursePackDetailHeaderBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCoursePackDetailHeaderBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from this layout, or already bound with its tag cleared,
        // by throwing a RuntimeException that includes the tag actually present.
        if (!"layout/item_course_pack_detail_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCoursePackDetailHeaderBinding(bindingComponent, view);
    }
}
