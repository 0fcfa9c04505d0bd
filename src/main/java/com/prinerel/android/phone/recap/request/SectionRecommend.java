/*
 * Fetches the recommended common package for a section at a ladder level with a GET tagged with
 * the current user's id. Both values go into the path, and convert passes the response to
 * toOptionalMap, so the caller receives a Guava Optional of the parsed body map, which is absent
 * when parsing yields null.
 */
package com.prinerel.android.phone.recap.request;

import com.google.common.base.Optional;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.callback.GsonUtils;
import com.prinerel.android.phone.recap.data.BaseResult;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class SectionRecommend extends DataLoader<Optional<Map<String, Object>>> {
    private static final String baseUrl = AppConfig.API_HOST;
    /**
     * The arguments fill the placeholders in order: section "s1" and level "gold" give
     * "/course-package/common/section/s1/level/gold/recommend", and a null value becomes the text
     * "null".
     */
    private static final String PATH_SECTION_RECOMMEND = "/course-package/common/section/%s/level/%s/recommend";
    private String sectionId;
    private String ladderLevel;

    private static String SAMPLE_BODY = "{\n" +
            "\t\"packageId\": xxxxx\n" +
            ",\t\"sectionName\": 全等的性质与判定\n" +
            "}";

    @Override
    protected Optional<Map<String, Object>> convert(final BaseResult originResult) throws Exception {
        return toOptionalMap(originResult);
    }

    public SectionRecommend(final String sectionId, final String ladderLevel) {
        this.sectionId = sectionId;
        this.ladderLevel = ladderLevel;
    }

    @SuppressWarnings("unchecked")
    protected Optional<Map<String, Object>> toOptionalMap(BaseResult originResult) throws Exception {
        // A parsed body that is not a Map fails this cast with ClassCastException.
        return Optional.fromNullable((Map<String, Object>)GsonUtils.fromJson2(originResult.body));
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(baseUrl + String.format(PATH_SECTION_RECOMMEND, sectionId, ladderLevel))
                .tag(CurrentUser.get().getId())
                .build();
    }

}
