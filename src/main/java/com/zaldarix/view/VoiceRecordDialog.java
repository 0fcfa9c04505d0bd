/*
 * Wraps a Dialog holding an image and a hint below it. The caller swaps the image as the
 * microphone level changes and switches the hint as the finger moves up off the button or back
 * onto it. It starts with the send hint.
 */
package com.zaldarix.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown while a voice message is recorded: the microphone level and whether letting go sends or
 * cancels it.
 */
public class VoiceRecordDialog {

	private final Dialog dialog;
	private final ImageView imageView;
	private final TextView hintView;

	public VoiceRecordDialog(Activity activity, View parent) {
		dialog = new Dialog(activity);
		// Not cancelable, so the back key or a touch outside cannot close it during a recording;
		// only dismiss does.
		dialog.setCancelable(false);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(48, 48, 48, 48);
		imageView = new ImageView(activity);
		hintView = new TextView(activity);
		hintView.setGravity(Gravity.CENTER);
		layout.addView(imageView);
		layout.addView(hintView);
		dialog.setContentView(layout);
		// Every new dialog starts in the state where letting go sends.
		setHintTextUpToBottom();
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	/**
	 * The resource id comes from the caller; the dialog shows no image until this is called.
	 */
	public void setVoiceImageSource(int resId) {
		imageView.setImageResource(resId);
	}

	/**
	 * The finger slid up off the button: letting go now cancels the recording.
	 */
	public void setHintTextBottomToUp() {
		// Red text marks the cancel state.
		hintView.setText("松开手指，取消发送");
		hintView.setTextColor(Color.RED);
	}

	/**
	 * The finger is on the button: letting go sends, sliding up cancels.
	 */
	public void setHintTextUpToBottom() {
		hintView.setText("手指上滑，取消发送");
		// Black text puts the hint back after the finger returns.
		hintView.setTextColor(Color.BLACK);
	}

}
