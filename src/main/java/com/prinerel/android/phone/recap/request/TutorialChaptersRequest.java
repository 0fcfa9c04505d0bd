/*
 * Fetches a list of chapters with a GET whose publisherId and semesterId values come from the
 * constructor, tagged with the current user's id.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.List;
import java.util.Map;

// /chapters/includeTutorial
public class TutorialChaptersRequest extends DataLoader<List<Map<String, Object>>> {

    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String CHAPTERS_PATH = "/chapters/includeTutorial";

    /**
     * As ints these cannot be null, so both parameters are always added, 0 included.
     */
    private int publisherId;
    private int semesterId;

    public TutorialChaptersRequest(int publisherId, int semesterId) {
        this.publisherId = publisherId;
        this.semesterId = semesterId;
    }

    /**
     * Public, while buildRequest is protected in the other requests here, so other classes can
     * build this request directly.
     */
    @Override
    public final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(BASE_URL + CHAPTERS_PATH)
                .param("publisherId", publisherId)
                .param("semesterId", semesterId)
                .tag(CurrentUser.get().getId())
                .build();
    }
}
