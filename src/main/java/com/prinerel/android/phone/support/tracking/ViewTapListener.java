/*
 * Receives the view chosen as the target of a detected tap.
 */
package com.prinerel.android.phone.support.tracking;

import android.view.View;

public interface ViewTapListener {
    void onTap(View v);
}
