/*
 * Fetches a package price with a GET, tagged with the current user's id, whose parameters are a
 * package type name and an integer price level.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class PackagePrice extends DataLoader<Map<String, Object>> {
    private static final String baseUrl = AppConfig.API_HOST;
    private static final String PATH_PACKAGE_PRICE = "/api/client/packagePrice";
    private String type;
    /**
     * Sent as an int, with no range check.
     */
    private int priceLevel;

    /**
     * The type code is mapped once here: 0 becomes "common", 1 becomes "special", and any other
     * value throws IllegalStateException, so no instance ever holds an unknown type.
     */
    public PackagePrice(int type, int priceLevel) {
        this.priceLevel = priceLevel;
        switch (type) {
            case 0:
                this.type = "common";
                break;
            case 1:
                this.type = "special";
                break;
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(baseUrl + PATH_PACKAGE_PRICE)
                .param("type", (Object) type)
                .param("priceLevel", priceLevel)
                .tag(CurrentUser.get().getId())
                .build();
    }
}
