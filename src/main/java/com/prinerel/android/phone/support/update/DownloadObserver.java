/*
 * Turns every content-change notification into an empty MSG_DOWNLOAD_PROGRESS message on the
 * handler it was built with, so that handler can react to download progress.
 */
package com.prinerel.android.phone.support.update;

import android.database.ContentObserver;
import android.os.Handler;

public class DownloadObserver extends ContentObserver{

    public static final int MSG_DOWNLOAD_PROGRESS = 0x7e0;
    /**
     * The same handler both runs onChange and receives the message.
     */
    private Handler handler;

    /**
     * Creates a content observer.
     *
     * @param handler The handler to run {@link #onChange} on and to notify of changes.
     */
    public DownloadObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // selfChange is ignored, and each notification sends exactly one message without
        // coalescing.
        handler.sendEmptyMessage(MSG_DOWNLOAD_PROGRESS);
    }


}
