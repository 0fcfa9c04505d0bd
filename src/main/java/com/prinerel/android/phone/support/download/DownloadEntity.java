/*
 * Persists one download record in Realm, pairing the system DownloadManager id with the course,
 * theme, unit, lesson, topic, title, video and url fields of the queued video. Plain construction
 * gives an unmanaged object that saveEntity fills through the setters and copies into Realm;
 * instances read back through the generated proxy are managed rows.
 */
package com.prinerel.android.phone.support.download;

import io.realm.com_prinerel_android_phone_support_download_DownloadEntityRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

public class DownloadEntity extends RealmObject implements com_prinerel_android_phone_support_download_DownloadEntityRealmProxyInterface {

    /**
     * Holds the id returned by DownloadManager.enqueue, so a save with an existing id overwrites
     * that row, and lookups and deletes match on "id".
     */
    @PrimaryKey
    public long id;
    public String courseId;
    public String themeId;
    public String unitId;
    public String lessonId;
    public String topicId;
    public String title;
    public String videoId;
    public String url;

    public DownloadEntity() {
        // The check only passes for the Realm-generated proxy subclass; a plain new
        // DownloadEntity() stays unmanaged and skips the injection.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Maps the proxy interface's download id accessor onto the id field, which is the column
     * queries filter and sort on.
     */
    @Override
    public long getDownloadId() {
        return id;
    }

    @Override
    public void setDownloadId(long downloadId) {
        this.id = downloadId;
    }

    @Override
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    @Override
    public String getCourseId() {
        return courseId;
    }

    @Override
    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    @Override
    public String getThemeId() {
        return themeId;
    }

    @Override
    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    @Override
    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    @Override
    public String getLessonId() {
        return lessonId;
    }

    @Override
    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public String getTopicId() {
        return topicId;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getVideoId() {
        return videoId;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
