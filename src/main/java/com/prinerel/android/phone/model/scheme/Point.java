/*
 * Key names for one tracking event: event key and time, user and role, and the source platform,
 * channel, device and OS.
 */
package com.prinerel.android.phone.model.scheme;

/**
 * 打点数据
 */
public interface Point {

    String uuid = "uuid";

    String eventTime = "eventTime";

    String eventKey = "eventKey";

    String role = "role";

    String platform = "platform";

    String channel = "channel";

    String device = "device";

    String os = "os";

    String user = "user";

    String category = "category";
}
