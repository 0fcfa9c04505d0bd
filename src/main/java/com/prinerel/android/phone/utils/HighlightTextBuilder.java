package com.prinerel.android.phone.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

/**
 * The type Highlight text builder.
 */
public class HighlightTextBuilder {

    private String                   text;
    private SpannableStringBuilder   spannable;

    /**
     * Instantiates a new Highlight text builder.
     *
     * @param text the text
     */
    public HighlightTextBuilder(String text) {
        // The plain text is kept for searching. The builder starts with the same characters, so
        // indexes found in it apply to the spans.
        this.text = text;
        this.spannable = new SpannableStringBuilder(text);
    }

    /**
     * Sets color.
     *
     * @param highlightText the highlight text
     * @param color         the color
     * @return this builder
     */
    public HighlightTextBuilder setColor(String highlightText, int color) {
        // Only the first occurrence is styled. highlightText must occur in text, otherwise start
        // is -1 and setSpan rejects the range. Example: "Price: 10" with "10" gives 7..9.
        int start = text.indexOf(highlightText);
        int end = start + highlightText.length();

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        // With EXCLUSIVE_EXCLUSIVE, text inserted later at either edge does not take on the span.
        spannable.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Sets style.
     *
     * @param highlightText the highlight text
     * @param style         the style
     * @return this builder
     */
    public HighlightTextBuilder setStyle(String highlightText, int style) {
        // Same rule: only the first occurrence is styled, and the text must be present.
        int start = text.indexOf(highlightText);
        int end = start + highlightText.length();

        // style is a Typeface style constant such as Typeface.BOLD.
        StyleSpan styleSpan = new StyleSpan(style);
        spannable.setSpan(styleSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Sets absolute size.
     *
     * @param highlightText the highlight text
     * @param size          the size
     * @return this builder
     */
    public HighlightTextBuilder setAbsoluteSize(String highlightText, int size) {
        int start = text.indexOf(highlightText);
        int end = start + highlightText.length();

        // The single-argument AbsoluteSizeSpan takes the size in pixels.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(size);
        spannable.setSpan(absoluteSizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Sets strikethrough.
     *
     * @param highlightText the highlight text
     * @return this builder
     */
    public HighlightTextBuilder setStrikethrough(String highlightText) {
        int start = text.indexOf(highlightText);
        int end = start + highlightText.length();

        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        spannable.setSpan(strikethroughSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Gets spannable.
     *
     * @return the spannable
     */
    public SpannableStringBuilder getSpannable() {
        // This returns the live builder, so later set calls still change it.
        return spannable;
    }
}
