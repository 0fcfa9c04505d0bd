/*
 * Builds the chat's endpoint URLs. The init URL puts the stored help address into a fixed https
 * template, and the other two come from NewSDKInterface as they are.
 */
package com.zaldarix.internet;

import android.content.Context;

import com.cyvelix.init.UserInfo;
import com.cyvelix.internet.NewSDKInterface;
import com.cyvelix.utils.SDKPreference;

/**
 * The chat's HTTP endpoints on the help desk's address.
 */
public class HttpAPI {

	/** 初始化聊天用户 */
	private static final String INIT_IM_USER = "https://%s/sdkmobile/init/chatUser?version=2";

	public static String getInitIMUserApi(Context context) {
		UserInfo userInfo = SDKPreference.getUserInfo(context);
		return String.format(INIT_IM_USER, userInfo.getHelpAddress());
	}

	public static String getInitTicketUserApi(Context context) {
		return NewSDKInterface.getUser(context);
	}

	public static String getUploadAttachmentAPI(Context context) {
		return NewSDKInterface.uploadAttachment(context);
	}

}
