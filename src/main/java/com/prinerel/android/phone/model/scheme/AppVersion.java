package com.prinerel.android.phone.model.scheme;

/**
 * 用于更新 APP 时，提供最新的 APP 版本
 */
public interface AppVersion {

	/**
	 * 主键 id
	 */
	String _id = "_id";

	/**
	 * build 编号
	 */
	String build = "build";

	/**
	 * 平台名称
	 */
	String platform = "platform";

	/**
	 * 版本号
	 */
	String version = "version";

	/**
	 * 渠道号
	 */
	String channel = "channel";

	/**
	 * APP 文件地址
	 */
	String apkUrl = "apkUrl";

	/**
	 * APK 文件的大小
	 */
	String apkSize = "apkSize";

	/**
	 * 更新日志的说明
	 */
	String note = "note";

	/**
	 * 更新策略
	 */
	String strategy = "strategy";

	/**
	 * Every value here must match the server field name character for character.
	 */
	String update = "update";

}
