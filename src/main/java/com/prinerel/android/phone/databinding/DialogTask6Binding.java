/*
 * Exposes the seven identified views of the dialog_task6 layout (image, close icon, title,
 * description, reward row, voucher text and action button) as public final fields. The root
 * RelativeLayout is kept private. Construction maps views by id into an array, copies them out by
 * slot index, clears the root tag and queues a rebind. No variables exist, so setVariable and
 * onFieldChange always decline, and executeBindings only resets the dirty flags.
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

public class DialogTask6Binding extends ViewDataBinding {
  /**
   * Null because the layout pulls in no included layouts; mapBindings then resolves only direct
   * ids.
   */
  private static final IncludedLayouts sIncludes = null;
  /**
   * Seven ids take slots 1 to 7, and the root takes slot 0, hence the size of 8 passed to
   * mapBindings.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_task, 1);
    sViewsWithIds.put(R.id.btnClose, 2);
    sViewsWithIds.put(R.id.task_title, 3);
    sViewsWithIds.put(R.id.task_desc, 4);
    sViewsWithIds.put(R.id.reward_layout, 5);
    sViewsWithIds.put(R.id.tvVoucher, 6);
    sViewsWithIds.put(R.id.btn_task6, 7);
  }
  // views
  public final android.widget.ImageView btnClose;
  public final android.widget.Button btnTask6;
  public final android.widget.ImageView ivTask;
  public final android.widget.LinearLayout rewardLayout;
  public final android.widget.TextView taskDesc;
  public final android.widget.TextView taskTitle;
  public final android.widget.TextView tvVoucher;
  private final android.widget.RelativeLayout rootLayout;

  public DialogTask6Binding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Walks the view tree once. For example, R.id.btn_task6 maps to slot 7, so bindings[7] is cast
    // to Button.
    final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
    this.btnClose = (android.widget.ImageView) bindings[2];
    this.btnTask6 = (android.widget.Button) bindings[7];
    this.ivTask = (android.widget.ImageView) bindings[1];
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Drops the layout marker tag that bind verified, freeing the root's tag now that the lookup
    // is done.
    this.rootLayout.setTag(null);
    this.rewardLayout = (android.widget.LinearLayout) bindings[5];
    this.taskDesc = (android.widget.TextView) bindings[4];
    this.taskTitle = (android.widget.TextView) bindings[3];
    this.tvVoucher = (android.widget.TextView) bindings[6];
    // Stores this binding on the root view so it can be looked up again from the view.
    setRootTag(root);
    // Starts the binding dirty; the library later runs executeBindings, which clears the dirty
    // flags.
    invalidateAll();
  }

  /**
   * The constructor's invalidateAll call replaces this value, leaving only bit 0x1 set.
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
      // Any nonzero bit means a pass has not run since the last invalidation.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      // There are no variables, so any variable id is reported as unknown by returning false.
      return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Nothing is observed, so a field change never triggers a rebind.
      return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reads and clears the flags in one locked step, so a concurrent invalidateAll is not lost
      // between the read and the reset.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // batch finished
  }

  public static DialogTask6Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static DialogTask6Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (DialogTask6Binding)DataBindingUtil.inflate(inflater, com.prinerel.android.phone.R.layout.dialog_task6, root, attachToRoot, bindingComponent);
  }
  public static DialogTask6Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static DialogTask6Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Used when no parent is given; the inflated view goes to bind, which checks the tag.
    return bind(inflater.inflate(com.prinerel.android.phone.R.layout.dialog_task6, null, false), bindingComponent);
  }
  public static DialogTask6Binding bind(android.view.View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static DialogTask6Binding bind(android.view.View view, DataBindingComponent bindingComponent) {
    // Rejects any view not inflated from dialog_task6, including one whose tag is null.
    if (!"layout/dialog_task6_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DialogTask6Binding(bindingComponent, view);
  }
}
