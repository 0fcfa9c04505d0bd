/*
 * Static helper for typing into the chat box, plus a backspace listener interface that
 * EmojiFragment does not check.
 */
package com.zaldarix.emoji;

import android.view.View;
import android.widget.EditText;

import com.zaldarix.emojicon.emoji.Emojicon;

/**
 * Types an emoji into an input box, and the callback of the emoji panel's delete key.
 */
public class EmojiconsFragment {

	public interface OnEmojiconBackspaceClickedListener {
		void onEmojiconBackspaceClicked(View v);
	}

	/**
	 * Replaces the selection of editText with the emoji (inserts it at the cursor).
	 */
	public static void input(EditText editText, Emojicon emojicon) {
		if (editText == null || emojicon == null) {
			return;
		}
		// Selection positions are -1 when the box has no selection, so both are clamped to 0.
		// Taking min and max orders them, because the start can lie after the end when the
		// selection was made backwards.
		int start = Math.max(editText.getSelectionStart(), 0);
		int end = Math.max(editText.getSelectionEnd(), 0);
		editText.getText().replace(Math.min(start, end), Math.max(start, end),
				emojicon.getEmoji(), 0, emojicon.getEmoji().length());
	}

}
