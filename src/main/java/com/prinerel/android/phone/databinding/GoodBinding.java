/*
 * Wraps the layout_good view tree: a FrameLayout root holding a PercentRelativeLayout frame with
 * name and description text, a promotion LinearLayout with two TextViews, and an action Button.
 * Each inflate path reaches the constructor, through bind's layout-tag check or through
 * DataBindingUtil.inflate. The constructor fills every public view field from the array
 * mapBindings returns and schedules a first rebind. No variables are declared, so rebinding only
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

public class GoodBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Index table for mapBindings: frame 1, name 2, desc 3, promotion 4, promotionText1 5,
   * promotionText2 6, action 7; the root is 0.
   */
  private static final SparseIntArray viewsWithIds;
  static {
      viewsWithIds = new SparseIntArray();
      viewsWithIds.put(R.id.frame, 1);
      viewsWithIds.put(R.id.name, 2);
      viewsWithIds.put(R.id.desc, 3);
      viewsWithIds.put(R.id.promotion, 4);
      viewsWithIds.put(R.id.promotionText1, 5);
      viewsWithIds.put(R.id.promotionText2, 6);
      viewsWithIds.put(R.id.action, 7);
  }
  /**
   * All bits set means a binding stays pending until the first executeBindings.
   */
  private long mDirtyFlags = -1L;
  // views
  public final android.widget.Button action;
  public final android.widget.TextView desc;
  public final android.support.percent.PercentRelativeLayout frame;
  /**
   * Private root; callers use getRoot for the FrameLayout.
   */
  private final android.widget.FrameLayout mboundView0;
  public final android.widget.TextView name;
  public final android.widget.LinearLayout promotion;
  public final android.widget.TextView promotionText1;
  public final android.widget.TextView promotionText2;

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reset under the same lock invalidateAll takes, so the two cannot interleave.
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
    // Nonzero flags, such as 1 right after construction, report a pending rebind.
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

  public GoodBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Size 8 is the highest index, 7 for action, plus one; e.g. the view with id
    // R.id.promotionText2 lands in bindings[6] and is cast to TextView.
    final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewsWithIds);
    this.action = (android.widget.Button) bindings[7];
    this.desc = (android.widget.TextView) bindings[3];
    // The cast needs a PercentRelativeLayout; any other type in the layout throws
    // ClassCastException.
    this.frame = (android.support.percent.PercentRelativeLayout) bindings[1];
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Removes the layout_good_0 tag after mapping has consumed it.
    this.mboundView0.setTag(null);
    this.name = (android.widget.TextView) bindings[2];
    this.promotion = (android.widget.LinearLayout) bindings[4];
    this.promotionText1 = (android.widget.TextView) bindings[5];
    this.promotionText2 = (android.widget.TextView) bindings[6];
    setRootTag(root);
    // Sets the flags to 1 and schedules the first rebind.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public static GoodBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static GoodBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.layout_good, null, false), bindingComponent);
  }
  public static GoodBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static GoodBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (GoodBinding) DataBindingUtil.inflate(inflater, R.layout.layout_good, root, attachToRoot, bindingComponent);
  }
  public static GoodBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static GoodBinding bind(View view, DataBindingComponent bindingComponent) {
    // Only a view tagged layout/layout_good_0 is accepted; null or other tags throw.
    if (!"layout/layout_good_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new GoodBinding(bindingComponent, view);
  }
}
