/*
 * Handles a DownloadManager completion broadcast. It acts only when the finished id equals the one
 * UpdateManager saved, then queries that row and hands the local file to UpdateManager.installApk
 * on success; any other status shows a toast. Broadcasts for other downloads are ignored.
 */
package com.prinerel.android.phone.support.update;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.utils.Logger;

public class DownloadReceiver extends BroadcastReceiver {
    @SuppressLint("NewApi")
    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        String action = intent.getAction();
        // DownloadService also registers this receiver for ACTION_NOTIFICATION_CLICKED, which
        // fails this test and does nothing.
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // Uses -1 when the broadcast carries no id.
            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            long downloadId = UpdateManager.getInstance().getSavedDownloadId();

            if (downloadId == completeDownloadId) {
                Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
                try{
                    // No row, for example because the download was removed, means no install and
                    // no toast.
                    if (cursor.moveToFirst()) {

                        int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        int status = cursor.getInt(columnIndex);

                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            UpdateManager.getInstance().installApk(context, cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME)));
                        } else if (status == DownloadManager.STATUS_FAILED) {
                            Toaster.show("下载失败请重新下载");
                        } else {
                            // Any other status is shown as its raw number, for example 4 for a
                            // paused download.
                            Toaster.show(String.valueOf(status));
                        }

                    }
                }catch(Exception e){
                    Logger.error(e);
                }finally{
                    cursor.close();
                }

            }
        }
    }

}
