package com.prinerel.android.phone.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

/**
 * The type Span utils.
 */
public class SpanUtils {

    /**
     * Sets foreground color.
     *
     * @param builder the builder
     * @param start   the start
     * @param end     the end
     * @param color   the color 0xffff00ff
     */
    public static void setForegroundColor(SpannableStringBuilder builder, int start, int end, int color) {
        // start is inclusive and end is exclusive, so 0, 3 covers the first three characters.
        // color is ARGB. Without an alpha byte, for example 0xff00ff, the text is fully
        // transparent.
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Sets style.
     *
     * @param builder the builder
     * @param start   the start
     * @param end     the end
     * @param style   the style
     */
    public static void setStyle(SpannableStringBuilder builder, int start, int end, int style) {
        // style is a Typeface style constant such as Typeface.BOLD.
        builder.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Sets absolute size.
     *
     * @param builder the builder
     * @param start   the start
     * @param end     the end
     * @param size    the size
     */
    public static void setAbsoluteSize(SpannableStringBuilder builder, int start, int end, int size) {
        // size is in pixels.
        builder.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Sets strikethrough.
     *
     * @param builder the builder
     * @param start   the start
     * @param end     the end
     */
    public static void setStrikethrough(SpannableStringBuilder builder, int start, int end) {
        builder.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


}
