/*
 * Plain value object of title-bar styling that the chat screen reads through getters. Both
 * visibility flags start as true, so the title and ticket views show unless they are turned off.
 * The numeric fields default to 0 and the ticket text to null.
 */
package com.zaldarix.config;

/**
 * The host app's look for the chat's title bar: its colour, the agent name and the ticket link.
 */
public class ChatActivityUIConfig {

	private int titleBarBackground;
	private boolean tvTitleVisible = true;
	private float tvTitleTextSize;
	/**
	 * The title text colour, where the field and its getter keep the spelling Titile.
	 */
	private int tvTitileTextColor;
	private boolean tvTicketVisible = true;
	private float tvTicketTextSize;
	private int tvTicketTextColor;
	/**
	 * Null unless set, in which case the ticket view's text comes from elsewhere.
	 */
	private String tvTicketText;

	public int getTitleBarBackground() {
		return titleBarBackground;
	}

	public boolean isTvTitleVisible() {
		return tvTitleVisible;
	}

	public float getTvTitleTextSize() {
		return tvTitleTextSize;
	}

	public int getTvTitileTextColor() {
		return tvTitileTextColor;
	}

	public boolean isTvTicketVisible() {
		return tvTicketVisible;
	}

	public float getTvTicketTextSize() {
		return tvTicketTextSize;
	}

	public int getTvTicketTextColor() {
		return tvTicketTextColor;
	}

	public String getTvTicketText() {
		return tvTicketText;
	}

}
