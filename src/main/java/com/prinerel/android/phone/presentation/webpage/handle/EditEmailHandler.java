/*
 * Records an analytics event on enter, and on success records a save event and shows an
 * email-changed toast. Failure and exit are empty overrides, so no default failure toast appears.
 */
package com.prinerel.android.phone.presentation.webpage.handle;

import android.content.Context;

import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.Toaster;

public class EditEmailHandler extends DefaultHandler {

    @Override
    public void onEnter(Context context, String url) {
        Analytics.trackEvent("enterUCEditMail","setting");
    }

    @Override
    public void onSuccess(Context context, String url) {
        Analytics.trackEvent("clickUCEMSave","setting");
        Toaster.show("邮箱修改成功");
    }

    @Override
    public void onFailure(Context context, String url) {

    }

    @Override
    public void onExit(Context context, String url) {

    }
}
