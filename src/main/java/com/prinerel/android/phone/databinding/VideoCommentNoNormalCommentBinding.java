/*
 * Wraps a view tree inflated from the video_comment_item_no_normal_comment layout, which has a
 * RelativeLayout root, and exposes three child views: titleType, img and desc. Callers obtain an
 * instance through inflate, which builds the tree, or through bind, which accepts an existing view
 * only when its tag names this layout. No layout variables or observable fields exist. Rebinding
 * only resets the dirty flag that invalidateAll sets, and executeBindings leaves the views exactly
 * as inflated.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class VideoCommentNoNormalCommentBinding extends ViewDataBinding {
    private final RelativeLayout root;
    public final TextView desc;
    public final ImageView img;
    public final TextView titleType;

    private long dirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots follow the registration order: title_type is 1, img is 2 and desc is 3. mapBindings is
     * therefore asked for 4 slots, the highest slot plus one, with the root in slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_type, 1);
        sViewsWithIds.put(R.id.img, 2);
        sViewsWithIds.put(R.id.desc, 3);
    }

	public VideoCommentNoNormalCommentBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
		// Each cast assumes the view type in the layout XML; a differing type throws
		// ClassCastException during construction.
		this.desc = (TextView) bindings[3];
		this.img = (ImageView) bindings[2];
		this.root = (RelativeLayout) bindings[0];
		this.root.setTag(null);
		this.titleType = (TextView) bindings[1];
		setRootTag(root);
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
		// Reads and clears the flags together under the lock, so a concurrent invalidateAll is
		// either consumed here or left set for the next pass. With no bound expressions, the value
		// read is not used.
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// batch finished
	}
	public static VideoCommentNoNormalCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	public static VideoCommentNoNormalCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
		return (VideoCommentNoNormalCommentBinding)DataBindingUtil.<VideoCommentNoNormalCommentBinding>inflate(inflater, com.prinerel.android.phone.R.layout.video_comment_item_no_normal_comment, root, attachToRoot, bindingComponent);
	}
	public static VideoCommentNoNormalCommentBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	public static VideoCommentNoNormalCommentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(com.prinerel.android.phone.R.layout.video_comment_item_no_normal_comment, null, false), bindingComponent);
	}
	public static VideoCommentNoNormalCommentBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	public static VideoCommentNoNormalCommentBinding bind(View view, DataBindingComponent bindingComponent) {
		// Accepts only a view whose tag is exactly this layout's marker string. A view from
		// another layout, or one already passed through this constructor (which cleared the
		// marker), throws.
		if (!"layout/video_comment_item_no_normal_comment_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new VideoCommentNoNormalCommentBinding(bindingComponent, view);
	}
}
