/*
 * Adds up a file's length, or every file under a folder, and scales the total to the unit asked
 * for.
 */
package com.zaldarix.utils;

import java.io.File;

/**
 * The size of a file, or of everything under a folder.
 */
public class FileSizeUtil {

	/** sizeType 1: bytes; 2: KB; 3: MB; 4: GB. */
	public static double getFileOrFilesSize(String filePath, int sizeType) {
		long size = sizeOf(new File(filePath));
		switch (sizeType) {
		case 2:
			// Example: 1536 bytes with sizeType 2 gives 1.5. Any sizeType other than 2 to 4 gives
			// bytes.
			return size / 1024d;
		case 3:
			return size / (1024d * 1024);
		case 4:
			return size / (1024d * 1024 * 1024);
		default:
			return size;
		}
	}

	/**
	 * Recurses into folders. A folder that cannot be listed, or a path that does not exist, adds
	 * 0.
	 */
	private static long sizeOf(File file) {
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += sizeOf(child);
			}
		}
		return size;
	}

}
