/*
 * Carries one final topic id. As a sticky event, the latest one stays on the bus for a later
 * subscriber.
 */
package com.prinerel.android.phone.eventbus;

/**
 * Posted (sticky) for the result screen when a topic's practice has been done: the topic whose
 * practice to check.
 */
public class TopicEvent {

    public final String topicId;

    public TopicEvent(String topicId) {
        this.topicId = topicId;
    }
}
