/*
 * Binds the dialog_theme_info layout, whose root is the app's MaxHeightView, to typed fields for a
 * close icon, a title, a description and a support-library RecyclerView. Views are located once
 * through the static id table and copied out by slot number in the constructor. The binding then
 * marks itself dirty, but with no variables a pass only clears the flags. Every factory ends in
 * DataBindingUtil.inflate or in bind, which checks the root's tag.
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

public class DialogThemeInfoBinding extends ViewDataBinding {
  /**
   * Null because no layout is included; only this layout's own ids are resolved.
   */
  private static final IncludedLayouts sIncludes = null;
  /**
   * close, title, desc and recycler take slots 1 to 4, and the root takes 0, giving a length of 5.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.close, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.desc, 3);
    sViewsWithIds.put(R.id.recycler, 4);
  }
  // views
  public final android.widget.ImageView close;
  public final android.widget.TextView desc;
  /**
   * Typed as MaxHeightView, so the cast in the constructor requires the layout's root to be that
   * class.
   */
  private final com.prinerel.android.phone.presentation.view.MaxHeightView rootLayout;
  public final android.support.v7.widget.RecyclerView recycler;
  public final android.widget.TextView title;

  public DialogThemeInfoBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Fills slots by matching ids. R.id.recycler lands in slot 4 and is cast to the support
    // RecyclerView below.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.close = (android.widget.ImageView) bindings[1];
    this.desc = (android.widget.TextView) bindings[3];
    this.rootLayout = (com.prinerel.android.phone.presentation.view.MaxHeightView) bindings[0];
    // Clears the root's "layout/dialog_theme_info_0" tag after the mapping that depended on it.
    this.rootLayout.setTag(null);
    this.recycler = (android.support.v7.widget.RecyclerView) bindings[4];
    this.title = (android.widget.TextView) bindings[2];
    // Registers this binding on the root view for later lookup.
    setRootTag(root);
    invalidateAll();
  }

  private long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // One bit stands for the whole layout since nothing narrower can change.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true until executeBindings resets the flags to 0.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      // Every variable id is refused, because there is nothing to assign.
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
      dirtyFlags = mDirtyFlags;
      // The only effect of a pass is resetting the flags under the lock.
      mDirtyFlags = 0;
    }
    // batch finished
  }

  public static DialogThemeInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static DialogThemeInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (DialogThemeInfoBinding)DataBindingUtil.inflate(inflater, com.prinerel.android.phone.R.layout.dialog_theme_info, root, attachToRoot, bindingComponent);
  }
  public static DialogThemeInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static DialogThemeInfoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflated with no parent and not attached, then validated by bind.
    return bind(inflater.inflate(com.prinerel.android.phone.R.layout.dialog_theme_info, null, false), bindingComponent);
  }
  public static DialogThemeInfoBinding bind(android.view.View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static DialogThemeInfoBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
    // A wrong or missing tag throws RuntimeException, so the constructor never casts views from
    // another layout.
    if (!"layout/dialog_theme_info_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DialogThemeInfoBinding(bindingComponent, view);
  }
}
