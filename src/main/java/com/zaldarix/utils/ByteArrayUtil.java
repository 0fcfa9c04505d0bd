/*
 * Makes a downscaled JPEG copy of a photo next to the original and falls back to the original file
 * whenever the copy cannot be made.
 */
package com.zaldarix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a photo before it is sent.
 */
public class ByteArrayUtil {

	/** The longest side a sent photo keeps, in pixels. */
	private static final int MAX_SIDE = 1280;

	/**
	 * A smaller JPEG copy of the photo at path, beside it; the photo itself when it cannot be
	 * read or written.
	 */
	public static File needFile(String path) {
		File source = new File(path);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The first pass reads only the size. Unreadable bounds stay negative, so the loop is
		// skipped and the real decode below returns null.
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Halves until the longest side fits. Example: 4000 by 3000 gives 4000, then 2000, then
		// 1000, so the sample is 4 and the decode is about 1000 by 750.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return source;
		}
		File target = new File(source.getParentFile(), "compressed_" + source.getName());
		try {
			FileOutputStream out = new FileOutputStream(target);
			// The copy is saved at JPEG quality 80 as "compressed_" plus the original name,
			// overwriting any earlier copy.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
			return target;
		} catch (IOException e) {
			return source;
		} finally {
			bitmap.recycle();
		}
	}

}
