/*
 * Key names for reading a homework map. They cover identity, state and expiry, per-student
 * progress such as finishedItemCount against itemCount, and class-wide figures such as
 * finishedStudentTotal against roomStudentTotal.
 */
package com.prinerel.android.phone.model.scheme;

public interface Homework {

	String id = "id";

	/**
	 * 作业名
	 */
	String name = "name";

	String leaveMessage = "leaveMessage";

	/**
	 * 过期时间
	 */
	String expiredTime = "expiredTime";

	/**
	 * 作业的状态
	 */
	String state = "state";

	String finishedStudentTotal = "finishedStudentTotal";

	String roomStudentTotal = "roomStudentTotal";

	String itemCount = "itemCount";

	String type = "type";

	String showWarnExpiredTime = "showWarnExpiredTime";

	String accuracy = "accuracy";

	/**
	 * 全班的平均正确率
	 */
	String classAccuracy = "classAccuracy";

	/**
	 * 已完成的题目数
	 */
	String finishedItemCount = "finishedItemCount";

	/**
	 * 对应学生的房间ID
	 */
	String roomId = "roomId";

}
