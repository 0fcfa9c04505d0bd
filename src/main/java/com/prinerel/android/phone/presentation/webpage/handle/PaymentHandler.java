/*
 * Records an analytics event for each of enter, success, failure and exit, and shows no toasts.
 * Success and failure record the same event name, so the recorded data cannot tell them apart.
 */
package com.prinerel.android.phone.presentation.webpage.handle;

import android.content.Context;

import com.prinerel.android.phone.manager.Analytics;

public class PaymentHandler extends DefaultHandler {

    @Override
    public void onEnter(Context context, String url) {
        Analytics.trackEvent("enterPaymentExitPoll","pay");
    }

    @Override
    public void onSuccess(Context context, String url) {
        Analytics.trackEvent("clickPEPSubmit","pay");
    }

    @Override
    public void onFailure(Context context, String url) {
        Analytics.trackEvent("clickPEPSubmit","pay");
    }

    @Override
    public void onExit(Context context, String url) {
        Analytics.trackEvent("clickPEPExit","pay");
    }

}
