/*
 * Fetches the homework for one topic with a GET whose path ends in the topic id, tagged with the
 * current user's id.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

// /homeworks/topic/{topicId}
public class TopicHomeworkRequest extends DataLoader<Map<String, Object>> {

    private static final String BASE_URL = AppConfig.API_HOST;

    private String topicId;

    public TopicHomeworkRequest(String topicId) {
        this.topicId = topicId;
    }

    @Override
    protected final Request2 buildRequest() {
        // String.format puts the id in as text, so a null topicId yields "null" in the path.
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(BASE_URL + String.format("/homeworks/topic/%s", topicId))
                .tag(CurrentUser.get().getId())
                .build();
    }
}
