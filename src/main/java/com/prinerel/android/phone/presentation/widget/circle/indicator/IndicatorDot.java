/*
 * Pairs an oval ShapeDrawable with an x/y position so a parent view can size, color and place each
 * dot. The shape always draws at its own origin; the position lives only in x and y and takes
 * effect when the caller translates the canvas by them before drawing.
 */
package com.prinerel.android.phone.presentation.widget.circle.indicator;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ShapeDrawable;

public class IndicatorDot {

    private float x = 0;
    private float y = 0;
    private ShapeDrawable shape;

    public IndicatorDot(ShapeDrawable mShape) {
        this.shape = mShape;
    }

    public void setColor(int color) {
        this.shape.getPaint().setColor(color);
        // Antialiasing is switched on with every color change so the oval's edges are smoothed.
        this.shape.getPaint().setAntiAlias(true);
    }

    public void setXfermode(PorterDuff.Mode mode) {
        this.shape.getPaint().setXfermode(new PorterDuffXfermode(mode));
    }

    /**
     * getWidth and getHeight report the size set here, not the drawable's bounds.
     */
    public void resize(float width, float height) {
        shape.getShape().resize(width, height);
    }

    public float getX() {
        return x;
    }

    public void setX(float mX) {
        this.x = mX;
    }

    public float getY() {
        return y;
    }

    public void setY(float mY) {
        this.y = mY;
    }

    public float getWidth() {
        return shape.getShape().getWidth();
    }

    public float getHeight() {
        return shape.getShape().getHeight();
    }

    public ShapeDrawable getDrawable() {
        return shape;
    }

}
