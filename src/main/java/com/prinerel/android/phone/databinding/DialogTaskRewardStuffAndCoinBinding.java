/*
 * Binds the dialog_task_reward_stuff_and_coin layout by giving each identified view a typed field.
 * The views are a title, a row holding coin and item images with their texts, and a confirm
 * button. The constructor pulls the views out of the array from mapBindings by fixed slot numbers,
 * which must agree with the static id table. No variables exist, so a binding pass does nothing
 * but clear the dirty flags. Instances come from inflate or from bind on a view tagged for this
 * layout.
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

public class DialogTaskRewardStuffAndCoinBinding extends ViewDataBinding {
  /**
   * No included layouts, so this is passed to mapBindings as null.
   */
  private static final IncludedLayouts sIncludes = null;
  /**
   * Slots run from 1 (title) to 8 (button_known), with slot 0 for the root, giving the array
   * length of 9 below.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.ll, 2);
    sViewsWithIds.put(R.id.coin, 3);
    sViewsWithIds.put(R.id.coin_count, 4);
    sViewsWithIds.put(R.id.stuff, 5);
    sViewsWithIds.put(R.id.reward_icon_stuff_flag, 6);
    sViewsWithIds.put(R.id.stuff_des, 7);
    sViewsWithIds.put(R.id.button_known, 8);
  }
  // views
  public final android.widget.Button buttonKnown;
  public final android.widget.ImageView coin;
  public final android.widget.TextView coinCount;
  public final android.widget.LinearLayout ll;
  /**
   * The root field is private, so callers reach the root view through the binding's root accessor
   * instead.
   */
  private final android.widget.RelativeLayout rootLayout;
  public final android.widget.TextView rewardIconStuffFlag;
  public final android.widget.ImageView stuff;
  public final android.widget.TextView stuffDes;
  public final android.widget.TextView title;

  public DialogTaskRewardStuffAndCoinBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Builds the 9-slot array by matching view ids against sViewsWithIds. If the table and the
    // cast indices below disagree, the wrong view is assigned or the cast throws.
    final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
    this.buttonKnown = (android.widget.Button) bindings[8];
    this.coin = (android.widget.ImageView) bindings[3];
    this.coinCount = (android.widget.TextView) bindings[4];
    // bindings[2] is the view with id ll. The table and this cast both assume it is a
    // LinearLayout.
    this.ll = (android.widget.LinearLayout) bindings[2];
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Removes the layout marker from the root's tag now that the lookup that needed it is
    // complete.
    this.rootLayout.setTag(null);
    // reward_icon_stuff_flag sits at slot 6 in the table and is typed as a TextView.
    this.rewardIconStuffFlag = (android.widget.TextView) bindings[6];
    this.stuff = (android.widget.ImageView) bindings[5];
    this.stuffDes = (android.widget.TextView) bindings[7];
    this.title = (android.widget.TextView) bindings[1];
    // Attaches this binding to the root so the library can recover it from the view.
    setRootTag(root);
    // Leaves one dirty bit set and schedules the pass that clears it.
    invalidateAll();
  }

  private long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The single flag bit covers the whole layout because nothing narrower can change.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // A nonzero flag value means a pass is pending; after executeBindings it is 0 and this
      // returns false.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      // Rejects all variable ids because the layout declares none.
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
      // Clears the dirty flags under the same lock used by invalidateAll and hasPendingBindings.
      mDirtyFlags = 0;
    }
    // batch finished
  }

  public static DialogTaskRewardStuffAndCoinBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static DialogTaskRewardStuffAndCoinBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // Passes the parent and attachToRoot through, so the caller chooses whether the view is
    // attached.
    return (DialogTaskRewardStuffAndCoinBinding)DataBindingUtil.inflate(inflater, com.prinerel.android.phone.R.layout.dialog_task_reward_stuff_and_coin, root, attachToRoot, bindingComponent);
  }
  public static DialogTaskRewardStuffAndCoinBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static DialogTaskRewardStuffAndCoinBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // With no parent, the view is inflated unattached and then checked by bind.
    return bind(inflater.inflate(com.prinerel.android.phone.R.layout.dialog_task_reward_stuff_and_coin, null, false), bindingComponent);
  }
  public static DialogTaskRewardStuffAndCoinBinding bind(android.view.View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static DialogTaskRewardStuffAndCoinBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
    // Only a root tagged as this layout passes. Any other tag, or none at all, throws a
    // RuntimeException that shows the tag found.
    if (!"layout/dialog_task_reward_stuff_and_coin_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DialogTaskRewardStuffAndCoinBinding(bindingComponent, view);
  }
}
