/*
 * Wraps a view tree inflated from the view_coins_toast layout, which has a LinearLayout root, and
 * exposes three child views: title, icon and text. The static factories either inflate the layout
 * or bind an already inflated view after checking its marker tag, and both paths end in the
 * constructor. The layout binds no variables. A rebind scheduled by invalidateAll only resets the
 * dirty flag, so the view contents are set entirely by the caller through the public fields.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public class ViewCoinsToastBinding extends ViewDataBinding {
    private final LinearLayout root;
    public final ImageView icon;
    public final TextView text;
    public final TextView title;

    private long dirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * title is registered as slot 1, icon as slot 2 and text as slot 3; together with the root in
     * slot 0, this gives the 4-slot array below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.text, 3);
    }

	public ViewCoinsToastBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
		this.icon = (ImageView) bindings[2];
		this.root = (LinearLayout) bindings[0];
		this.root.setTag(null);
		this.text = (TextView) bindings[3];
		this.title = (TextView) bindings[1];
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
	public static ViewCoinsToastBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	public static ViewCoinsToastBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
		return (ViewCoinsToastBinding)DataBindingUtil.<ViewCoinsToastBinding>inflate(inflater, com.prinerel.android.phone.R.layout.view_coins_toast, root, attachToRoot, bindingComponent);
	}
	public static ViewCoinsToastBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * Inflates with no parent and attachToRoot false, so no parent applies the root's XML layout
	 * params. The new view then goes through bind and its tag check.
	 */
	public static ViewCoinsToastBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(com.prinerel.android.phone.R.layout.view_coins_toast, null, false), bindingComponent);
	}
	public static ViewCoinsToastBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	public static ViewCoinsToastBinding bind(View view, DataBindingComponent bindingComponent) {
		if (!"layout/view_coins_toast_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ViewCoinsToastBinding(bindingComponent, view);
	}
}
