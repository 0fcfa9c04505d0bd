/*
 * Holds no fragment code, only the listener interface that the emoji panel calls with each tapped
 * emoji.
 */
package com.zaldarix.emoji;

import com.zaldarix.emojicon.emoji.Emojicon;

/**
 * The emoji grid's callback: the screen that hosts the emoji panel hears each emoji tapped.
 */
public class EmojiconGridFragment {

	public interface OnEmojiconClickedListener {
		void onEmojiconClicked(Emojicon emojicon);
	}

}
