/*
 * Fetches the nation region ranking list and adds a display name to each entry before returning
 * it. convert routes the raw result through parseResult, which decodes the body with
 * GsonUtils.fromJson2 and casts it to a list of maps. parseResult then sets a "showName" key on
 * each entry in place. The class extends the raw DataLoader type, so the converted value is a
 * plain Object to callers.
 */
package com.prinerel.android.phone.recap.request;

import android.text.TextUtils;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.callback.GsonUtils;
import com.prinerel.android.phone.recap.data.BaseResult;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.List;
import java.util.Map;

public class RegionRankingRequest extends DataLoader {

    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String PATH = "/ladder/ranking/nation/region";

    @Override
    protected Object convert(BaseResult rst) throws Exception {
        return parseResult(rst);
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(BASE_URL + PATH)
                .tag(CurrentUser.get().getId())
                .build();
    }

    /**
     * The cast is unchecked and assumes the body decodes to a list of string-keyed maps. The
     * method is protected, so a subclass can replace the parsing while keeping convert.
     */
    protected List<Map<String, Object>> parseResult(BaseResult rst) throws Exception {
        List<Map<String, Object>> list = (List<Map<String, Object>>) GsonUtils.fromJson2(rst.body);
        addShowNames(list);
        return list;
    }

    /**
     * Entries of type "city", "province" or "nation" get the prefix: type "city" with name "X"
     * gives showName "[地域] X", while type "school" keeps "X". The original "name" key is left as
     * it was, and an empty list passes through with no changes.
     */
    private void addShowNames(List<Map<String, Object>> list) {
        for (Map<String, Object> rank : list) {
            String type = MapUtils.getString("type", rank);
            String name = MapUtils.getString("name", rank);
            if (TextUtils.equals("city", type)
                    || TextUtils.equals("province", type)
                    || TextUtils.equals("nation", type)) {
                name = String.format("[地域] %s", name);
            }
            rank.put("showName", name);
        }
    }
}
