/*
 * Builds its ImageLoader lazily on the first getInstance call, from a Volley request queue and an
 * in-memory cache adapter. Later calls return the same loader, whatever context they pass. The
 * cache adapter only forwards Volley's get and put to an LruCache keyed by url.
 */
package com.prinerel.android.phone.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley image loader, for its NetworkImageViews: one request queue, and the
 * decoded images of the last few urls kept in memory.
 */
public class ImageLoaderProvider {

    /**
     * LruCache keeps its default size of 1 per entry, so this counts images, not bytes. Putting a
     * 21st url evicts the least recently used one.
     */
    private static final int CACHED_IMAGES = 20;

    private static ImageLoaderProvider instance;

    private final ImageLoader imageLoader;

    private ImageLoaderProvider(Context context) {
        final LruCache<String, Bitmap> cache = new LruCache<>(CACHED_IMAGES);
        // Uses the application context, so the queue does not keep the first caller's activity
        // alive.
        imageLoader = new ImageLoader(Volley.newRequestQueue(context.getApplicationContext()),
                new ImageLoader.ImageCache() {
                    @Override
                    public Bitmap getBitmap(String url) {
                        return cache.get(url);
                    }

                    @Override
                    public void putBitmap(String url, Bitmap bitmap) {
                        cache.put(url, bitmap);
                    }
                });
    }

    /**
     * Synchronized so that two threads calling at first use cannot each build a loader and a
     * queue.
     */
    public static synchronized ImageLoaderProvider getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoaderProvider(context);
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
