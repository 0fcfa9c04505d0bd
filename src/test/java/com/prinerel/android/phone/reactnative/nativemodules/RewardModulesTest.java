/*
 * Covers the reward-related React Native modules, one page per test. The dress game's share passes
 * an encoded picture and the good ids to the share screen. The teacher show module fetches shows,
 * lights the show tab's badge and answers a play request with a toast. The coin reward is claimed
 * once, and that claim uses up one of the day's places. The coin page sends the user and navigates
 * to the reward rules, which the test then fetches from the backend with the same host and token
 * the page would use. dressedUser seeds and logs in the user that the first two tests need.
 */
package com.prinerel.android.phone.reactnative.nativemodules;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.util.Base64;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.DressMasterActivity;
import com.prinerel.android.phone.DressUtils;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.presentation.activity.DressShareActivity;
import com.prinerel.android.phone.presentation.activity.MainActivity;
import com.prinerel.android.phone.presentation.activity.ReceiveQQCoinsActivity;
import com.prinerel.android.phone.presentation.activity.SampleRNActivity;
import com.prinerel.android.phone.presentation.activity.WhatCoinActivity;
import com.prinerel.android.phone.reactnative.JsBridge;
import com.prinerel.android.phone.reactnative.ReactNativeTest;
import com.prinerel.android.phone.recap.request.QqCoinChanceRequest;
import com.prinerel.android.phone.utils.IntentNavigator;
import com.prinerel.android.phone.utils.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.prinerel.android.phone.reactnative.JsBridge.PROMISE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rewarding React Native pages: the dress game's share, the teacher shows, QQ coins claimed
 * once, the reward rules and the page about coins.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardModulesTest {

    /**
     * A fresh app process per test, so rewards, preferences and started intents do not cross
     * between tests.
     */
    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * Stores a student with cosplayGender set, logs them in and returns the map logIn gives back.
     */
    private static Map<String, Object> dressedUser() {
        Map<String, Object> user = TestApp.storeUser("student");
        user.put("cosplayGender", "male");
        return TestApp.logIn(user);
    }

    @Test
    public void theDressGameSharesTheDressPictureWithItsRewards() {
        dressedUser();
        JsBridge js = JsBridge.start();
        ReactNativeTest.openFromGrowthPage(R.id.tv_go_dress, DressMasterActivity.class);

        byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
        // The arguments are a title, the picture as NO_WRAP Base64, the good ids and the promise.
        JsBridge.Promise shared = js.call("YCRCTDressGameModule", "shareDress", "我的新装扮",
                Base64.encodeToString(png, Base64.NO_WRAP), Collections.singletonList("cloth-hat"), PROMISE);
        // The promise resolves with an empty string once the share screen has been started.
        assertEquals("", shared.value());
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DressShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(Collections.singletonList("cloth-hat"), share.getSerializableExtra(DressShareActivity.EXTRA_GOOD_IDS));
        // The decoded picture is kept in DressUtils for the share screen to read, rather than
        // being sent through the intent.
        assertNotNull(DressUtils.getSharedBitmap());
    }

    @Test
    public void theTeacherShowModuleGetsTheShowsOfTheShowTabAndLightsItsBadge() throws Exception {
        dressedUser();
        JsBridge js = JsBridge.start();
        MainActivity main = TestApp.open(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(3).select();
        // Advances the clock 200 ms so selecting the fourth tab takes effect before the module is
        // called.
        TestApp.run(java.time.Duration.ofMillis(200));

        JSONObject shows = new JSONObject((String) js.call("YCRCTTeacherShowModule", "getTeacherShows", PROMISE).value());
        assertTrue(shows.has("banners"));
        js.call("YCRCTTeacherShowModule", "hasUpdate", Collections.singletonMap("_id", "show-1"));
        // hasUpdate stores the badge state as a JSON object in preferences, with "SHOW" set to
        // true.
        assertTrue(PreferenceStore.getJsonObjectOrDefault("key_main_tab_badge_visibility", new JSONObject()).getBoolean("SHOW"));
        js.call("YCRCTTeacherShowModule", "playVideo", Collections.singletonMap("_id", "show-1"));
        // Playing a video only shows this toast.
        assertEquals("已移除旧版播放器", TestApp.awaitToast());
    }

    @Test
    public void aQqCoinRewardIsClaimedOnceToTheQqNumberAndTakesOneOfTheDaysPlaces() throws Exception {
        Map<String, Object> user = TestApp.storeUser("student");
        // The user is given a phone number and marked verified by phone before logging in.
        user.put("phone", "13800000000");
        user.put("verifiedByPhone", true);
        TestApp.logIn(user);
        Map<String, Object> reward = new LinkedHashMap<>();
        reward.put("_id", "reward" + System.nanoTime());
        reward.put("userId", user.get("_id"));
        reward.put("type", "qq_coin");
        reward.put("prize", 5);
        // The reward is seeded with state "used", type "qq_coin" and a prize of 5, which the page
        // and the claim later read back.
        reward.put("state", "used");
        TestApp.backend().collection("tutorialRewards").add(reward);
        // The number of places left is read off the main thread before the claim, as the baseline
        // for the final check.
        int places = (Integer) new QqCoinChanceRequest().setRunOnMain(false).load().blockingFirst();
        JsBridge js = JsBridge.start();
        // openRewardPage picks the page from the reward, and for this type it must be
        // ReceiveQQCoinsActivity.
        IntentNavigator.openRewardPage(TestApp.open(MainActivity.class), reward);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReceiveQQCoinsActivity.class.getName(), page.getComponent().getClassName());
        TestApp.open(ReceiveQQCoinsActivity.class, page);
        // The page starts "receiveQQCoins" with the reward as a JSON string, so its prize of 5
        // must come through unchanged.
        assertEquals(5, new JSONObject((String) js.started("receiveQQCoins").get("reward")).getInt("prize"));

        Map<String, Object> claim = new LinkedHashMap<>();
        claim.put("rewardId", reward.get("_id"));
        claim.put("qq", "123456789");
        // The first claim resolves with a JSON array whose first entry has a quantity equal to the
        // prize.
        JSONArray got = new JSONArray((String) js.call("YCRCTReceiveQQCoinsModule", "receiveQQCoins", claim, PROMISE).value());
        assertEquals(5, got.getJSONObject(0).getInt("quantity"));
        // The same claim a second time is rejected with code "400", so a reward can be claimed
        // only once.
        assertEquals("400", js.call("YCRCTReceiveQQCoinsModule", "receiveQQCoins", claim, PROMISE).error().get("code"));
        // Exactly one of the day's places was used. places - 1 is boxed to an Integer and compared
        // with the request's result.
        assertEquals(places - 1, new QqCoinChanceRequest().setRunOnMain(false).load().blockingFirst());
    }

    @Test
    public void theCoinPageShowsTheUserAndLeadsToTheRewardRulesThatThePageFetches() throws Exception {
        Map<String, Object> user = TestApp.storeUser("student");
        user.put("coins", 120);
        TestApp.logIn(user);
        JsBridge js = JsBridge.start();
        Activity coins = TestApp.open(WhatCoinActivity.class);
        // The page sends "userInfo" asynchronously; the test waits for the first event before
        // reading it.
        assertTrue(TestApp.await(() -> !js.events("userInfo").isEmpty()));
        JSONObject shown = new JSONObject((String) js.events("userInfo").get(0));
        assertEquals(120, shown.getInt("coins"));
        // The user has paid for nothing, so customHasPaidContent must be false.
        assertFalse(shown.getBoolean("customHasPaidContent"));

        js.call("YCRCTCommunalModule", "navigateWithParams", "rewardDesc", Collections.singletonMap("tabIndex", 1));
        TestApp.open(SampleRNActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The start props carry the number as a Double, so the tabIndex of 1 passed in arrives as
        // 1.0.
        assertEquals(1.0, js.started("rewardDesc").get("tabIndex"));
        String host = (String) ((Map<?, ?>) js.call("YCRCTCommunalModule", "getHost", PROMISE).value()).get("baseHost");
        String token = (String) ((Map<?, ?>) js.call("YCRCTCommunalModule", "getUserToken", PROMISE).value()).get("token");
        // Fetches the rules the way the page would, with the host and token the communal module
        // gives out, and the token sent as the Authorization header.
        HttpURLConnection rules = (HttpURLConnection) new URL(host + "/config/reward-rules").openConnection();
        rules.setRequestProperty("Authorization", token);
        try (InputStream in = rules.getInputStream()) {
            JSONObject exam = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("exam");
            // The rules must award 10 coins for the exam.
            assertEquals(10, exam.getInt("coins"));
        }
        // Navigating to the rules starts a new page without finishing the coin page.
        assertFalse(coins.isFinishing());
    }
}
