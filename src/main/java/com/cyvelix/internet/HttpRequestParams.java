/*
 * Builds the identity parameters of help desk requests from the account saved in SDKPreference,
 * either as a map for request bodies or as an encoded query-string prefix.
 */
package com.cyvelix.internet;

import android.content.Context;

import com.cyvelix.init.UserInfo;
import com.cyvelix.utils.SDKPreference;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters every help desk request carries: the app id and the user's email.
 */
class HttpRequestParams {

	/**
	 * Reads the stored account on every call. When none was saved, both values are empty strings.
	 */
	static Map<String, String> getPostParams(Context context) {
		UserInfo userInfo = SDKPreference.getUserInfo(context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", userInfo.getAppId());
		params.put("email", userInfo.getEmail());
		return params;
	}

	/**
	 * The same parameters as a query string, each followed by '&' so that more can be appended.
	 */
	static String getCommunalParams(Context context) {
		StringBuilder builder = new StringBuilder();
		// HashMap order is unspecified, so the pairs may come out in either order, e.g.
		// "email=a%40b.com&appid=x&".
		for (Map.Entry<String, String> entry : getPostParams(context).entrySet()) {
			builder.append(entry.getKey()).append('=')
					.append(android.net.Uri.encode(entry.getValue())).append('&');
		}
		return builder.toString();
	}

}
