/*
 * Sends a POST that stars one comment on a teacher-show video. The comment is identified only
 * through the URL path, the request is tagged with the current user's id, and the reply is read as
 * a map.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

/**
 * 运营评论点赞
 */
public class CommentStarRequest extends DataLoader<Map<String, Object>> {

    private String videoId;
    private String commentId;

    private static final String path = "/teacherShows/comment/star";
    private static final String apiBase = AppConfig.API_HOST;

    public CommentStarRequest(String videoId, String commentId) {
        this.videoId = videoId;
        this.commentId = commentId;
    }

    @Override
    protected final Request2 buildRequest() {
        // With videoId "v7" and commentId "c3" the URL ends in "/teacherShows/comment/star/v7/c3".
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(apiBase + path + "/" + videoId + "/" + commentId)
                .tag(CurrentUser.get().getId())
                .build();
    }
}
