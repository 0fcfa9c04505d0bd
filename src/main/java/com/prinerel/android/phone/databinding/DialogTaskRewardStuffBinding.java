/*
 * Gives typed access to the five identified views of the dialog_task_reward_stuff layout: an
 * image, a flag label, a title, a content text and a confirm button. The constructor copies each
 * one out of the slot array that mapBindings fills from the static id table. It then clears the
 * root's tag, registers the binding on the root and marks itself dirty. With no variables to bind,
 * executeBindings only resets the dirty flags.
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

public class DialogTaskRewardStuffBinding extends ViewDataBinding {
  /**
   * No included layouts, so mapBindings receives null for them.
   */
  private static final IncludedLayouts sIncludes = null;
  /**
   * Five ids in slots 1 to 5 plus the root in slot 0 account for the array length of 6.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img, 1);
    sViewsWithIds.put(R.id.reward_icon_stuff_flag, 2);
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(R.id.content, 4);
    sViewsWithIds.put(R.id.button_known, 5);
  }
  // views
  public final android.widget.Button buttonKnown;
  public final android.widget.TextView content;
  public final android.widget.ImageView img;
  private final android.widget.RelativeLayout rootLayout;
  public final android.widget.TextView rewardIconStuffFlag;
  public final android.widget.TextView title;

  public DialogTaskRewardStuffBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // For example, R.id.content maps to slot 4, so bindings[4] is cast to TextView below.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.buttonKnown = (android.widget.Button) bindings[5];
    this.content = (android.widget.TextView) bindings[4];
    this.img = (android.widget.ImageView) bindings[1];
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Nulls the tag that bind matched against "layout/dialog_task_reward_stuff_0", since it is no
    // longer needed.
    this.rootLayout.setTag(null);
    this.rewardIconStuffFlag = (android.widget.TextView) bindings[2];
    this.title = (android.widget.TextView) bindings[3];
    // Makes the binding retrievable from the root view later.
    setRootTag(root);
    // Sets the single dirty bit and asks for a pass, which only clears it.
    invalidateAll();
  }

  /**
   * Overwritten by invalidateAll during construction, so only bit 0x1 is ever set afterward.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Returns true from construction until executeBindings has run.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      // No variable can be set on this binding, so any id returns false.
      return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observable is registered, since the super call passed 0 local fields.
      return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The dirty flags are taken and zeroed atomically; no view is written because nothing is
      // bound.
      mDirtyFlags = 0;
    }
    // batch finished
  }

  public static DialogTaskRewardStuffBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static DialogTaskRewardStuffBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // DataBindingUtil.inflate builds the view with the given parent and attaches it when
    // attachToRoot is true.
    return (DialogTaskRewardStuffBinding)DataBindingUtil.inflate(inflater, com.prinerel.android.phone.R.layout.dialog_task_reward_stuff, root, attachToRoot, bindingComponent);
  }
  public static DialogTaskRewardStuffBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static DialogTaskRewardStuffBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Parentless inflation; the result goes to bind for the tag check.
    return bind(inflater.inflate(com.prinerel.android.phone.R.layout.dialog_task_reward_stuff, null, false), bindingComponent);
  }
  public static DialogTaskRewardStuffBinding bind(android.view.View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static DialogTaskRewardStuffBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
    // A mismatched or null tag throws before any casts run.
    if (!"layout/dialog_task_reward_stuff_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DialogTaskRewardStuffBinding(bindingComponent, view);
  }
}
