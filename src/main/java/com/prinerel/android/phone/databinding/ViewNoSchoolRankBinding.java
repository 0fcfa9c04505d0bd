/*
 * Wraps a view tree inflated from the view_no_school_rank layout, which has a LinearLayout root,
 * and exposes the tvSwitch text view and the btnGoSchoolSetting button. The factories inflate the
 * layout or accept an existing view only after bind matches its marker tag. The constructor then
 * resolves the child views by slot. The layout declares no variables or observable fields. The
 * dirty flag therefore tracks only pending rebind requests, and executeBindings never writes to
 * the views.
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

public class ViewNoSchoolRankBinding extends ViewDataBinding {
    private final LinearLayout root;
    public final Button btnGoSchoolSetting;
    public final TextView tvSwitch;

    private long dirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // tv_switch takes slot 1 and btn_go_school_setting takes slot 2; slot 0 is reserved for
        // the root.
        sViewsWithIds.put(R.id.tv_switch, 1);
        sViewsWithIds.put(R.id.btn_go_school_setting, 2);
    }

	public ViewNoSchoolRankBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// Array size 3 covers the root slot plus the two registered ids; each field below reads
		// its slot from sViewsWithIds.
		final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
		this.btnGoSchoolSetting = (Button) bindings[2];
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
		// Takes and clears the flags under the lock so that invalidateAll calls from other threads
		// are not lost. Nothing is bound, so the value read is discarded.
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// batch finished
	}
	public static ViewNoSchoolRankBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	public static ViewNoSchoolRankBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
		return (ViewNoSchoolRankBinding)DataBindingUtil.<ViewNoSchoolRankBinding>inflate(inflater, com.prinerel.android.phone.R.layout.view_no_school_rank, root, attachToRoot, bindingComponent);
	}
	public static ViewNoSchoolRankBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	public static ViewNoSchoolRankBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(com.prinerel.android.phone.R.layout.view_no_school_rank, null, false), bindingComponent);
	}
	/**
	 * Binds with the default component; the view must already carry this layout's marker tag, or
	 * the overload below throws.
	 */
	public static ViewNoSchoolRankBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	public static ViewNoSchoolRankBinding bind(View view, DataBindingComponent bindingComponent) {
		if (!"layout/view_no_school_rank_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ViewNoSchoolRankBinding(bindingComponent, view);
	}
}
