/*
 * Only fixes the URL. The base builds the request, and JsonRequest reads the JSON array answer
 * into a list of maps.
 */
package com.prinerel.android.phone.domain.request;

import com.prinerel.android.phone.AppConfig;

import java.util.List;
import java.util.Map;

/**
 * The user's progress in the themes, kept in step in the background (GET /progresses).
 */
public class BackgroundSyncRequest extends JsonRequest<List<Map<String, Object>>> {

    public BackgroundSyncRequest() {
        super(AppConfig.API_HOST + "/progresses");
    }
}
