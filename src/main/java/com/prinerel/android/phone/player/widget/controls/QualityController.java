/*
 * Lets the user switch between "low" and "middle" quality through a popup under the top-bar
 * quality button. The quality field holds the current value. selectLow and selectMiddle change it,
 * relabel the button, send QUALITY_CHANGED_EVENT with the new value and close the popup.
 * SET_QUALITY_REQUEST overwrites the value without sending any event. tryQuery returns the value
 * for QUALITY_KEY, and the popup is closed whenever the controls hide.
 */
package com.prinerel.android.phone.player.widget.controls;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.MediaControllerTopBarQualityBinding;
import com.prinerel.android.phone.utils.BundleBuilder;

/**
 * 画质切换
 */
public class QualityController extends HideAllControlsPanel implements View.OnClickListener{
	public static final int QUALITY_CHANGED_EVENT = 810;

	public static final int SELECT_LOW_REQUEST = 820;
	public static final int SELECT_MIDDLE_REQUEST = 821;
	public static final int SHOW_QUALITY_REQUEST = 822;
	public static final int HIDE_QUALITY_REQUEST = 823;
	public static final int SET_QUALITY_REQUEST = 824;

	public static final int QUALITY_KEY = 830;

	/**
	 * Starts as "low", so selectLow does nothing until some other value is set.
	 */
	private String quality = "low";
	private PopupWindow qualityPopup;
	private MediaControllerTopBarQualityBinding qualityBinding;
	private int highlightColor;

	@Override
	public void onStart() {
		super.onStart();
		binding2.topBar.qualityButton.setVisibility(View.VISIBLE);
		// Must run before any click or event arrives, because onClick and onEventReceived use
		// qualityBinding and qualityPopup.
		initPopup();
		binding2.topBar.qualityButton.setOnClickListener(this);
	}

	private void initPopup() {
		highlightColor = context.getResources().getColor(R.color.white_40alpha);
		qualityBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.media_controller_top_bar_quality, null, false);
		// Created focusable; together with the outside-touch flag and the background drawable set
		// below, this lets a touch outside close the popup.
		qualityPopup = new PopupWindow(qualityBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		qualityPopup.setOutsideTouchable(true);
		qualityPopup.setTouchable(true);
		qualityPopup.setFocusable(true);
		qualityPopup.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
		qualityBinding.lowText.setOnClickListener(this);
		qualityBinding.middleText.setOnClickListener(this);
	}

	private void showPopup(View anchor) {
		// Any value other than "low" highlights the middle option.
		if (quality.equals("low")) {
			qualityBinding.lowText.setTextColor(highlightColor);
			qualityBinding.middleText.setTextColor(Color.WHITE);
		} else {
			qualityBinding.lowText.setTextColor(Color.WHITE);
			qualityBinding.middleText.setTextColor(highlightColor);
		}
		qualityPopup.showAsDropDown(anchor);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == qualityBinding.lowText.getId()) {
			selectLow();
		} else if (id == qualityBinding.middleText.getId()) {
			selectMiddle();
		} else if (id == binding2.topBar.qualityButton.getId()) {
			showPopup(v);
		}
	}

	@Override
	public Object tryQuery(int key) {
		switch (key) {
			case QUALITY_KEY:
				return quality;
		}
		return null;
	}

	@Override
	public void onEventReceived(int event, Bundle b) {
		switch (event) {
			case ControlsVisibilityController.CONTROLS_HIDDEN_EVENT:
				// Closes an open popup when the bars hide, so it is not left floating over the
				// video.
				qualityPopup.dismiss();
				break;
			case SELECT_LOW_REQUEST:
				selectLow();
				break;
			case SELECT_MIDDLE_REQUEST:
				selectMiddle();
				break;
			case SHOW_QUALITY_REQUEST:
				showQualityButton();
				break;
			case HIDE_QUALITY_REQUEST:
				hideQualityButton();
				break;
			case SET_QUALITY_REQUEST:
				// Any string ending in "low" labels the button 流畅, and any other string labels it
				// 高清. No event is sent, and b must hold a non-null "quality" string.
				quality = b.getString("quality");
				binding2.topBar.qualityButton.setText(quality.endsWith("low") ? "流畅" : "高清");
				break;
		}
	}

	private void selectLow() {
		// Returns early when the value is unchanged, so tapping the current option sends no event
		// and leaves the popup open.
		if (quality.equals("low")) {
			return;
		}
		binding2.topBar.qualityButton.setText("流畅");
		quality = "low";
		onEvent2(QUALITY_CHANGED_EVENT, BundleBuilder.create().put("quality", "low").getBundle());
		qualityPopup.dismiss();
	}

	private void selectMiddle() {
		if (quality.equals("middle")) {
			return;
		}
		binding2.topBar.qualityButton.setText("高清");
		quality = "middle";
		onEvent2(QUALITY_CHANGED_EVENT, BundleBuilder.create().put("quality", "middle").getBundle());
		qualityPopup.dismiss();
	}

	private void showQualityButton() {
		binding2.topBar.qualityButton.setVisibility(View.VISIBLE);
	}

	private void hideQualityButton() {
		binding2.topBar.qualityButton.setVisibility(View.GONE);
	}

}
