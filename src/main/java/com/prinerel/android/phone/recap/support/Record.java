package com.prinerel.android.phone.recap.support;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Record extends RealmObject implements io.realm.d {

    /**
     * Field name used by RecordStore queries. Its value is "id", while the Java field here is
     * recordId.
     */
    final static String ID_FIELD_NAME = "id";

    @io.realm.annotations.e
    public String recordId;
    public String content;
    public long timestamp;

    public Record() {
        // Only RealmObjectProxy instances call d(); a plain new Record() skips it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).d();
        }
    }

    @Override
    public String a() {
        return recordId;
    }

    @Override
    public void a(String id) {
        this.recordId = id;
    }

    @Override
    public String b() {
        return content;
    }

    @Override
    public void b(String content) {
        this.content = content;
    }

    @Override
    public long c() {
        return timestamp;
    }

    @Override
    public void a(long timestamp) {
        this.timestamp = timestamp;
    }
}
