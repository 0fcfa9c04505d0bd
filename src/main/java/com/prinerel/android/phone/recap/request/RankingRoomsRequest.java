/*
 * Loads ranking rooms with a GET and parses the body through GsonUtils into a list of maps.
 * convert routes the loader's result through parseRooms, so callers get the rooms already
 * decorated. Decoration first adds placeholder class and school rooms when either type is absent.
 * It then gives every room, placeholders included, a "showName" prefixed with its type label.
 * Finally it drops the "me" entry from any room whose ranking list is empty.
 */
package com.prinerel.android.phone.recap.request;

import android.text.TextUtils;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.callback.GsonUtils;
import com.prinerel.android.phone.recap.data.BaseResult;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingRoomsRequest extends DataLoader<List<Map<String, Object>>> {
	private static final String baseUrl = AppConfig.API_HOST;
	private static final String rankingRoomsPath = "/ladder/ranking/school/rooms";

	/**
	 * These ids mark the placeholder rooms built below, so a room carrying one came from
	 * addFakeEntries and not from the server.
	 */
	public static final String fakeClassId = "fake_class_id";
	public static final String fakeSchoolId = "fake_school_id";

	@Override
	protected List<Map<String, Object>> convert(BaseResult result) throws Exception {
		return parseRooms(result);
	}

	@Override
	protected final Request2 buildRequest() {
		return Request2.RequestBuilder.create()
				.method(Request2.HttpMethod.GET)
				.url(baseUrl + rankingRoomsPath)
				.tag(CurrentUser.get().getId())
				.build();
	}

	protected List<Map<String, Object>> parseRooms(BaseResult result) throws Exception {
		// decorateRooms adds rooms and puts or removes keys on each map, so the parsed list and
		// its maps must be mutable.
		List<Map<String, Object>> rooms = (List<Map<String, Object>>) GsonUtils.fromJson2(result.body);
		decorateRooms(rooms);
		return rooms;
	}

	private void decorateRooms(List<Map<String ,Object>> rooms) {
		// Placeholders are added before the loop so they also get a showName, for example "[班级]
		// 我的班级" for the class placeholder.
		addFakeEntries(rooms);
		for (Map<String, Object> room : rooms) {
			String type = MapUtils.getString("type", room);
			String name = MapUtils.getString("name", room);
			// A room whose type is neither class nor school keeps its plain name as showName.
			if (TextUtils.equals("class", type)) {
				name = String.format("[班级] %s", name);
			} else if (TextUtils.equals("school", type)) {
				name = String.format("[学校] %s", name);
			}
			room.put("showName", name);
			// Without any ranking entries, the user's own "me" entry is removed from the room.
			if (MapUtils.getList("ranking", room).size() == 0) {
				room.remove("me");
			}
		}
	}

	// a class room and a school room are always listed, placeholders are added when missing
	private void addFakeEntries(List<Map<String, Object>> rooms) {
		boolean hasClass = false;
		boolean hasSchool = false;
		for (Map<String, Object> ranking : rooms) {
			String type = MapUtils.getString("type", ranking);
			if (TextUtils.equals("class", type)) {
				hasClass = true;
			}
			if (TextUtils.equals("school", type)) {
				hasSchool = true;
			}
			// The scan stops early once both types have been seen, because nothing more can change
			// the result.
			if (hasClass && hasSchool) {
				break;
			}
		}
		// Placeholders go at the end of the list, the class placeholder before the school one when
		// both are missing.
		if (!hasClass) {
			rooms.add(buildFakeClassEntry());
		}
		if (!hasSchool) {
			rooms.add(buildFakeSchoolEntry());
		}
	}

	private Map<String, Object> buildFakeClassEntry() {
		Map<String, Object> map = new HashMap<>();
		map.put("name", "我的班级");
		map.put("type", "class");
		map.put("id", fakeClassId);

		return map;
	}

	private Map<String, Object> buildFakeSchoolEntry() {
		Map<String, Object> map = new HashMap<>();
		map.put("name", "我的学校");
		map.put("type", "school");
		map.put("id", fakeSchoolId);

		return map;
	}
}
