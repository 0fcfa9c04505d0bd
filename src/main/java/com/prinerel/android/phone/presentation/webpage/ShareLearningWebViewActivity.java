/*
 * Study report page that shares the report when the page navigates to a URL holding "&page".
 * Everything else goes through the interactive page's handling, with the SHARE_LEARNING handler
 * type. Activity results are forwarded to the share SDK so that sharing flows can finish.
 */
package com.prinerel.android.phone.presentation.webpage;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.presentation.webpage.handle.Type;
import com.prinerel.android.phone.support.share2.ShareHelper;

/**
 * 学习报告
 */
public class ShareLearningWebViewActivity extends InteractiveWebViewActivity {

    /**
     * Matched as a plain substring, so any URL with "&page" in its query triggers sharing.
     */
    private final String pagePath = "&page";

    public static void navigateTo(Context context) {
        Intent intent = new Intent(context, ShareLearningWebViewActivity.class);
        intent.putExtra("extra.title", "学情报告");
        // The report URL is formatted with the user id and the boolean true.
        intent.putExtra("extra.url", String.format(AppConfig.STUDY_REPORT_SHARE_URL, CurrentUser.get().getId(), true));
        // This type makes the parent's HandlerFactory build the share-learning handler.
        intent.putExtra(EXTRA_TYPE, (Parcelable) Type.SHARE_LEARNING);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleUrl(WebView view, String url) {
        boolean intercept;
        // The share sheet opens and the URL is not loaded; the page itself stays open.
        if (url.contains(pagePath)) {
            ShareHelper.shareLearnReport(this);
            intercept = true;
        } else {
            intercept = super.handleUrl(view, url);
        }
        return intercept;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The share SDK needs the result of the activities it launches, so results are passed on
        // after the base handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
