/*
 * Runs the family-purchase screen, where each of three buttons fetches a server URL, adds user and
 * device query parameters to it, and then shares it to WeChat or QQ through the Umeng share SDK or
 * opens it in FamilyPurchaseWebViewActivity. A click stores the chosen target in shareType, and
 * the response handler reads that field later to pick where the URL goes. A Handler delays the
 * waiting dialog by 200 ms so that quick responses show no dialog at all. On success, error and
 * destroy, the pending post is removed and the dialog closed. onActivityResult passes results on
 * to UMShareAPI so the share flow can report back.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TaskHelper;
import com.prinerel.android.phone.adapter.PurchaseGoodsAdapter;
import com.prinerel.android.phone.databinding.FamilyPurchaseBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.recap.callback.DeprecatedSafeObserver;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.request.ParentPayIntroUrlRequest;
import com.prinerel.android.phone.support.share2.ShareHelper;
import android.support.v7.app.AlertDialog;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class FamilyPurchaseActivity extends RxActivity implements View.OnClickListener {

    /**
     * Share targets. shareType holds one of these, or -1 before any click; -1 matches no case in
     * handleShareResponse or buildShareUrl.
     */
    private static final int SHARE_WECHAT = 0x01;
    private static final int SHARE_QQ = 0x02;
    private static final int SHARE_LINK = 0x03;
    private int shareType = -1;
    /**
     * Appended after the common parameters as "&key=value"; for example FLAG with "android" gives
     * "&flag=android".
     */
    public static final String KEY_VALUE_FORMAT = "&%s=%s";
    public static final String FLAG = "flag";
    public static final String ACCOUNT = "account";
    /**
     * buildShareUrl fills the three placeholders in order with the user id, the device id and 1 or
     * 0 for tutorial support.
     */
    public static String FAMILY_PURCHASE_URL_COMMON_PARAM = "platform＝android&userId=%s&deviceId=%s&isSupportTutorial=%s";

    private FamilyPurchaseBinding binding;

    private Handler handler = new Handler();
    /**
     * Shows the waiting dialog when it runs. It is kept in a field so hideLoadingAndCallbacks can
     * cancel it before the delay runs out.
     */
    private Runnable hideDialogTask;

    public static void intentTo(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, FamilyPurchaseActivity.class);
            // NEW_TASK lets a context that is not an activity start this screen. CLEAR_TOP clears
            // activities stacked above an existing instance of it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_family_purchase);
        bindClickListeners();
    }

    private void bindClickListeners() {
        binding.shareQq.setOnClickListener(this);
        binding.shareWechat.setOnClickListener(this);
        binding.openFamilyPurchase.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackEvent("enterPatriarchTransition", "pay", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending dialog post and closes an open dialog, so neither outlives the
        // activity.
        hideLoadingAndCallbacks();
    }

    /**
     * Cancels the delayed dialog first, then reads "ok" and "data.url". A missing url becomes "",
     * which buildShareUrl still extends with parameters. A false or missing "ok" shows the failure
     * toast.
     */
    private void handleShareResponse(Map<String, Object> map) {
        hideLoadingAndCallbacks();
        JsonPath jsonPath = JsonPath.of((Object) map);
        boolean isOk = jsonPath.get("ok").optBoolean(false);
        Logger.debug("isOk = " + isOk);
        if (isOk) {
            String data = jsonPath.get("data").get("url").asStringOr("");
            String url = buildShareUrl(shareType, data);
            Logger.debug("url = " + url);
            // Uses shareType as it stands when the response arrives, so a second tap before then
            // changes the target of an earlier request.
            switch (shareType) {
                case SHARE_WECHAT:
                    shareToPlatform(SHARE_MEDIA.WEIXIN, url);
                    break;
                case SHARE_QQ:
                    shareToPlatform(SHARE_MEDIA.QQ, url);
                    break;
                case SHARE_LINK:
                    openShareWebPage(url);
                    break;
            }
        } else {
            Toaster.showStringRes(R.string.share_failed);
        }
    }

    private void hideLoadingAndCallbacks() {
        handler.removeCallbacks(hideDialogTask);
        DialogHelper.closeWaitingDialog(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_wechat:
                requestShare(SHARE_WECHAT);
                Map<String, Object> wxParams = new HashMap<>();
                wxParams.put("button", "weChat");
                Analytics.trackEvent("clickPTShare", "pay", wxParams);
                break;
            case R.id.share_qq:
                requestShare(SHARE_QQ);
                Map<String, Object> qqParams = new HashMap<>();
                qqParams.put("button", "QQ");
                Analytics.trackEvent("clickPTShare", "pay", qqParams);
                break;
            case R.id.open_family_purchase:
                requestShare(SHARE_LINK);
                Analytics.trackEvent("clickPTOpenPatriarch", "pay", null);
                break;
        }
    }

    /**
     * Starts the intro-URL request and schedules the waiting dialog at the same time. Cancelling
     * that dialog disposes this request's observer, so no response handler runs afterwards.
     */
    private void requestShare(int type) {
        this.shareType = type;
        final DeprecatedSafeObserver observer = new ParentPayIntroUrlRequest()
                .bindToActivity(this)
                .load()
                .subscribeWith(new DeprecatedSafeObserver() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onNext(Object event) {
                        handleResponse((Map) event);
                    }

                    public void handleResponse(Map<String, Object> map) {
                        handleShareResponse(map);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // After the base error handling, closes the dialog and removes its pending
                        // post, as the success path does.
                        super.onError(t);
                        hideLoadingAndCallbacks();
                    }
                });

        // 请求超过200毫秒才显示等待对话框
        hideDialogTask = new Runnable() {
            @Override
            public void run() {
                // Skips the dialog if the activity is no longer resumed when the 200 ms have
                // passed.
                if (resumed) {
                    DialogHelper.showWaitingDialog(FamilyPurchaseActivity.this, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            observer.dispose();
                        }
                    });
                }
            }
        };
        handler.postDelayed(hideDialogTask, 200L);

    }

    /**
     * After a completed share, shows a confirmation dialog whose button finishes this activity,
     * and reports the "vip" task. Errors go to ShareHelper, and a cancel shows a toast.
     */
    private void shareToPlatform(SHARE_MEDIA platform, String url) {
        ShareHelper.shareFamilyPay(this, url, platform, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(FamilyPurchaseActivity.this, R.style.AppAlertDialogStyle);

                dialog.setTitle(R.string.dialog_request_parent_post_title)
                        .setMessage(R.string.dialog_request_parent_post_msg)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FamilyPurchaseActivity.this.finish();
                            }
                        });

                dialog.show();
                TaskHelper.reportTask("vip");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ShareHelper.onShareError(platform, t);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toaster.showStringRes(R.string.share_cancel);
            }
        });
    }

    private void openShareWebPage(String url) {
        FamilyPurchaseWebViewActivity.navigateTo(this,
                getString(R.string.family_purchase_web_title), url);
    }

    /**
     * 构造分享的url
     */
    private String buildShareUrl(int type, String url) {
        // The placeholders receive the user id, the device id, and 1 if family purchase is enabled
        // or 0 otherwise.
        String param = String.format(FAMILY_PURCHASE_URL_COMMON_PARAM,
                CurrentUser.get().getId(),
                DeviceInfo.getDeviceId2(),
                (PurchaseGoodsAdapter.isFamilyPurchaseEnabled() ? 1 : 0));
        // WeChat and QQ both append the account, while the in-app page gets the flag instead; for
        // example SHARE_LINK adds "&flag=android".
        switch (type) {
            case SHARE_WECHAT:
                param += String.format(KEY_VALUE_FORMAT, ACCOUNT, getAccount());
                break;
            case SHARE_QQ:
                param += String.format(KEY_VALUE_FORMAT, ACCOUNT, getAccount());
                break;
            case SHARE_LINK:
                param += String.format(KEY_VALUE_FORMAT, FLAG, "android");
                break;
        }
        // Parameters are added only when the server URL has no query string. A URL that already
        // contains "?" is returned as it is, without user, device or account values.
        if (!url.contains("?")) {
            url += "?" + param;
        }
        Logger.debug("url = " + url);
        return url;
    }

    /**
     * Takes the first non-empty value among verified phone, nickname and display name. If all
     * three are empty, the display name is returned as it is.
     */
    private String getAccount() {
        String account = CurrentUser.get().getVerifiedPhone();
        if (TextUtils.isEmpty(account)) {
            account = CurrentUser.get().getNickname();
            if (TextUtils.isEmpty(account)) {
                account = CurrentUser.get().getDisplayName();
            }
        }
        return account;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes every activity result to the Umeng share SDK so that a share started in
        // shareToPlatform can complete and call its listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
