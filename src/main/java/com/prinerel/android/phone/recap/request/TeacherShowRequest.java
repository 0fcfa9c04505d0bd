/*
 * Fetches the teacher-show feed. When its video count has grown past the count saved on the
 * device, it saves the new count and flags the show tab for students.
 */
package com.prinerel.android.phone.recap.request;

import android.text.TextUtils;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.presentation.activity.MainActivity;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.PreferenceStore;

import java.util.Map;

public class TeacherShowRequest extends DataLoader<Map<String, Object>> {
    private static final String path = "/teacherShows";
    private static final String baseUrl = AppConfig.API_HOST;


    @Override
    protected
    final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(baseUrl + path)
                .tag(CurrentUser.get().getId())
                .build();
    }

    /**
     * Example: with 3 stored and videoCount 5 in the response, 5 is stored and a student sees the
     * SHOW badge; a later response of 5 or less changes nothing, so the badge is only raised here,
     * never cleared.
     */
    @Override
    protected void onResult(Map<String, Object> response) throws Exception {
        final JsonPath jsonPath = JsonPath.of(response);
        int lastVideoCount = jsonPath.get("videoCount").asInt();
        int videoCount = PreferenceStore.getInt("key_show_last_video_count");
        if (lastVideoCount > videoCount) {
            PreferenceStore.putInt("key_show_last_video_count", lastVideoCount);
            // TextUtils.equals tolerates a null role, which simply counts as not student; the
            // stored count is updated for every role.
            if (TextUtils.equals("student", CurrentUser.get().getRole())) {
                MainActivity.setTabBadgeVisibility(MainActivity.TabId.SHOW, true);
            }
        }
    }
}
