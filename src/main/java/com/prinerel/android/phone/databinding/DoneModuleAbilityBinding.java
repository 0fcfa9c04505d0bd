/*
 * Gives typed access to the views of fragment_done_module_ability: a skills group holding two
 * parallel groups, each with an icon and a text. The constructor takes one mapBindings pass over
 * the tree and casts each slot into its field, using indexes fixed by the static block. The
 * factories all reach the constructor through bind, which first checks the root's marker tag. No
 * variables or expressions exist, so the binding lifecycle methods only track one dirty bit.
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
 * Binding for fragment_done_module_ability: a LinearLayout root with 7 views found by id. It has
 * no variables or bound expressions.
 */
public class DoneModuleAbilityBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indexes run in groups. skillsGroup is 1, then firstSkillGroup is 2 with firstIcon 3 and
        // firstText 4, and the same pattern repeats at 5, 6 and 7 for the second group.
        sViewsWithIds.put(R.id.skillsGroup, 1);
        sViewsWithIds.put(R.id.firstSkillGroup, 2);
        sViewsWithIds.put(R.id.firstIcon, 3);
        sViewsWithIds.put(R.id.firstText, 4);
        sViewsWithIds.put(R.id.secondSkillGroup, 5);
        sViewsWithIds.put(R.id.secondIcon, 6);
        sViewsWithIds.put(R.id.secondText, 7);
    }

    // views
    public final android.widget.LinearLayout skillsGroup;
    public final android.widget.LinearLayout firstSkillGroup;
    public final android.widget.ImageView firstIcon;
    public final android.widget.TextView firstText;
    public final android.widget.LinearLayout secondSkillGroup;
    public final android.widget.ImageView secondIcon;
    public final android.widget.TextView secondText;
    private final android.widget.LinearLayout mboundView0;
    /**
     * Bit 0 is the only flag used; invalidateAll replaces the initial -1 in the constructor.
     */
    private long mDirtyFlags = -1L;

    public DoneModuleAbilityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 8 is the root's slot 0 plus the seven id slots. Raising the highest index above 7
        // without raising this would leave no slot for it.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.skillsGroup = (android.widget.LinearLayout) bindings[1];
        this.firstSkillGroup = (android.widget.LinearLayout) bindings[2];
        // The ImageView and TextView casts must match the view types in the layout, or the
        // constructor throws ClassCastException.
        this.firstIcon = (android.widget.ImageView) bindings[3];
        this.firstText = (android.widget.TextView) bindings[4];
        this.secondSkillGroup = (android.widget.LinearLayout) bindings[5];
        this.secondIcon = (android.widget.ImageView) bindings[6];
        this.secondText = (android.widget.TextView) bindings[7];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings is true until that
        // pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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

    /**
     * No observable objects are registered, so no field change ever marks this binding dirty.
     */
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
    }

    public static DoneModuleAbilityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DoneModuleAbilityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DoneModuleAbilityBinding>inflate(inflater, R.layout.fragment_done_module_ability, root, attachToRoot, bindingComponent);
    }

    public static DoneModuleAbilityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached from any parent and goes through bind, so the marker tag check also
     * applies to this path.
     */
    public static DoneModuleAbilityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_done_module_ability, null, false), bindingComponent);
    }

    public static DoneModuleAbilityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DoneModuleAbilityBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_done_module_ability_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DoneModuleAbilityBinding(bindingComponent, view);
    }
}
