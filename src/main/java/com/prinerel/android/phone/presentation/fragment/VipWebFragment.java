/*
 * Web page fragment that, on view setup, shows its loading state, sets the web view's top margin,
 * installs a chrome client and registers itself as a script bridge named "messageObj". It then
 * builds its url field from the user's name and id, the device id, the last publisher and
 * semester, a family-purchase flag and three VIP flags. Page script can call callJump to open a
 * link through UrlRouter.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebChromeClient;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.adapter.PurchaseGoodsAdapter;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.UrlRouter;
import com.prinerel.android.phone.presentation.fragment.levelresult.WebViewFragment;
import com.prinerel.android.phone.recap.request.UserSession;
import com.prinerel.android.phone.utils.Logger;

public class VipWebFragment extends WebViewFragment {
    private static final String JS_BRIDGE_NAME = "messageObj";

    @Override
    protected void onInitViews() {
        super.onInitViews();
        setLoadingVisible(true);
        loadUrl();
        webView.setWebChromeClient(new WebChromeClient());
        webView.addJavascriptInterface(this, JS_BRIDGE_NAME);
        // Fills the template in order: user name, user id, device id, last publisher id and
        // semester id for (1, 2), then 1 or 0 for the family-purchase setting.
        url = String.format(AppConfig.VIP_GOLD_TUTORIAL_URL, CurrentUser.getInstance().getName(), CurrentUser.getInstance().getId(),
                DeviceInfo.getDeviceId2(), ChapterListFragment.getLastPublisherId(1, 2),
                ChapterListFragment.getLastSemesterId(1, 2), PurchaseGoodsAdapter.isFamilyPurchaseEnabled() ? 1 : 0);
        // Each flag is 1 or 0 from hasVipAccess for a fixed pair: (1,2), (2,2), (1,3). Example: a user
        // who is VIP only for (1,2) adds
        // "&isJuniorMathVip=1&isJuniorPhysicVip=0&isSeniorMathVip=0".
        url += String.format("&isJuniorMathVip=%s&isJuniorPhysicVip=%s&isSeniorMathVip=%s",
                UserSession.current().hasVipAccess(1, 2) ? 1 : 0,
                UserSession.current().hasVipAccess(2, 2) ? 1 : 0,
                UserSession.current().hasVipAccess(1, 3) ? 1 : 0);
        Logger.debug(url);
    }

    private void loadUrl() {
        // Only moves the web view: sets its top margin to -1px, which needs MarginLayoutParams; it
        // loads nothing.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
        params.topMargin = -1;
        webView.setLayoutParams(params);
    }

    /**
     * Reached from page script through "messageObj"; the url is passed unchanged to UrlRouter.
     */
    @JavascriptInterface
    public void callJump(String url) {
        UrlRouter.getInstance().openUrl(getContext(), url);
    }

}
