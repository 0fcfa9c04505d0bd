/*
 * Binds fragment_topic_done, a relative layout with a title, a name, action buttons, loading,
 * failed and debug containers, and three included layouts that have their own bindings. The
 * include table tells mapBindings to build the user guide binding inside the root and the anim and
 * ability bindings inside the bottom bar. The parent watches each child: a change notice sets that
 * child's bit in mDirtyFlags. invalidateAll, hasPendingBindings and executeBindings all pass
 * through to the children in a fixed order. Callers reach everything through the public fields
 * once inflate or bind has checked the layout tag.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;

public class TopicDoneBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // 19 is the total slot count: the root, the bottom bar, three includes and fourteen id-mapped
    // views (slots 5 to 18).
    sIncludes = new ViewDataBinding.IncludedLayouts(19);
    // The module_user_guide include sits directly under the root (slot 0), and its binding lands
    // in slot 4.
    sIncludes.setIncludes(0, 
            new String[] {"module_user_guide"},
            new int[] {4},
            new int[] { R.layout.module_user_guide});
    // Both of these includes are children of slot 1, the bottom bar; anim goes to slot 2 and
    // ability to slot 3.
    sIncludes.setIncludes(1, 
            new String[] {"fragment_done_module_anim", "fragment_done_module_ability"},
            new int[] {2, 3},
            new int[] { R.layout.fragment_done_module_anim,
                        R.layout.fragment_done_module_ability});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 5);
    sViewsWithIds.put(R.id.tv_name, 6);
    sViewsWithIds.put(R.id.btn_action2, 7);
    sViewsWithIds.put(R.id.btn_action1, 8);
    sViewsWithIds.put(R.id.container_loading, 9);
    sViewsWithIds.put(R.id.container_failed, 10);
    sViewsWithIds.put(R.id.btn_refresh, 11);
    sViewsWithIds.put(R.id.btn_continue, 12);
    sViewsWithIds.put(R.id.btn_close, 13);
    sViewsWithIds.put(R.id.container_debug, 14);
    sViewsWithIds.put(R.id.debug_a, 15);
    sViewsWithIds.put(R.id.debug_b, 16);
    sViewsWithIds.put(R.id.debug_c, 17);
    sViewsWithIds.put(R.id.debug_d, 18);
  }
  /**
   * Bits 0x1, 0x2 and 0x4 record changes in the ability, anim and user guide bindings, and 0x8 is
   * set by invalidateAll; -1 sets all of them at the start.
   */
  private long mDirtyFlags = -1L;
  // views
  public final android.widget.Button btnAction1;
  public final android.widget.Button btnAction2;
  public final android.widget.ImageView btnClose;
  public final android.support.v7.widget.AppCompatButton btnContinue;
  public final android.support.v7.widget.AppCompatButton btnRefresh;
  public final android.widget.LinearLayout bottomBar;
  public final android.widget.LinearLayout containerDebug;
  public final android.widget.LinearLayout containerFailed;
  public final android.widget.LinearLayout containerLoading;
  public final android.widget.Button debugA;
  public final android.widget.Button debugB;
  public final android.widget.Button debugC;
  public final android.widget.Button debugD;
  public final DoneModuleAbilityBinding abilityLayout;
  public final DoneModuleAnimBinding animLayout;
  public final ModuleUserGuideBinding userGuideLayout;
  public final android.widget.RelativeLayout root;
  public final android.widget.TextView tvName;
  public final android.widget.TextView tvTitle;

  public TopicDoneBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // The 3 is the number of local field ids, 0 to 2, that onFieldChange switches on.
    super(bindingComponent, root, 3);
    final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
    this.btnAction1 = (android.widget.Button) bindings[8];
    this.btnAction2 = (android.widget.Button) bindings[7];
    this.btnClose = (android.widget.ImageView) bindings[13];
    this.btnContinue = (android.support.v7.widget.AppCompatButton) bindings[12];
    this.btnRefresh = (android.support.v7.widget.AppCompatButton) bindings[11];
    this.bottomBar = (android.widget.LinearLayout) bindings[1];
    this.bottomBar.setTag(null);
    this.containerDebug = (android.widget.LinearLayout) bindings[14];
    this.containerFailed = (android.widget.LinearLayout) bindings[10];
    this.containerLoading = (android.widget.LinearLayout) bindings[9];
    this.debugA = (android.widget.Button) bindings[15];
    this.debugB = (android.widget.Button) bindings[16];
    this.debugC = (android.widget.Button) bindings[17];
    this.debugD = (android.widget.Button) bindings[18];
    this.abilityLayout = (DoneModuleAbilityBinding) bindings[3];
    // Makes this binding the child's container, so a rebind the child asks for is handled through
    // this binding; the same applies to the two calls below.
    setContainedBinding(this.abilityLayout);
    this.animLayout = (DoneModuleAnimBinding) bindings[2];
    setContainedBinding(this.animLayout);
    this.userGuideLayout = (ModuleUserGuideBinding) bindings[4];
    setContainedBinding(this.userGuideLayout);
    this.root = (android.widget.RelativeLayout) bindings[0];
    // The root and the bottom bar both lose their layout tags, so passing the root to bind again
    // throws.
    this.root.setTag(null);
    this.tvName = (android.widget.TextView) bindings[6];
    this.tvTitle = (android.widget.TextView) bindings[5];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is a bit of its own, kept apart from the three child-change bits.
        mDirtyFlags = 0x8L;
    }
    // The children are invalidated too, so one call forces a full pass over the whole layout.
    animLayout.invalidateAll();
    abilityLayout.invalidateAll();
    userGuideLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Checked after the parent's own flag; any child with pending work makes the whole binding
    // pending.
    if (animLayout.hasPendingBindings()) {
        return true;
    }
    if (abilityLayout.hasPendingBindings()) {
        return true;
    }
    if (userGuideLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables are declared here or passed down to the includes, so every id returns false.
    switch(variableId) {
      default:
        return false;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId 0, 1 and 2 route to the ability, anim and user guide handlers; any other id
    // falls through to false.
    switch (localFieldId) {
      case 0 :
        return onChangeAbility((DoneModuleAbilityBinding) object, fieldId);
      case 1 :
        return onChangeAnim((DoneModuleAnimBinding) object, fieldId);
      case 2 :
        return onChangeUserGuide((ModuleUserGuideBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAbility(DoneModuleAbilityBinding Ability, int fieldId) {
    switch (fieldId) {
      // Only fieldId 0 counts: it ORs in 0x1 and returns true, while any other id returns false
      // and leaves the flags alone.
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
        return true;
      }
      default: return false;
    }
  }
  private boolean onChangeAnim(DoneModuleAnimBinding Anim, int fieldId) {
    switch (fieldId) {
      // Example: an anim notice with fieldId 0 turns flags of 0 into 0x2, which makes
      // hasPendingBindings true.
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
        return true;
      }
      default: return false;
    }
  }
  private boolean onChangeUserGuide(ModuleUserGuideBinding UserGuide, int fieldId) {
    switch (fieldId) {
      // Sets 0x4 for the user guide; the OR keeps bits that other children set earlier.
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
        return true;
      }
      default: return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are cleared before the children run, so a change raised during the pass marks the
    // binding dirty again.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Children are brought up to date in the order anim, ability, user guide, the same order
    // invalidateAll uses.
    executeBindingsOn(this.animLayout);
    executeBindingsOn(this.abilityLayout);
    executeBindingsOn(this.userGuideLayout);
  }

  public static TopicDoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static TopicDoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      android.databinding.DataBindingComponent bindingComponent) {
    // The root's tag must match for this cast to hold; DataBindingUtil picks the binding class
    // from the layout id.
    return (TopicDoneBinding)DataBindingUtil.<TopicDoneBinding>inflate(inflater, com.prinerel.android.phone.R.layout.fragment_topic_done, root, attachToRoot, bindingComponent);
  }
  public static TopicDoneBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static TopicDoneBinding inflate(LayoutInflater inflater,
      android.databinding.DataBindingComponent bindingComponent) {
    // Inflates without a parent and then relies on bind to reject a view without the right tag.
    return bind(inflater.inflate(com.prinerel.android.phone.R.layout.fragment_topic_done, null, false), bindingComponent);
  }
  public static TopicDoneBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static TopicDoneBinding bind(View view,
      android.databinding.DataBindingComponent bindingComponent) {
    // Throws with the tag found unless the root carries the fragment_topic_done layout tag.
    if (!"layout/fragment_topic_done_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new TopicDoneBinding(bindingComponent, view);
  }
}
