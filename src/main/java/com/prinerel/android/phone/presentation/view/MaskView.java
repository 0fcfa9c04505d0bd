/*
 * Draws a translucent overlay across the whole view and cuts holes in it around chosen views or a
 * supplied path, like a spotlight. The holes come from an optional clip path plus a list of
 * ClipItem entries. Each entry's view is mapped from its on-screen position into this view's
 * coordinates every time the view draws, so holes follow views that move. onSizeChanged allocates
 * an off-screen bitmap. onDraw fills that bitmap with the mask color, clears the union of hole
 * shapes, tints them with the clip color and then draws the bitmap. The setters only change state
 * and invalidate, so all geometry is computed on the next draw.
 */
package com.prinerel.android.phone.presentation.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class MaskView extends RelativeLayout {

    private Bitmap maskBitmap;
    private Canvas canvas;
    private Paint paint;
    private Path clipPath;
    private Path maskPath;
    private List<ClipItem> clipItems;


    private int maskColor = 0xB0000000;
    private int clipColor = 0x08000000;


    private PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    private PorterDuffXfermode srcOverXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip onDraw by default, and without this call the mask would never be
        // painted.
        setWillNotDraw(false);
        setClickable(true);
        // Elevation raises the overlay above sibling views that have a lower elevation on API 21
        // and later.
        if (Build.VERSION.SDK_INT >= 21) {
            this.setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    this.getResources().getDisplayMetrics()));
        }

        clipItems = new ArrayList<>();

        // A single paint is shared by both drawing passes, and onDraw switches its transfer mode
        // between them.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        // This canvas is reused and is pointed at the current mask bitmap during each draw.
        canvas = new Canvas();
        maskPath = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The mask bitmap always matches the view size and is recreated on every size change;
        // onDraw draws nothing while the size is unknown or has a zero dimension.
        maskBitmap = (w > 0 && h > 0) ? Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888) : null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maskBitmap != null) {
            // Erasing the whole bitmap each frame removes the previous frame's holes before the
            // new ones are cut.
            maskBitmap.eraseColor(maskColor);

            // The combined path is rebuilt on every draw, so holes track the current positions of
            // their views.
            maskPath.reset();
            if (clipPath != null) {
                maskPath.addPath(clipPath);
            }
            if (!clipItems.isEmpty()) {
                Path clipPath = buildClipPath(clipItems);
                maskPath.addPath(clipPath);
            }

            if (!maskPath.isEmpty()) {
                paint.setColor(clipColor);

                this.canvas.setBitmap(maskBitmap);

                // The CLEAR pass makes the hole fully transparent, and the SRC_OVER pass then
                // paints clipColor into it. Because of this order the hole shows only a faint tint
                // instead of clipColor blended over maskColor.
                paint.setXfermode(clearXfermode);
                this.canvas.drawPath(maskPath, paint);

                paint.setXfermode(srcOverXfermode);
                this.canvas.drawPath(maskPath, paint);
            }

            // The bitmap is drawn at the origin because it always has exactly this view's size.
            canvas.drawBitmap(maskBitmap, 0, 0, null);

        }
    }

    public void setMaskColor(int color) {
        maskColor = color;
        invalidate();
    }

    /**
     * The path is in this view's coordinates and is combined with the clip views rather than
     * replacing them.
     */
    public void setClipPath(Path clipPath) {
        this.clipPath = clipPath;
        invalidate();
    }

    public void setClipView(View clipView) {
        replaceClipView(clipView, false);
    }

    /**
     * Replaces all clip views with at most one. Passing null removes every view hole but leaves
     * the clip path in place.
     */
    public void replaceClipView(View clipView, boolean circle) {
        clipItems.clear();
        if (clipView != null) {
            clipItems.add(new ClipItem(clipView, circle));
        }
        invalidate();
    }

    /**
     * The insets shrink the view's rectangle from each side, and radius rounds its corners.
     */
    public void replaceClipViewWithInsets(View clipView, float insetLeft, float insetTop, float insetRight, float insetBottom, float radius) {
        clipItems.clear();
        if (clipView != null) {
            clipItems.add(new ClipItem(clipView, insetLeft, insetTop, insetRight, insetBottom, radius));
        }
        invalidate();
    }

    public void replaceClipViewWithRadius(View clipView, float inset, float radius) {
        this.replaceClipViewWithInsets(clipView, inset, inset, inset, inset, radius);
    }

    public void addClipView(View clipView) {
        this.appendClipView(clipView, false);
    }

    /**
     * Unlike the replace methods, the append methods reject null with an exception.
     */
    public void appendClipView(View clipView, boolean circle) {
        if (clipView == null) {
            throw new IllegalArgumentException();
        }

        clipItems.add(new ClipItem(clipView, circle));
        invalidate();
    }

    public void appendClipViewWithInsets(View clipView, float insetLeft, float insetTop, float insetRight, float insetBottom, float radius) {
        if (clipView == null) {
            throw new IllegalArgumentException();
        }

        clipItems.add(new ClipItem(clipView, insetLeft, insetTop, insetRight, insetBottom, radius));
        invalidate();
    }

    public void appendClipViewWithRadius(View clipView, float inset, float radius) {
        this.appendClipViewWithInsets(clipView, inset, inset, inset, inset, radius);
    }

    public void setClipColor(int color) {
        clipColor = color;
        invalidate();
    }

    /**
     * Removes only the view-based holes; a path set through setClipPath stays.
     */
    public void clearClipViews() {
        clipItems.clear();
        invalidate();
    }



    /**
     * Builds each hole from the clip view's screen position minus this view's screen position.
     * Example: with the mask at (0,100), a view at (40,300) and insets left 8 and top 4, the hole
     * starts at (48,204). A 200-pixel-wide view with left and right insets of 8 gives a width of
     * 184.
     */
    private Path buildClipPath(List<ClipItem> itemList) {
        Path clipPath = new Path();

        for (int i = 0; i < itemList.size(); i++) {
            ClipItem clipItem = itemList.get(i);
            View clipView = clipItem.view;
            int[] maskViewLoc = {0, 0};
            this.getLocationOnScreen(maskViewLoc);
            int[] clipViewLoc = {0, 0};
            clipView.getLocationOnScreen(clipViewLoc);
            float left = clipViewLoc[0] - maskViewLoc[0] + clipItem.insetLeft;
            float top = clipViewLoc[1] - maskViewLoc[1] + clipItem.insetTop;
            float clipWidth = clipView.getWidth() - clipItem.insetLeft - clipItem.insetRight;
            float clipHeight = clipView.getHeight() - clipItem.insetTop - clipItem.insetBottom;

            Path itemPath = new Path();
            if (clipItem.circular) {
                // The radius is (width + height) / 3. For a 90×60 view this is 50, which is more
                // than half of either side, so the circle extends past the view's bounds. Circle
                // items get zero insets from their constructor.
                itemPath.addCircle(left + clipWidth * 0.5f, top + clipHeight * 0.5f, (clipWidth + clipHeight) /3, Path.Direction.CW);
            } else {
                RectF clipRect = new RectF(left, top, (left + clipWidth), (top + clipHeight));
                // Items created with the boolean constructor have cornerRadius 0, which gives a
                // square-cornered rectangle.
                itemPath.addRoundRect(clipRect, clipItem.cornerRadius, clipItem.cornerRadius, Path.Direction.CW);
            }

            clipPath.addPath(itemPath);
        }

        return clipPath;
    }


    /**
     * Describes one hole. Insets and cornerRadius stay 0 unless the inset constructors set them,
     * and circular stays false for those constructors.
     */
    private static class ClipItem {
        View view;
        boolean circular;
        float insetLeft;
        float insetTop;
        float insetRight;
        float insetBottom;
        float cornerRadius;

        ClipItem(View view, boolean circular) {
            this.view = view;
            this.circular = circular;
        }

        ClipItem(View view, float inset, float cornerRadius) {
            this(view, inset, inset, inset, inset, cornerRadius);
        }

        ClipItem(View view, float insetLeft, float insetTop, float insetRight, float insetBottom, float cornerRadius) {
            this.view = view;
            this.insetLeft = insetLeft;
            this.insetTop = insetTop;
            this.insetRight = insetRight;
            this.insetBottom = insetBottom;
            this.cornerRadius = cornerRadius;
        }
    }
}
