/*
 * Gives typed access to the fragment_simple_video layout: a skip text view, a progress bar and the
 * outer relative layout. The factories inflate the layout or accept a view, and bind checks its
 * layout tag. The constructor then takes the three views from the slots that mapBindings fills.
 * With no variables or observed fields, binding work amounts to setting and clearing a single
 * dirty bit.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;

public class SimpleVideoBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    // btn_skip goes to slot 1 and progressBar to slot 2; slot 0 is the root, which gives the array
    // size of 3 used in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_skip, 1);
    sViewsWithIds.put(R.id.progressBar, 2);
  }
  /**
   * All bits set at construction make the binding report pending work until its first
   * executeBindings.
   */
  private long mDirtyFlags = -1L;
  // views
  public final android.widget.TextView btnSkip;
  public final android.widget.RelativeLayout root;
  public final android.widget.ProgressBar progressBar;

  public SimpleVideoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // The third argument is the number of observed fields, zero here because nothing in the layout
    // is watched.
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.btnSkip = (android.widget.TextView) bindings[1];
    this.root = (android.widget.RelativeLayout) bindings[0];
    // Here root is slot 0, the outermost view; clearing its tag means a second bind on that view
    // throws.
    this.root.setTag(null);
    this.progressBar = (android.widget.ProgressBar) bindings[2];
    // Receives the constructor's view parameter, which shadows the field named root.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Asks for a later binding pass instead of running one now, so hasPendingBindings stays true
    // in between.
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
    // Returns false for every id because the layout defines no variables.
    switch(variableId) {
      default:
        return false;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is registered for observation, so any change notice is ignored.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
        long dirtyFlags = 0;
    synchronized(this) {
        // Clearing the flag is the whole effect of the pass; there are no expressions to evaluate.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }

  public static SimpleVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static SimpleVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      android.databinding.DataBindingComponent bindingComponent) {
    return (SimpleVideoBinding)DataBindingUtil.<SimpleVideoBinding>inflate(inflater, com.prinerel.android.phone.R.layout.fragment_simple_video, root, attachToRoot, bindingComponent);
  }
  public static SimpleVideoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static SimpleVideoBinding inflate(LayoutInflater inflater,
      android.databinding.DataBindingComponent bindingComponent) {
    // Inflates without a parent, then bind enforces the tag check.
    return bind(inflater.inflate(com.prinerel.android.phone.R.layout.fragment_simple_video, null, false), bindingComponent);
  }
  public static SimpleVideoBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static SimpleVideoBinding bind(View view,
      android.databinding.DataBindingComponent bindingComponent) {
    // Only a root tagged for fragment_simple_video passes; anything else, including a view already
    // bound once, throws.
    if (!"layout/fragment_simple_video_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new SimpleVideoBinding(bindingComponent, view);
  }
}
