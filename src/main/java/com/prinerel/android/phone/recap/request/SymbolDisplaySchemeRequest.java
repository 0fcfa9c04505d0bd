/*
 * Posts the device brand as "modelNum" to fetch the symbol display scheme. It then stores the
 * reply's "showImgSymbol" value in preferences under the same key.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.Map;

public class SymbolDisplaySchemeRequest extends DataLoader<Map<String, Object>> {

    private static final String path = "/config/symbolDisplayScheme";

    private static final String apiBase = AppConfig.API_HOST;

    private String modelNum;

    public SymbolDisplaySchemeRequest() {
        // The value is DeviceInfo.getBrand(), read once when the object is created and reused for
        // every build.
        this.modelNum = DeviceInfo.getBrand();
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(apiBase + path)
                .param("modelNum", modelNum)
                .build();
    }

    @Override
    protected void onResult(Map<String, Object> response) {
        // This write has no isRemoteResult() check, so every delivered result replaces the saved
        // value with whatever MapUtils.getString returns for "showImgSymbol".
        PreferenceManager.putString("showImgSymbol", MapUtils.getString("showImgSymbol", response));
    }
}
