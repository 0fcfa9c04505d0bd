/*
 * Holds one static, process-wide UI config and returns it as is, so callers check for null before
 * styling the title bar.
 */
package com.zaldarix.config;

/**
 * The chat screen's look as the host app configured it; null when it configured none, and the
 * layout's own look stays.
 */
public class CYVELIXActivityUIConfig {

	private static ChatActivityUIConfig chatActivityUIConfig;

	public static ChatActivityUIConfig getChatActivityUIConfig() {
		return chatActivityUIConfig;
	}

}
