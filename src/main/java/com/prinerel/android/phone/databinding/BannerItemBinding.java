/*
 * Wraps the layout_banner_item view tree, whose root is a lone ImageView exposed as image. The
 * inflate and bind overloads all create the binding through the constructor after bind checks the
 * root's layout tag. With no variables, rebinding only clears the dirty flags that the constructor
 * sets.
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

public class BannerItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Null because the single root view fills slot 0 and no child views are looked up by id.
   */
  private static final SparseIntArray viewsWithIds = null;
  /**
   * All bits set marks a pending rebind until executeBindings runs.
   */
  private long mDirtyFlags = -1L;
  // views
  public final android.widget.ImageView image;

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Read and reset together under the lock; the read value drives nothing because no expressions
    // are bound.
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
    // True while any dirty bit remains, e.g. right after construction, when invalidateAll has set
    // it to 1.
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

  public BannerItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Array size 1 holds only the root ImageView.
    final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
    this.image = (android.widget.ImageView) bindings[0];
    // Removes the layout_banner_item_0 tag after mapping has consumed it.
    this.image.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public static BannerItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static BannerItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.layout_banner_item, null, false), bindingComponent);
  }
  public static BannerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static BannerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates into the given parent and returns this binding type for the layout.
    return (BannerItemBinding) DataBindingUtil.inflate(inflater, R.layout.layout_banner_item, root, attachToRoot, bindingComponent);
  }
  public static BannerItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static BannerItemBinding bind(View view, DataBindingComponent bindingComponent) {
    // Null or foreign tags both fail here with a RuntimeException.
    if (!"layout/layout_banner_item_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new BannerItemBinding(bindingComponent, view);
  }
}
