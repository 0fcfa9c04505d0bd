/*
 * Exposes the views of fragment_task_guide, a scroll view with a title, body text, an image and
 * three actions, as typed fields. The static factories create or accept the root, and bind
 * verifies its layout tag. The constructor then takes each view from the slot that sViewsWithIds
 * assigns to its id. Field names differ from the ids, so the slot table is what ties each field to
 * its view. No variables are bound, so the dirty flag only tracks requested rebinds.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;

public class TaskGuideBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Six ids take slots 1 to 6 after the root in slot 0, matching the size 7 passed to
    // mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.text, 2);
    sViewsWithIds.put(R.id.with_map, 3);
    sViewsWithIds.put(R.id.go_task, 4);
    sViewsWithIds.put(R.id.take_rest, 5);
    sViewsWithIds.put(R.id.close, 6);
  }
  /**
   * All bits start set; invalidateAll later replaces them with 0x1 and executeBindings clears
   * them.
   */
  private long mDirtyFlags = -1L;
  // views
  public final android.widget.ImageView btnBack;
  public final android.widget.Button btnGoTask;
  private final android.widget.ScrollView mboundView0;
  public final android.widget.Button btnTakeRest;
  public final android.widget.TextView tvTitle;
  public final android.widget.TextView tvText;
  public final android.widget.ImageView imgWithMap;

  public TaskGuideBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    // btnBack comes from slot 6, which belongs to R.id.close; changing the slot numbers above
    // without the matching casts here binds the wrong view or throws ClassCastException.
    this.btnBack = (android.widget.ImageView) bindings[6];
    // btnGoTask is slot 4 (go_task) and btnTakeRest below is slot 5 (take_rest).
    this.btnGoTask = (android.widget.Button) bindings[4];
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    // Clearing the scroll view's tag stops a later bind on the same view from succeeding.
    this.mboundView0.setTag(null);
    this.btnTakeRest = (android.widget.Button) bindings[5];
    // title maps to slot 1 and text to slot 2.
    this.tvTitle = (android.widget.TextView) bindings[1];
    this.tvText = (android.widget.TextView) bindings[2];
    // with_map holds slot 3.
    this.imgWithMap = (android.widget.ImageView) bindings[3];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Schedules a pass rather than running it, leaving the flag set until then.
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
    // No layout variables exist, so every id is refused.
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
        // Taking and zeroing the flags together under the lock keeps a concurrent invalidateAll
        // from being cleared by mistake.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }

  public static TaskGuideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static TaskGuideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      android.databinding.DataBindingComponent bindingComponent) {
    // root may be null; attachToRoot only matters when a root is passed.
    return (TaskGuideBinding)DataBindingUtil.<TaskGuideBinding>inflate(inflater, com.prinerel.android.phone.R.layout.fragment_task_guide, root, attachToRoot, bindingComponent);
  }
  public static TaskGuideBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static TaskGuideBinding inflate(LayoutInflater inflater,
      android.databinding.DataBindingComponent bindingComponent) {
    // The parentless inflate still passes through bind's tag check.
    return bind(inflater.inflate(com.prinerel.android.phone.R.layout.fragment_task_guide, null, false), bindingComponent);
  }
  public static TaskGuideBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static TaskGuideBinding bind(View view,
      android.databinding.DataBindingComponent bindingComponent) {
    // Any root without the fragment_task_guide tag, for example an already bound view whose tag
    // was cleared, throws.
    if (!"layout/fragment_task_guide_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new TaskGuideBinding(bindingComponent, view);
  }
}
