/*
 * Key names for the quit and finish links of a feedback page.
 */
package com.prinerel.android.phone.model.scheme;

public interface FeedBackUrl {

	/**
	 * 退出链接
	 */
	String urlQuit = "urlQuit";

	/**
	 * 完成链接
	 */
	String urlFinish = "urlFinish";
}
