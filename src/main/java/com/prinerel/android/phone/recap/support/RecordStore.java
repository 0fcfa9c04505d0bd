/*
 * Stores, looks up and deletes Record rows in the default Realm, keyed by recordId. Each method
 * opens its own Realm instance, works inside it and closes it in a finally block, so no Realm
 * stays open between calls. findById returns detached copies. AsyncRecordStore calls these same
 * methods from its pool threads.
 */
package com.prinerel.android.phone.recap.support;

import io.realm.Realm;

public class RecordStore {
    private static RecordStore instance = new RecordStore();

    private RecordStore() {
    }

    public static RecordStore getInstance() {
        return instance;
    }

    /**
     * copyToRealmOrUpdate inserts the record, or overwrites an existing row with the same
     * recordId, so saving twice with one id leaves one row. The write commits when execute
     * returns.
     */
    public void save(final Record record) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(record);
                }
            });
        } finally {
            // The null check covers getDefaultInstance throwing before realm is assigned.
            // Otherwise, close runs whether the work succeeded or failed.
            if (realm != null) {
                realm.close();
            }
        }
    }

    public Record findById(final String id) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            Record record = realm.where(Record.class).equalTo(Record.ID_FIELD_NAME, id).findFirst();
            // realm.copyFromRealm(record) is evaluated while the Realm is still open; the finally closes it
            // afterwards. An id with no match returns null.
            return record == null ? null : realm.copyFromRealm(record);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Lookup and delete run inside one write transaction, so no other write can come between them.
     * An id with no match leaves the store unchanged.
     */
    public void deleteById(final String id) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Record record = realm.where(Record.class).equalTo(Record.ID_FIELD_NAME, id).findFirst();
                    if (record != null) {
                        record.deleteFromRealm();
                    }
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Removes every Record row in a single transaction, and on an empty store this deletes
     * nothing.
     */
    public void deleteAll() {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(Record.class).findAll().deleteAllFromRealm();
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }
}
