/*
 * Shows a phone-bound toast on success and records an analytics event on exit. The empty failure
 * override drops the default failure toast, and onClose stays the inherited no-op.
 */
package com.prinerel.android.phone.presentation.webpage.handle;

import android.content.Context;

import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.Toaster;

public class BindPhoneHandler extends DefaultHandler {

    @Override
    public void onEnter(Context context, String url) {
    }

    @Override
    public void onSuccess(Context context, String url) {
        Toaster.show("手机绑定成功");
    }

    @Override
    public void onFailure(Context context, String url) {

    }

    @Override
    public void onExit(Context context, String url) {
        Analytics.trackEvent("clickBPExit", "site");
    }

}
