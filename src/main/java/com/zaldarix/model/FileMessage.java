/*
 * IMMessage subclass that adds a file path and an avatar path. setComM unboxes its Boolean into
 * setCom, so passing null throws a NullPointerException.
 */
package com.zaldarix.model;

/**
 * A file the user picked, shown in the chat list with its path.
 */
public class FileMessage extends IMMessage {

	private String filePath;
	private String headImgPath;

	public void setComM(Boolean com) {
		setCom(com);
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setHeadImgPath(String headImgPath) {
		this.headImgPath = headImgPath;
	}

}
