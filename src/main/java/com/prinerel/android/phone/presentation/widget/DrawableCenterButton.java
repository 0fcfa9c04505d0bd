/*
 * Button that draws its left compound drawable and its text as one block centered across its
 * width, by shifting the canvas before the normal draw.
 */
package com.prinerel.android.phone.presentation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class DrawableCenterButton extends AppCompatButton {

    public DrawableCenterButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterButton(Context context) {
        super(context);
    }

    //  在不继承参数的情况下，内部居中问题就是：drawable 的宽度 + buttontext的宽度  中心点在布局中间，
    @Override
    protected void onDraw(Canvas canvas) {
        //1 得到图片drawable
        Drawable drawable = getCompoundDrawables()[0];
        //2 得到文字宽度
        float textWidth = getPaint().measureText(getText().toString());
        //3 得到间距，属性控制
        int drawablePading = getCompoundDrawablePadding();
        //4 得到图片宽度
        int drawableWidth = 0;
        if (drawable != null) {
            drawableWidth = drawable.getIntrinsicWidth();
        }
        //5 根据公式求出起始坐标
        float bodyWidth = textWidth + drawableWidth + drawablePading;
        // Example: a width of 200 with text 80, drawable 24 and padding 8 gives a 112-pixel body
        // and a 44-pixel shift. The padding counts even without a drawable.
        canvas.translate((getWidth() - bodyWidth) / 2, 0);

        super.onDraw(canvas);
    }

}
