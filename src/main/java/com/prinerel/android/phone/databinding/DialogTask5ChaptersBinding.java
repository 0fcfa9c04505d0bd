/*
 * Wraps the dialog_task5_chapters layout, a LinearLayout root holding a ListView and a start
 * Button, in typed fields. The constructor fills the fields from the slot array built by
 * mapBindings. Because no variables or observables exist, a binding pass has nothing to write, and
 * executeBindings only clears the dirty state. Callers reach an instance through inflate, or
 * through bind on a view already carrying this layout's tag.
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

public class DialogTask5ChaptersBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;
  /**
   * Maps R.id.list to slot 1 and R.id.btnStart to slot 2. With the root at slot 0, that gives the
   * array size of 3 used below.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.list, 1);
    sViewsWithIds.put(R.id.btnStart, 2);
  }
  // views
  public final android.widget.Button btnStart;
  public final android.widget.ListView list;
  private final android.widget.LinearLayout rootLayout;

  public DialogTask5ChaptersBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Returns one entry per slot, so bindings[1] holds the ListView and bindings[2] holds the
    // Button.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.btnStart = (android.widget.Button) bindings[2];
    this.list = (android.widget.ListView) bindings[1];
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // The root's tag held the layout marker checked in bind; nulling it leaves the tag free once
    // the views are mapped.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets a dirty bit and schedules a rebind, so the first pass runs through the library's normal
    // path.
    invalidateAll();
  }

  private long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single bit stands for the whole layout, since no variable or field change can be tracked
      // separately.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Only this binding's own flags are consulted, because the layout includes no child
      // bindings.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      // Returns false for every id; this layout has no variables to set.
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
      // Swapping the flags to 0 under the lock is the only work a pass does here.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // batch finished
  }

  public static DialogTask5ChaptersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static DialogTask5ChaptersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (DialogTask5ChaptersBinding)DataBindingUtil.inflate(inflater, com.prinerel.android.phone.R.layout.dialog_task5_chapters, root, attachToRoot, bindingComponent);
  }
  public static DialogTask5ChaptersBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static DialogTask5ChaptersBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // The view is built without a parent, so it is not attached; it is then passed through bind so
    // the tag check applies.
    return bind(inflater.inflate(com.prinerel.android.phone.R.layout.dialog_task5_chapters, null, false), bindingComponent);
  }
  public static DialogTask5ChaptersBinding bind(android.view.View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static DialogTask5ChaptersBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
    // A view inflated from another layout, or one with no tag, ends here with a RuntimeException
    // naming the tag it found.
    if (!"layout/dialog_task5_chapters_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DialogTask5ChaptersBinding(bindingComponent, view);
  }
}
