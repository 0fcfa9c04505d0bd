/*
 * Posts a new comment on a teacher-show video, tagged with the current user's id. The video id and
 * the comment text go as the "videoId" and "comment" parameters rather than in the path.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

/**
 * 教师秀提交评论
 */
public class TeacherShowCommentRequest2 extends DataLoader<Map<String, Object>> {
    private String videoId;
    private String comment;

    /**
     * This is the same base path as DeleteCommentRequest. This class POSTs to it bare, while
     * deletion appends the comment id.
     */
    private static final String path = "/teacherShows/comment";
    private static final String apiBase = AppConfig.API_HOST;

    public TeacherShowCommentRequest2(String videoId, String comment) {
        this.videoId = videoId;
        this.comment = comment;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .param("videoId", videoId)
                .param("comment", comment)
                .url(apiBase + path)
                .tag(CurrentUser.get().getId())
                .build();
    }
}
