/*
 * Turns a picked file's Uri into a file path, or null when it cannot be found.
 */
package com.zaldarix.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path behind a picked file's Uri.
 */
public class FilePathUtils {

	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// A file Uri already holds the path.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		// Other Uris are asked for their DATA column. The result is null when there is no cursor
		// or no row, and the cursor is always closed.
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

}
