/*
 * Eases animation progress along a cubic Bézier curve from (0,0) to (1,1) with two caller-given
 * control points. getInterpolation scans 4096 parameter samples for the first one whose x reaches
 * the input, then returns the curve's y at that parameter. It remembers the index of that match,
 * so rising inputs resume the scan there instead of starting over.
 */
package com.prinerel.android.phone.presentation.view;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class CubicBezierInterpolator implements Interpolator {

    private static final int SAMPLE_COUNT = 4096;

    /**
     * Parameter index of the previous match. It is reset to 0 when the input falls behind it or
     * when the result reaches the end.
     */
    private int cachedIndex = 0;
    private final PointF controlPoint1 = new PointF();
    private final PointF controlPoint2 = new PointF();

    public CubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        controlPoint1.x = x1;
        controlPoint1.y = y1;
        controlPoint2.x = x2;
        controlPoint2.y = y2;
    }


    @Override
    public float getInterpolation(float interpolatedTime) {
        float rStart = interpolatedTime;
        double retVal = 1.0d;

        int i = cachedIndex;
        if (i > 0 && bezier(((float) i) / SAMPLE_COUNT, 0d, controlPoint1.x, controlPoint2.x, 1.0d) > interpolatedTime) {
            i = 0;
        }
        for (; i < SAMPLE_COUNT; ++i) {
            rStart = ((float) (1 * i)) / SAMPLE_COUNT;
            if (bezier(rStart, 0d,
                    controlPoint1.x,
                    controlPoint2.x,
                    1.0d) >= interpolatedTime) {
                cachedIndex = i;
                break;
            }
        }

        double t = bezier(rStart,
                0d,
                controlPoint1.y,
                controlPoint2.y,
                1.0d);

        // Outputs above 0.999 snap to exactly 1.0. With control points (0,0) and (1,1), input 0.5
        // first matches sample 2048, where y is also 0.5, so 0.5 is returned.
        if (t > 0.999d) {
            cachedIndex = 0;
        } else {
            retVal = t;
        }

        return (float) retVal;
    }

    /**
     * @param t  [0,1]
     * @param p0 [0,1]
     * @param p1 [0,1]
     * @param p2 [0,1]
     * @param p3 [0,1]
     * @return [0,1]
     */
    public static double bezier(double t, double p0, double p1, double p2, double p3) {
        return (p0 * (1.0 - t) * (1.0 - t) * (1.0 - t))
                + (3 * p1 * t * (1.0 - t) * (1.0 - t)) + (3 * p2 * t * t * (1.0 - t))
                + (p3 * t * t * t);
    }
}
