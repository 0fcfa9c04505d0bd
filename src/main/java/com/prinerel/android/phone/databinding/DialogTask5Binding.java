/*
 * Holds typed references to the views of the dialog_task5 layout, which has no data variables or
 * expressions to evaluate. The static id table assigns each view id a slot in the array that
 * mapBindings fills. The constructor casts each slot into its field, clears the root's layout tag,
 * marks the binding dirty and requests a rebind. Every factory ends in DataBindingUtil.inflate or
 * in bind, and bind rejects a view whose tag is not this layout's tag.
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

public class DialogTask5Binding extends ViewDataBinding {
  /**
   * There are no included layouts, so mapBindings gets null here and walks only this layout's own
   * views.
   */
  private static final IncludedLayouts sIncludes = null;
  /**
   * Slot 0 is always the root, so ids are numbered from 1. Nine ids plus the root give the array
   * size of 10 passed to mapBindings.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_task, 1);
    sViewsWithIds.put(R.id.btnClose, 2);
    sViewsWithIds.put(R.id.task_title, 3);
    sViewsWithIds.put(R.id.task_desc, 4);
    sViewsWithIds.put(R.id.reward_layout, 5);
    sViewsWithIds.put(R.id.tvQQCoin, 6);
    sViewsWithIds.put(R.id.tvVoucher, 7);
    sViewsWithIds.put(R.id.unlock_condition_layout, 8);
    sViewsWithIds.put(R.id.btn_task5_video, 9);
  }
  // views
  public final android.widget.ImageView btnClose;
  public final android.widget.Button btnTask5Video;
  public final android.widget.ImageView ivTask;
  public final android.widget.LinearLayout rewardLayout;
  public final android.widget.TextView taskDesc;
  public final android.widget.TextView taskTitle;
  public final android.widget.TextView tvQQCoin;
  public final android.widget.TextView tvVoucher;
  public final android.widget.LinearLayout unlockConditionLayout;
  private final android.widget.RelativeLayout rootLayout;

  public DialogTask5Binding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Each view found by id is stored at its mapped slot; for example, R.id.btnClose lands at
    // bindings[2]. If a view of another type carries that id, the cast below throws
    // ClassCastException.
    final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
    this.btnClose = (android.widget.ImageView) bindings[2];
    this.btnTask5Video = (android.widget.Button) bindings[9];
    this.ivTask = (android.widget.ImageView) bindings[1];
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Clears the "layout/..." tag that bind checked, now that the views have been captured.
    this.rootLayout.setTag(null);
    this.rewardLayout = (android.widget.LinearLayout) bindings[5];
    this.taskDesc = (android.widget.TextView) bindings[4];
    this.taskTitle = (android.widget.TextView) bindings[3];
    this.tvQQCoin = (android.widget.TextView) bindings[6];
    this.tvVoucher = (android.widget.TextView) bindings[7];
    this.unlockConditionLayout = (android.widget.LinearLayout) bindings[8];
    // Records this binding on the root view so the library can find the binding from that view
    // later.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * invalidateAll overwrites this value in the constructor, so a new binding starts with only bit
   * 0x1 set.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // One bit is enough because no variable feeds this layout; any nonzero value means a binding
      // pass is still owed.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      // No variable is accepted, so every id returns false.
      return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes and zeroes the flags under the lock so hasPendingBindings turns false. No view
      // property is set after this.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // batch finished
  }

  public static DialogTask5Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static DialogTask5Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // Inflates with the given parent, which supplies layout params and attaches the view when
    // attachToRoot is true.
    return (DialogTask5Binding)DataBindingUtil.inflate(inflater, com.prinerel.android.phone.R.layout.dialog_task5, root, attachToRoot, bindingComponent);
  }
  public static DialogTask5Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static DialogTask5Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflates with no parent and unattached, then goes through bind so the tag check still
    // applies.
    return bind(inflater.inflate(com.prinerel.android.phone.R.layout.dialog_task5, null, false), bindingComponent);
  }
  public static DialogTask5Binding bind(android.view.View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static DialogTask5Binding bind(android.view.View view, DataBindingComponent bindingComponent) {
    // Calling equals on the literal means a null tag fails the check instead of throwing a
    // NullPointerException.
    if (!"layout/dialog_task5_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DialogTask5Binding(bindingComponent, view);
  }
}
