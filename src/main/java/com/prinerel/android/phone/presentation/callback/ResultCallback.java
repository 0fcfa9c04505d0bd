/*
 * Lets dialogs and fragments ask their screen to act by code, without knowing its type.
 */
package com.prinerel.android.phone.presentation.callback;

import android.os.Bundle;

/**
 * A screen that its parts ask to act: each request is a code the screen defines, with its
 * arguments (may be null).
 */
public interface ResultCallback {

    void handleRequest(int what, Bundle bundle);
}
