/*
 * Builds agents, messages and the chat identity from the server's JSON through Builder's null-safe
 * readers. List builders hand each array entry to the single-item builder and drop entries that
 * are not objects. A null input never throws: single builders give null, list builders an empty
 * list, and buildIMUser gives an empty user. buildMessage also works out the MessageType from the
 * message type and the upload's file type.
 */
package com.zaldarix.model.builder;

import android.text.TextUtils;

import com.zaldarix.model.Agent;
import com.zaldarix.model.IMMessage;
import com.zaldarix.model.IMUser;
import com.zaldarix.model.MessageType;
import com.zaldarix.model.Upload;
import com.zaldarix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the chat server's JSON into the chat's models. A message is
 * {"id", "type", "msg", "v", "created", "role", "upload": {"name", "type", "url"}}; a message whose
 * role is "end_user" is the user's own, any other came from the other side.
 */
public class EntityBuilder extends Builder {

	/**
	 * Null for a null object; a missing "id" becomes 0 through optInt.
	 */
	public static Agent buildAgent(JSONObject object) {
		if (object == null) {
			return null;
		}
		Agent agent = new Agent();
		agent.setId(object.optInt("id"));
		agent.setDisplayName(safeString(object, "display_name"));
		return agent;
	}

	/**
	 * The agents listed under "agents".
	 */
	public static List<Agent> buildAgents(JSONObject value) {
		// The list is never null: a missing array, a null value or entries that are not objects
		// just leave it shorter or empty.
		List<Agent> agents = new ArrayList<Agent>();
		JSONArray array = value == null ? null : value.optJSONArray("agents");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				Agent agent = buildAgent(array.optJSONObject(i));
				if (agent != null) {
					agents.add(agent);
				}
			}
		}
		return agents;
	}

	public static IMMessage buildMessage(JSONObject object) {
		if (object == null) {
			return null;
		}
		IMMessage message = new IMMessage();
		message.setId(object.optInt("id"));
		message.setType(safeString(object, "type"));
		message.setMessage(safeString(object, "msg"));
		message.setValue(safeString(object, "v"));
		message.setCreated(object.optLong("created"));
		// Any role but exactly "end_user" counts as the other side, so a missing role also marks
		// the message as the other side's.
		message.setCom(!TextUtils.equals("end_user", safeString(object, "role")));
		// Every built message starts as read with status 0, whatever the JSON holds.
		message.setRead(true);
		message.setStatus(0);
		// The upload is set only when "upload" is an object; its three fields may each be null.
		JSONObject uploadObject = safeObject(object, "upload");
		if (uploadObject != null) {
			Upload upload = new Upload();
			upload.setName(safeString(uploadObject, "name"));
			upload.setType(safeString(uploadObject, "type"));
			upload.setUrl(safeString(uploadObject, "url"));
			message.setUpload(upload);
		}
		// Only a "chat.upload" message that carries an upload is given a file kind; a
		// "chat.upload" message without an upload falls through to TEXT.
		if (TextUtils.equals("chat.upload", message.getType()) && message.getUpload() != null) {
			String type = message.getUpload().getType();
			if (Utils.isImage(type)) {
				message.setMessageType(MessageType.IMAGE);
			} else if (TextUtils.equals("amr", type)) {
				message.setMessageType(MessageType.VOICE);
			} else {
				message.setMessageType(MessageType.FILE);
			}
		} else {
			message.setMessageType(MessageType.TEXT);
		}
		return message;
	}

	/**
	 * The messages listed under "messages".
	 */
	public static List<IMMessage> buildMessages(JSONObject value) {
		return buildMessageList(value == null ? null : value.optJSONArray("messages"));
	}

	/**
	 * The messages listed under "history".
	 */
	public static List<IMMessage> buildHistoryMessages(JSONObject value) {
		return buildMessageList(value == null ? null : value.optJSONArray("history"));
	}

	/**
	 * Shared by buildMessages and buildHistoryMessages, which differ only in the key they read.
	 * The result keeps the array's order.
	 */
	private static List<IMMessage> buildMessageList(JSONArray array) {
		List<IMMessage> messages = new ArrayList<IMMessage>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				IMMessage message = buildMessage(array.optJSONObject(i));
				if (message != null) {
					messages.add(message);
				}
			}
		}
		return messages;
	}

	/**
	 * The chat identity of the init response: "kchatid", "kf5_user_id" and "appid", the names
	 * the socket's query uses.
	 */
	public static IMUser buildIMUser(JSONObject object) {
		// Always returns a user; with a null object or absent keys its fields stay unset.
		IMUser user = new IMUser();
		if (object != null) {
			user.setkChatId(safeString(object, "kchatid"));
			user.setKf5UserId(safeString(object, "kf5_user_id"));
			user.setAppid(safeString(object, "appid"));
		}
		return user;
	}

}
