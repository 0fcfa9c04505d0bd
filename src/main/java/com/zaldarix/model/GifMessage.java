/*
 * IMMessage subclass that adds an image source and an avatar path. setComM unboxes its Boolean
 * into setCom, so passing null throws a NullPointerException.
 */
package com.zaldarix.model;

/**
 * An animated image the user picked, shown in the chat list from its file.
 */
public class GifMessage extends IMMessage {

	private String imageSource;
	private String headImgPath;

	public void setComM(Boolean com) {
		setCom(com);
	}

	public String getImageSource() {
		return imageSource;
	}

	public void setImageSource(String imageSource) {
		this.imageSource = imageSource;
	}

	public void setHeadImgPath(String headImgPath) {
		this.headImgPath = headImgPath;
	}

}
