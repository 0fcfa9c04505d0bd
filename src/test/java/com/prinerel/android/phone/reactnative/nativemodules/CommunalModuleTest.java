/*
 * Exercises YCRCTCommunalModule as the React Native pages call it, always through JsBridge calls.
 * Most calls resolve a promise, and each result is checked against the backend collections, the
 * Realm event store, the system clipboard or a dialog. The first test keeps one WhatCoinActivity
 * open as the host page, and backToPrevious must come last because it finishes that page. The
 * second test opens the cash coupon page from the growth page and reads the vouchers event,
 * including which coupons have expired. Coupons are seeded through the coupon helper before the
 * bridge starts.
 */
package com.prinerel.android.phone.reactnative.nativemodules;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Base64;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.presentation.activity.CashCouponActivity;
import com.prinerel.android.phone.presentation.activity.WhatCoinActivity;
import com.prinerel.android.phone.reactnative.JsBridge;
import com.prinerel.android.phone.reactnative.ReactNativeTest;
import com.prinerel.android.phone.recap.request.MeRequest;
import com.prinerel.android.phone.support.statistics.EventRecord;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import io.realm.Realm;

import static com.prinerel.android.phone.reactnative.JsBridge.PROMISE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The communal module, as the React Native pages call it: the user, the token and the hosts to
 * call the backend with, tracking, the clipboard, sharing, the user's coupons, the avatar upload.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunalModuleTest {

    /**
     * A fresh app process for each test, so coupons, sessions and tracking records from one test
     * never reach the other.
     */
    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * Stores a coupon for the user in the backend "coupons" collection and returns the stored map.
     * The _id is the type followed by System.nanoTime(), so two coupons of the same type still get
     * distinct ids; for example, two "cash" coupons made in a row get different suffixes. Callers
     * can add fields afterwards, as the voucher test does with validity.
     */
    static Map<String, Object> coupon(Map<String, Object> user, String type, String tip) {
        Map<String, Object> coupon = new LinkedHashMap<>();
        coupon.put("_id", type + System.nanoTime());
        coupon.put("userId", user.get("_id"));
        coupon.put("type", type);
        coupon.put("tip", tip);
        TestApp.backend().collection("coupons").add(coupon);
        return coupon;
    }

    @Test
    public void aPageGetsTheUserAndHostsTracksCopiesSharesListsCouponsAndUploadsTheAvatar() throws Exception {
        Map<String, Object> user = TestApp.logIn("student");
        // Two coupons with different tips are seeded: one to be found by its tip, and both to be
        // counted by fetchCouponList.
        coupon(user, "trial", "体验券");
        coupon(user, "cash", "十元代金券");
        JsBridge js = JsBridge.start();
        // The opened page is the one backToPrevious is expected to finish at the end of the test.
        Activity page = TestApp.open(WhatCoinActivity.class);

        assertEquals(user.get("name"), ((Map<?, ?>) js.call("YCRCTCommunalModule", "getUserInfo", PROMISE).value()).get("name"));
        Object token = ((Map<?, ?>) js.call("YCRCTCommunalModule", "getUserToken", PROMISE).value()).get("token");
        // The token must match a stored session that belongs to this user's _id, not just any
        // session.
        assertTrue(TestApp.backend().collection("sessions").stream().anyMatch(s -> s.get("token").equals(token) && s.get("userId").equals(user.get("_id"))));
        assertEquals(TestApp.backend().url(), ((Map<?, ?>) js.call("YCRCTCommunalModule", "getHost", PROMISE).value()).get("baseHost"));

        // The nanoTime suffix makes the event key unique, so the Realm search below cannot match a
        // record left by an earlier call.
        String key = "clickRnTest" + System.nanoTime();
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("category", "rn");
        point.put("eventKey", key);
        js.call("YCRCTCommunalModule", "recordTrackingPoints", point);
        // Recording is asynchronous, so the test waits until some EventRecord's event data
        // contains the key as a substring.
        assertTrue(TestApp.await(() -> Realm.getDefaultInstance().where(EventRecord.class).findAll().stream()
                .anyMatch(record -> record.getEventData().contains(key))));

        js.call("YCRCTCommunalModule", "copyToPasteBoard", "邀请码 123456");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        js.call("YCRCTCommunalModule", "shareSkill", "我的技能", "快来看看", TestApp.backend().url() + "/skill.png");
        // Sharing opens an AlertDialog; its list must show exactly these three targets, in this
        // order.
        assertEquals(Arrays.asList("微信", "QQ", "微博"), TestApp.texts(((android.app.AlertDialog) TestApp.awaitDialog()).getListView()));

        // getCouponByTip resolves with a JSON string of the matching coupon, so the returned tip
        // must equal the one that was asked for.
        assertEquals("体验券", new JSONObject((String) js.call("YCRCTCommunalModule", "getCouponByTip", "体验券", PROMISE).value()).getString("tip"));
        assertEquals(2, new JSONArray((String) js.call("YCRCTCommunalModule", "fetchCouponList", PROMISE).value()).length());

        // Arbitrary bytes; the check below only requires that the same bytes come back after the
        // upload.
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 1, 2, (byte) 0xff};
        // The bytes are sent as a data URL encoded with NO_WRAP, so the Base64 text contains no
        // line breaks. Calling value() makes the test wait for the upload promise before it reads
        // the profile.
        js.call("YCRCTCommunalModule", "uploadAvatar", "data:image/png;base64," + Base64.encodeToString(picture, Base64.NO_WRAP), "md5", PROMISE).value();
        // The profile is loaded off the main thread and read with blockingFirst, so avatarUrl
        // reflects the upload that just finished.
        String avatarUrl = (String) new MeRequest().setRunOnMain(false).load().blockingFirst().get("avatarUrl");
        try (InputStream in = new URL(avatarUrl).openStream()) {
            // A byte-for-byte comparison proves the upload stored the data unchanged.
            assertArrayEquals(picture, in.readAllBytes());
        }

        js.call("YCRCTCommunalModule", "backToPrevious");
        assertTrue(page.isFinishing());
    }

    @Test
    public void theVoucherPageListsTheUsersCouponsAndWhichHaveExpired() throws Exception {
        Map<String, Object> user = TestApp.storeUser("student");
        user.put("cosplayGender", "female");
        TestApp.logIn(user);
        // The validity map is added after coupon() returns. One coupon ends far in the future and
        // the other ended long ago, so exactly one of them should count as expired.
        coupon(user, "cash", "十元代金券").put("validity", Collections.singletonMap("end", "2099-01-01T00:00:00.000Z"));
        coupon(user, "cash", "五元代金券").put("validity", Collections.singletonMap("end", "2001-01-01T00:00:00.000Z"));
        JsBridge js = JsBridge.start();
        ReactNativeTest.openFromGrowthPage(R.id.item_cash_coupon, CashCouponActivity.class);

        // Waits until the page has sent its "vouchers" event, then reads the first one.
        assertTrue(TestApp.await(() -> !js.events("vouchers").isEmpty()));
        JSONArray vouchers = new JSONArray((String) js.events("vouchers").get(0));
        assertEquals(2, vouchers.length());
        // Index 0 is the coupon whose end date lies in the future, so it must not be expired,
        // while index 1 must be.
        assertEquals("十元代金券", vouchers.getJSONObject(0).getString("tip"));
        assertFalse(vouchers.getJSONObject(0).getBoolean("expired"));
        assertTrue(vouchers.getJSONObject(1).getBoolean("expired"));
    }
}
