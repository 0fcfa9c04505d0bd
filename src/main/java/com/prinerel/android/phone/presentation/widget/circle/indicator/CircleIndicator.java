/*
 * Draws a row of circular page markers for a ViewPager, plus one extra dot in the active color
 * that slides along the row as the pager scrolls. setViewPager builds one dot per adapter page and
 * hooks a scroll listener that stores the page index and offset, then requests layout. onLayout
 * centers the dots in the view and moves the active dot from the current page's dot toward the
 * next one by the stored offset. onDraw paints the inactive dots and then the active one inside an
 * offscreen layer, and draws nothing until setViewPager has created the dots.
 */
package com.prinerel.android.phone.presentation.widget.circle.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;

import java.util.ArrayList;
import java.util.List;

public class CircleIndicator extends View {

    private ViewPager viewPager;
    private IndicatorDot activeDot;
    private List<IndicatorDot> dots = new ArrayList<>();
    /**
     * Page index and fraction toward the next page (0 up to just under 1), written by the scroll
     * listener and read in onLayout.
     */
    private int currentPage = 0;
    private float pageOffset = 0;

    private final int defaultDotRadius = 10;
    private final int defaultDotSpacing = 35;
    private final int defaultDotColor = Color.GREEN;
    private final int defaultActiveColor = Color.BLUE;

    // 单个indicator尺寸
    private float dotRadius;
    // 每个indicator之间的间隙
    private float dotSpacing;

    private int dotColor;
    private int activeColor;

    /**
     * Reads no attributes, so radius, spacing and both colors keep their zero field values.
     */
    public CircleIndicator(Context context) {
        super(context);
    }

    public CircleIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public CircleIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
            // Values are read by position 0 to 3 of the styleable array, falling back to the pixel
            // defaults; e.g. an unset radius gives 10px.
            dotRadius = arr.getDimensionPixelSize(0, defaultDotRadius);
            dotSpacing = arr.getDimensionPixelSize(1, defaultDotSpacing);
            dotColor = arr.getColor(2, defaultDotColor);
            activeColor = arr.getColor(3, defaultActiveColor);
            arr.recycle();
            if (isInEditMode()) {
                setBackgroundColor(defaultDotColor);
            }
        }
    }

    public void setViewPager(ViewPager viewPager) {
        // The same pager given again keeps its one page listener.
        boolean registered = this.viewPager == viewPager;
        this.viewPager = viewPager;
        createDots();
        createActiveDot();
        if (!registered) {
            registerPageListener();
        }
        // The new dots are placed in onLayout.
        requestLayout();
        invalidate();
    }

    private void registerPageListener() {
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPage = position;
                pageOffset = positionOffset;
                requestLayout();
                invalidate();
            }

            @Override public void onPageSelected(int position) {
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void createActiveDot() {
        activeDot = new IndicatorDot(new ShapeDrawable(new OvalShape()));
        activeDot.setColor(activeColor);
        // SRC_OVER inside the layer opened in onDraw paints the active dot plainly over the dot
        // beneath it.
        activeDot.setXfermode(PorterDuff.Mode.SRC_OVER);
    }

    private void createDots() {
        // Edit mode shows four placeholder dots; otherwise the pager must already have an adapter,
        // whose page count sets the number of dots.
        int count = isInEditMode() ? 4 : viewPager.getAdapter().getCount();
        // The dots of an earlier call are replaced.
        dots.clear();
        for (int i = 0; i < count; i++) {
            IndicatorDot dot = new IndicatorDot(new ShapeDrawable(new OvalShape()));
            dot.setColor(dotColor);
            dots.add(dot);
        }
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutDots(getWidth(), getHeight());
        // Runs after layoutDots because the active dot copies the size and position of the current
        // page's dot.
        updateActiveDot(currentPage, pageOffset);
    }

    private void updateActiveDot(int currentPage, float pageOffset) {
        if (activeDot == null || dots.size() == 0) return;
        // currentPage must be a valid dot index, i.e. below the adapter count at the time
        // createDots ran.
        IndicatorDot currentDot = dots.get(currentPage);
        activeDot.resize(currentDot.getWidth(), currentDot.getHeight());
        // The step between dot origins is one gap plus one diameter; radius 10 and spacing 35 give
        // 55, so page 1 at offset 0.5 starting at x 112.5 lands at 140.
        float x = currentDot.getX() + (dotSpacing + 2 * dotRadius) * pageOffset;
        activeDot.setX(x);
        activeDot.setY(currentDot.getY());
    }

    /**
     * 给包含的每个圆点设置坐标
     */
    private void layoutDots(int width, int height) {
        if (this.dots == null) return;
        float x = computeStartOffset(width);
        // Centers the row vertically; y is the top edge of each dot's bounding square.
        float y = (height - getRealHeight()) / 2;
        for (int i = 0; i < this.dots.size(); i++) {
            IndicatorDot dot = this.dots.get(i);
            dot.resize(dotRadius * 2, dotRadius * 2);
            // With radius 10, spacing 35 and a start of 57.5, four dots sit at x 57.5, 112.5,
            // 167.5 and 222.5.
            dot.setX(x + i * (dotSpacing + 2 * dotRadius));
            dot.setY(y);
        }
    }

    private float computeStartOffset(int width) {
        float dotsWidth = getRealWidth();
        // Centers the row when it fits, e.g. width 300 and a 185 row give (300 - 185) / 2 = 57.5;
        // a narrower view starts at 0 and clips the right end.
        return width < dotsWidth ? 0 : (width - dotsWidth) / 2;
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dots.size() == 0 || activeDot == null) return;
        // The offscreen layer lets the dots' transfer modes composite among themselves before the
        // result is blended onto the view.
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        for (IndicatorDot dot : dots) {
            drawDot(canvas, dot);
        }
        // Drawn last so it covers the inactive dot at its position.
        drawDot(canvas, activeDot);
        canvas.restoreToCount(count);
    }

    private void drawDot(Canvas canvas, IndicatorDot dot) {
        canvas.save();
        // Shapes draw at their own origin, so the canvas is moved to the dot's position and then
        // restored for the next dot.
        canvas.translate(dot.getX(), dot.getY());
        dot.getDrawable().draw(canvas);
        canvas.restore();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size is the row plus padding, e.g. four dots of radius 10 with spacing 35 and
        // no padding ask for 185 by 20.
        int dimenX = (int) (getRealWidth() + getPaddingLeft() + getPaddingRight());
        int dimenY = (int) (getRealHeight() + getPaddingTop() + getPaddingBottom());
        int width = measureDimension(widthMeasureSpec, dimenX);
        int height = measureDimension(heightMeasureSpec, dimenY);
        setMeasuredDimension(width, height);
    }

    /**
     * 该view的实际宽度
     */
    private float getRealWidth() {
        // n dots take n diameters and n - 1 gaps: 4 * (35 + 20) - 35 = 185.
        return dots.size() * (dotSpacing + 2 * dotRadius) - dotSpacing;
    }

    /**
     * 该view的实际高度
     */
    private float getRealHeight() {
        return dotRadius * 2;
    }

    /**
     * 该方法用来测量view的具体尺寸
     */
    private int measureDimension(int measureSpec, int defaultDimen) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            // AT_MOST is limited to the content size and UNSPECIFIED takes it; EXACTLY returns the
            // size from the spec unchanged.
            case MeasureSpec.AT_MOST:
                if (defaultDimen != ViewGroup.LayoutParams.MATCH_PARENT) {
                    size = Math.min(size, defaultDimen);
                }
                break;
            case MeasureSpec.UNSPECIFIED:
                size = defaultDimen;
                break;
            default:
                break;
        }
        return size;
    }
}
