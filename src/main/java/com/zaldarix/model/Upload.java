/*
 * Mutable attachment bean whose fields each map to an upload_ column in IMSQLManager. After the
 * server's reply, updateMessageByTag overwrites only url, so localPath stays stored next to it.
 */
package com.zaldarix.model;

/**
 * The attachment of a chat.upload message: the local file while it is sent, the server's url
 * once it is there, and its type (the file extension, e.g. "jpg" or "amr").
 */
public class Upload {

	private String name;
	private String type;
	private String url;
	private String localPath;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

}
