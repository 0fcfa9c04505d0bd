/*
 * Starts a new thread on every call that reads the named asset to its end in 64 KiB chunks and
 * throws the bytes away; try-with-resources closes the stream. Each call reads again, even for an
 * asset already read.
 */
package com.prinerel.android.phone.util;

import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.utils.Logger;

import java.io.InputStream;

/**
 * Reads a video of the app's assets through once, on a worker thread, so that its first play
 * does not wait on storage. An asset that is missing is only logged.
 */
public class VideoPreloader {

    public static void preload(final String assetName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[64 * 1024];
                try (InputStream in = YCMathApplication.getContext().getAssets().open(assetName)) {
                    while (in.read(buffer) != -1) {
                        // read only to warm the cache
                    }
                } catch (Exception e) {
                    Logger.error("preload " + assetName, e);
                }
            }
        }, "VideoPreloader").start();
    }
}
