/*
 * Wraps the layout_alert_frame view tree: a FrameLayout root that holds a LinearLayout with id
 * box. The inflate overloads either inflate without a parent and pass the view to bind, or let
 * DataBindingUtil inflate and bind in one step. The constructor then maps the views into an array,
 * casts each slot to its field and schedules a first rebind. No variables exist, so rebinding only
 * clears the dirty flags.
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

public class AlertFrameBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Maps R.id.box to slot 1 of the array from mapBindings; slot 0 is always the tagged root.
   */
  private static final SparseIntArray viewsWithIds;
  static {
      viewsWithIds = new SparseIntArray();
      viewsWithIds.put(R.id.box, 1);
  }
  /**
   * All bits set marks the binding as pending until the first executeBindings.
   */
  private long mDirtyFlags = -1L;
  // views
  private final android.widget.FrameLayout mboundView0;
  public final android.widget.LinearLayout box;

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
    // Any nonzero value makes hasPendingBindings true until the scheduled rebind resets it to 0.
    synchronized (this) {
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

  public AlertFrameBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Size 2 covers the root at index 0 and box at index 1; a box view of another type would fail
    // the cast below.
    final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
    this.box = (android.widget.LinearLayout) bindings[1];
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the layout_alert_frame_0 tag, which bind checks, once mapping is done.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public static AlertFrameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static AlertFrameBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflates with no parent, so layout params from a container are not applied.
    return bind(inflater.inflate(R.layout.layout_alert_frame, null, false), bindingComponent);
  }
  public static AlertFrameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static AlertFrameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (AlertFrameBinding) DataBindingUtil.inflate(inflater, R.layout.layout_alert_frame, root, attachToRoot, bindingComponent);
  }
  public static AlertFrameBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static AlertFrameBinding bind(View view, DataBindingComponent bindingComponent) {
    // A missing tag fails too, since equals is called on the constant.
    if (!"layout/layout_alert_frame_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new AlertFrameBinding(bindingComponent, view);
  }
}
