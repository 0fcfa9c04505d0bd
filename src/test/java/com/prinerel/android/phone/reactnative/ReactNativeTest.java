package com.prinerel.android.phone.reactnative;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.DressMasterActivity;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.presentation.activity.ActivityAbility;
import com.prinerel.android.phone.presentation.activity.CashCouponActivity;
import com.prinerel.android.phone.presentation.activity.CreateCircleActivity;
import com.prinerel.android.phone.presentation.activity.GroupManagerActivity;
import com.prinerel.android.phone.presentation.activity.JoinCircleActivity;
import com.prinerel.android.phone.presentation.activity.MainActivity;
import com.prinerel.android.phone.presentation.activity.RankListActivity;
import com.prinerel.android.phone.presentation.activity.ReceiveQQCoinsActivity;
import com.prinerel.android.phone.presentation.activity.RedeemCodeActivity;
import com.prinerel.android.phone.presentation.activity.SampleRNActivity;
import com.prinerel.android.phone.presentation.activity.ShareSkillActivity;
import com.prinerel.android.phone.presentation.activity.StoreActivity;
import com.prinerel.android.phone.presentation.activity.WhatCoinActivity;
import com.prinerel.android.phone.presentation.webpage.InteractiveWebViewActivity;
import com.prinerel.android.phone.presentation.webpage.ShareLearningWebViewActivity;
import com.prinerel.android.phone.presentation.webpage.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The React Native runtime: ReactManager's instance hosts each screen's component, and the events
 * the screens send reach the JavaScript side.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactNativeTest {

    /**
     * The rule is public and final because JUnit requires that of a rule field.
     */
    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * Opens the main screen on the Growth tab of a user who has a dress-up gender, clicks the row
     * of the id on the growth page, and opens the screen it starts.
     */
    public static <T extends Activity> T openFromGrowthPage(int row, Class<T> screen) {
        // Tab index 2 is selected, and the test waits for the row to appear, because the page's
        // rows may be added only after the tab opens.
        MainActivity main = TestApp.open(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        assertTrue(TestApp.await(() -> main.findViewById(row) != null));
        main.findViewById(row).performClick();
        // Fails unless the click started exactly the expected screen, which is then opened from
        // that intent.
        Intent next = TestApp.awaitNextScreen();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return TestApp.open(screen, next);
    }

    @Test
    public void eachHostScreenStartsItsComponentWithItsExtrasAsProps() throws Exception {
        // Logs in before the bridge starts, so that the user-info event sent when a screen opens
        // carries this user.
        TestApp.backend();
        Map<String, Object> user = TestApp.logIn("student");
        // Started before any screen opens; a screen opened earlier would find no context to start
        // its component on.
        JsBridge js = JsBridge.start();
        // Each host screen mapped to the component name it must start; the order is kept so that
        // failures are reported in a fixed order.
        Map<Class<? extends Activity>, String> hosts = new LinkedHashMap<>();
        hosts.put(ActivityAbility.class, "powerPage");
        hosts.put(CashCouponActivity.class, "voucher");
        hosts.put(CreateCircleActivity.class, "createCircle");
        hosts.put(GroupManagerActivity.class, "groupManager");
        hosts.put(JoinCircleActivity.class, "joinCircle");
        hosts.put(RankListActivity.class, "rankingList");
        hosts.put(ReceiveQQCoinsActivity.class, "receiveQQCoins");
        hosts.put(StoreActivity.class, "YCStore");
        hosts.put(WhatCoinActivity.class, "WhatsYCCoin");
        hosts.put(ShareSkillActivity.class, "sharePage");
        hosts.put(DressMasterActivity.class, "dressGame");
        for (Map.Entry<Class<? extends Activity>, String> host : hosts.entrySet()) {
            TestApp.open(host.getKey());
            // The component name is the failure message, so the screen that did not start is
            // named.
            assertNotNull(host.getValue(), js.started(host.getValue()));
        }
        // The extras are a module name and a bundle of params, which become the component's
        // initial props.
        Bundle props = new Bundle();
        props.putInt("tabIndex", 1);
        TestApp.open(SampleRNActivity.class, new Intent(RuntimeEnvironment.getApplication(), SampleRNActivity.class)
                .putExtra("moduleName", "rewardDesc").putExtra("params", props));
        // The int 1 arrives as the double 1.0 because the shadows store every number as a double.
        assertEquals(1.0, js.started("rewardDesc").get("tabIndex"));
        // The event's data is a JSON string, so it is parsed before name is read from it.
        assertEquals(user.get("name"), new JSONObject((String) js.events("userInfo").get(0)).getString("name"));
    }

    @Test
    public void eachRouteFromJavaScriptOpensItsScreenWithItsExtras() throws Exception {
        TestApp.backend();
        Map<String, Object> user = TestApp.logIn("student");
        // Each route's screen is read with getNextStartedActivity, which takes and removes it, so
        // every navigate call is checked to start exactly one screen.
        JsBridge js = JsBridge.start();
        // The navigate calls are made while RankListActivity is open.
        TestApp.open(RankListActivity.class);
        Map<String, Class<? extends Activity>> routes = new LinkedHashMap<>();
        routes.put("groupManager", GroupManagerActivity.class);
        routes.put("joinCircle", JoinCircleActivity.class);
        routes.put("createCircle", CreateCircleActivity.class);
        routes.put("sharePage", ShareSkillActivity.class);
        routes.put("WhatsYCCoin", WhatCoinActivity.class);
        routes.put("native_redeemCode", RedeemCodeActivity.class);
        routes.put("native_learning_report", ShareLearningWebViewActivity.class);
        routes.put("native_editPhone", InteractiveWebViewActivity.class);
        routes.put("native_editNickName", InteractiveWebViewActivity.class);
        for (Map.Entry<String, Class<? extends Activity>> route : routes.entrySet()) {
            // navigate takes one argument and no promise, so call returns null here.
            js.call("YCRCTCommunalModule", "navigate", route.getKey());
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(route.getKey(), route.getValue().getName(), next.getComponent().getClassName());
            // Web screens other than the learning report are checked to carry the user's id at the
            // end of their URL.
            if (route.getValue() != ShareLearningWebViewActivity.class && next.hasExtra(WebViewActivity.EXTRA_URL)) {
                assertTrue(next.getStringExtra(WebViewActivity.EXTRA_URL).endsWith("userId=" + user.get("_id")));
            }
        }
        // Nothing else is left in the queue, so no route started a second screen.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);

        Map<String, Object> tab = new LinkedHashMap<>();
        tab.put("tabIndex", 2);
        // push sends 2 as the double 2.0, yet the params bundle holds an int 2 that getInt reads,
        // so the module converts it.
        js.call("YCRCTCommunalModule", "navigateWithParams", "rewardDesc", tab);
        Intent rules = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("rewardDesc", rules.getStringExtra("moduleName"));
        assertEquals(2, rules.getBundleExtra("params").getInt("tabIndex"));
        Map<String, Object> voucher = new LinkedHashMap<>();
        voucher.put("title", "十元代金券");
        Map<String, Object> vouchers = new LinkedHashMap<>();
        vouchers.put("vouchers", Collections.singletonList(voucher));
        // The list value does not reach the bundle as a list; it is stored as a JSON array string
        // under vouchers, which is parsed to check the title.
        js.call("YCRCTCommunalModule", "navigateWithParams", "voucher", vouchers);
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SampleRNActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("十元代金券", new JSONArray(list.getBundleExtra("params").getString("vouchers")).getJSONObject(0).getString("title"));
        Map<String, Object> questionnaire = new LinkedHashMap<>();
        questionnaire.put("questionnaireURL", "http://127.0.0.1/questionnaire");
        // The questionnaire URL opens in InteractiveWebViewActivity with a token query appended to
        // it.
        js.call("YCRCTCommunalModule", "navigateWithParams", "native_showQuestionnaire", questionnaire);
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InteractiveWebViewActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getStringExtra(WebViewActivity.EXTRA_URL).startsWith("http://127.0.0.1/questionnaire?token="));
    }
}
