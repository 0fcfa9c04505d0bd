/*
 * Records an analytics event on enter, success, failure and exit, with no toasts. Success and
 * failure log the same submit event, so the recorded data does not distinguish them.
 */
package com.prinerel.android.phone.presentation.webpage.handle;

import android.content.Context;

import com.prinerel.android.phone.manager.Analytics;

public class RefuseRenewHandler extends DefaultHandler {

    @Override
    public void onEnter(Context context, String url) {
        Analytics.trackEvent("enterRefuseRenewPoll", "poll");
    }

    @Override
    public void onSuccess(Context context, String url) {
        Analytics.trackEvent("clickRRPSubmit", "poll");
    }

    @Override
    public void onFailure(Context context, String url) {
        Analytics.trackEvent("clickRRPSubmit", "poll");
    }

    @Override
    public void onExit(Context context, String url) {
        Analytics.trackEvent("clickRRPExit", "poll");
    }

}
