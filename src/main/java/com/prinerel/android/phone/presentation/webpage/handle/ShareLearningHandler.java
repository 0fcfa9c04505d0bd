/*
 * All four overridden callbacks are empty and onClose is inherited empty, so this handler takes no
 * action and shows no default toasts.
 */
package com.prinerel.android.phone.presentation.webpage.handle;

import android.content.Context;

public class ShareLearningHandler extends DefaultHandler {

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
