/*
 * Wraps a view tree inflated from the video_comment_item_title layout, whose root is a
 * FrameLayout, and exposes its one id-bearing TextView as titleType. The static inflate overloads
 * build the tree, and the bind overloads check the root's layout tag before constructing the
 * binding. The layout has no variables or observed fields. The dirty-flag cycle of invalidateAll,
 * requestRebind and executeBindings therefore only sets and clears a flag and never writes to a
 * view.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class VideoCommentItemTitleBinding extends ViewDataBinding {
    private final FrameLayout root;
    public final TextView titleType;

    private long dirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is always the
     * root, so title_type lands in slot 1 and the array needs a length of 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_type, 1);
    }

	public VideoCommentItemTitleBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
		this.root = (FrameLayout) bindings[0];
		// Clears the layout marker tag from the root; setRootTag then records this binding on the
		// root view instead.
		this.root.setTag(null);
		this.titleType = (TextView) bindings[1];
		setRootTag(root);
		// Starts with a pending rebind, so hasPendingBindings reports true until the first
		// executeBindings pass clears the flag.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 1;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			return dirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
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
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// batch finished
	}
	public static VideoCommentItemTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	public static VideoCommentItemTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
		return (VideoCommentItemTitleBinding)DataBindingUtil.<VideoCommentItemTitleBinding>inflate(inflater, com.prinerel.android.phone.R.layout.video_comment_item_title, root, attachToRoot, bindingComponent);
	}
	public static VideoCommentItemTitleBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	public static VideoCommentItemTitleBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(com.prinerel.android.phone.R.layout.video_comment_item_title, null, false), bindingComponent);
	}
	public static VideoCommentItemTitleBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	public static VideoCommentItemTitleBinding bind(View view, DataBindingComponent bindingComponent) {
		if (!"layout/video_comment_item_title_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new VideoCommentItemTitleBinding(bindingComponent, view);
	}
}
