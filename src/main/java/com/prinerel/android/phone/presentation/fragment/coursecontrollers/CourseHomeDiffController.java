/*
 * Declares the hooks a course home screen varies by: building a banner view that reports clicks
 * through BannerClickListener, opening a target with one string argument from a fragment, and
 * switching banner visibility.
 */
package com.prinerel.android.phone.presentation.fragment.coursecontrollers;

import android.content.Context;
import android.view.View;

import com.prinerel.android.phone.presentation.fragment.BaseFragment;

public interface CourseHomeDiffController {

    public View createBannerView(Context context, BannerClickListener listener);

    public void openTarget(BaseFragment baseFragment, String target, String arg);

    public void setBannerVisible(Context context, boolean visible);

    public interface BannerClickListener {
        public enum EventType {
            CLOSED,
            FORWARD_TEACHER,
            FORWARD_PHYSICS
        }

        /**
         * EventType tells whether the banner was closed or which destination, teacher or physics,
         * was chosen.
         */
        public void onBannerClick(View view, EventType eventType);
    }
}
