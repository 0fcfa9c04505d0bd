/*
 * Sends a POST that reports one comment on a teacher-show video. Both ids travel in the URL path,
 * no body is sent, and the current user's id is attached as the request tag.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

/**
 * 教师秀提交评论报告
 */
public class CommentReportRequest extends DataLoader<Map<String, Object>> {

    private String videoId;
    private String commentId;

    private static final String path = "/teacherShows/comment/report";
    private static final String apiBase = AppConfig.API_HOST;

    public CommentReportRequest(String videoId, String commentId) {
        this.videoId = videoId;
        this.commentId = commentId;
    }

    @Override
    protected final Request2 buildRequest() {
        // For videoId "v7" and commentId "c3" the URL is API_HOST followed by
        // "/teacherShows/comment/report/v7/c3". A null id would appear in it as the text "null".
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(apiBase + path + "/" + videoId + "/" + commentId)
                .tag(CurrentUser.get().getId())
                .build();
    }
}
