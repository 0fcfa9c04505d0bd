/*
 * Absolute images directory under external storage, computed once when the class loads and ending
 * in a slash so file names can be appended directly.
 */
package com.zaldarix.model;

import android.os.Environment;

/**
 * Where the chat saves the images the user downloads.
 */
public class FilePath {

	public static final String IMAGES_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/kf5_chat/images/";

}
