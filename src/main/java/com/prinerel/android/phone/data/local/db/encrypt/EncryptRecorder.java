/*
 * Writes one row per video path into encrypt_video through the shared DatabaseHelper.
 */
package com.prinerel.android.phone.data.local.db.encrypt;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.prinerel.android.phone.data.local.db.DatabaseHelper;

/**
 * Records the headers GuardCopyService wrote over a downloaded file, so that it can restore the
 * plain one.
 */
public class EncryptRecorder {

    public static void record(Context context, String path, String encryptedHeader, String plainHeader) {
        ContentValues values = new ContentValues();
        values.put("column_video_path", path);
        values.put("column_encrypt_header", encryptedHeader);
        values.put("column_decrypt_header", plainHeader);
        // CONFLICT_REPLACE makes a second record for the same path overwrite the earlier headers
        // instead of failing on the primary key.
        DatabaseHelper.getInstance(context).getWritableDatabase().insertWithOnConflict("encrypt_video", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
