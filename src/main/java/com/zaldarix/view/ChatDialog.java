/*
 * Wraps AlertDialog.Builder as a chained dialog with a title, a message and two buttons. The
 * setters are chained, then show builds and shows the dialog. Each button's click goes to its
 * listener, or closes the dialog when it has none.
 */
package com.zaldarix.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The chat's question dialog: a title, a message and two buttons. A button without a listener
 * just closes the dialog.
 */
public class ChatDialog {

	public interface onClickListener {
		void onClick(ChatDialog dialog);
	}

	private final AlertDialog.Builder builder;
	/**
	 * Null until show; each show replaces it with the newly built dialog.
	 */
	private AlertDialog dialog;

	public ChatDialog(Activity activity) {
		builder = new AlertDialog.Builder(activity);
	}

	public ChatDialog setTitle(String title) {
		builder.setTitle(title);
		return this;
	}

	public ChatDialog setMessage(String message) {
		builder.setMessage(message);
		return this;
	}

	public ChatDialog setLeftButton(String text, onClickListener listener) {
		// The left button is the dialog's negative button and the right one its positive button.
		builder.setNegativeButton(text, wrap(listener));
		return this;
	}

	public ChatDialog setRightButton(String text, onClickListener listener) {
		builder.setPositiveButton(text, wrap(listener));
		return this;
	}

	/**
	 * A listener receives this ChatDialog so that it can call dismiss itself.
	 */
	private DialogInterface.OnClickListener wrap(final onClickListener listener) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				if (listener != null) {
					listener.onClick(ChatDialog.this);
				} else {
					dismiss();
				}
			}
		};
	}

	public void show() {
		dialog = builder.show();
	}

	/**
	 * Before show there is no dialog yet, so this does nothing.
	 */
	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

}
