/*
 * Key names for a deprecated message record: id, image, title and body.
 */
package com.prinerel.android.phone.model.scheme;

/**
 * 消息
 */
@Deprecated
public interface Notification {

    String id = "_id";

    String image = "image";

    String title = "title";

    String body = "body";
}
