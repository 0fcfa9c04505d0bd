/*
 * Read-only carrier of one string of user metadata, and the getter returns null until the field
 * holds a value.
 */
package com.zaldarix.config;

/**
 * What the host app tells the chat about its user: the metadata sent with the chat's init.
 */
public class ChatActivitParamsConfig {

	private String userParams;

	public String getUserParams() {
		return userParams;
	}

}
