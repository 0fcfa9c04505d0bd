/*
 * Binds item_course_pack_detail_practice, whose views include a title row, a practice name and
 * count, an action button, a footer and a container that holds three included module-progress
 * layouts. The static block registers the three includes under the container's slot and maps nine
 * ids to slots 5 to 13. The constructor turns the includes into child bindings held by this one.
 * invalidateAll, hasPendingBindings and executeBindings each pass along to those three children,
 * so the parent stays pending while any child is, and a parent rebind also runs the children. No
 * variables are bound here or in the children.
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

public class ItemCoursePackDetailPracticeBinding extends ViewDataBinding {

    /**
     * 14 slots in total: root 0, container 1, the three included bindings 2 to 4, and nine
     * id-mapped views 5 to 13.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(14);
    private static final SparseIntArray sViewsWithIds;

    static {
        // Registers three includes of item_course_pack_detail_module_progress inside the view at
        // slot 1. mapBindings creates a child binding for each and puts it at slots 2, 3 and 4.
        sIncludes.setIncludes(1,
                new String[]{"item_course_pack_detail_module_progress", "item_course_pack_detail_module_progress", "item_course_pack_detail_module_progress"},
                new int[]{2, 3, 4},
                new int[]{R.layout.item_course_pack_detail_module_progress, R.layout.item_course_pack_detail_module_progress, R.layout.item_course_pack_detail_module_progress});
        // Ids start at 5 so that they do not collide with the slots the includes use.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.icon, 6);
        sViewsWithIds.put(R.id.name, 7);
        sViewsWithIds.put(R.id.desc, 8);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.practiceName, 10);
        sViewsWithIds.put(R.id.practiceCount, 11);
        sViewsWithIds.put(R.id.action, 12);
        sViewsWithIds.put(R.id.footer, 13);
    }

    // views
    public final android.widget.Button action;
    public final android.widget.TextView desc;
    public final android.view.View divider;
    public final android.view.View footer;
    public final android.widget.ImageView icon;
    public final android.widget.TextView name;
    public final android.widget.TextView practiceCount;
    public final android.widget.TextView practiceName;
    /**
     * Child bindings for the included layouts, kept private. They let this binding cascade
     * invalidation and execution to the children.
     */
    private final ItemCoursePackDetailModuleProgressBinding moduleProgress0;
    private final ItemCoursePackDetailModuleProgressBinding moduleProgress1;
    private final ItemCoursePackDetailModuleProgressBinding moduleProgress2;
    private final android.widget.RelativeLayout root;
    public final android.widget.LinearLayout title;
    // dirty flag
    private long dirtyFlags = -1;
    /**
     * Public, although no entry in the id map covers it. It is found at slot 1, the slot that owns
     * the includes.
     */
    public final android.widget.LinearLayout container;

    public ItemCoursePackDetailPracticeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Returns the views and the three child bindings in one array. The casts below follow the
        // slot plan in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.action = (android.widget.Button) bindings[12];
        this.desc = (android.widget.TextView) bindings[8];
        this.divider = (android.view.View) bindings[9];
        this.footer = (android.view.View) bindings[13];
        this.icon = (android.widget.ImageView) bindings[6];
        this.root = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag once it has been mapped.
        this.root.setTag(null);
        this.moduleProgress0 = (ItemCoursePackDetailModuleProgressBinding) bindings[2];
        // Makes this binding the parent of the child, so the child's rebinds are handled through
        // this binding.
        setContainedBinding(this.moduleProgress0);
        this.moduleProgress1 = (ItemCoursePackDetailModuleProgressBinding) bindings[3];
        setContainedBinding(this.moduleProgress1);
        this.moduleProgress2 = (ItemCoursePackDetailModuleProgressBinding) bindings[4];
        setContainedBinding(this.moduleProgress2);
        this.name = (android.widget.TextView) bindings[7];
        this.practiceCount = (android.widget.TextView) bindings[11];
        this.practiceName = (android.widget.TextView) bindings[10];
        this.container = (android.widget.LinearLayout) bindings[1];
        // The container was located through its tag rather than an id, and that tag is cleared
        // once mapping is done.
        this.container.setTag(null);
        this.title = (android.widget.LinearLayout) bindings[5];
        setRootTag(root);
        // Marks this binding and, through invalidateAll, all three children dirty at construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Invalidates the children before requesting this rebind, so the next pass finds them
        // dirty as well.
        moduleProgress0.invalidateAll();
        moduleProgress1.invalidateAll();
        moduleProgress2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending as soon as any one child is pending, even when this binding's own flag
        // is clear.
        if (moduleProgress0.hasPendingBindings()) {
            return true;
        }
        if (moduleProgress1.hasPendingBindings()) {
            return true;
        }
        if (moduleProgress2.hasPendingBindings()) {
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs each child's pending bindings as part of this pass, in slot order 0 to 2.
        executeBindingsOn(moduleProgress0);
        executeBindingsOn(moduleProgress1);
        executeBindingsOn(moduleProgress2);
    }

    public static ItemCoursePackDetailPracticeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCoursePackDetailPracticeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, and its included module layouts, as this binding.
        return DataBindingUtil.<ItemCoursePackDetailPracticeBinding>inflate(inflater, R.layout.item_course_pack_detail_practice, root, attachToRoot, bindingComponent);
    }
    public static ItemCoursePackDetailPracticeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCoursePackDetailPracticeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params stay unresolved until the view is
        // added.
        return bind(inflater.inflate(R.layout.item_course_pack_detail_practice, null, false), bindingComponent);
    }
    public static ItemCoursePackDetailPracticeBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCoursePackDetailPracticeBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A view without this layout's tag throws a RuntimeException before any cast in the
        // constructor can fail.
        if (!"layout/item_course_pack_detail_practice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCoursePackDetailPracticeBinding(bindingComponent, view);
    }
}
