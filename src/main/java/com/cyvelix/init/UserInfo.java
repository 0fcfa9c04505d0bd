/*
 * An immutable holder: the three values are set once in the constructor and only read afterwards,
 * for example by SDKPreference, which saves and reloads them together.
 */
package com.cyvelix.init;

/**
 * The help desk account the SDK works for: its app id, the user's email and the help desk's
 * address (a host name, the URLs' host).
 */
public class UserInfo {

	private String appId;
	private String email;
	private String helpAddress;

	/**
	 * Nothing is checked here. Values rebuilt from preferences that were never saved arrive as
	 * empty strings.
	 */
	public UserInfo(String appId, String email, String helpAddress) {
		this.appId = appId;
		this.email = email;
		this.helpAddress = helpAddress;
	}

	public String getAppId() {
		return appId;
	}

	public String getEmail() {
		return email;
	}

	public String getHelpAddress() {
		return helpAddress;
	}

}
