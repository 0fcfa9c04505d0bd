/*
 * Wraps one private SharedPreferences file with static getters and setters. Every string read
 * falls back to an empty string, so a value that was never saved comes back as "" rather than
 * null. Writes use apply(), which updates the in-memory values at once and writes them to disk in
 * the background.
 */
package com.cyvelix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvelix.init.UserInfo;
import com.zaldarix.model.IMUser;

/**
 * The SDK's stored settings: the help desk account, the chat identity, the hash of the metadata
 * last sent and the outcome of the last login.
 */
public class SDKPreference {

	private static final String NAME = "cyvelix_sdk";

	/**
	 * Looked up on each call rather than cached; the platform hands back the same instance for the
	 * same name.
	 */
	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static UserInfo getUserInfo(Context context) {
		SharedPreferences sp = preferences(context);
		return new UserInfo(sp.getString("appid", ""), sp.getString("email", ""),
				sp.getString("help_address", ""));
	}

	public static void saveUserInfo(Context context, UserInfo userInfo) {
		// All three values go into one edit, so they are saved together.
		preferences(context).edit().putString("appid", userInfo.getAppId())
				.putString("email", userInfo.getEmail())
				.putString("help_address", userInfo.getHelpAddress()).apply();
	}

	public static IMUser getIMUserInfo(Context context) {
		SharedPreferences sp = preferences(context);
		// A fresh IMUser on each call, with fields that were never saved set to empty strings.
		IMUser user = new IMUser();
		user.setAppid(sp.getString("im_appid", ""));
		user.setKf5UserId(sp.getString("im_kf5_user_id", ""));
		user.setkChatId(sp.getString("im_kchatid", ""));
		return user;
	}

	public static void saveIMUserInfo(Context context, IMUser user) {
		preferences(context).edit().putString("im_appid", user.getAppid())
				.putString("im_kf5_user_id", user.getKf5UserId())
				.putString("im_kchatid", user.getkChatId()).apply();
	}

	public static String getUserPrams(Context context) {
		return preferences(context).getString("user_params", "");
	}

	public static void saveUserPrams(Context context, String params) {
		preferences(context).edit().putString("user_params", params).apply();
	}

	/**
	 * The message and the failed login flag are written in the same edit, so both change together.
	 */
	public static void saveFailureInfo(String message, Context context) {
		preferences(context).edit().putString("failure_info", message)
				.putBoolean("login_success", false).apply();
	}

	public static void setLoginSuccess(boolean success, Context context) {
		preferences(context).edit().putBoolean("login_success", success).apply();
	}

}
