/*
 * Opens a private SQLite file, videos.db, at version 1 and creates its two tables the first time
 * it is opened. One instance, made on first use, is shared, so every caller works through the same
 * helper.
 */
package com.prinerel.android.phone.data.local.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own database of its offline videos: the headers that GuardCopyService wrote over each
 * file (encrypt_video: the file's path, its encrypted and its plain header, Base64) and the play
 * history of the files (video_history, by path).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static DatabaseHelper instance;

    /**
     * synchronized so that two threads calling at once cannot build two helpers; the application
     * context keeps the singleton from holding a screen.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    private DatabaseHelper(Context context) {
        super(context, "videos.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The path is the primary key in both tables, so each file has at most one row in each.
        db.execSQL("CREATE TABLE encrypt_video (column_video_path TEXT PRIMARY KEY, column_encrypt_header TEXT, column_decrypt_header TEXT)");
        db.execSQL("CREATE TABLE video_history (column_video_path TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
