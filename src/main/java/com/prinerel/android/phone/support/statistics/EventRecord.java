/*
 * Realm row holding one queued statistics event: a random id as primary key and the event's JSON
 * text.
 */
package com.prinerel.android.phone.support.statistics;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class EventRecord extends RealmObject {

    /**
     * Filled with a random UUID when the event is saved.
     */
    @PrimaryKey
    public String eventId;
    public String eventData;

    @Override
    public String toString() {
        // The upload joins records with commas inside brackets, so this must return the bare event
        // JSON for the request body to be a JSON array.
        return getEventData();
    }

    // region getters & setters

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventData() {
        return eventData;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    // endregion

}
