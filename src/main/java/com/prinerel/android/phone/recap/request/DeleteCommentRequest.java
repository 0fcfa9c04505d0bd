/*
 * Issues an HTTP DELETE for one teacher-show comment, addressed only by its id in the URL path,
 * with the current user's id as the request tag.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

/**
 * 教师秀删除评论
 */
public class DeleteCommentRequest extends DataLoader<Map<String, Object>> {

    private String commentId;

    private static final String path = "/teacherShows/comment";
    private static final String apiBase = AppConfig.API_HOST;

    public DeleteCommentRequest( String commentId) {
        this.commentId = commentId;
    }

    @Override
    protected final Request2 buildRequest() {
        // For commentId "c3" the target is API_HOST + "/teacherShows/comment/c3"; no video id is
        // involved.
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.DELETE)
                .url(apiBase + path + "/" + commentId)
                .tag(CurrentUser.get().getId())
                .build();
    }
}
