/*
 * Wraps the layout_cvs_switch view tree: a RelativeLayout root holding title, publisher and
 * semester TextViews with a plain View divider between them. Inflation and binding both end in the
 * constructor, which maps the tree, casts each array slot to its field and schedules a first
 * rebind. The layout has no variables, so the rebind only clears the dirty flags that
 * hasPendingBindings reads.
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

public class CvsSwitchBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Slot order in the mapped array: title 1, publisher 2, divider 3, semester 4, root 0.
   */
  private static final SparseIntArray viewsWithIds;
  static {
      viewsWithIds = new SparseIntArray();
      viewsWithIds.put(R.id.title, 1);
      viewsWithIds.put(R.id.publisher, 2);
      viewsWithIds.put(R.id.divider, 3);
      viewsWithIds.put(R.id.semester, 4);
  }
  /**
   * Starts as all ones, so a rebind is pending right after construction.
   */
  private long mDirtyFlags = -1L;
  // views
  public final View divider;
  /**
   * Private; the root RelativeLayout is reached through getRoot.
   */
  private final android.widget.RelativeLayout mboundView0;
  public final android.widget.TextView publisher;
  public final android.widget.TextView semester;
  public final android.widget.TextView title;

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  @Override
  public void invalidateAll() {
    synchronized (this) {
          // Marks the binding dirty before asking for a rebind outside the lock.
          mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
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

  public CvsSwitchBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Size 5 is the largest index, 4 for semester, plus one.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
    // Cast to plain View, so any view type works for the divider.
    this.divider = (android.view.View) bindings[3];
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the root's layout tag once mapping has read it.
    this.mboundView0.setTag(null);
    this.publisher = (android.widget.TextView) bindings[2];
    this.semester = (android.widget.TextView) bindings[4];
    this.title = (android.widget.TextView) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public static CvsSwitchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static CvsSwitchBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.layout_cvs_switch, null, false), bindingComponent);
  }
  public static CvsSwitchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static CvsSwitchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (CvsSwitchBinding) DataBindingUtil.inflate(inflater, R.layout.layout_cvs_switch, root, attachToRoot, bindingComponent);
  }
  public static CvsSwitchBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static CvsSwitchBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/layout_cvs_switch_0".equals(view.getTag())) {
      // Null and foreign tags both fail with a RuntimeException.
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CvsSwitchBinding(bindingComponent, view);
  }
}
