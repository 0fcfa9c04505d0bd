/*
 * Overrides four callbacks with empty bodies and inherits an empty onClose, so no callback does
 * anything, not even the default toasts.
 */
package com.prinerel.android.phone.presentation.webpage.handle;

import android.content.Context;

public class EditNicknameHandler extends DefaultHandler {

    @Override
    public void onEnter(Context context, String url) {

    }

    @Override
    public void onSuccess(Context context, String url) {

    }

    @Override
    public void onFailure(Context context, String url) {

    }

    @Override
    public void onExit(Context context, String url) {

    }
}
