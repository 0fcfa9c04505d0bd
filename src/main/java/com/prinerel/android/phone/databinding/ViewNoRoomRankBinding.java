/*
 * Wraps a view tree inflated from the view_no_room_rank layout, which has a LinearLayout root, and
 * exposes the tvSwitch text view and the btnGoClassSetting button. inflate builds the tree, either
 * through DataBindingUtil or detached and then through bind. bind rejects any view whose tag is
 * not this layout's marker. No variables or observed fields exist. executeBindings therefore
 * leaves the views untouched, and listeners or text must be set on the public fields by the
 * caller.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class ViewNoRoomRankBinding extends ViewDataBinding {
    private final LinearLayout root;
    public final Button btnGoClassSetting;
    public final TextView tvSwitch;

    private long dirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * tv_switch is registered in slot 1 and btn_go_class_setting in slot 2, so mapBindings fills
     * an array of 3 with the root at 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_switch, 1);
        sViewsWithIds.put(R.id.btn_go_class_setting, 2);
    }

	public ViewNoRoomRankBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
		// The casts follow the layout XML; slot 2 must hold a Button, or construction throws
		// ClassCastException.
		this.btnGoClassSetting = (Button) bindings[2];
		this.root = (LinearLayout) bindings[0];
		this.root.setTag(null);
		this.tvSwitch = (TextView) bindings[1];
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
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// batch finished
	}
	public static ViewNoRoomRankBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * Hands the layout id and the optional parent to DataBindingUtil. When attachToRoot is true,
	 * the inflated tree is added to the parent, and the cast assumes the library returns this
	 * class for that layout.
	 */
	public static ViewNoRoomRankBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
		return (ViewNoRoomRankBinding)DataBindingUtil.<ViewNoRoomRankBinding>inflate(inflater, com.prinerel.android.phone.R.layout.view_no_room_rank, root, attachToRoot, bindingComponent);
	}
	public static ViewNoRoomRankBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	public static ViewNoRoomRankBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(com.prinerel.android.phone.R.layout.view_no_room_rank, null, false), bindingComponent);
	}
	public static ViewNoRoomRankBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	public static ViewNoRoomRankBinding bind(View view, DataBindingComponent bindingComponent) {
		// Throws for a view not inflated from this layout, or for one whose marker tag was already
		// cleared by an earlier construction.
		if (!"layout/view_no_room_rank_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ViewNoRoomRankBinding(bindingComponent, view);
	}
}
