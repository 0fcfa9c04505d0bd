/*
 * Glide calls transform with the target size; the square output comes from the bitmap pool when
 * one is free, and getId names the transformation in Glide's cache keys.
 */
package com.prinerel.android.phone.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops an image to a circle, as for avatars: the middle square of the image is scaled to the
 * requested size and everything outside the inscribed circle is transparent.
 */
public class CircleCropTransformation extends BitmapTransformation {

    public CircleCropTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(outWidth, outHeight);
        // A target with no real size (zero or negative) falls back to the source's shorter side,
        // so the circle keeps the source's resolution.
        if (size <= 0) {
            size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        }
        Bitmap bitmap = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        // Scales the shorter side of the source to size and centres the longer one.
        int sourceSize = Math.min(toTransform.getWidth(), toTransform.getHeight());
        float scale = size / (float) sourceSize;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Example: a 200x100 source into size 50 gives scale 0.5, a 100x50 image and an x shift of
        // -25, so its middle 50x50 fills the square.
        matrix.postTranslate((size - toTransform.getWidth() * scale) / 2f,
                (size - toTransform.getHeight() * scale) / 2f);

        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);

        Canvas canvas = new Canvas(bitmap);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        return bitmap;
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache keys, so it must change whenever the output of transform
        // changes, or older crops are served from the cache.
        return "com.prinerel.android.phone.utils.CircleCropTransformation";
    }
}
