/*
 * Keeps chat messages in one SQLite table, behind static methods that share one database opened on
 * first use. Writes find rows by the value column, so every row with the same tag changes
 * together, while isContainThisMessage looks rows up by the server's message_id. Paging state sits
 * in a static field guarded by class-level synchronization. getLastMessageId or the first
 * getPageMessages call seeds it, each page moves it below the oldest row returned, and reset makes
 * the next call seed it again.
 */
package com.zaldarix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaldarix.model.IMMessage;
import com.zaldarix.model.MessageType;
import com.zaldarix.model.Upload;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's message store. Rows are found by their tag (the message value). getPageMessages
 * pages backwards from the newest row that getLastMessageId saw, newest first; reset starts the
 * paging over.
 */
public class IMSQLManager {

	private static final String TABLE = "im_message";
	/**
	 * Rows per page, so a table of 45 rows pages as 20, 20 and 5, then as empty lists.
	 */
	private static final int PAGE_SIZE = 20;
	private static Helper helper;
	/** Rows below this local id are the ones not paged yet; 0 before getLastMessageId. */
	private static long pageCursor;

	/**
	 * Creates the table at schema version 1, and because onUpgrade is empty, a version bump leaves
	 * the existing table as it was.
	 */
	private static class Helper extends SQLiteOpenHelper {

		Helper(Context context) {
			super(context, "kf5_chat.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " message_id INTEGER, type TEXT, message TEXT, value TEXT, created INTEGER,"
					+ " status INTEGER, is_read INTEGER, is_com INTEGER, upload_id INTEGER,"
					+ " message_type TEXT, upload_name TEXT, upload_type TEXT, upload_url TEXT,"
					+ " upload_local_path TEXT, upload_token TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/**
	 * Builds the helper once from the application context, so no activity is kept alive, and the
	 * method is synchronized so two threads cannot each create a helper. Every public method
	 * reaches the database through here.
	 */
	private static synchronized SQLiteDatabase db(Context context) {
		if (helper == null) {
			helper = new Helper(context.getApplicationContext());
		}
		return helper.getWritableDatabase();
	}

	public static void insertMessage(Context context, IMMessage message) {
		db(context).insert(TABLE, null, toValues(message));
	}

	public static boolean isContainThisMessage(Context context, int id) {
		Cursor cursor = db(context).query(TABLE, new String[] { "_id" }, "message_id = ?",
				new String[] { String.valueOf(id) }, null, null, null);
		try {
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * String.valueOf turns a null tag into the text "null", which matches only rows whose value is
	 * literally that, and the same holds for every tag query below.
	 */
	public static void deleteMessageByTag(Context context, String tag) {
		db(context).delete(TABLE, "value = ?", new String[] { String.valueOf(tag) });
	}

	/**
	 * Both the content and the tag must match, so rows that share the tag but hold other text are
	 * kept.
	 */
	public static void deleteMessageByMarkAndContent(Context context, String message, String tag) {
		db(context).delete(TABLE, "message = ? AND value = ?",
				new String[] { String.valueOf(message), String.valueOf(tag) });
	}

	/**
	 * Deletes the date separator with this tag and time.
	 */
	public static void deleteDateByTypeAndCreated(Context context, String tag, long created) {
		db(context).delete(TABLE, "type = 'date' AND value = ? AND created = ?",
				new String[] { String.valueOf(tag), String.valueOf(created) });
	}

	/**
	 * Sets the status on every row that carries the tag, and an unknown tag updates nothing and
	 * raises no error.
	 */
	public static void updateMessageSendStatu(Context context, String tag, int status) {
		ContentValues values = new ContentValues();
		values.put("status", status);
		db(context).update(TABLE, values, "value = ?", new String[] { String.valueOf(tag) });
	}

	/**
	 * The token lives only in this column, because toValues never writes it and fromCursor never
	 * reads it back.
	 */
	public static void updateUploadTokenByTag(Context context, String tag, String token) {
		ContentValues values = new ContentValues();
		values.put("upload_token", token);
		db(context).update(TABLE, values, "value = ?", new String[] { String.valueOf(tag) });
	}

	/**
	 * Stores the server's copy of a sent message over the row with this tag: its id, time and
	 * attachment url, and marks it sent.
	 */
	public static void updateMessageByTag(Context context, String tag, IMMessage message) {
		ContentValues values = new ContentValues();
		values.put("message_id", message.getId());
		values.put("created", message.getCreated());
		values.put("status", 0);
		// Without an attachment, the stored upload_url is left as it is rather than cleared.
		if (message.getUpload() != null) {
			values.put("upload_url", message.getUpload().getUrl());
		}
		db(context).update(TABLE, values, "value = ?", new String[] { String.valueOf(tag) });
	}

	/**
	 * Returns the time of the most recently inserted row, chosen by _id rather than by the largest
	 * created, or 0 for an empty table.
	 */
	public static long getLastMessageTime(Context context) {
		Cursor cursor = db(context).query(TABLE, new String[] { "created" }, null, null, null,
				null, "_id DESC", "1");
		try {
			return cursor.moveToFirst() ? cursor.getLong(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * The newest row's local id; paging starts from there.
	 */
	public static synchronized long getLastMessageId(Context context) {
		Cursor cursor = db(context).query(TABLE, new String[] { "MAX(_id)" }, null, null, null,
				null, null);
		try {
			long last = cursor.moveToFirst() ? cursor.getLong(0) : 0;
			// The cursor sits one above the newest id so that the first page's "_id < ?" test
			// includes that row. For example, a newest id of 57 gives a cursor of 58 and a first
			// page of ids 57 down to 38.
			pageCursor = last + 1;
			return last;
		} finally {
			cursor.close();
		}
	}

	/**
	 * The next older page of rows, newest first; empty when there is none left.
	 */
	public static synchronized List<IMMessage> getPageMessages(Context context) {
		List<IMMessage> messages = new ArrayList<IMMessage>();
		// A value of 0 means paging has not started or reset has run, so the start is read first.
		// After a page that ends at id 1 the cursor stays at 1, and later calls return empty lists
		// without starting over.
		if (pageCursor <= 0) {
			getLastMessageId(context);
		}
		Cursor cursor = db(context).query(TABLE, null, "_id < ?",
				new String[] { String.valueOf(pageCursor) }, null, null, "_id DESC",
				String.valueOf(PAGE_SIZE));
		try {
			while (cursor.moveToNext()) {
				messages.add(fromCursor(cursor));
				// The cursor ends at the oldest id returned, which the next page's test then
				// leaves out. Rows inserted after paging began have higher ids and are not paged
				// until reset.
				pageCursor = cursor.getLong(cursor.getColumnIndex("_id"));
			}
		} finally {
			cursor.close();
		}
		return messages;
	}

	/**
	 * The context is not used, and the next getPageMessages call reads the newest id again.
	 */
	public static synchronized void reset(Context context) {
		pageCursor = 0;
	}

	private static ContentValues toValues(IMMessage message) {
		ContentValues values = new ContentValues();
		values.put("message_id", message.getId());
		values.put("type", message.getType());
		values.put("message", message.getMessage());
		values.put("value", message.getValue());
		values.put("created", message.getCreated());
		values.put("status", message.getStatus());
		values.put("is_read", message.isRead() ? 1 : 0);
		values.put("is_com", message.isCom() ? 1 : 0);
		values.put("upload_id", message.getUploadId());
		// Stored as the enum constant's name and read back with valueOf.
		if (message.getMessageType() != null) {
			values.put("message_type", message.getMessageType().name());
		}
		Upload upload = message.getUpload();
		// Upload columns are written only when there is an attachment, otherwise they stay null
		// and fromCursor builds no Upload.
		if (upload != null) {
			values.put("upload_name", upload.getName());
			values.put("upload_type", upload.getType());
			values.put("upload_url", upload.getUrl());
			values.put("upload_local_path", upload.getLocalPath());
		}
		return values;
	}

	private static IMMessage fromCursor(Cursor cursor) {
		IMMessage message = new IMMessage();
		// The local _id is not copied, so the returned message carries only the server id.
		message.setId(cursor.getInt(cursor.getColumnIndex("message_id")));
		message.setType(cursor.getString(cursor.getColumnIndex("type")));
		message.setMessage(cursor.getString(cursor.getColumnIndex("message")));
		message.setValue(cursor.getString(cursor.getColumnIndex("value")));
		message.setCreated(cursor.getLong(cursor.getColumnIndex("created")));
		message.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
		message.setRead(cursor.getInt(cursor.getColumnIndex("is_read")) == 1);
		message.setCom(cursor.getInt(cursor.getColumnIndex("is_com")) == 1);
		message.setUploadId(cursor.getInt(cursor.getColumnIndex("upload_id")));
		String messageType = cursor.getString(cursor.getColumnIndex("message_type"));
		if (messageType != null) {
			message.setMessageType(MessageType.valueOf(messageType));
		}
		// An Upload is rebuilt only when the type or local path is set, so a row that holds only a
		// name or url comes back without one.
		if (!cursor.isNull(cursor.getColumnIndex("upload_type"))
				|| !cursor.isNull(cursor.getColumnIndex("upload_local_path"))) {
			Upload upload = new Upload();
			upload.setName(cursor.getString(cursor.getColumnIndex("upload_name")));
			upload.setType(cursor.getString(cursor.getColumnIndex("upload_type")));
			upload.setUrl(cursor.getString(cursor.getColumnIndex("upload_url")));
			upload.setLocalPath(cursor.getString(cursor.getColumnIndex("upload_local_path")));
			message.setUpload(upload);
		}
		return message;
	}

}
