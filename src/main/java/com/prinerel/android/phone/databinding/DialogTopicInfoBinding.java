/*
 * Wraps the small dialog_topic_info layout, a RelativeLayout holding an AppCompatImageView and a
 * TextView, in typed fields. The constructor resolves both views in a single pass through
 * mapBindings, clears the root's tag and queues a rebind. No variables exist, so executeBindings
 * only resets the dirty flags. Instances come from inflate or from bind on a view already tagged
 * for this layout.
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

public class DialogTopicInfoBinding extends ViewDataBinding {
  /**
   * Null means mapBindings looks for no included layouts.
   */
  private static final IncludedLayouts sIncludes = null;
  /**
   * iv_pic takes slot 1 and tv_tip slot 2, with the root at 0, giving the size of 3 used below.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_pic, 1);
    sViewsWithIds.put(R.id.tv_tip, 2);
  }
  // views
  public final android.support.v7.widget.AppCompatImageView ivPic;
  private final android.widget.RelativeLayout rootLayout;
  public final android.widget.TextView tvTip;

  public DialogTopicInfoBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // bindings[1] is cast to AppCompatImageView, so the view with id iv_pic must be of that type
    // or a subclass.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.ivPic = (android.support.v7.widget.AppCompatImageView) bindings[1];
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Removes the marker tag that bind matched, since the views are now held in fields.
    this.rootLayout.setTag(null);
    this.tvTip = (android.widget.TextView) bindings[2];
    // Lets the library find this binding from the root view later.
    setRootTag(root);
    // Leaves bit 0x1 set and requests a pass, which only clears it.
    invalidateAll();
  }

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
      // Reports pending work only between an invalidation and the next executeBindings.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      // The layout has no variables, so no id is accepted.
      return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Returns false because the super call registered 0 observed fields.
      return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clears the flags in the same locked block that reads them, so hasPendingBindings then
      // returns false.
      mDirtyFlags = 0;
    }
    // batch finished
  }

  public static DialogTopicInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static DialogTopicInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // The given parent provides layout params, and attachToRoot decides whether the view is added
    // to it.
    return (DialogTopicInfoBinding)DataBindingUtil.inflate(inflater, com.prinerel.android.phone.R.layout.dialog_topic_info, root, attachToRoot, bindingComponent);
  }
  public static DialogTopicInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static DialogTopicInfoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflation with no parent goes through bind, so the tag check runs here too.
    return bind(inflater.inflate(com.prinerel.android.phone.R.layout.dialog_topic_info, null, false), bindingComponent);
  }
  public static DialogTopicInfoBinding bind(android.view.View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static DialogTopicInfoBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
    // Any tag other than "layout/dialog_topic_info_0", including null, stops construction with a
    // RuntimeException.
    if (!"layout/dialog_topic_info_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DialogTopicInfoBinding(bindingComponent, view);
  }
}
