/*
 * Keeps the chapter ids and task number given at construction. buildRequest, the hook its
 * DataLoader parent asks for the request, turns them into a PUT request.
 */
package com.prinerel.android.phone.recap.b;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

/**
 * Chooses the chapter that a task of a chapter's task page is done in (PUT /tasks/{no}/chapter);
 * the answer is the task in its new chapter.
 */
public class UpdateTask5ChapterRequest extends DataLoader<Map<String, Object>> {

    private final String chapterId;
    private final int taskNo;
    private final String taskChapterId;

    public UpdateTask5ChapterRequest(String chapterId, int taskNo, String taskChapterId) {
        this.chapterId = chapterId;
        this.taskNo = taskNo;
        this.taskChapterId = taskChapterId;
    }

    @Override
    protected Request2 buildRequest() {
        // With taskNo 3 the URL is API_HOST + "/tasks/3/chapter", carrying chapterId and
        // taskChapterId as parameters. The tag is the current user's id, read from
        // CurrentUser.get() at the moment the request is built.
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.PUT)
                .url(AppConfig.API_HOST + "/tasks/" + taskNo + "/chapter")
                .param("chapterId", chapterId)
                .param("taskChapterId", taskChapterId)
                .tag(CurrentUser.get().getId())
                .build();
    }
}
