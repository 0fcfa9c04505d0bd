/*
 * Holds a touch callback interface and static touch helpers; handleTouch reports every event as
 * unhandled by returning false.
 */
package com.prinerel.android.phone.presentation.view;

import android.view.MotionEvent;
import android.view.View;

public class TouchHelper {
  public interface TouchCallback {
    void onTouch();
  }

  public static void setPressFeedback(View view, TouchCallback callback) {
  }

  public static boolean handleTouch(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {

    }
    return false;
  }
}
