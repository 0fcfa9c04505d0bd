package com.prinerel.android.phone.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Appears only after 600 ms, so short loads never flash the spinner. Once shown, it stays for at
 * least 600 ms.
 */
public class ContentLoadingProgressBar extends ProgressBar {
    private static final int MIN_SHOW_TIME = 600;
    private static final int MIN_DELAY = 600;

    long startTime = -1;
    boolean dismissed = false;
    boolean delayedShowPosted = false;
    boolean dismissRequested = false;
    private final Runnable delayedHide = new Runnable() {
        public void run() {
            dismissed = false;
            startTime = -1;
            setVisibility(View.GONE);
        }
    };
    private final Runnable delayedShow = new Runnable() {
        public void run() {
            delayedShowPosted = false;
            if (!dismissRequested) {
                startTime = System.currentTimeMillis();
                setVisibility(View.VISIBLE);
            }
        }
    };

    public ContentLoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public ContentLoadingProgressBar(Context context) {
        this(context, null);
    }

    public void hide() {
        dismissRequested = true;
        removeCallbacks(delayedShow);
        delayedShowPosted = false;
        long diff = System.currentTimeMillis() - startTime;
        // startTime is -1 until the delayed show has run, and in that case nothing visible needs
        // to be kept.
        if (diff >= MIN_SHOW_TIME || startTime == -1) {
            // The progress spinner has been shown long enough
            // OR was not shown yet. If it wasn't shown yet,
            // it will just never be shown.
            setVisibility(View.GONE);
        } else {
            // The progress spinner is shown, but not long enough,
            // so put a delayed message in to hide it when its been
            // shown long enough.
            if (!dismissed) {
                // For example, if the spinner was shown 200 ms ago, it is hidden after another 400
                // ms.
                postDelayed(delayedHide, MIN_SHOW_TIME - diff);
                // Prevents posting a second delayed hide while one is already pending.
                dismissed = true;
            }
        }
    }

    public void show() {
        // Resetting startTime means a hide that comes before the delayed show removes the spinner
        // at once.
        startTime = -1;
        dismissRequested = false;
        removeCallbacks(delayedHide);
        dismissed = false;
        // A show that is already pending is not posted again, so repeated calls do not push the
        // delay back.
        if (!delayedShowPosted){
            postDelayed(delayedShow, MIN_DELAY);
            delayedShowPosted = true;
        }
    }
}
