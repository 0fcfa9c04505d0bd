package com.prinerel.android.phone.recap.request;

import org.json.JSONObject;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.BaseResult;
import com.prinerel.android.phone.recap.data.Request2;

public class QqCoinChanceRequest extends DataLoader {

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(AppConfig.API_HOST + "/qqCoinChance")
                .build();
    }

    @Override
    protected Integer convert(BaseResult result) throws Exception {

        // A body that is not a JSON object throws here. optInt gives 0 when "chance" is missing or
        // not a number, so 0 cannot be told apart from those cases.
        JSONObject json = new JSONObject(result.body);
        return json.optInt("chance");
    }
}
