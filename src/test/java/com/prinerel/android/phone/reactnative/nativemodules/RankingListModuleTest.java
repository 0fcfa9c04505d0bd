/*
 * Tests YCRCTRankingListModule and the navigation calls of the communal module for the ranking
 * page and the circle pages. The place helper seeds circles and rooms with a join code in "ref",
 * and member seeds users with scores, city and membership. The first test checks that room, circle
 * and region ranks are ordered by score and filtered by membership. The second test walks through
 * create, join and leave, one page after another. It checks the changes in CurrentUser and in the
 * ranks a circle returns. Rank results arrive as JSON strings, and nicknames reduces them to
 * ordered lists of names.
 */
package com.prinerel.android.phone.reactnative.nativemodules;

import android.content.Intent;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.presentation.activity.CreateCircleActivity;
import com.prinerel.android.phone.presentation.activity.GroupManagerActivity;
import com.prinerel.android.phone.presentation.activity.JoinCircleActivity;
import com.prinerel.android.phone.presentation.activity.RankListActivity;
import com.prinerel.android.phone.reactnative.JsBridge;
import com.prinerel.android.phone.reactnative.ReactNativeTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.prinerel.android.phone.reactnative.JsBridge.PROMISE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ranking list and the circles, as their React Native pages call the ranking module: ranks
 * ordered by score, and the circles and rooms a user creates, joins and leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingListModuleTest {

    /**
     * A fresh app process per test, so circles, rooms and members seeded in one test are not seen
     * by the other.
     */
    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * Stores a place in the named collection and returns it. The _id is the collection name plus
     * System.nanoTime(), so it is unique within a run. "ref" is the code the join calls look up:
     * joining with "112233" finds the circle seeded with that ref.
     */
    private static Map<String, Object> place(String collection, String name, String ref) {
        Map<String, Object> place = new LinkedHashMap<>();
        place.put("_id", collection + System.nanoTime());
        place.put("name", name);
        place.put("ref", ref);
        TestApp.backend().collection(collection).add(place);
        return place;
    }

    /** A user of the scores, in the region, a member of the circle and the room. */
    private static Map<String, Object> member(int scores, String city, Map<String, Object> circle, Map<String, Object> room) {
        // A null city stores a null region rather than a map, which is how the logged-in user
        // starts without a city.
        Map<String, Object> user = TestApp.storeUser("student");
        user.put("scores", scores);
        user.put("region", city == null ? null : Collections.singletonMap("city", city));
        user.put("cosplayGender", "female");
        user.put("level", Collections.singletonMap("no", 3));
        // The membership lists are mutable ArrayLists, so join and leave can change them and a
        // test can clear them.
        user.put("circles", new ArrayList<>(Collections.singletonList(circle)));
        user.put("rooms", new ArrayList<>(Collections.singletonList(room)));
        return user;
    }

    /**
     * Parses a rank result, a JSON string with a "list" array, into the nicknames in the order
     * they were ranked. A non-String argument throws ClassCastException.
     */
    private static List<Object> nicknames(Object json) throws Exception {
        JSONArray rank = new JSONObject((String) json).getJSONArray("list");
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < rank.length(); i++) {
            names.add(rank.getJSONObject(i).get("nickname"));
        }
        return names;
    }

    @Test
    public void theRankingPageGetsTheCirclesRoomAndRegionRanksOrderedByScore() throws Exception {
        Map<String, Object> circle = place("circles", "数学兴趣小组", "246810");
        Map<String, Object> room = place("rooms", "初一（2）班", "135791");
        // Scores 20, 80, 90 and 50. The 90-score user is in another city and has no room, so the
        // room rank holds only high, me and low.
        Map<String, Object> low = member(20, "北京市", circle, room);
        Map<String, Object> high = member(80, "北京市", circle, room);
        member(90, "上海市", circle, new LinkedHashMap<>());
        Map<String, Object> me = TestApp.logIn(member(50, null, circle, room));
        // The stored coordinates are Longs under the location keys, for the region rank to use.
        PreferenceManager.putLong("key_latitude", 39L);
        PreferenceManager.putLong("key_longitude", 116L);
        JsBridge js = JsBridge.start();
        ReactNativeTest.openFromGrowthPage(R.id.item_rank, RankListActivity.class);

        // The page sends "userInfo" on opening; its first event must describe the logged-in user.
        assertEquals(me.get("name"), new JSONObject((String) js.events("userInfo").get(0)).get("name"));
        List<Object> byScore = nicknames(js.call("YCRCTRankingListModule", "getRankListInfo", "room", room.get("_id"), PROMISE).value());
        // The room rank is ordered by score, highest first: 80, 50, 20.
        assertEquals(java.util.Arrays.asList(high.get("nickname"), me.get("nickname"), low.get("nickname")), byScore);
        // All four seeded users belong to the circle, including the one with no room.
        assertEquals(4, nicknames(js.call("YCRCTRankingListModule", "getRankListInfo", "circle", circle.get("_id"), PROMISE).value()).size());
        // An empty id asks for the region rank. retainAll drops everyone outside the room, so the
        // check only requires that the room members appear in score order; other users may come
        // between them.
        List<Object> nearby = nicknames(js.call("YCRCTRankingListModule", "getRankListInfo", "region", "", PROMISE).value());
        nearby.retainAll(byScore);
        assertEquals(byScore, nearby);
        // The user started with no region and now has the same city as the others, so the region
        // call stored one.
        assertEquals("北京市", ((Map<?, ?>) me.get("region")).get("city"));
    }

    @Test
    public void circlesCreatedJoinedAndLeftChangeTheMembershipThePagesList() throws Exception {
        Map<String, Object> circle = place("circles", "几何爱好者", "112233");
        Map<String, Object> room = place("rooms", "初一（3）班", "445566");
        // The member helper always adds one entry to each list, so the lists are cleared right
        // afterwards to start with no circles and no rooms.
        Map<String, Object> me = TestApp.logIn(member(50, null, new LinkedHashMap<>(), new LinkedHashMap<>()));
        ((List<?>) me.get("circles")).clear();
        ((List<?>) me.get("rooms")).clear();
        JsBridge js = JsBridge.start();
        TestApp.open(RankListActivity.class);

        js.call("YCRCTCommunalModule", "navigate", "createCircle");
        // Opens the page the navigate call started, taking its intent from the shadow
        // application's started activities.
        TestApp.open(CreateCircleActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // createCircle resolves with the user's circles as a JSON string; the new circle is the
        // first entry, and its _id is kept for the final rank check.
        String created = new JSONObject((String) js.call("YCRCTRankingListModule", "createCircle", "方程小队", PROMISE).value())
                .getJSONArray("circles").getJSONObject(0).getString("_id");
        // A blank name is rejected with code "400" instead of creating a circle.
        assertEquals("400", js.call("YCRCTRankingListModule", "createCircle", " ", PROMISE).error().get("code"));

        js.call("YCRCTCommunalModule", "navigate", "joinCircle");
        TestApp.open(JoinCircleActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        js.call("YCRCTRankingListModule", "join", "circle", "112233", PROMISE).value();
        js.call("YCRCTRankingListModule", "join", "room", "445566", PROMISE).value();
        // An unknown join code is rejected with code "404" and changes no membership.
        assertEquals("404", js.call("YCRCTRankingListModule", "join", "circle", "000000", PROMISE).error().get("code"));
        // Two circles: the one created and the one joined. A value that is not a List counts as 0,
        // so a missing field fails the assertion instead of throwing.
        assertEquals(2, CurrentUser.get().getData().get("circles") instanceof List ? ((List<?>) CurrentUser.get().getData().get("circles")).size() : 0);
        assertEquals(1, CurrentUser.get().getRooms().size());

        js.call("YCRCTCommunalModule", "navigate", "groupManager");
        Intent manager = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TestApp.open(GroupManagerActivity.class, manager);
        // Leaving takes the place's _id, while joining took its ref.
        js.call("YCRCTRankingListModule", "leave", "circle", circle.get("_id"), PROMISE).value();
        js.call("YCRCTRankingListModule", "leave", "room", room.get("_id"), PROMISE).value();
        assertEquals(0, CurrentUser.get().getRooms().size());
        // After leaving, the circle's rank is empty, but the created circle still lists the user
        // as its one member.
        assertEquals(0, nicknames(js.call("YCRCTRankingListModule", "getRankListInfo", "circle", circle.get("_id"), PROMISE).value()).size());
        assertEquals(1, nicknames(js.call("YCRCTRankingListModule", "getRankListInfo", "circle", created, PROMISE).value()).size());
    }
}
