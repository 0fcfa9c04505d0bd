/*
 * Web dialog that dismisses itself when the page navigates to a URL containing a submit-success,
 * submit-failure or close path; any other URL goes to the parent's handleUrl, which lets the
 * WebView load it.
 */
package com.prinerel.android.phone.presentation.webpage;

import com.tencent.smtt.sdk.WebView;

public class CloseOnSubmitDialog extends WebViewDialogFragment {

    private final String successPath = "/close/submitSuccess";
    private final String failurePath = "/close/submitFailed";
    private final String closePath = "/close/webview";

    @Override
    protected boolean handleUrl(WebView webView, String url) {
        if (url.contains(successPath)) {
            dismiss();
        } else if (url.contains(failurePath)) {
            dismiss();
        } else if (url.contains(closePath)) {
            dismiss();
        } else {
            return super.handleUrl(webView, url);
        }

        // Returning true stops the WebView from loading the matched URL while the dialog is
        // dismissing.
        return true;
    }
}
