/*
 * Fetches the country list with a GET to /phone/countries that carries no parameters, typed as a
 * list of maps with one map per entry. No user tag is set, so the request is the same whoever is
 * logged in.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.List;
import java.util.Map;

public class CountriesRequest extends DataLoader<List<Map<String, Object>>> {

    private static final String API_BASE = AppConfig.API_HOST;

    private static final String COUNTRIES_PATH = "/phone/countries";

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(API_BASE + COUNTRIES_PATH)
                .build();
    }


}
