/*
 * Immutable wrapper around one emoji string, set at construction and read when the emoji is typed
 * into the box.
 */
package com.zaldarix.emojicon.emoji;

/**
 * One emoji of the emoji panel: the text it puts into the input box.
 */
public class Emojicon {

	private final String emoji;

	public Emojicon(String emoji) {
		this.emoji = emoji;
	}

	public String getEmoji() {
		return emoji;
	}

}
