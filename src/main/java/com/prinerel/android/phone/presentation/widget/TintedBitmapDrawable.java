/*
 * Wraps a Bitmap as a BitmapDrawable that recolors itself with a PorterDuff color filter built
 * from the given tint color and mode. The three constructors all funnel into the Bitmap one, and
 * the filter is attached on the first draw rather than at construction.
 */
package com.prinerel.android.phone.presentation.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class TintedBitmapDrawable extends BitmapDrawable {

    private int tintColor;
    private PorterDuff.Mode tintMode;

    public TintedBitmapDrawable(Resources res, Bitmap bitmap, int tintColor, PorterDuff.Mode tintMode) {
        super(res, bitmap);
        this.tintColor = tintColor;
        this.tintMode = tintMode;
    }

    public TintedBitmapDrawable(Resources res, Drawable drawable, int tintColor, PorterDuff.Mode tintMode) {
        // The drawable must be a BitmapDrawable; any other type fails the cast with
        // ClassCastException.
        this(res, ((BitmapDrawable) drawable).getBitmap(), tintColor, tintMode);
    }

    public TintedBitmapDrawable(Resources res, int resId, int tintColor, PorterDuff.Mode tintMode) {
        this(res, res.getDrawable(resId), tintColor, tintMode);
    }

    @Override public void draw(Canvas canvas) {
        Paint paint = getPaint();
        // A filter already on the paint, e.g. one set through setColorFilter, wins; the tint is
        // installed only when the paint has none.
        if (paint.getColorFilter() == null) {
            paint.setColorFilter(new PorterDuffColorFilter(tintColor, tintMode));
        }
        super.draw(canvas);
    }
}
