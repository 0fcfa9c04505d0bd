/*
 * Looks up one QR code record by id with a GET to /qrCode, passing the id as a query parameter,
 * and returns it as a map. It sends no user tag, and buildRequest is not final, so a subclass may
 * change it.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class QrCodeRequest extends DataLoader<Map<String, Object>> {

    private static final String API_BASE = AppConfig.API_HOST;

    private static final String QR_CODE_PATH = "/qrCode";

    private String codeId;

    public QrCodeRequest(String codeId) {
        this.codeId = codeId;
    }

    @Override
    protected Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(API_BASE + QR_CODE_PATH)
                .param("id", codeId)
                .build();

    }
}
