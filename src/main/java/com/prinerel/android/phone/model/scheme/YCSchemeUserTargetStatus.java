/*
 * Key names for a user target status record: ids and user, the start flag, winCount, newWealth,
 * completedAchievements, ifCompleted and timestamps. Unlike YCSchemeUserTarget, start is noted
 * here as a boolean rather than an Integer.
 */
package com.prinerel.android.phone.model.scheme;

public interface YCSchemeUserTargetStatus {
	/** id - String */
	public static final String id = "_id";

	/** 用户id - String */
	public static final String user = "user";

	/** 开始学习 - boolean */
	public static final String start = "start";

	public static final String winCount = "winCount";

	public static final String newWealth = "newWealth";

	public static final String completedAchievements = "completedAchievements";

	public static final String ifCompleted = "ifCompleted";

	public static final String createdAt = "createdAt";
	public static final String updatedAt = "updatedAt";

	/** __v - Integer */
	public static final String v = "__v";

}
