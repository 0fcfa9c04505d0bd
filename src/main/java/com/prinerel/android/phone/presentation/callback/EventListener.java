/*
 * Lets fragments report to their host screen without knowing its type.
 */
package com.prinerel.android.phone.presentation.callback;

import android.os.Bundle;

/**
 * A screen that its fragments report to: each event is a code the screen defines, with its
 * arguments (may be null).
 */
public interface EventListener {

    void onEvent(int eventCode, Bundle args);
}
