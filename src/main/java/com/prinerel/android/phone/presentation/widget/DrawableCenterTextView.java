/*
 * Text view that centers its left compound drawable, drawable padding and text, measured as a
 * single run, as one block by translating the canvas before the normal draw.
 */
package com.prinerel.android.phone.presentation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    //  在不继承参数的情况下，内部居中问题就是：drawable 的宽度 + textview的宽度  中心点在布局中间，
    @Override
    protected void onDraw(Canvas canvas) {
//        1 得到图片drawable
        Drawable drawable = getCompoundDrawables()[0];
//        2 得到文字宽度
        float textWidth = getPaint().measureText(getText().toString());
//        3 得到间距，属性控制
        int drawablePading = getCompoundDrawablePadding();
//        4 得到图片宽度
        int drawableWidth = 0;
        if (drawable != null) {
            drawableWidth = drawable.getIntrinsicWidth();
        }
//        5 根据公式求出起始坐标
        float bodyWidth = textWidth + drawableWidth + drawablePading;
        // The shift is half the free width. For example, width 300 with text 120, drawable 20 and
        // padding 10 gives (300 - 150) / 2 = 75. Text wider than the view gives a negative shift.
        canvas.translate((getWidth() - bodyWidth) / 2, 0);

        super.onDraw(canvas);
    }
}
