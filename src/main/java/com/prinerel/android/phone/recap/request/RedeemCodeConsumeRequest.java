/*
 * Posts a single redeemCode parameter to the redeem-consume endpoint, tagged with the current
 * user's id, and reads the reply as a map.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

/**
 * 使用信息兑换码
 */
public class RedeemCodeConsumeRequest extends DataLoader<Map<String, Object>> {

    private final static String path = "/api/client/redeem/consume";

    private static final String apiBase = AppConfig.API_HOST;

    /**
     * Sent unchanged under the "redeemCode" key; the class neither trims it nor checks it for null
     * or emptiness.
     */
    private String redeemCode;

    /**
     * @param redeemCode 使用信息兑换码
     */
    public RedeemCodeConsumeRequest(String redeemCode) {
        this.redeemCode = redeemCode;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .param("redeemCode", redeemCode)
                .url(apiBase + path)
                .tag(CurrentUser.get().getId())
                .build();
    }

}
