/*
 * Static helpers for one-off SDK calls: a file download handed to FileAsyncTask, the
 * user-initialisation post, saving and deleting a push token, and a custom-field fetch. Each
 * network helper builds its own RequestQueue with Volley.newRequestQueue and adds one request to
 * it, so no queue is shared between calls. Only initUserInfo reports a result; the token and
 * custom-field calls discard the server's reply.
 */
package com.cyvelix.internet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zaldarix.internet.HttpAPI;
import com.cyvelix.api.CallBack;
import com.cyvelix.api.DataLoadListener;
import com.cyvelix.init.UserInfo;
import com.cyvelix.utils.SDKPreference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetCloud {

	/**
	 * url and path are passed to FileAsyncTask.execute in that order, and listener goes to the
	 * task's constructor.
	 */
	public static void sendGetFileRequest(Context context, String url, String path, DataLoadListener listener) {
		new FileAsyncTask(context, listener).execute(url, path);
	}

	/**
	 * Posts appid and email as form fields. A reply whose "error" field is 0 sets login success in
	 * SDKPreference before onSuccess receives the raw text; any other value saves the "message"
	 * field and passes the raw text to onFailure.
	 */
	public static void initUserInfo(final Context context, final CallBack callBack, final String email, final String appid) {
		RequestQueue requestQueue = Volley.newRequestQueue(context);
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// If the text is not JSON or lacks "error" or "message", the JSONException is
				// caught and neither callback is called.
				try {
					JSONObject JSONObject = new JSONObject(response);
					if (JSONObject != null) {
						int error = JSONObject.getInt("error");
						if (error == 0) {
							SDKPreference.setLoginSuccess(true, context);
							callBack.onSuccess(response);
						} else {
							SDKPreference.saveFailureInfo(JSONObject.getString("message"), context);
							callBack.onFailure(response);
						}
					}
				} catch (JSONException e) {

				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			// On a network error the error is passed to onFailure.
			@Override
			public void onErrorResponse(VolleyError error) {
				callBack.onFailure(String.valueOf(error));

			}
		};
		// 1 = POST
		StringRequest request = new StringRequest(1, HttpAPI.getInitTicketUserApi(context), listener, errorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("appid", appid);
				params.put("email", email);
				return params;
			}
		};
		requestQueue.add(request);
	}

	@SuppressLint("NewApi")
	public static void savePushToken(final Context context, final String deviceToken) {
		// The appid and email come from the UserInfo stored by SDKPreference and are read once
		// here, before the request is queued.
		UserInfo userInfo = SDKPreference.getUserInfo(context);
		final Map<String, String> params = new ArrayMap<String, String>();
		params.put("device_token", deviceToken);
		params.put("appid", userInfo.getAppId());
		params.put("email", userInfo.getEmail());
		RequestQueue requestQueue = Volley.newRequestQueue(context);
		// Both listeners are empty, so success or failure of the save never reaches the caller.
		StringRequest request = new StringRequest(1, NewSDKInterface.saveToken(context), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		requestQueue.add(request);
	}

	@SuppressLint("NewApi")
	public static void deletePushToken(final Context context, String deviceToken) {
		// Sends only device_token and appid, with no email, to the delete-token URL.
		final Map<String, String> params = new ArrayMap<String, String>();
		params.put("device_token", deviceToken);
		params.put("appid", SDKPreference.getUserInfo(context).getAppId());
		RequestQueue requestQueue = Volley.newRequestQueue(context);
		StringRequest request = new StringRequest(1, NewSDKInterface.deleteToken(context), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		requestQueue.add(request);
	}

	public static String getCustomField(Context context, String params1) {
		RequestQueue requestQueue = Volley.newRequestQueue(context);
		// The appid pair is appended directly after the URL that getCustomerField returns.
		String url = NewSDKInterface.getCustomerField(context) + "appid" + "=" + SDKPreference.getUserInfo(context).getAppId();
		// 0 = GET
		JsonObjectRequest request = new JsonObjectRequest(0, url, "", new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		requestQueue.add(request);
		// Returns params1 unchanged as soon as the request is queued, without reading the
		// response.
		return params1;
	}
}
