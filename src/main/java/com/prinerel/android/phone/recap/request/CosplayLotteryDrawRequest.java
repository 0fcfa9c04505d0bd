/*
 * POSTs to the cosplay lottery path, the same path CosplayLotteryRequest uses with GET. It can
 * optionally send a String-keyed map of Integer values as "buffers". The no-argument constructor
 * delegates with null, which buildRequest treats the same as an empty map.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class CosplayLotteryDrawRequest extends DataLoader<Map<String, Object>> {

    private static final String BASE_URL = AppConfig.API_HOST;

    private static final String PATH = "/cosplay/lottery";
    private Map<String, Integer> buffers;

    public CosplayLotteryDrawRequest() {
        this(null);
    }

    public CosplayLotteryDrawRequest(Map<String, Integer> buffers) {
        this.buffers = buffers;
    }

    /**
     * The buffers parameter is added only when the map has entries. Null and an empty map both
     * yield a POST with no parameters, while a one-entry map is sent as "buffers". The user tag is
     * applied after this choice, in both cases.
     */
    @Override
    protected final Request2 buildRequest() {
        Request2.RequestBuilder builder = Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(BASE_URL + PATH);
        if (buffers != null && !buffers.isEmpty()) {
            builder.param("buffers", buffers);
        }
        return builder.tag(CurrentUser.get().getId())
                .build();
    }
}
