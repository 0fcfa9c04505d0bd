/*
 * Plain holder for one DownloadManager row, as read by UpdateManager.queryDownload. The defaults
 * mean no row was found: status 0 equals none of DownloadManager's STATUS_ constants, and both
 * sizes stay -1.
 */
package com.prinerel.android.phone.support.update;

public class DownloadInfo {
    private long downloadId;
    private int status = 0;
    private int totalSize = -1;
    private int bytesSoFar = -1;
    private String localFilename;


    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }


    public int getBytesSoFar() {
        return bytesSoFar;
    }

    public void setBytesSoFar(int bytesSoFar) {
        this.bytesSoFar = bytesSoFar;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLocalFilename() {
        return localFilename;
    }

    public void setLocalFilename(String localFilename) {
        this.localFilename = localFilename;
    }
}
