/*
 * Fetches the useful tasks list with a GET to a fixed path, tagged with the current user's id.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class UsefulTasksRequest extends DataLoader<Map<String, Object>> {
	private static final String baseUrl = AppConfig.API_HOST;
	private static final String usefulTasksPath = "/task/tasks/useful";

	@Override
	protected final Request2 buildRequest() {
		// The tag carries the current user's id, read each time buildRequest runs.
		return Request2.RequestBuilder.create()
				.method(Request2.HttpMethod.GET)
				.url(baseUrl + usefulTasksPath)
				.tag(CurrentUser.get().getId())
				.build();
	}
}
