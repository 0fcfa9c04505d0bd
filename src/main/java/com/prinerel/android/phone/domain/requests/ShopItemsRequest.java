/*
 * Only sets the URL. The base builds the request, and JsonRequest reads the JSON array into a list
 * of maps, one per item.
 */
package com.prinerel.android.phone.domain.requests;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.domain.request.JsonRequest;

import java.util.List;
import java.util.Map;

/**
 * The items on sale in the store (GET /shop/items), a list.
 */
public class ShopItemsRequest extends JsonRequest<List<Map<String, Object>>> {

    public ShopItemsRequest() {
        super(AppConfig.API_HOST + "/shop/items");
    }
}
