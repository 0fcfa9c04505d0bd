/*
 * Fetches the user's last selected tutorials with a GET and turns the body into an optional
 * (publisherId, semesterId) pair taken from the first list entry. convert routes every result
 * through parseSelectedTutorials, which also seeds the stored tutor publisher and semester ids
 * when none are stored yet. An empty list yields an absent Optional and leaves the preferences
 * untouched.
 */
package com.prinerel.android.phone.recap.request;

import android.util.Pair;

import com.google.common.base.Optional;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.callback.GsonUtils;
import com.prinerel.android.phone.recap.data.BaseResult;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.PreferenceStore;

import java.util.List;
import java.util.Map;

public class LastSelectedTutorialsRequest extends DataLoader {
    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String PATH = "/lastSelectedTutorials";

    @Override
    protected Object convert(BaseResult baseResult) throws Exception {
        return parseSelectedTutorials(baseResult);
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
     * Parses the body with GsonUtils.fromJson2 as a list of maps and reads only index 0; any later
     * entries are ignored.
     */
    protected Optional<Pair<Integer, Integer>> parseSelectedTutorials(BaseResult remoteResult) throws Exception {
        List<Map<String, Object>> remoteList = (List<Map<String, Object>>) GsonUtils.fromJson2(remoteResult.body);
        Pair<Integer, Integer> response = null;

        if (!remoteList.isEmpty()) {
            JsonPath response2 = JsonPath.of(remoteList.get(0));
            int publisherId = response2.get("publisherId").asInt();
            int semesterId = response2.get("semesterId").asInt();

            // Store the first selection only when nothing is stored yet.
            int lastPublisherId = PreferenceStore.getIntOrDefault("key_tutor_last_publisher_id", -1);
            int lastSemesterId = PreferenceStore.getIntOrDefault("key_tutor_last_semester_id", -1);

            // If either stored id is missing, both are overwritten. For example, stored -1 and 5
            // become the remote values, while stored 3 and 5 are kept even though the returned
            // pair still carries the remote values.
            if (lastPublisherId < 0 || lastSemesterId < 0) {
                PreferenceStore.putInt("key_tutor_last_publisher_id", publisherId);
                PreferenceStore.putInt("key_tutor_last_semester_id", semesterId);
            }

            response = Pair.create(publisherId, semesterId);
        }

        // fromNullable turns the null left by an empty list into Optional.absent().
        return Optional.fromNullable(response);
    }
}
