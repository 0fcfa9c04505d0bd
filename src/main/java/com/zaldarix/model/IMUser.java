/*
 * Plain string holder filled through setters. All three fields stay null until they are set, and
 * the getter names follow the field names as they stand.
 */
package com.zaldarix.model;

/**
 * The chat identity the server gives the user: its chat id, user id and app id, which the chat
 * screen hands to MessageService as the socket's query.
 */
public class IMUser {

	private String appid;
	private String kf5UserId;
	private String kChatId;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getKf5UserId() {
		return kf5UserId;
	}

	public void setKf5UserId(String kf5UserId) {
		this.kf5UserId = kf5UserId;
	}

	public String getkChatId() {
		return kChatId;
	}

	public void setkChatId(String kChatId) {
		this.kChatId = kChatId;
	}

}
