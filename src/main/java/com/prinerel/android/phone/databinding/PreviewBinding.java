/*
 * Wraps the fragment_preview layout, whose panel in slot 1 holds three copies of the
 * fragment_preview_introduction layout, each kept as its own PreviewIntroductionBinding. The
 * constructor builds these child bindings through the include table and links each one to this
 * binding with setContainedBinding. It then stores the pager, indicator, purchase button and
 * texts. Rebinding is nested: invalidateAll, hasPendingBindings and executeBindings each act on
 * this binding and then on all three children. A change report from a child sets one bit per child
 * in mDirtyFlags.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.widget.circle.indicator.CircleIndicator;

public class PreviewBinding extends ViewDataBinding {

    /**
     * Sized 10 to match the slot count passed to mapBindings below.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(10);
    private static final SparseIntArray sViewsWithIds;

    static {
        // Declares that the view in slot 1, panelTwo, contains three includes of the same layout,
        // placed in slots 2, 3 and 4; mapBindings builds a PreviewIntroductionBinding for each.
        sIncludes.setIncludes(1,
                new String[]{"fragment_preview_introduction", "fragment_preview_introduction", "fragment_preview_introduction"},
                new int[]{2, 3, 4},
                new int[]{R.layout.fragment_preview_introduction, R.layout.fragment_preview_introduction, R.layout.fragment_preview_introduction});
        sViewsWithIds = new SparseIntArray();
        // Views in slots 5 to 9 are found by these ids; slot 5, id banner, is the one later held
        // in viewPager, and slot 7, id tv_open_vip, is held in openVipText.
        sViewsWithIds.put(R.id.banner, 5);
        sViewsWithIds.put(R.id.indicator, 6);
        sViewsWithIds.put(R.id.tv_open_vip, 7);
        sViewsWithIds.put(R.id.purchaseAction, 8);
        sViewsWithIds.put(R.id.purchaseText, 9);
    }

    public final ViewPager viewPager;
    public final PreviewIntroductionBinding introduction1;
    public final PreviewIntroductionBinding introduction2;
    public final PreviewIntroductionBinding introduction3;
    public final CircleIndicator indicator;
    public final Button purchaseAction;
    public final TextView purchaseText;
    public final TextView openVipText;
    private final LinearLayout panelOne;
    private final LinearLayout panelTwo;

    public PreviewBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 reserves one local field id per included binding, ids 0 to 2, which onFieldChange
        // maps back to introduction1 to introduction3.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.viewPager = (ViewPager) bindings[5];
        this.introduction1 = (PreviewIntroductionBinding) bindings[2];
        // Links the child to this binding, so its rebind requests are routed here and run as part
        // of this binding's executeBindings.
        setContainedBinding(this.introduction1);
        this.introduction2 = (PreviewIntroductionBinding) bindings[3];
        setContainedBinding(this.introduction2);
        this.introduction3 = (PreviewIntroductionBinding) bindings[4];
        setContainedBinding(this.introduction3);
        this.indicator = (CircleIndicator) bindings[6];
        this.panelOne = (LinearLayout) bindings[0];
        this.panelOne.setTag(null);
        this.panelTwo = (LinearLayout) bindings[1];
        this.panelTwo.setTag(null);
        this.purchaseAction = (Button) bindings[8];
        this.purchaseText = (TextView) bindings[9];
        this.openVipText = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bits 0x1, 0x2 and 0x4 mark changes from introduction1, 2 and 3, and bit 0x8 marks a full
     * invalidation; the -1 start sets them all.
     */
    private long mDirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        // Children are invalidated too, so a full rebind refreshes every included layout, not just
        // this one.
        this.introduction1.invalidateAll();
        this.introduction2.invalidateAll();
        this.introduction3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked in order after this binding's own flags; the first child with pending work makes
        // the answer true.
        if (introduction1.hasPendingBindings()) {
            return true;
        }
        if (introduction2.hasPendingBindings()) {
            return true;
        }
        if (introduction3.hasPendingBindings()) {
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
        // Any local field id other than 0, 1 or 2 returns false, and the change is ignored.
        switch (localFieldId) {
            case 0:
                return onIntroduction1Changed((PreviewIntroductionBinding) object, fieldId);
            case 1:
                return onIntroduction2Changed((PreviewIntroductionBinding) object, fieldId);
            case 2:
                return onIntroduction3Changed((PreviewIntroductionBinding) object, fieldId);
        }
        return false;
    }

    private boolean onIntroduction1Changed(PreviewIntroductionBinding introduction1, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets a bit; for example, flags of 0x2 become 0x3 after introduction1
            // reports field 0. Other ids return false and change nothing.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onIntroduction2Changed(PreviewIntroductionBinding introduction2, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onIntroduction3Changed(PreviewIntroductionBinding introduction3, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The children are bound after the flags are cleared, so each included layout runs its own
        // pending bindings in this same pass.
        executeBindingsOn(introduction1);
        executeBindingsOn(introduction2);
        executeBindingsOn(introduction3);
    }

    public static PreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PreviewBinding) DataBindingUtil.<PreviewBinding>inflate(inflater, R.layout.fragment_preview, root, attachToRoot, bindingComponent);
    }

    public static PreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PreviewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With no parent, the root's XML layout params are not applied; bind then checks the tag.
        return bind(inflater.inflate(R.layout.fragment_preview, null, false), bindingComponent);
    }

    public static PreviewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PreviewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's, including a null tag, and quotes the
        // tag found in the message.
        if (!"layout/fragment_preview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PreviewBinding(bindingComponent, view);
    }
}
