/*
 * Turns a failed load into toasts for the user. For an HttpException it shows the "msg" text when
 * the body is a JSON object that carries one, and adds a generic server-error toast for 5xx codes
 * on API URLs. For connection and unknown-host failures it shows a check-network toast unless the
 * loader is a GzipUploadRequest. Other errors show nothing.
 */
package com.prinerel.android.phone.recap.callback;

import android.text.TextUtils;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.recap.request.GzipUploadRequest;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.response.HttpException;

import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONObject;

public class ErrorToaster {

    public void handleError(@io.reactivex.annotations.NonNull DataLoader loader, @io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
        if (throwable instanceof HttpException) {
            HttpException e = (HttpException) throwable;
            String message = extractMessage(e.getBody());
            if (message != null && !TextUtils.isEmpty(message)) {
                Toaster.show(message);
            }

            // 后台服务出错, 例如 HTTP 500, Bad Gateway
            if (UrlUtils.isApiUrl(e.getUrl()) && e.getCode() / 100 == 5) {
                Toaster.showStringRes(R.string.common_toast_server_error);
            }

        } else if (throwable instanceof ConnectException
                || throwable instanceof UnknownHostException) {
            if (!(loader instanceof GzipUploadRequest)) {
                Toaster.showStringRes(R.string.common_toast_check_net);
            }
        }
    }

    // reads the "msg" field of a JSON error body, null if the body is not JSON
    private static String extractMessage(String body) {
        // A body that is not a JSON object makes the constructor throw. The exception is swallowed
        // and null is returned, so no msg toast appears.
        try {
            JSONObject json = new JSONObject(body);
            return json.optString("msg");
        } catch (Exception ignored) {
        }
        return null;
    }
}
