/*
 * Posts a video URL to the signVideo endpoint without a user tag, and convert reduces the reply to
 * its "url" string.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.callback.GsonUtils;
import com.prinerel.android.phone.recap.data.BaseResult;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class SignVideoRequest extends DataLoader<String> {

    private String url;

    public SignVideoRequest(String url) {
        this.url = url;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .param("url", this.url)
                .url(AppConfig.API_HOST + "/config/signVideo")
                .build();
    }

    @Override
    protected String convert(BaseResult baseResult) throws Exception {
        // The body is parsed as a raw Map and its "url" entry is cast to String. If the key is
        // absent the result is null, and a non-string value fails with ClassCastException.
        Map map = (Map) GsonUtils.fromJson2(baseResult.body);
        return (String) map.get("url");
    }

}
