/*
 * Static builders for socket request bodies shaped as {"action": name, "params": {...}}, sent
 * through the socket's message event. Each one catches its exceptions and returns whatever was
 * built by that point.
 */
package com.zaldarix.internet;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocketRequestParams {
	
	
	/**
	 * Optional fields are written only when meaningful. from_id and num are written only when
	 * above zero, and order only when non-empty. For example, (0, "desc", 20) gives params
	 * {"order":"desc","num":20}.
	 */
	public static JSONObject getHistoryMessagesParams(int from_id,String order, int num){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("action", "history_msg");
			JSONObject jsonObject2 = new JSONObject();
			if(from_id > 0){
				jsonObject2.put("from_id", from_id);	
			}
			if(!TextUtils.isEmpty(order)){
				jsonObject2.put("order", order);
			}
			if(num >0){
				jsonObject2.put("num", num);
			}
			jsonObject.put("params", jsonObject2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return jsonObject;
	}
	
	/**
	 * Uses the same "history_msg" action but has no params object at all.
	 */
	public static JSONObject getLatestMessagesParams(){
		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("action", "history_msg");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	
	public static JSONObject getAgentsAssignParams(int[] agent_ids,boolean force){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("action", "assign_agent");
			JSONObject jsonObject2 = new JSONObject();
			// When agent_ids is null, ids stays null, and org.json's put with a null value leaves
			// "agent_ids" out of params.
			JSONArray ids = null;
			if(agent_ids != null){
				ids = new JSONArray();
				for(int id : agent_ids){
					ids.put(id);
				}
			}
			jsonObject2.put("agent_ids", ids);
			jsonObject2.put("force", force);
			jsonObject.put("params", jsonObject2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	public static JSONObject getSendMessagesParams(String msg, String v){
		JSONObject jsonObject = new JSONObject();
		try {
			
			jsonObject.put("action","send_message");
			JSONObject params = new JSONObject();
			params.put("type", "chat.msg");
			params.put("msg",msg);	
			params.put("v",v);
			jsonObject.put("params", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	public static JSONObject getOffLineMessageParams(){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("action", "listen_offline_msg");
		} catch (Exception e) {
		}
		return jsonObject;
	}
	
	
	/**
	 * Builds the same body as the voice variant. The upload_token is omitted when null or empty.
	 */
	public static JSONObject getSendImageUploadParams(String upload_token, String v){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("action", "send_message");
			JSONObject params = new JSONObject();
			params.put("type", "chat.upload");
			if(!TextUtils.isEmpty(upload_token)){
				params.put("upload_token", upload_token);
			}
			jsonObject.put("params", params);
			// params is stored by reference, so setting "v" after attaching it still shows up in
			// the returned object.
			params.put("v", v);
		} catch (Exception e) {
		}
		
		return jsonObject;
	}
	public static JSONObject getSendVoiceUploadParams(String upload_token, String v){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("action", "send_message");
			JSONObject params = new JSONObject();
			params.put("type", "chat.upload");
			if(!TextUtils.isEmpty(upload_token)){
				params.put("upload_token", upload_token);
			}
			jsonObject.put("params", params);
			params.put("v", v);
		} catch (Exception e) {
		}
		
		return jsonObject;
	}

}
