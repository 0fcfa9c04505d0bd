/*
 * Builds a two-item white popup under an anchor view. A tap on an item closes the popup and
 * reports the item's number, 1 or 2, to the listener.
 */
package com.zaldarix.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The menu under the chat's ticket link: leave a message (1) or see the messages left (2).
 */
public class TipPopwindow {

	public interface onPopwindowClickListener {
		void clickIndex(int which);
	}

	/**
	 * The constructor builds it once; items close it and show reopens it under the same anchor.
	 */
	private final PopupWindow popupWindow;
	private final View anchor;

	public TipPopwindow(Activity activity, View anchor, final onPopwindowClickListener listener) {
		this.anchor = anchor;
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		// The popup is focusable and wraps its content. Together with the background set below,
		// this lets it take taps and close on a touch outside.
		popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		// The numbers 1 and 2 are what clickIndex receives, in the order the items are shown.
		layout.addView(item(activity, "提交留言", 1, listener));
		layout.addView(item(activity, "查看留言", 2, listener));
	}

	private TextView item(Activity activity, String text, final int which,
			final onPopwindowClickListener listener) {
		TextView textView = new TextView(activity);
		textView.setText(text);
		textView.setTextColor(Color.BLACK);
		// The padding is in raw pixels, not dp.
		textView.setPadding(32, 24, 32, 24);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup closes before the listener runs, so whatever the listener opens is not
				// left behind it.
				popupWindow.dismiss();
				listener.clickIndex(which);
			}
		});
		return textView;
	}

	public void show() {
		// Appears below the anchor's bottom-left corner.
		popupWindow.showAsDropDown(anchor);
	}

}
