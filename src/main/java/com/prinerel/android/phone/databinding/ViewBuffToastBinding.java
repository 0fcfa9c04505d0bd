/*
 * Wraps a view tree inflated from the view_buff_toast layout, which has a LinearLayout root, and
 * exposes the child container llContainer and the text view tvCoins. Instances come from inflate,
 * which builds the tree, or from bind, which first checks that the root carries this layout's
 * marker tag. No variables or observed fields are declared. The rebind cycle therefore only
 * toggles a dirty flag, and callers must fill the exposed views themselves.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class ViewBuffToastBinding extends ViewDataBinding {
    private final LinearLayout root;
    public final LinearLayout llContainer;
    public final TextView tvCoins;

    private long dirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns ll_container to slot 1 and tv_coins to slot 2, so mapBindings returns 3 entries with
     * the root at index 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_container, 1);
        sViewsWithIds.put(R.id.tv_coins, 2);
    }

	public ViewBuffToastBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
		this.llContainer = (LinearLayout) bindings[1];
		this.root = (LinearLayout) bindings[0];
		// Drops the marker tag from the root now that the view has been matched; setRootTag below
		// attaches this binding to it instead.
		this.root.setTag(null);
		this.tvCoins = (TextView) bindings[2];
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

	/**
	 * The super call registered 0 observable fields, so no listener ever reports a change here.
	 * Returning false means no rebind is requested.
	 */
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
	/**
	 * Uses the default component; executeBindings calls no binding adapters, so the choice of
	 * component does not change the views here.
	 */
	public static ViewBuffToastBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	public static ViewBuffToastBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
		return (ViewBuffToastBinding)DataBindingUtil.<ViewBuffToastBinding>inflate(inflater, com.prinerel.android.phone.R.layout.view_buff_toast, root, attachToRoot, bindingComponent);
	}
	public static ViewBuffToastBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	public static ViewBuffToastBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(com.prinerel.android.phone.R.layout.view_buff_toast, null, false), bindingComponent);
	}
	public static ViewBuffToastBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	public static ViewBuffToastBinding bind(View view, DataBindingComponent bindingComponent) {
		if (!"layout/view_buff_toast_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ViewBuffToastBinding(bindingComponent, view);
	}
}
