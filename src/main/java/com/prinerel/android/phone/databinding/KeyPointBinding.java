/*
 * Defines the shared, abstract binding for the activity_key_point layout, holding two start
 * buttons, a close image, a picture, two cover containers and two titles as public fields. A
 * concrete subclass maps the views and passes them into the protected constructor. The static
 * inflate and bind methods let DataBindingUtil pick the subclass that matches the view's layout
 * tag. Callers get a KeyPointBinding without knowing which concrete class was built.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;

public abstract class KeyPointBinding extends ViewDataBinding {
    public final AppCompatButton btnStart;
    public final AppCompatButton btnStart1;
    public final ImageView ivClose;
    public final AppCompatImageView ivPic;
    public final LinearLayout llHasCover;
    public final RelativeLayout llNoCover;
    public final TextView tvTitle;
    public final TextView tvTitle1;

    /**
     * Only stores the views it is handed; localFieldCount goes on to ViewDataBinding, and
     * KeyPointCoverBinding passes 0.
     */
    protected KeyPointBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, AppCompatButton btnStart, AppCompatButton btnStart1, ImageView ivClose, AppCompatImageView ivPic, LinearLayout llHasCover, RelativeLayout llNoCover, TextView tvTitle, TextView tvTitle1) {
        super(bindingComponent, root, localFieldCount);
        this.btnStart = btnStart;
        this.btnStart1 = btnStart1;
        this.ivClose = ivClose;
        this.ivPic = ivPic;
        this.llHasCover = llHasCover;
        this.llNoCover = llNoCover;
        this.tvTitle = tvTitle;
        this.tvTitle1 = tvTitle1;
    }

    public static KeyPointBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static KeyPointBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (KeyPointBinding) DataBindingUtil.<KeyPointBinding>inflate(inflater, R.layout.activity_key_point, root, attachToRoot, bindingComponent);
    }

    public static KeyPointBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static KeyPointBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Unlike the other no-parent overloads, this goes through DataBindingUtil instead of a
        // local bind, since the abstract type has no constructor to call and the concrete class is
        // chosen from the layout's tag.
        return (KeyPointBinding) DataBindingUtil.inflate(inflater, R.layout.activity_key_point, null, false, bindingComponent);
    }

    public static KeyPointBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static KeyPointBinding bind(View view, DataBindingComponent bindingComponent) {
        // Delegates to ViewDataBinding's bind with the layout id, which resolves the concrete
        // subclass for the view; the cast holds because the binding for this layout extends
        // KeyPointBinding.
        return (KeyPointBinding) bind(bindingComponent, view, R.layout.activity_key_point);
    }
}
