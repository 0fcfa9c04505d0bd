/*
 * Shows web content in a fixed-size dialog and closes it when the page navigates to one of three
 * marker paths. shouldOverride checks each URL: success and failure paths both log
 * "clickVSPSubmit" and dismiss, the close path only dismisses, and any other URL goes to the base
 * class. Cancelling logs "clickVSPExit".
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

import com.tencent.smtt.sdk.WebView;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.presentation.base.WebDialogFragment;

public class WebViewDialog extends WebDialogFragment {
    private static final String SUBMIT_SUCCESS_PATH = "/close/submitSuccess";
    private static final String SUBMIT_FAILED_PATH = "/close/submitFailed";
    private static final String WEBVIEW_CLOSE_PATH = "/close/webview";

    @Override
    protected boolean shouldOverride(WebView webView, String url) {
        // Starts true so that every matched marker URL is reported as handled; only unmatched URLs
        // take the base result.
        boolean b = true;
        // Matching uses contains, so e.g. a URL with /close/submitSuccess?id=1 in it also closes
        // the dialog.
        if (url.contains(SUBMIT_SUCCESS_PATH)) {
            Analytics.trackEvent("clickVSPSubmit", "poll");
            dismiss();
        } else if (url.contains(SUBMIT_FAILED_PATH)) {
            Analytics.trackEvent("clickVSPSubmit", "poll");
            dismiss();
        } else if (url.contains(WEBVIEW_CLOSE_PATH)) {
            dismiss();
        } else {
            b = super.shouldOverride(webView, url);
        }
        return b;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before onCreateDialog builds the dialog, so the style applies to it.
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Light_Dialog_Alert);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();
        Activity activity = getActivity();
        // getDimension returns pixels as a float, and the cast truncates it, e.g. 300.75 becomes
        // 300.
        int w = (int) activity.getResources().getDimension(R.dimen.dialog_web_view_w);
        int h = (int) activity.getResources().getDimension(R.dimen.dialog_web_view_h);

        // Sized in onStart, after the base start has run; the null check covers a fragment that
        // has no dialog.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setLayout(w, h);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        Analytics.trackEvent("clickVSPExit", "poll");
    }
}
