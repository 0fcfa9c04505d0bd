/*
 * Drives the ability radar page from start to finish. A logged-in student with two ability scores
 * opens the page from the growth page. The test reads the "userInfo" event the page sends to
 * JavaScript and asks YCRCTAbilityModule for the catalogue through a promise. It then calls the
 * payment entry and checks that the next started activity is the VIP intro. The bridge is started
 * before the page opens, and every check goes through that same bridge.
 */
package com.prinerel.android.phone.reactnative.nativemodules;

import android.content.Intent;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.presentation.activity.ActivityAbility;
import com.prinerel.android.phone.presentation.activity.VipIntroActivity;
import com.prinerel.android.phone.reactnative.JsBridge;
import com.prinerel.android.phone.reactnative.ReactNativeTest;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.prinerel.android.phone.reactnative.JsBridge.PROMISE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The ability radar page: the user's abilities, the ability catalogue, and the way to VIP. */
@RunWith(RobolectricTestRunner.class)
public class AbilityModuleTest {

    /**
     * The rule gives each test its own app process, so users, sessions and backend collections
     * stored here do not carry over between tests.
     */
    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void theRadarPageGetsTheUsersAbilitiesAndTheCatalogueAndLeadsToVip() throws Exception {
        Map<String, Object> user = TestApp.storeUser("student");
        user.put("cosplayGender", "male");
        user.put("scores", 150);
        // The order of this list matters: the entry at index 1 holds 60, which the assertion on
        // the shown abilities reads back.
        user.put("abilities", Arrays.asList(Collections.singletonMap("scores", 90), Collections.singletonMap("scores", 60)));
        TestApp.logIn(user);
        JsBridge js = JsBridge.start();
        ReactNativeTest.openFromGrowthPage(R.id.layout_go_ability_detail, ActivityAbility.class);

        // The event reaches the bridge asynchronously, so the test waits until at least one
        // "userInfo" event has been recorded before it reads the first one.
        TestApp.await(() -> !js.events("userInfo").isEmpty());
        JSONObject shown = new JSONObject((String) js.events("userInfo").get(0));
        assertEquals(60, shown.getJSONArray("abilities").getJSONObject(1).getInt("scores"));
        // The promise resolves with a map whose "abilities" entry is a list of maps; only the name
        // of the first catalogue entry is checked.
        List<?> catalogue = (List<?>) ((Map<?, ?>) js.call("YCRCTAbilityModule", "getAbilitiesInfo", PROMISE).value()).get("abilities");
        assertEquals("计算能力", ((Map<?, ?>) catalogue.get(0)).get("name"));

        js.call("YCRCTAbilityModule", "toPaymentNC");
        // Robolectric records every started intent on the shadow application, and
        // getNextStartedActivity takes the oldest one not yet read, so it must be the one
        // toPaymentNC started.
        Intent vip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VipIntroActivity.class.getName(), vip.getComponent().getClassName());
    }
}
