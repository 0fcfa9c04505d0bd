/*
 * Base handler whose only actions are a submitted-successfully toast on success and a
 * submission-failed toast on failure; the other callbacks are empty. Subclasses that override
 * these two without calling super replace the toasts.
 */
package com.prinerel.android.phone.presentation.webpage.handle;

import android.content.Context;

import com.prinerel.android.phone.manager.Toaster;

public class DefaultHandler implements ActionHandler {

    @Override
    public void onEnter(Context context, String url) {

    }

    @Override
    public void onSuccess(Context context, String url) {
        Toaster.show("提交成功");
    }

    @Override
    public void onFailure(Context context, String url) {
        Toaster.show("提交失败");
    }

    @Override
    public void onExit(Context context, String url) {

    }

    @Override
    public void onClose(Context context, String url) {

    }
}
