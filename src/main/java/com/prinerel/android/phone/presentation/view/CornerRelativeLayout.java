package com.prinerel.android.phone.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.prinerel.android.phone.R;

/**
 * every corners has been same radius
 */
public class CornerRelativeLayout extends RelativeLayout {
    private float cornerRadius = 0;
    private Paint paint;
    private Bitmap maskBitmap;
    private Canvas maskCanvas;
    private RectF clipRect;

    // To make the content of the layout visible, we need to set the
    // Xfermode of the paint object to SRC_IN so we can push the bitmap
    // into the drawing object. But, we don't want the drawing to
    // be opaque or it will render a square frame. To make the drawing
    // have rounded corners, we preemptively draw it opaque then
    // change the Xfermode
    private PorterDuffXfermode srcInXfermode;
    private PorterDuffXfermode srcOverXfermode;

    public CornerRelativeLayout(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public CornerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public CornerRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CornerRelativeLayout,
                defStyle, 0);
        // Index 0 is the first CornerRelativeLayout attribute. If it is absent, the radius stays 0
        // and the corners are square.
        cornerRadius = typedArray.getDimension(0, cornerRadius);
        typedArray.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskCanvas = new Canvas();
        clipRect = new RectF();
        srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        srcOverXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // A software layer makes the CLEAR and SRC_IN modes below act on this view's own
            // pixels rather than on what lies under it.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Creates one full-size ARGB_8888 bitmap at 4 bytes per pixel; for example, 1080×600 is
        // about 2.6 MB. dispatchDraw depends on this bitmap existing.
        if (w <= 0 || h <= 0) {
            maskBitmap = null;
            maskCanvas.setBitmap(null);
            return;
        }
        maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        maskCanvas.setBitmap(maskBitmap);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (maskBitmap == null) {
            return;
        }
        // Draw child items into the mask's canvas
        maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // Children are drawn into the mask bitmap, which is cleared first so the previous frame
        // does not show through.
        super.dispatchDraw(maskCanvas);
        // This also erases the layout's own background and onDraw output, which were drawn before
        // dispatchDraw.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

        // Draw the background corners
        paint.setXfermode(srcOverXfermode);
        // Only the alpha matters here: SRC_IN keeps the bitmap wherever this shape is opaque, so
        // the red is never seen.
        paint.setColor(Color.RED);
        clipRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(clipRect, cornerRadius, cornerRadius, paint);

        // Draw child items into canvas as masked content
        paint.setXfermode(srcInXfermode);
        // As a result, children appear only inside the rounded rectangle.
        canvas.drawBitmap(maskBitmap, 0, 0, paint);
    }


}
