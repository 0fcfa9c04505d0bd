/*
 * Drives the store through the JavaScript bridge. A logged-in user with 250 coins picks a gender
 * and is sent on to the store screen. The store module's promise calls then run in a fixed order,
 * so each one sees the coin balance the previous one left. The user map from TestApp is the shared
 * state: the app writes gender, avatarId and coins back into it, and the later assertions read
 * them from there.
 */
package com.prinerel.android.phone.reactnative.nativemodules;

import android.content.Intent;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.presentation.activity.StoreActivity;
import com.prinerel.android.phone.presentation.fragment.ChooseGenderActivity;
import com.prinerel.android.phone.reactnative.JsBridge;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.prinerel.android.phone.reactnative.JsBridge.PROMISE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The store: avatars and trial coupons bought with the coins the user holds. */
@RunWith(RobolectricTestRunner.class)
public class ShopModuleTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void theStoreSpendsTheUsersCoinsAndRefusesWhatTheyCannotPay() throws Exception {
        Map<String, Object> user = TestApp.storeUser("student");
        // Every later balance is traced from these 250 coins.
        user.put("coins", 250);
        TestApp.logIn(user);
        JsBridge js = JsBridge.start();
        ChooseGenderActivity gender = TestApp.open(ChooseGenderActivity.class);
        gender.findViewById(R.id.rbGirl).performClick();
        gender.findViewById(R.id.btnOk).performClick();
        Intent store = TestApp.awaitNextScreen();
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("female", user.get("gender"));
        TestApp.open(StoreActivity.class, store);

        // The store screen pushes couponInfo events once it opens, so the wait ensures the first
        // event exists before it is parsed.
        assertTrue(TestApp.await(() -> !js.events("couponInfo").isEmpty()));
        assertEquals(200, new JSONObject((String) js.events("couponInfo").get(0)).getInt("coins"));
        assertEquals("avatar-cat", new JSONArray((String) js.call("YCRCTShopModule", "getShopItemsList", PROMISE).value()).getJSONObject(0).getString("_id"));
        // The trial exchange leaves 50 coins, so 200 is taken from the starting 250.
        assertEquals(50, new JSONObject((String) js.call("YCRCTShopModule", "exchangeTrial", PROMISE).value()).getInt("coins"));
        assertEquals(1, new JSONObject((String) js.call("YCRCTShopModule", "getShopTrialCoupon", PROMISE).value()).getInt("owned"));
        // avatar-owl is refused with code 400 while 50 coins are held. The balance is untouched,
        // because the cat then costs 30 and takes it from 50 to 20.
        assertEquals("400", js.call("YCRCTShopModule", "exchangeAvatar", "avatar-owl", PROMISE).error().get("code"));
        assertEquals(20, new JSONObject((String) js.call("YCRCTShopModule", "exchangeAvatar", "avatar-cat", PROMISE).value()).getInt("coins"));
        // The result is read only so the call completes before avatarId is checked.
        js.call("YCRCTShopModule", "updateUserAvatar", "avatar-cat", PROMISE).value();
        assertEquals("avatar-cat", user.get("avatarId"));
        // A second trial at 20 coins is refused, and the balance stays at the 20 the avatar left.
        assertEquals("400", js.call("YCRCTShopModule", "exchangeTrial", PROMISE).error().get("code"));
        assertEquals(20, user.get("coins"));
    }
}
