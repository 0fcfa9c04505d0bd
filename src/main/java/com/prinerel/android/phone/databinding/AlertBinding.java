/*
 * Wraps the layout_alert view tree, whose root is a single TextView exposed as alertText. Every
 * static inflate and bind overload ends in the constructor, which maps the tree, clears the root's
 * layout tag and schedules a first rebind. The layout declares no variables, so the dirty-flag
 * methods only track whether that scheduled rebind has run yet.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class AlertBinding extends ViewDataBinding {
  /**
   * Both null because the root view alone fills slot 0 of the mapped array; there are no includes
   * and no child views looked up by id.
   */
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds = null;
  /**
   * Starts with every bit set, so hasPendingBindings reports true from construction until
   * executeBindings clears it.
   */
  private long mDirtyFlags = -1L;
  // views
  public final TextView alertText;

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and reset happen under one lock so a concurrent invalidateAll is not lost; with
    // nothing bound, the snapshot is unused.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  @Override
  public void invalidateAll() {
    synchronized (this) {
          // Lock is released before requestRebind so the scheduled rebind never runs while this
          // monitor is held.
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

  public AlertBinding(DataBindingComponent bindingComponent, View root) {
    // The 0 means no observable local fields, which is why onFieldChange always returns false.
    super(bindingComponent, root, 0);
    // Array size 1: slot 0 is the root, found by its layout tag.
    final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
    this.alertText = (android.widget.TextView) bindings[0];
    // Removes the layout_alert_0 tag once mapping has used it.
    this.alertText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public static AlertBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static AlertBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.layout_alert, null, false), bindingComponent);
  }
  public static AlertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static AlertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (AlertBinding) DataBindingUtil.inflate(inflater, R.layout.layout_alert, root, attachToRoot, bindingComponent);
  }
  public static AlertBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static AlertBinding bind(View view, DataBindingComponent bindingComponent) {
    // Comparing from the constant also rejects a null tag, so a view from any other layout fails
    // with a RuntimeException.
    if (!"layout/layout_alert_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new AlertBinding(bindingComponent, view);
  }
}
