/*
 * Wraps fragment_task, whose outer frame layout holds a single RecyclerView, and exposes that
 * recycler as a typed field. Construction goes through inflate or bind, which verify the root's
 * layout tag before the constructor maps slot 0 to the frame and slot 1 to the recycler. No data
 * is bound: invalidateAll sets one dirty bit, requestRebind schedules a pass, and executeBindings
 * clears the bit.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;

public class TaskBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * recycler is the only id-mapped view, at slot 1 after the root in slot 0.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recycler, 1);
  }
  /**
   * Nonzero from the start, so hasPendingBindings is true before any binding pass.
   */
  private long mDirtyFlags = -1L;
  // views
  private final android.widget.FrameLayout mboundView0;
  public final android.support.v7.widget.RecyclerView recyclerView;

  public TaskBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // 2 is the slot count: the root plus the recycler.
    final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // With its tag cleared, this view no longer passes bind's check.
    this.mboundView0.setTag(null);
    this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns exactly 0x1, overwriting any earlier value rather than OR-ing into it.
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
    switch(variableId) {
      default:
        return false;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so every notification returns false.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
        long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // The pass only clears the flag; no view is updated.
        mDirtyFlags = 0;
    }
  }

  public static TaskBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static TaskBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      android.databinding.DataBindingComponent bindingComponent) {
    return (TaskBinding)DataBindingUtil.<TaskBinding>inflate(inflater, com.prinerel.android.phone.R.layout.fragment_task, root, attachToRoot, bindingComponent);
  }
  public static TaskBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static TaskBinding inflate(LayoutInflater inflater,
      android.databinding.DataBindingComponent bindingComponent) {
    // No parent is given; bind then validates the tag.
    return bind(inflater.inflate(com.prinerel.android.phone.R.layout.fragment_task, null, false), bindingComponent);
  }
  public static TaskBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static TaskBinding bind(View view,
      android.databinding.DataBindingComponent bindingComponent) {
    // Throws unless the root carries the fragment_task layout tag.
    if (!"layout/fragment_task_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new TaskBinding(bindingComponent, view);
  }
}
