/*
 * Wraps the activity_course_pack_detail view tree: a RelativeLayout root holding a Toolbar, a
 * RecyclerView list, an action Button and a ContentLoadingProgressBar. Each inflate path reaches
 * the constructor, through bind or through DataBindingUtil.inflate. The constructor fills the
 * fields from the array that mapBindings builds and schedules a first rebind. No variables are
 * declared, so each rebind only clears the dirty flags.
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

public class CoursePackDetailBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Gives each id its slot in the mapped array: toolbar 1, list 2, action 3, loading 4; the root
   * keeps slot 0.
   */
  private static final SparseIntArray viewsWithIds;
  static {
      viewsWithIds = new SparseIntArray();
      viewsWithIds.put(R.id.toolbar, 1);
      viewsWithIds.put(R.id.list, 2);
      viewsWithIds.put(R.id.action, 3);
      viewsWithIds.put(R.id.loading, 4);
  }
  /**
   * All bits set so the binding counts as pending until the first executeBindings.
   */
  private long mDirtyFlags = -1L;
  // views
  public final android.widget.Button action;
  public final android.support.v7.widget.RecyclerView list;
  public final com.prinerel.android.phone.presentation.view.ContentLoadingProgressBar loading;
  /**
   * Private; callers reach the root RelativeLayout through getRoot.
   */
  private final android.widget.RelativeLayout mboundView0;
  public final android.support.v7.widget.Toolbar toolbar;

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The lock keeps this reset atomic with respect to invalidateAll on another thread.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  @Override
  public void invalidateAll() {
    synchronized (this) {
          // Flag set under the lock, rebind requested after releasing it.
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

  public CoursePackDetailBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Size 5 is the highest index in viewsWithIds plus one; e.g. the view with id R.id.list is
    // placed in bindings[2] and cast to RecyclerView, so changing its type in the layout breaks
    // the cast.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
    this.action = (android.widget.Button) bindings[3];
    this.list = (android.support.v7.widget.RecyclerView) bindings[2];
    this.loading = (com.prinerel.android.phone.presentation.view.ContentLoadingProgressBar) bindings[4];
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the root's layout tag once mapping has read it.
    this.mboundView0.setTag(null);
    this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
    // Stores this binding on the root view for later lookup.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public static CoursePackDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static CoursePackDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.activity_course_pack_detail, null, false), bindingComponent);
  }
  public static CoursePackDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static CoursePackDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (CoursePackDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_course_pack_detail, root, attachToRoot, bindingComponent);
  }
  public static CoursePackDetailBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static CoursePackDetailBinding bind(View view, DataBindingComponent bindingComponent) {
    // Rejects any view whose tag is not exactly layout/activity_course_pack_detail_0, null
    // included.
    if (!"layout/activity_course_pack_detail_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CoursePackDetailBinding(bindingComponent, view);
  }
}
