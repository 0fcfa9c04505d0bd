/*
 * Gives typed access to the views of the gift box dialog layout, with no data bound to them. A
 * caller gets an instance from one of the inflate or bind factories, and every path ends in the
 * constructor. The constructor has the data binding runtime collect the tagged views into an
 * array, then casts each slot to its field. The only state is mDirtyFlags, guarded by the instance
 * lock and shared by invalidateAll, hasPendingBindings and executeBindings. It is set when a
 * rebind is requested and cleared when the runtime runs the bindings.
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
 * Binding for dialog_gift_box: a LinearLayout root with 17 views found by id. It has no variables
 * or bound expressions.
 */
public class DialogGiftBoxBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other binding layouts, so mapBindings has no included
     * slots to fill.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array built by mapBindings; slot 0 is the root, so the
     * ids take slots 1 to 17.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.infoNormal, 2);
        sViewsWithIds.put(R.id.infoTask, 3);
        sViewsWithIds.put(R.id.box1Layout, 4);
        sViewsWithIds.put(R.id.boxIcon1, 5);
        sViewsWithIds.put(R.id.boxText1, 6);
        sViewsWithIds.put(R.id.box2Layout, 7);
        sViewsWithIds.put(R.id.boxIcon2, 8);
        sViewsWithIds.put(R.id.boxText2, 9);
        sViewsWithIds.put(R.id.box3Layout, 10);
        sViewsWithIds.put(R.id.boxIcon3, 11);
        sViewsWithIds.put(R.id.boxText3, 12);
        sViewsWithIds.put(R.id.operation, 13);
        sViewsWithIds.put(R.id.confirm, 14);
        sViewsWithIds.put(R.id.share, 15);
        sViewsWithIds.put(R.id.operationTask, 16);
        sViewsWithIds.put(R.id.confirmTask, 17);
    }

    // views
    public final android.widget.TextView title;
    public final android.widget.LinearLayout infoNormal;
    public final android.widget.LinearLayout infoTask;
    public final android.widget.LinearLayout box1Layout;
    public final android.widget.ImageView boxIcon1;
    public final android.widget.TextView boxText1;
    public final android.widget.LinearLayout box2Layout;
    public final android.widget.ImageView boxIcon2;
    public final android.widget.TextView boxText2;
    public final android.widget.LinearLayout box3Layout;
    public final android.widget.ImageView boxIcon3;
    public final android.widget.TextView boxText3;
    public final android.widget.LinearLayout operation;
    public final android.widget.Button confirm;
    public final android.widget.Button share;
    public final android.widget.LinearLayout operationTask;
    public final android.widget.Button confirmTask;
    /**
     * The root view from slot 0, exposed as a public field here, unlike the private root in the
     * other dialog bindings.
     */
    public final android.widget.LinearLayout rootLayout;
    /**
     * Every bit is set at creation, so hasPendingBindings reports true before the first pass.
     * invalidateAll narrows this to 0x1, the only flag this binding uses, and executeBindings
     * resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public DialogGiftBoxBinding(DataBindingComponent bindingComponent, View root) {
        // The zero tells the base class there are no observable fields to track, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // Length 18 is the 17 mapped ids plus the root at slot 0. Each cast below throws
        // ClassCastException if the layout puts a different widget class at that id.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.title = (android.widget.TextView) bindings[1];
        this.infoNormal = (android.widget.LinearLayout) bindings[2];
        this.infoTask = (android.widget.LinearLayout) bindings[3];
        this.box1Layout = (android.widget.LinearLayout) bindings[4];
        this.boxIcon1 = (android.widget.ImageView) bindings[5];
        this.boxText1 = (android.widget.TextView) bindings[6];
        this.box2Layout = (android.widget.LinearLayout) bindings[7];
        this.boxIcon2 = (android.widget.ImageView) bindings[8];
        this.boxText2 = (android.widget.TextView) bindings[9];
        this.box3Layout = (android.widget.LinearLayout) bindings[10];
        this.boxIcon3 = (android.widget.ImageView) bindings[11];
        this.boxText3 = (android.widget.TextView) bindings[12];
        this.operation = (android.widget.LinearLayout) bindings[13];
        this.confirm = (android.widget.Button) bindings[14];
        this.share = (android.widget.Button) bindings[15];
        this.operationTask = (android.widget.LinearLayout) bindings[16];
        this.confirmTask = (android.widget.Button) bindings[17];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout marker tag that bind checked, so a second bind call on the same root
        // view fails the tag check. setRootTag then attaches this binding to the root in its
        // place.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind at once, so the first pass is scheduled
        // without any caller action.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are written under the same lock that hasPendingBindings and executeBindings
        // take. requestRebind is called only after the lock is released.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from creation or an invalidateAll until executeBindings clears the flags.
        // For example, flags of 0x1 after invalidateAll give true, and 0 after the pass gives
        // false.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused; false tells the caller the value was
        // not taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step. With no bound expressions nothing is
        // written to the views, so the only effect is that hasPendingBindings turns false.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DialogGiftBoxBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates using the process-wide default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogGiftBoxBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The runtime inflates the layout under root, attaching it only when attachToRoot is true,
        // and builds this binding from the inflated view.
        return DataBindingUtil.<DialogGiftBoxBinding>inflate(inflater, R.layout.dialog_gift_box, root, attachToRoot, bindingComponent);
    }

    public static DialogGiftBoxBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogGiftBoxBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so the root's layout parameters are not
        // resolved against any container. The view then goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.dialog_gift_box, null, false), bindingComponent);
    }

    public static DialogGiftBoxBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogGiftBoxBinding bind(View view, DataBindingComponent bindingComponent) {
        // The layout root carries this marker tag. Any other view fails here, including one whose
        // tag is null or was cleared by an earlier binding, and the message shows the tag found.
        if (!"layout/dialog_gift_box_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogGiftBoxBinding(bindingComponent, view);
    }
}
