/*
 * Wraps a view tree inflated from the video_comment_item_video_desc layout, which has a
 * RelativeLayout root, and exposes four child views: tag, title, share and content. The inflate
 * overloads either go through DataBindingUtil or inflate detached and then call bind. bind checks
 * the root's marker tag before constructing. The layout declares no variables or observed fields.
 * Because of that, setVariable rejects every id, and executeBindings only clears the dirty flag.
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

public class VideoCommentVideoDescBinding extends ViewDataBinding {
    private final RelativeLayout root;
    public final ImageView share;
    public final TextView tag;
    public final TextView title;
    public final TextView content;

    private long dirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Registers tag in slot 1, title in slot 2, share in slot 3 and content in slot 4, so the
     * constructor requests 5 slots including the root at 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tag, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.share, 3);
        sViewsWithIds.put(R.id.content, 4);
    }

	public VideoCommentVideoDescBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
		// Fields are filled by the slot numbers in sViewsWithIds, not by the order of these lines;
		// content comes from slot 4.
		this.content = (TextView) bindings[4];
		this.root = (RelativeLayout) bindings[0];
		this.root.setTag(null);
		this.share = (ImageView) bindings[3];
		this.tag = (TextView) bindings[1];
		this.title = (TextView) bindings[2];
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Sets the single dirty bit under the lock before asking the library to schedule
			// executeBindings, so hasPendingBindings is already true when the request is made.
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

	/**
	 * No layout variables exist, so every variableId is refused with false and nothing is stored.
	 */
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
	public static VideoCommentVideoDescBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	public static VideoCommentVideoDescBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
		return (VideoCommentVideoDescBinding)DataBindingUtil.<VideoCommentVideoDescBinding>inflate(inflater, com.prinerel.android.phone.R.layout.video_comment_item_video_desc, root, attachToRoot, bindingComponent);
	}
	public static VideoCommentVideoDescBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	public static VideoCommentVideoDescBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(com.prinerel.android.phone.R.layout.video_comment_item_video_desc, null, false), bindingComponent);
	}
	public static VideoCommentVideoDescBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	public static VideoCommentVideoDescBinding bind(View view, DataBindingComponent bindingComponent) {
		if (!"layout/video_comment_item_video_desc_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new VideoCommentVideoDescBinding(bindingComponent, view);
	}
}
