/*
 * Nine anchor positions, one for each combination of horizontal and vertical alignment.
 */
package com.prinerel.android.phone.reactnative.plugin.video;

public enum PivotPoint {

    LEFT_TOP, LEFT_CENTER, LEFT_BOTTOM,
    CENTER_TOP, CENTER, CENTER_BOTTOM,
    RIGHT_TOP, RIGHT_CENTER, RIGHT_BOTTOM,

}
