/*
 * Wraps the activity_cache_manage layout so callers get typed references to its list, empty-state
 * view and two tip views instead of finding them by id. The static factories inflate the layout or
 * accept an existing view, and bind checks the layout tag before constructing. The constructor
 * then takes each view from the slot that mapBindings filled, using the id-to-slot table. The
 * layout declares no variables, so the dirty flag only records that a rebind was asked for, and
 * executeBindings just clears it.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;

public class CacheManageBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view ids to slots in the bindings array; slot 0 is kept for the layout root, so list,
   * empty, tip0 and tip1 take slots 1 to 4, which is why mapBindings is given a size of 5.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.list, 1);
    sViewsWithIds.put(R.id.empty, 2);
    sViewsWithIds.put(R.id.tip0, 3);
    sViewsWithIds.put(R.id.tip1, 4);
  }
  /**
   * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
   * invalidateAll; it is only read and written inside synchronized(this) blocks.
   */
  private long mDirtyFlags = -1L;
  // views
  public final android.widget.RelativeLayout root;
  public final android.widget.ListView listView;
  private final android.widget.RelativeLayout mboundView0;
  public final android.widget.TextView tip0;
  public final android.widget.TextView tip1;

  public CacheManageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    // The field named root receives slot 2, which sViewsWithIds gives to R.id.empty, so it refers
    // to the empty-state layout; the outermost view is mboundView0 in slot 0.
    this.root = (android.widget.RelativeLayout) bindings[2];
    this.listView = (android.widget.ListView) bindings[1];
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the layout tag string on the outer view; after this, passing the same view to bind
    // again fails the tag check and throws.
    this.mboundView0.setTag(null);
    this.tip0 = (android.widget.TextView) bindings[3];
    this.tip1 = (android.widget.TextView) bindings[4];
    // setRootTag uses the constructor parameter, which shadows the field of the same name.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag bit this binding uses; any nonzero value keeps hasPendingBindings
        // true until executeBindings resets it.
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
    // The layout has no variables, so every id is rejected with false.
    switch(variableId) {
      default:
        return false;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
        long dirtyFlags = 0;
    synchronized(this) {
        // Reading and clearing under one lock means an invalidateAll that lands afterwards sets
        // the flag again and is still reported by hasPendingBindings.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }

  public static CacheManageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static CacheManageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      android.databinding.DataBindingComponent bindingComponent) {
    // When root is given it can supply layout params to the inflated view; attachToRoot decides
    // whether the view is also added to it.
    return (CacheManageBinding)DataBindingUtil.<CacheManageBinding>inflate(inflater, com.prinerel.android.phone.R.layout.activity_cache_manage, root, attachToRoot, bindingComponent);
  }
  public static CacheManageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static CacheManageBinding inflate(LayoutInflater inflater,
      android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent, so no container supplies layout params, then goes through bind for
    // the tag check.
    return bind(inflater.inflate(com.prinerel.android.phone.R.layout.activity_cache_manage, null, false), bindingComponent);
  }
  public static CacheManageBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static CacheManageBinding bind(View view,
      android.databinding.DataBindingComponent bindingComponent) {
    // A view with no tag or with another layout's tag fails here; the message shows the tag
    // actually found, e.g. null.
    if (!"layout/activity_cache_manage_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CacheManageBinding(bindingComponent, view);
  }
}
