/*
 * Resolves avatar image links against the API host and reads the Learn tab's last choice through
 * ChapterListFragment. getSubject takes the first element of the last subject-stage pair, while
 * getSemester and getPublisher pass both elements back to look up the id stored for that pair;
 * each call reads the pair afresh.
 */
package com.prinerel.android.phone.util;

import android.text.TextUtils;
import android.util.Pair;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.presentation.fragment.ChapterListFragment;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.Map;

/**
 * Reading avatar entries of the shop, and the subject, semester and textbook (publisher) the user
 * last chose on the Learn tab, which name the user's local records.
 */
public class AvatarUtils {

    /**
     * The image of an avatar entry: its "link", which the server may give relative to the API
     * host.
     */
    public static String getAvatarUrl(Map<String, Object> avatar) {
        String link = MapUtils.getString("link", avatar);
        // Any link starting with "http", https included, is taken as absolute; an empty or null
        // link is passed back as it is rather than turned into the bare host.
        if (TextUtils.isEmpty(link) || link.startsWith("http")) {
            return link;
        }
        // Example: "/a/1.png" becomes API_HOST followed by "/a/1.png"; no slash is added between
        // them.
        return AppConfig.API_HOST + link;
    }

    public static int getSubject() {
        return ChapterListFragment.getLastSubjectStage().first;
    }

    public static int getSemester() {
        Pair<Integer, Integer> subjectStage = ChapterListFragment.getLastSubjectStage();
        return ChapterListFragment.getLastSemesterId(subjectStage.first, subjectStage.second);
    }

    public static int getPublisher() {
        Pair<Integer, Integer> subjectStage = ChapterListFragment.getLastSubjectStage();
        return ChapterListFragment.getLastPublisherId(subjectStage.first, subjectStage.second);
    }

    /**
     * The value the records of a theme's topics are stored under, within the user's textbook.
     */
    public static String buildThemeQuery(String themeId) {
        return "themeId=" + themeId;
    }
}
