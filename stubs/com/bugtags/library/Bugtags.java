/*
 * Stand-in for com.bugtags.library.Bugtags (bug reporting), which no registry serves. The service
 * can't be had here: these calls record nothing.
 */
package com.bugtags.library;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * Every call is empty here; Bugtags itself tracks activities and touches for its reports.
 */
public class Bugtags {
    private Bugtags() {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
