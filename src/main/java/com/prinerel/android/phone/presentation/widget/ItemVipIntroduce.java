/*
 * A row showing one VIP benefit (a title, a description and an icon) that opens an introduction
 * dialog and logs an analytics event when tapped. The constructor inflates the layout through data
 * binding, or inflates it plainly in the layout editor. bind must then be called to fill the views
 * and to place the icon before or after the text. The values stored by bind are the ones the click
 * handler later passes to the dialog and to analytics.
 */
package com.prinerel.android.phone.presentation.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ItemVipIntroduceBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.presentation.fragment.FragmentPay;

import java.util.Map;

public class ItemVipIntroduce extends FrameLayout implements View.OnClickListener {

    private String title;
    private String description;
    private String payCode;
    private int iconRes;
    private int index;
    private ItemVipIntroduceBinding binding;

    public ItemVipIntroduce(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor only the plain layout is inflated, so binding stays null and bind
        // cannot be used there.
        if (isInEditMode()) {
            inflate(context, R.layout.item_vip_introduce_icon, this);
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_vip_introduce_icon, this, true);
            // The click listener goes on the inner item layout, not on this frame itself.
            binding.itemLayout.setOnClickListener(this);
        }
    }

    public void bind(String title, String description, String payCode, int iconRes, int index, boolean iconFirst) {
        this.title = title;
        this.description = description;
        this.payCode = payCode;
        this.index = index;
        this.iconRes = iconRes;
        binding.tvTitle.setText(title);
        binding.tvDescription.setText(description);
        binding.ivIcon.setImageResource(iconRes);
        binding.setIconFirst(iconFirst);
        // The icon container is detached and then re-added, either at index 0 when iconFirst is
        // true or at the end otherwise. As a result, repeated bind calls move the icon rather than
        // adding it twice.
        ViewGroup root = (ViewGroup) binding.getRoot();
        View iconView = root.findViewById(R.id.layout_Icon);
        root.removeView(iconView);
        if (iconFirst) {
            root.addView(iconView, 0);
        } else {
            root.addView(iconView);
        }
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showIntroduceDialog(getContext(), title, payCode, iconRes);
        // add index for analytics
        Map<String, Object> params = FragmentPay.buildPayParams();
        // index identifies which row was tapped. It stays 0 until bind has run.
        params.put("index", index);
        Analytics.trackEvent("clickPaymentDesc", "pay", params);
    }

}
