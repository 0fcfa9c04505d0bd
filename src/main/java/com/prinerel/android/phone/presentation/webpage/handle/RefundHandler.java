/*
 * Records analytics events on enter, success and exit, while failure shows a
 * refund-application-failed toast instead of recording one. Success shows no toast, because the
 * override does not call the default.
 */
package com.prinerel.android.phone.presentation.webpage.handle;

import android.content.Context;

import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.Toaster;

public class RefundHandler extends DefaultHandler {

    @Override
    public void onEnter(Context context, String url) {
        Analytics.trackEvent("enterRefundPoll","poll");
    }

    @Override
    public void onSuccess(Context context, String url) {
        Analytics.trackEvent("clickRPSubmit","poll");
    }

    @Override
    public void onFailure(Context context, String url) {
        Toaster.show("申请退款失败");
    }

    @Override
    public void onExit(Context context, String url) {
        Analytics.trackEvent("clickRPExit","poll");
    }

}
