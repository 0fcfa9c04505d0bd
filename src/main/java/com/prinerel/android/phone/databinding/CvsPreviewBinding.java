/*
 * Wraps the layout_cvs_preview view tree: a LinearLayout root holding two TextViews, publisher and
 * semester. The static overloads inflate the layout or take an existing view, check the root's
 * layout tag and construct the binding. The constructor fills the fields from the mapped array and
 * schedules a first rebind, which binds nothing and only clears the dirty flags.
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

public class CvsPreviewBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Index table for mapBindings: publisher in slot 1, semester in 2, root in 0.
   */
  private static final SparseIntArray viewsWithIds;
  static {
      viewsWithIds = new SparseIntArray();
      viewsWithIds.put(R.id.publisher, 1);
      viewsWithIds.put(R.id.semester, 2);
  }
  /**
   * Every bit set marks a pending rebind until executeBindings clears it.
   */
  private long mDirtyFlags = -1L;
  // views
  private final android.widget.LinearLayout mboundView0;
  public final android.widget.TextView publisher;
  public final android.widget.TextView semester;

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and reset stay under the lock; the snapshot is unused because nothing is bound.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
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
    // Returns true for any nonzero flags, false once a rebind has reset them to 0.
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, Object variable)  {
      return false;
  }

  public CvsPreviewBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Size 3 covers the root plus the two TextViews.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Removes the layout_cvs_preview_0 tag after mapping used it to find the root.
    this.mboundView0.setTag(null);
    this.publisher = (android.widget.TextView) bindings[1];
    this.semester = (android.widget.TextView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public static CvsPreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static CvsPreviewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // A null parent means no container layout params are applied to the inflated root.
    return bind(inflater.inflate(R.layout.layout_cvs_preview, null, false), bindingComponent);
  }
  public static CvsPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static CvsPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (CvsPreviewBinding) DataBindingUtil.inflate(inflater, R.layout.layout_cvs_preview, root, attachToRoot, bindingComponent);
  }
  public static CvsPreviewBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static CvsPreviewBinding bind(View view, DataBindingComponent bindingComponent) {
    // Any view not tagged for this layout, including one with no tag, throws instead of binding.
    if (!"layout/layout_cvs_preview_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CvsPreviewBinding(bindingComponent, view);
  }
}
