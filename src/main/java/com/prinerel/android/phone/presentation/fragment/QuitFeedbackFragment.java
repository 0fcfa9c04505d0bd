/*
 * Shows a quit-feedback web page in a dialog and turns navigation to close URLs into callbacks. A
 * URL containing the submit-success, submit-failed or webview path fires the callback registered
 * for that path, and the close button fires the exit-path callback. Callbacks come from
 * getCallback and may be absent.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.base.WebDialogFragment;

public class QuitFeedbackFragment extends WebDialogFragment {

    public static final String SUBMIT_SUCCESS_PATH = "/close/submitSuccess";
    public static final String SUBMIT_FAILED_PATH = "/close/submitFailed";
    public static final String WEBVIEW_PATH = "/close/webview";
    public static final String EXIT_PATH = "/close/exit";


    @Override
    protected boolean shouldOverride(WebView view, String url) {
        // URLs without a close path return false and load normally; matched URLs run their
        // callback first, then the base class decides the return value.
        boolean intercepted = false;
        String matchedPath = matchClosePath(url);
        if (matchedPath != null) {
            WebCallback callback = getCallback(matchedPath);
            if (callback != null) {
                callback.onResult();
            }
            intercepted = super.shouldOverride(view, url);
        }
        return intercepted;
    }

    private String matchClosePath(String url) {
        String path = null;
        if (url != null) {
            // Checked in this order, so a URL containing several paths maps to the first one; the
            // exit path is never matched from a URL.
            if (url.contains(SUBMIT_SUCCESS_PATH))
                path = SUBMIT_SUCCESS_PATH;
            else if (url.contains(SUBMIT_FAILED_PATH))
                path = SUBMIT_FAILED_PATH;
            else if (url.contains(WEBVIEW_PATH))
                path = WEBVIEW_PATH;
        }
        return path;
    }

    @Override
    protected View inflateContent(LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.fragment_quit_feedback, null);
        View btnClose = contentView.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebCallback callback = getCallback(EXIT_PATH);
                        if (callback != null) {
                            callback.onResult();
                        }
                    }
                }
        );
        return contentView;
    }
}
