/*
 * Binds the item_vip_div_header layout: a root RelativeLayout holding a LinearLayout with three
 * included item_vip_header_subject layouts, plus avatar, name and badge views that callers reach
 * through public fields. Each include gets its own ItemVipHeaderSubjectBinding, and this binding
 * drives them, with invalidateAll, hasPendingBindings and executeBindings each passing through to
 * all three children. Changes reported by a child arrive in onFieldChange under local field ids 0
 * to 2 and set one bit of mDirtyFlags per child, while bit 0x8 marks a full invalidation. All
 * static inflate and bind methods end in the constructor.
 */
package com.prinerel.android.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class VipDivHeaderBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: index 0 is the root, 1 the view that contains the includes, 2 to 4 the
        // three included bindings and 5 to 7 the views with ids.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        // Inside the view at slot 1, the three item_vip_header_subject includes are placed at
        // slots 2, 3 and 4 in that order, which the constructor reads into subjectOne, subjectTwo
        // and subjectThree.
        sIncludes.setIncludes(1,
            new String[] {"item_vip_header_subject", "item_vip_header_subject", "item_vip_header_subject"},
            new int[] {2, 3, 4},
            new int[] {R.layout.item_vip_header_subject, R.layout.item_vip_header_subject,
                R.layout.item_vip_header_subject});
        // Maps each view id to its slot, for example R.id.name to 6, which becomes nameText.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 5);
        sViewsWithIds.put(R.id.name, 6);
        sViewsWithIds.put(R.id.badge, 7);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    public final ImageView avatarImage;
    public final ImageView badgeImage;
    private final LinearLayout mboundView0;
    private final RelativeLayout mboundView1;
    public final TextView nameText;
    public final ItemVipHeaderSubjectBinding subjectOne;
    public final ItemVipHeaderSubjectBinding subjectTwo;
    public final ItemVipHeaderSubjectBinding subjectThree;

    public VipDivHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 3 is the number of local fields this binding observes, matching ids 0, 1 and 2 in
        // onFieldChange.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.avatarImage = (ImageView) bindings[5];
        this.badgeImage = (ImageView) bindings[7];
        // mboundView0 takes slot 1, the LinearLayout, while mboundView1 takes slot 0, the root
        // RelativeLayout.
        this.mboundView0 = (LinearLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[0];
        this.mboundView1.setTag(null);
        this.nameText = (TextView) bindings[6];
        this.subjectOne = (ItemVipHeaderSubjectBinding) bindings[2];
        // Links the included binding to this one, so rebind requests from the child are handled
        // through this binding.
        setContainedBinding(this.subjectOne);
        this.subjectTwo = (ItemVipHeaderSubjectBinding) bindings[3];
        setContainedBinding(this.subjectTwo);
        this.subjectThree = (ItemVipHeaderSubjectBinding) bindings[4];
        setContainedBinding(this.subjectThree);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit; the children are invalidated by their own calls
                // below rather than through bits 0x1 to 0x4.
                mDirtyFlags = 0x8L;
        }
        subjectOne.invalidateAll();
        subjectTwo.invalidateAll();
        subjectThree.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work makes this binding pending even when its own flags are 0,
        // because only executeBindings here runs the children.
        if (subjectOne.hasPendingBindings()) {
            return true;
        }
        if (subjectTwo.hasPendingBindings()) {
            return true;
        }
        if (subjectThree.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the include order: 0 is subjectOne, 1 subjectTwo, 2 subjectThree; any
        // other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSubjectOne((ItemVipHeaderSubjectBinding) object, fieldId);
            case 1 :
                return onChangeSubjectTwo((ItemVipHeaderSubjectBinding) object, fieldId);
            case 2 :
                return onChangeSubjectThree((ItemVipHeaderSubjectBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole contained binding changed
    private boolean onChangeSubjectOne(ItemVipHeaderSubjectBinding SubjectOne, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bits accumulate across children: from 0, a change in subjectOne leaves 0x1,
                    // and a later one in subjectThree makes 0x5. Returning true tells the base
                    // class to request a rebind.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // Other field ids from the child are not tracked and cause no rebind.
        return false;
    }
    private boolean onChangeSubjectTwo(ItemVipHeaderSubjectBinding SubjectTwo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSubjectThree(ItemVipHeaderSubjectBinding SubjectThree, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing in one locked step keeps a change that arrives mid-pass for the
            // next pass instead of losing it.
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings in include order, so executing this binding also
        // brings all three subject bindings up to date.
        executeBindingsOn(subjectOne);
        executeBindingsOn(subjectTwo);
        executeBindingsOn(subjectThree);
    }
    public static VipDivHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VipDivHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (VipDivHeaderBinding)android.databinding.DataBindingUtil.<VipDivHeaderBinding>inflate(inflater, R.layout.item_vip_div_header, root, attachToRoot, bindingComponent);
    }
    public static VipDivHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VipDivHeaderBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_vip_div_header, null, false), bindingComponent);
    }
    public static VipDivHeaderBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VipDivHeaderBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, or none, throws, so only a root inflated from item_vip_div_header can be
        // bound.
        if (!"layout/item_vip_div_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VipDivHeaderBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): subjectOne
        flag 1 (0x2L): subjectTwo
        flag 2 (0x4L): subjectThree
        flag 3 (0x8L): null
        flag mapping end*/
}
