/*
 * Loads a chapter's JSON through RequestFactory, unmarshals it into a YCChapterDetailProtocol and
 * reports to a callback with two methods. Both a parse failure and a request failure end in
 * onFailed, so each chapter delivered, and each error, leads to exactly one of the two calls.
 */
package com.prinerel.android.phone.core.ycmath;

import android.content.Context;

import com.prinerel.android.phone.data.RequestFactory;
import com.prinerel.android.phone.model.protocol.YCChapterDetailProtocol;
import com.prinerel.android.phone.recap.callback.SafeObserver;

import org.json.JSONObject;

/**
 * Loads a chapter, with its topics and their videos, for the older lessons screen.
 */
public class ChapterLoader {

    public interface Callback {
        void onLoaded(YCChapterDetailProtocol chapter);

        void onFailed();
    }

    public static void loadChapterDetail(Context context, String chapterId, final Callback callback) {
        RequestFactory.createChapterRequest(chapterId).load().subscribe(new SafeObserver<JSONObject>() {
            @Override
            public void onNext(JSONObject chapter) {
                try {
                    // Any exception during unmarshalling, a failed cast included, becomes onFailed
                    // instead of reaching the stream's error path.
                    callback.onLoaded((YCChapterDetailProtocol) new YCChapterDetailProtocol().unmarshal(chapter));
                } catch (Exception e) {
                    callback.onFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                // SafeObserver's own error handling runs before the screen is told.
                super.onError(e);
                callback.onFailed();
            }
        });
    }
}
