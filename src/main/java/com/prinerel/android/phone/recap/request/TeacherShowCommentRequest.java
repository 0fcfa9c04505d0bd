/*
 * Fetches comments for one teacher show with a GET, appending the show id to the comment path and
 * sending the timeline as a parameter. The request is tagged with the current user's id.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class TeacherShowCommentRequest extends DataLoader<Map<String, Object>> {
	private static final String baseUrl = AppConfig.API_HOST;
	private static final String commentPath = "/teacherShows/comment/";

	private String showId;
	private String timeline;

	public TeacherShowCommentRequest(String showId, String timeline) {
		this.showId = showId;
		this.timeline = timeline;
	}

	@Override
	protected final Request2 buildRequest() {
		// showId becomes the final path segment, so an id of "s1" gives the path
		// "/teacherShows/comment/s1".
		return Request2.RequestBuilder.create()
				.method(Request2.HttpMethod.GET)
				.param("timeline", (Object) timeline)
				.url(baseUrl + commentPath + showId)
				.tag(CurrentUser.get().getId())
				.build();
	}
}
