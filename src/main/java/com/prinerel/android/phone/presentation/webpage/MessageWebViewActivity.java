/*
 * Message centre page built on the bridge web view. It also exposes methods that page script can
 * call to show a skill treasure box, read the client token or open a questionnaire. navigateTo
 * refuses on one channel, and otherwise builds the message centre URL from user id, client id,
 * device id and version name. A treasure box request is parsed from JSON into gift dialog
 * parameters. Once the reward is claimed, the page's treasureReceived script is run. On destroy,
 * the page's buryPointExit script is called.
 */
package com.prinerel.android.phone.presentation.webpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.activity.BridgeWebViewCompatibleOldActivity;
import com.prinerel.android.phone.presentation.dialog.DialogGiftBox;
import com.prinerel.android.phone.utils.ChannelUtils;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.Map;

/**
 * 消息中心
 */
public class MessageWebViewActivity extends BridgeWebViewCompatibleOldActivity {

    public static void navigateTo(Context context) {
        // On this channel only a toast is shown and no page is opened.
        if (ChannelUtils.isGxktdlChannel()) {
            Toaster.show("当前设备不支持该功能，请使用其他设备");
        } else {
            Intent intent = new Intent(context, MessageWebViewActivity.class);
            String userId = CurrentUser.get().getId();
            String token = CurrentUser.get().getClientId();
            String deviceId = DeviceInfo.getDeviceId2();
            String version = DeviceInfo.getVersionName();

            String url = String.format(AppConfig.MESSAGE_CENTER_URL, userId, token, deviceId, version);

            intent.putExtra("extra.url", url);
            intent.putExtra("extra.title", "消息中心");
            intent.putExtra("extra.from", 99);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Elevation is cleared on both the framework and support action bars, whichever exists, so
        // no shadow shows under the title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getActionBar() != null) getActionBar().setElevation(0);
            if(getSupportActionBar() != null) getSupportActionBar().setElevation(0);
        }
    }

    private void showQuestionnaire(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("extra.url", url);
        // The questionnaire URL is passed to the dialog as its arguments bundle.
        CloseOnSubmitDialog dialogFragment = new CloseOnSubmitDialog();
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), null);
    }

    private void showTreasure(Map<String, Object> param) {
        // An empty or missing type falls back to "silver"; the skill fields are read as given.
        String giftType = MapUtils.getString("type", param);
        if (TextUtils.isEmpty(giftType)) {
            giftType = "silver";
        }

        int skillNo = MapUtils.getInt("skillNo", param);
        String skillName = MapUtils.getString("skillName", param);
        int skillLevel = MapUtils.getInt("skillLevel", param);
        String skillSurpriseId = MapUtils.getString("skillSurpriseId", param);
        DialogGiftBox.ParamBean paramBean = new DialogGiftBox.ParamBean(giftType, "skill",
                skillNo, skillName, skillLevel, skillSurpriseId);
        // The gift box opens with its bean disabled, and its claim listener is what reports back
        // to the page.
        paramBean.enabled = false;
        DialogHelper.showGiftBoxDialogWithListener(context,
                paramBean,
                new DialogGiftBox.OnRewardClaimedListener() {
                    @Override
                    public void onRewardClaimed(Activity parent) {
                        notifyTreasureReceived();
                    }
                });
    }

    /**
     * 前端发现技巧宝箱时，调用
     */
    @JavascriptInterface
    public void callTreasure(String params) {
        // 显示“技巧宝箱”
        showTreasure(AppUtils.fromJsonMap(params));
    }

    /**
     * 获取后台接口token
     *
     * @return 后台token
     */
    @JavascriptInterface
    public String getToken() {
        // An empty token is returned as the four-letter string "null", so script always receives a
        // string.
        String token = CurrentUser.get().getClientId();
        if (TextUtils.isEmpty(token)) {
            return "null";
        } else {
            return token;
        }
    }

    /**
     * 调起问卷
     * @param url
     */
    @JavascriptInterface
    public void callQuestionnaire(String url) {
        // Called from page script with the questionnaire URL.
        showQuestionnaire(url);
    }

    /**
     * 告知前端技巧宝箱领取完成
     */
    private void notifyTreasureReceived() {
        // 通知前端用户已领取“技巧宝箱”，可做后续处理
        webView.loadUrl("javascript:treasureReceived()");
    }

    /**
     * 通知前端页面将要销毁，可在此函数里做一些清理工作
     */
    private void notifyBuryPointExit() {
        // Runs a script function by loading a "javascript:" URL into the current page.
        webView.loadUrl("javascript:buryPointExit()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after the base onDestroy, so it depends on webView still accepting loadUrl at
        // that point.
        notifyBuryPointExit();
    }
}
