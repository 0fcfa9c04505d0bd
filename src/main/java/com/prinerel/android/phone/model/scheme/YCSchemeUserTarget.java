package com.prinerel.android.phone.model.scheme;

/**
 * Target keys; count is the same key UserTargetRequest uses to send the target number.
 */
public interface YCSchemeUserTarget {
	/** id - String */
	public static final String id = "_id";
	
	/** 用户id - String */
	public static final String user = "user";

	/**目标次数 - Integer*/
	public static final String count = "count";
	
	/** 开始学习 - Integer */
	public static final String start = "start";
	
	public static final String createdAt = "createdAt";
	public static final String updatedAt = "updatedAt";

	/** __v - Integer */
	public static final String v = "__v";
}
