/*
 * Holds one final request name, matching the tag a request gets when it is dispatched without a
 * tag.
 */
package com.prinerel.android.phone.eventbus;

/**
 * Sticky EventBus event naming the video request (by its name) whose result the player screen is
 * waiting for.
 */
public class VideoIdEvent {

    public final String requestName;

    public VideoIdEvent(String requestName) {
        this.requestName = requestName;
    }
}
