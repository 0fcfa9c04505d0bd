/*
 * Wraps the layout_banner view tree: a RelativeLayout root holding a ViewPager, a dismiss
 * ImageView and an Indicator widget, each looked up by id. Inflation goes through bind or
 * DataBindingUtil into the constructor, which fills the public view fields from the mapped array
 * and schedules a first rebind. No variables or observable fields exist, so the bind cycle only
 * resets the dirty flags.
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

public class BannerBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Index table for mapBindings: pager lands in slot 1, actionDismiss in 2 and indicator in 3,
   * with the root in 0.
   */
  private static final SparseIntArray viewsWithIds;
  static {
      viewsWithIds = new SparseIntArray();
      viewsWithIds.put(R.id.pager, 1);
      viewsWithIds.put(R.id.actionDismiss, 2);
      viewsWithIds.put(R.id.indicator, 3);
  }
  /**
   * Starts as all ones so a binding is pending until the first executeBindings.
   */
  private long mDirtyFlags = -1L;
  // views
  public final android.widget.ImageView actionDismiss;
  public final android.widget.RelativeLayout root;
  public final com.prinerel.android.phone.presentation.widget.Indicator indicator;
  public final android.support.v4.view.ViewPager pager;

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The lock pairs with invalidateAll and hasPendingBindings, which read and write the same
    // flags.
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

  public BannerBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Size 4 equals the largest index in viewsWithIds plus one; a view with id R.id.indicator
    // arrives in bindings[3] and is cast to Indicator.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
    this.actionDismiss = (android.widget.ImageView) bindings[2];
    this.root = (android.widget.RelativeLayout) bindings[0];
    // Clears the layout tag on the root RelativeLayout held in the field.
    this.root.setTag(null);
    this.indicator = (com.prinerel.android.phone.presentation.widget.Indicator) bindings[3];
    this.pager = (android.support.v4.view.ViewPager) bindings[1];
    // Here root is the constructor parameter, which shadows the field of the same name.
    setRootTag(root);
    // Sets the flags to 1 and schedules the first rebind.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public static BannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static BannerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.layout_banner, null, false), bindingComponent);
  }
  public static BannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static BannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (BannerBinding) DataBindingUtil.inflate(inflater, R.layout.layout_banner, root, attachToRoot, bindingComponent);
  }
  public static BannerBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static BannerBinding bind(View view, DataBindingComponent bindingComponent) {
    // Only a view tagged layout/layout_banner_0 passes; null or any other tag throws.
    if (!"layout/layout_banner_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new BannerBinding(bindingComponent, view);
  }
}
