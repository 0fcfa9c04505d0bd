/*
 * Stands in for Realm's generated code: the accessor interface that Realm's annotation processor
 * writes for the DownloadEntity model (realmGet$x/realmSet$x in Realm's own naming), which the
 * model implements. No processor runs here, so this file gives it by hand, with the accessors
 * under the names DownloadEntity implements them.
 */
package io.realm;

public interface com_prinerel_android_phone_support_download_DownloadEntityRealmProxyInterface {

    long getDownloadId();

    void setDownloadId(long downloadId);

    String getCourseId();

    void setCourseId(String courseId);

    String getThemeId();

    void setThemeId(String themeId);

    String getUnitId();

    void setUnitId(String unitId);

    String getLessonId();

    void setLessonId(String lessonId);

    String getTopicId();

    void setTopicId(String topicId);

    String getTitle();

    void setTitle(String title);

    String getVideoId();

    void setVideoId(String videoId);

    String getUrl();

    void setUrl(String url);
}
