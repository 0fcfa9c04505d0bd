/*
 * Static helpers used around the chat: network check, file extension and image-type tests,
 * clipboard copy, and a file copy that reports when it is done.
 */
package com.zaldarix.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zaldarix.api.FileCopyCallBack;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * The chat's helpers for the network state, file types, files and the clipboard.
 */
public class Utils {

	/**
	 * Entries are lowercase; isImage lowercases its argument before checking.
	 */
	private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "bmp",
			"gif", "webp");

	/**
	 * True only with an active, connected network. A null context or missing manager gives false.
	 */
	public static boolean isNetworkUable(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The extension of a file name, the text after its last dot.
	 */
	public static String getFileType(String fileName) {
		if (fileName == null) {
			return "";
		}
		// With no dot, lastIndexOf gives -1, so the whole name comes back: "photo" gives "photo"
		// and "a.b.JPG" gives "JPG". A null name gives "".
		return fileName.substring(fileName.lastIndexOf(".") + 1);
	}

	public static boolean isImage(String type) {
		// Case is ignored: "JPG" and "jpg" both match. A null type gives false.
		return type != null && IMAGE_TYPES.contains(type.toLowerCase());
	}

	public static boolean isGif(String type) {
		// Null gives false.
		return "gif".equalsIgnoreCase(type);
	}

	public static void copyText(String text, Context context) {
		ClipboardManager manager = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip has no label, only the text.
		manager.setPrimaryClip(ClipData.newPlainText(null, text));
	}

	/**
	 * Copies the file at from to to; the callback hears when the copy is done.
	 */
	public static void copyFile(String from, String to, FileCopyCallBack callBack)
			throws IOException {
		// Both streams are opened before copying, so a missing source throws before the target is
		// created.
		InputStream in = new FileInputStream(from);
		OutputStream out = new FileOutputStream(to);
		try {
			byte[] buffer = new byte[8192];
			int len;
			// Copies in 8 KB chunks until read returns -1.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
		// The callback runs only after the copy finished and both streams closed; an IOException
		// reaches the caller and skips it.
		if (callBack != null) {
			callBack.onResult();
		}
	}

}
