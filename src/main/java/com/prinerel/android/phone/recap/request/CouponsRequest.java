/*
 * Lists coupons from the client coupons path as a list of maps, optionally narrowed to one good.
 * The no-argument constructor passes null, and buildRequest decides from goodId whether to add the
 * filter parameter.
 */
package com.prinerel.android.phone.recap.request;

import android.text.TextUtils;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.List;
import java.util.Map;

public class CouponsRequest extends DataLoader<List<Map<String, Object>>> {

    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String PATH = "/api/client/coupons";
    private String goodId;

    public CouponsRequest() {
        this(null);
    }

    public CouponsRequest(String goodId) {
        this.goodId = goodId;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one builds a request with no
     * goodId parameter, while a string such as "12" is sent as goodId. The tag is set before this
     * check and applies either way.
     */
    @Override
    protected final Request2 buildRequest() {
        Request2.RequestBuilder builder = Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(BASE_URL + PATH)
                .tag(CurrentUser.get().getId());
        if (!TextUtils.isEmpty(goodId)) {
            builder.param("goodId", goodId);
        }
        return builder.build();
    }
}
