package com.prinerel.android.phone.recap.support;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Record extends RealmObject {

    /**
     * Field name used by RecordStore queries: the primary key field recordId.
     */
    final static String ID_FIELD_NAME = "recordId";

    @io.realm.annotations.PrimaryKey
    public String recordId;
    public String content;
    public long timestamp;

    public Record() {
        // Only RealmObjectProxy instances call realm$injectObjectContext(); a plain new Record() skips it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getKey() {
        return recordId;
    }

    public void setKey(String id) {
        this.recordId = id;
    }

    public String getBody() {
        return content;
    }

    public void setBody(String content) {
        this.content = content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
