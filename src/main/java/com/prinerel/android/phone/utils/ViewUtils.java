/*
 * Changes the size, weight, margin and visibility of views and plays short entrance and exit
 * animations. The size and margin setters go through params, which supplies MarginLayoutParams
 * when a view has none yet. The entrance animations share play, which makes the view visible
 * before it starts an AnimatorSet.
 */
package com.prinerel.android.phone.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Layout and visibility helpers. The size setters change the view's existing LayoutParams (or
 * give it plain ones) and ask for a new layout.
 */
public class ViewUtils {

    private static ViewGroup.LayoutParams params(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view not yet added to a parent has no params. MarginLayoutParams with wrap_content
            // lets setTopMargin work on such a view as well.
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return params;
    }

    /**
     * Height in pixels, or MATCH_PARENT / WRAP_CONTENT.
     */
    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = params(view);
        params.height = height;
        // Setting the params back is what requests a new layout; changing the field alone would
        // not re-measure the view.
        view.setLayoutParams(params);
    }

    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = params(view);
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * The view's share of the free space in its LinearLayout parent; other parents ignore it.
     */
    public static void setLayoutWeight(View view, float weight) {
        // The params are read directly rather than through params(), because fresh params would
        // never be LinearLayout.LayoutParams.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).weight = weight;
            view.setLayoutParams(params);
        }
    }

    /**
     * Top margin in pixels; a parent whose LayoutParams have no margins ignores it.
     */
    public static void setTopMargin(View view, int topMargin) {
        ViewGroup.LayoutParams params = params(view);
        // Params made by params() always pass this test. A parent using plain LayoutParams is left
        // unchanged.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = topMargin;
            view.setLayoutParams(params);
        }
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Fades the view out over duration milliseconds and then removes it from the layout (GONE);
     * 0 removes it at once.
     */
    public static void hide(final View view, long duration) {
        // A zero or negative duration skips the animation entirely.
        if (duration <= 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.animate().alpha(0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                // Alpha is reset once the view is gone, so it is fully opaque when it is later
                // made visible without fadeIn.
                view.setAlpha(1f);
            }
        });
    }

    /**
     * Fades the view in over 300 ms; listener, if any, hears the animation.
     */
    public static void fadeIn(View view, Animator.AnimatorListener listener) {
        // The fade starts from alpha 0, so a view that is already showing first jumps to
        // transparent.
        play(view, listener, 300, ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
    }

    /**
     * Grows the view from nothing to its size over 400 ms.
     */
    public static void zoomIn(View view, Animator.AnimatorListener listener) {
        play(view, listener, 400, ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f), ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f));
    }

    /**
     * Presses the view down from twice its size, as a stamp, over 250 ms.
     */
    public static void stampIn(View view, Animator.AnimatorListener listener) {
        play(view, listener, 250, ObjectAnimator.ofFloat(view, "scaleX", 2f, 1f), ObjectAnimator.ofFloat(view, "scaleY", 2f, 1f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
    }

    private static void play(View view, Animator.AnimatorListener listener, long duration, Animator... animators) {
        // Visibility is set before the start, so a view that was GONE takes part in the animation
        // from its first frame.
        view.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        // The duration set on the AnimatorSet overrides each child animator's own duration.
        set.setDuration(duration);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }

    /**
     * Fades and scales the view in from 80 % over 300 ms; listener, if any, hears the animation.
     */
    public static void animateIn(View view, Animator.AnimatorListener listener) {
        // Unlike play, this leaves visibility unchanged, so the caller must make the view visible
        // for the animation to show.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1f));
        set.setDuration(300);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }
}
