/*
 * Web page that binds a phone number before a reward is granted. navigateTo builds the bind page
 * URL from the client id, a device id and the user id, and carries the reward map as an intent
 * extra. onCreate reads that map back, and handleUrl watches the page's navigations. When the page
 * reaches the success path, the map is handed on as JSON to the coin-receiving screen and this
 * page closes. Every other URL is left to the base web view handling.
 */
package com.prinerel.android.phone.presentation.webpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.presentation.activity.ReceiveQQCoinsActivity;
import com.prinerel.android.phone.utils.AppUtils;

import java.util.HashMap;

public class BindPhoneForRewardActivity extends WebViewActivity {

    public final static String ARG_REWARD_DATA = "reward.data";

    /**
     * Read from the intent in onCreate; it stays null if the caller passed none.
     */
    private HashMap<String, Object> rewardData;

    private final String successPath = "/close/submitSuccess";

    public static void navigateTo(Context context, HashMap<String, Object> rewardData) {
        String clientId = CurrentUser.get().getClientId();
        String url = String.format(AppConfig.BIND_PHONE_URL, clientId,
                DeviceInfo.getDeviceId2(), CurrentUser.get().getId());
        // Appended with "&", so the formatted bind URL must already hold a query string.
        url += "&redirect=qqcoins";
        Intent intent = new Intent(context, BindPhoneForRewardActivity.class);
        intent.putExtra("extra.title", "绑定手机");
        intent.putExtra("extra.url", url);
        // The map travels as a Serializable extra, which is why onCreate casts it back to HashMap.
        intent.putExtra(ARG_REWARD_DATA, rewardData);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rewardData = (HashMap<String, Object>) getIntent().getSerializableExtra(ARG_REWARD_DATA);
    }

    @Override
    protected boolean handleUrl(WebView view, String url) {
        boolean intercept;
        // Substring match, so the success path counts wherever it appears in the URL, query
        // included.
        if (url.contains(successPath)) {
            // 完成绑定
            Bundle extras = new Bundle();
            extras.putString("reward", AppUtils.toJson(rewardData));
            ReceiveQQCoinsActivity.navigate(context, extras);
            // Closing here keeps the bind page out of the back stack behind the reward screen.
            finish();
            intercept = true;
        } else {
            intercept = super.handleUrl(view, url);
        }
        return intercept;
    }

}
