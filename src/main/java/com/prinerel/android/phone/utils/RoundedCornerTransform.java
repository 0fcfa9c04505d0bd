/*
 * A Glide bitmap transformation that redraws a bitmap at its own size, with its content clipped to
 * a rounded rectangle inset by margin on every side. transform reuses a pooled bitmap when one is
 * available and paints through a clamped BitmapShader. getId puts radius and margin into the
 * string Glide uses to tell transformations apart in its cache.
 */
package com.prinerel.android.phone.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * The type Rounded corner transform.
 */
public class RoundedCornerTransform extends BitmapTransformation {

    private int radius;
    private int margin;

    /**
     * Instantiates a new Rounded corner transform.
     *
     * @param context the context
     * @param radius  the radius
     * @param margin  the margin
     */
    public RoundedCornerTransform(Context context, int radius, int margin) {
        super(context);

        this.radius   = radius;
        this.margin   = margin;
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int bitmapWidth = toTransform.getWidth();
        int bitmapHeight = toTransform.getHeight();
        // outWidth and outHeight are ignored, so the output keeps the input's dimensions.
        Bitmap bitmap = pool.get(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader is not offset, so each pixel keeps its source position. For a 200 by 100
        // bitmap with margin 10, the rect runs from 10,10 to 190,90, and the outer 10-pixel strip
        // is cut off rather than scaled in.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        drawRoundedRect(canvas, paint, bitmapWidth, bitmapHeight);
        return bitmap;
    }

    @Override
    public String getId() {
        return String.format("%s(radius=%s, margin=%s)", RoundedCornerTransform.class.getSimpleName(), radius, margin);
    }

    private void drawRoundedRect(Canvas canvas, Paint paint, float width, float height) {
        float right = width - margin;
        float bottom = height - margin;
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
    }
}
