/*
 * Lists the app's external files directories and reads the free and total space of any of them
 * through StatFs. Nothing is cached, so each size call reads the file system again.
 */
package com.prinerel.android.phone.e;

import android.content.Context;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storages that can hold the offline video cache.
 */
public class StorageHelper {

    /**
     * The app's directory on each mounted external storage, the built-in one first; a storage
     * that is not mounted is left out.
     */
    public static List<String> getStorageDirectories(Context context) {
        List<String> dirs = new ArrayList<>();
        // getExternalFilesDirs(null) asks for the root of each app directory rather than a typed
        // subfolder; a null entry marks a storage that is not available.
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir != null) {
                dirs.add(dir.getAbsolutePath());
            }
        }
        return dirs;
    }

    /**
     * The bytes still free on the storage that holds path.
     */
    public static long getAvailableSize(String path) {
        // StatFs reads the file system that holds the path. Available bytes are those an app may
        // use, which can be fewer than the free bytes.
        return new StatFs(path).getAvailableBytes();
    }

    /**
     * The size in bytes of the storage that holds path.
     */
    public static long getTotalSize(String path) {
        return new StatFs(path).getTotalBytes();
    }
}
