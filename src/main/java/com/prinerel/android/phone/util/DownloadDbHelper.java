/*
 * Links the older screens' download calls to VideoDownloadManager and DownloadProvider:
 * addDownload turns a refer id back into the ids of a VideoInfo and queues it, and queryTask
 * copies the provider's row for that refer id into a cursor with the fixed COLUMNS.
 */
package com.prinerel.android.phone.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

import com.prinerel.android.phone.core.downloadservice.providers.DownloadProvider;
import com.prinerel.android.phone.support.download.VideoDownloadManager;

/**
 * The video downloads of the older screens, kept by VideoDownloadManager under the refer id that
 * DataParser.buildReferId makes of a task's chapter, topic, task and video.
 */
public class DownloadDbHelper {

    /**
     * The order here must match the order of the values queryTask adds to its row.
     */
    private static final String[] COLUMNS = {"_id", "refer_id", "status", "local_uri"};

    /** Queues the download of the task's video. */
    public static void addDownload(Context context, String uri, String title, String referId) {
        // With the limit of 4, the fourth part keeps any further colons; a refer id with fewer
        // than four parts leaves the array too short and throws ArrayIndexOutOfBoundsException.
        String[] ids = referId.split(":", 4);
        VideoDownloadManager.VideoInfo info = new VideoDownloadManager.VideoInfo();
        info.courseId = ids[0];
        info.themeId = ids[1];
        info.topicId = ids[2];
        info.videoId = ids[3];
        info.url = uri;
        info.title = title;
        VideoDownloadManager.getInstance().enqueue(info);
    }

    /** The download row of the refer id ("_id", "refer_id", "status", "local_uri"), or no row. */
    public static Cursor queryTask(Context context, String referId) {
        // The cursor is never null: it has one row when the provider knows the refer id and none
        // otherwise.
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        ContentValues row = DownloadProvider.getInstance(context).queryRow(referId);
        if (row != null) {
            cursor.addRow(new Object[]{row.get("_id"), row.get("refer_id"), row.get("status"), row.get("local_uri")});
        }
        return cursor;
    }
}
