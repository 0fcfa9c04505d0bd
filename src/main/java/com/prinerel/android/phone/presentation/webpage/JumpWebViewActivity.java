/*
 * Opens the message web page for an arbitrary URL, with the user id, client id (as token) and
 * device id added as query parameters.
 */
package com.prinerel.android.phone.presentation.webpage;

import android.content.Context;
import android.content.Intent;

import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.manager.CurrentUser;

@Deprecated
public class JumpWebViewActivity extends MessageWebViewActivity {

    public static void intentTo(Context context, String url) {
        Intent intent = new Intent(context, JumpWebViewActivity.class);
        // NEW_TASK lets a non-activity context start it; CLEAR_TOP drops any activities stacked
        // above an existing instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        String userId = CurrentUser.get().getId();
        String token = CurrentUser.get().getClientId();
        String deviceId = DeviceInfo.getDeviceId2();

        // A URL that already has "?" gets the parameters joined with "&"; otherwise "?" starts the
        // query.
        if (url.contains("?")) {
            url = String.format("%s&userId=%s&token=%s&deviceId=%s", url, userId, token, deviceId);
        } else {
            url = String.format("%s?userId=%s&token=%s&deviceId=%s", url, userId, token, deviceId);
        }

        intent.putExtra("extra.url", url);
        context.startActivity(intent);
    }

}
