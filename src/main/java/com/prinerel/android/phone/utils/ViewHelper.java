/*
 * Static helpers that find a view by id under an activity or a root view and set its text, click
 * listener, visibility or image. An id that is not found does not crash the caller. The text and
 * image setters skip views that are absent or of the wrong type, and the other setters catch the
 * resulting exception and log it through Logger.error.
 */
package com.prinerel.android.phone.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHelper {
    public static void setTextOnActivity(Activity activity, int resId, String text) {
        final View view = activity.findViewById(resId);
        // instanceof is false for null, so an unknown id is ignored without logging.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public static void setClickListenerById(View root, int viewId, View.OnClickListener listener) {
        try {
            final View view = root.findViewById(viewId);
            // An id that is not found yields null here; the NullPointerException is caught and
            // logged instead of being thrown.
            view.setOnClickListener(listener);
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    public static void setVisibilityOnActivity(Activity activity, int viewId, int visibility) {
        try {
            View view = activity.findViewById(viewId);
            view.setVisibility(visibility);
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    public static void setVisibilityById(View root, int viewId, int visibility) {
        try {
            View view = root.findViewById(viewId);
            view.setVisibility(visibility);
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    public static void setImageResourceById(View rootView, int imageViewId, int resourceId) {
        try {
            final View view = rootView.findViewById(imageViewId);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(resourceId);
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }
}
