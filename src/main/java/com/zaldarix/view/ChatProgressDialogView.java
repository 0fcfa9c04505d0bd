/*
 * A progress dialog that can be cancelled and whose message is set through setText.
 */
package com.zaldarix.view;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The chat's "please wait" dialog.
 */
public class ChatProgressDialogView extends ProgressDialog {

	public ChatProgressDialogView(Activity activity) {
		super(activity);
		setCancelable(true);
	}

	public void setText(String text) {
		setMessage(text);
	}

}
