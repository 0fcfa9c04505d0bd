/*
 * Declares five callbacks, onEnter, onSuccess, onFailure, onExit and onClose, each given a context
 * and a string.
 */
package com.prinerel.android.phone.presentation.webpage.handle;

import android.content.Context;

public interface ActionHandler {

    void onEnter(Context context, String data);

    void onSuccess(Context context, String data);

    void onFailure(Context context, String data);

    void onExit(Context context, String data);

    void onClose(Context context, String data);

}
