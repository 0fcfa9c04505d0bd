/*
 * Loads the user's ladder reward data with a parameterless GET and offers static lookups keyed by
 * tier name. Both lookups recognise the same six names, bronze, silver, gold, platinum, diamond
 * and scholar, and throw IllegalStateException for any other.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class LadderRewardRequest extends DataLoader<Map<String, Object>> {
    private static final String path = "/ladder/reward";
    private static final String baseUrl = AppConfig.API_HOST;
    private static String defaultLabel = "";

    @Override
    protected
    final Request2 buildRequest() {
        // No parameters are sent; only the path and the user-id tag identify the request.
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(baseUrl + path)
                .tag(CurrentUser.get().getId())
                .build();
    }

    /**
     * Maps a tier name to its icon drawable, with scholar using the master icon; e.g. gold gives
     * ic_ladder_tier_icon_gold. Matching is case-sensitive, so Gold throws IllegalStateException,
     * and a null type throws NullPointerException from the string switch.
     */
    public static int getTierIconRes(String type) {
        switch (type) {
            case "bronze":
                return R.drawable.ic_ladder_tier_icon_bronze;
            case "silver":
                return R.drawable.ic_ladder_tier_icon_silver;
            case "gold":
                return R.drawable.ic_ladder_tier_icon_gold;
            case "platinum":
                return R.drawable.ic_ladder_tier_icon_platinum;
            case "diamond":
                return R.drawable.ic_ladder_tier_icon_diamond;
            case "scholar":
                return R.drawable.ic_ladder_tier_icon_master;
            default:
                throw new IllegalStateException("not found training level type:" + type);
        }
    }

    /**
     * Accepts the same six names as getTierIconRes and throws IllegalStateException for any other.
     */
    public static String getTierDescription(String type) {
        switch (type) {
            case "bronze":
                return "";
            case "silver":
                return "";
            case "gold":
                return "";
            case "platinum":
                return "";
            case "diamond":
                return "";
            case "scholar":
                return "";
            default:
                throw new IllegalStateException("not found training level type:" + type);
        }
    }
}
