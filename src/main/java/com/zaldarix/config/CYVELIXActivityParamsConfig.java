/*
 * Exposes one static, process-wide parameter config through a getter, so callers must be ready for
 * a null result.
 */
package com.zaldarix.config;

/**
 * The chat's user metadata as the host app configured it; null when it configured none.
 */
public class CYVELIXActivityParamsConfig {

	private static ChatActivitParamsConfig chatParamsConfig;

	public static ChatActivitParamsConfig getChatParamsConfig() {
		return chatParamsConfig;
	}

}
