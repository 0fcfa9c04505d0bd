/*
 * Drives the app's web bridge screens under Robolectric, starting each test with a student logged
 * in and the settings screen open. A link routed through UrlRouter with the webViewH5 wrapper
 * lands on BaseBridgeWebViewActivity, while the bare page address lands on
 * BridgeWebViewCompatibleOldActivity. Buttons on the page then call app plugins, and the tests
 * check the ok/data answers and their effects: titles, toasts, stored events, new screens and
 * finishing. The last test reaches TestWebViewBridgeActivity from the debug screen and calls its
 * handlers directly, then checks WebviewActivity's handlers and the completion callback of the
 * loading animation.
 */
package com.prinerel.android.phone.presentation.webpage.bridge;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.WebPage;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.UrlRouter;
import com.prinerel.android.phone.presentation.activity.BettaActivity;
import com.prinerel.android.phone.presentation.activity.BridgeWebViewCompatibleOldActivity;
import com.prinerel.android.phone.presentation.activity.UserSettingActivity;
import com.prinerel.android.phone.presentation.activity.VipIntroActivity;
import com.prinerel.android.phone.presentation.webpage.AnimationPageController;
import com.prinerel.android.phone.support.statistics.EventRecord;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bridge pages for H5 links (BaseBridgeWebViewActivity and its compatible subclass) and the
 * H5 plugins that a page calls through the WVJB bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    /**
     * The first test routes this same address two ways: URL-encoded inside a webViewH5 link, and
     * bare.
     */
    private static final String PAGE = AppConfig.H5_HOST + "/mobile_activity_center_4.0.html";

    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * Account map returned by logIn; its name is compared with what the page's profile plugin
     * answers.
     */
    private Map<String, Object> user;
    /**
     * Context from which every link in this class is routed; openH5Link needs it set before it
     * runs.
     */
    private UserSettingActivity host;

    /**
     * Runs before each test, so every test gets the backend, a logged-in student and an open
     * settings screen.
     */
    @Before
    public void logIn() {
        TestApp.backend();
        user = TestApp.logIn("student");
        host = TestApp.open(UserSettingActivity.class);
    }

    /**
     * Routes the page through the webViewH5 route, then builds BaseBridgeWebViewActivity from the
     * next intent the router started.
     */
    private BaseBridgeWebViewActivity openH5Link() throws Exception {
        // Encoding keeps the page's own colon, slashes and query characters from being read as
        // part of the outer link.
        UrlRouter.getInstance().openUrl(host, "ycmath://app.example/webViewH5?url=" + URLEncoder.encode(PAGE, "UTF-8"));
        return TestApp.open(BaseBridgeWebViewActivity.class, TestApp.awaitNextScreen());
    }

    /**
     * Unwraps a plugin answer and fails the test unless ok is exactly Boolean true; a missing ok
     * reads as null and also fails. The data returned may be a map, list or string, depending on
     * the plugin.
     */
    @SuppressWarnings("unchecked")
    private static Object data(Object answer) {
        assertEquals(true, ((Map<String, Object>) answer).get("ok"));
        return ((Map<String, Object>) answer).get("data");
    }

    @Test
    public void anH5LinkOpensTheBridgePageAndAnyOtherLinkTheCompatiblePageWhoseCallJumpRoutes() throws Exception {
        BaseBridgeWebViewActivity bridge = openH5Link();
        // The loading layout is looked up before the page opens, so it can be checked as hidden
        // once loading ends.
        View loading = bridge.findViewById(R.id.layout_loading);
        WebPage.open(bridge.getWindow().getDecorView());
        assertEquals("活动中心", bridge.getTitle().toString());
        assertFalse(loading.isShown());

        // Without the webViewH5 wrapper, the same address is routed to the compatible screen
        // instead.
        UrlRouter.getInstance().openUrl(host, PAGE);
        Intent next = TestApp.awaitNextScreen();
        assertEquals(BridgeWebViewCompatibleOldActivity.class.getName(), next.getComponent().getClassName());
        BridgeWebViewCompatibleOldActivity compatible = TestApp.open(BridgeWebViewCompatibleOldActivity.class, next);
        WebPage page = WebPage.open(compatible.getWindow().getDecorView());
        // The compatible page receives the current user's client id as its token query value.
        assertEquals(CurrentUser.get().getClientId(), page.query("token"));
        page.click("开通会员");
        assertEquals(VipIntroActivity.class.getName(), TestApp.awaitNextScreen().getComponent().getClassName());
        page.click("关闭");
        assertTrue(compatible.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachPluginCallOfThePageIsAnsweredThroughTheBridge() throws Exception {
        BaseBridgeWebViewActivity bridge = openH5Link();
        WebPage page = WebPage.open(bridge.getWindow().getDecorView());
        // Each labelled button makes one plugin call, and data() fails the test if that call's
        // answer is not ok.
        assertEquals(CurrentUser.get().getClientId(), ((Map<String, Object>) data(page.click("我的令牌"))).get("token"));
        assertEquals(user.get("name"), ((Map<String, Object>) data(page.click("我的资料"))).get("name"));
        // fill sets the nickname field before the click so the plugin receives it; the nickname is
        // saved later, so the test awaits it before reading the profile again.
        page.fill("nickname", "打卡王").click("改昵称");
        assertTrue(TestApp.await(() -> "打卡王".equals(CurrentUser.get().getNickname())));
        assertEquals("打卡王", ((Map<String, Object>) data(page.click("我的资料"))).get("nickname"));
        assertEquals("android", ((Map<String, Object>) data(page.click("设备信息"))).get("os"));
        assertEquals("4.0.0", ((Map<String, Object>) data(page.click("版本信息"))).get("d_appVersion"));

        // 换标题 retitles the screen, 打卡 shows a toast, and 记录 writes an event into the local Realm
        // store.
        data(page.click("换标题"));
        assertEquals("打卡第一天", bridge.getTitle().toString());
        data(page.click("打卡"));
        assertEquals("打卡成功", TestApp.awaitToast("打卡成功"));
        data(page.click("记录"));
        // Polls because the record appears later; it passes once any stored event's data mentions
        // clickActivityCheckIn.
        assertTrue(TestApp.await(() -> Realm.getDefaultInstance().where(EventRecord.class).findAll().stream()
                .anyMatch(e -> e.getEventData().contains("clickActivityCheckIn"))));
        // a plugin method that throws is answered as failed
        assertEquals(false, ((Map<String, Object>) page.call(true, "WebViewJavascriptBridge.callHandler", "browserDataTrack",
                envelope(Collections.singletonMap("eventKey", 7)))).get("ok"));
        data(page.click("去会员中心"));
        assertEquals(VipIntroActivity.class.getName(), TestApp.awaitNextScreen().getComponent().getClassName());

        // The share board opens while the page waits for the answer; the user picks its first platform.
        new Handler(Looper.getMainLooper()).post(() ->
                ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0));
        // The posted click runs on the main looper while page.click is still waiting, so by then
        // the share dialog exists; the answer after picking its first platform is asserted to be
        // not ok.
        assertEquals(false, ((Map<String, Object>) page.click("分享活动")).get("ok"));

        // 前进 leaves the bridge screen open, whereas 返回 finishes it.
        data(page.click("前进"));
        assertFalse(bridge.isFinishing());
        data(page.click("返回"));
        assertTrue(bridge.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theBridgeTestPagesHandlersAnswerThePagesCalls() {
        BettaActivity debug = TestApp.open(BettaActivity.class);
        ArrayList<View> buttons = new ArrayList<>();
        // Finds the debug screen's bridge-page button by its text; get(0) requires at least one
        // match.
        debug.getWindow().getDecorView().findViewsWithText(buttons, debug.getString(R.string.betta_bridge_page), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        TestWebViewBridgeActivity test = TestApp.open(TestWebViewBridgeActivity.class, TestApp.awaitNextScreen());
        WebPage index = WebPage.open(test.getWindow().getDecorView());
        // The page body starts with its handler names, in this order.
        assertTrue(index.text().startsWith("handler action action1 action2"));
        // Calls go straight to the page's callHandler with an ok/data envelope; the answer is read
        // only for the calls made with true.
        String call = "WebViewJavascriptBridge.callHandler";
        assertEquals("reponse handler", data(index.call(true, call, "handler", envelope(Collections.singletonMap("from", "index.html")))));
        // action2 answers a list whose first element maps the key action2 to the value action2.
        assertEquals("action2", ((List<Map<String, Object>>) data(index.call(true, call, "action2", envelope("")))).get(0).get("action2"));
        // action and action1 take the call and answer nothing.
        index.call(false, call, "action", envelope(""));
        index.call(false, call, "action1", envelope(Collections.singletonMap("from", "index.html")));
        // browserTitle sets the screen title to the title carried in the envelope.
        index.call(false, call, "browserTitle", envelope(Collections.singletonMap("title", "桥接测试")));
        assertEquals("桥接测试", test.getTitle().toString());

        // WebviewActivity's testObjcCallback toasts the message it received (the map prints as
        // {foo=bar}) and answers a fixed string.
        WebviewActivity example = TestApp.open(WebviewActivity.class);
        WebPage app = WebPage.open(example.getWindow().getDecorView());
        assertEquals("Response for message from ObjC!", data(app.call(true, call, "testObjcCallback", envelope(Collections.singletonMap("foo", "bar")))));
        assertEquals("ObjC Received message from JS:{foo=bar}", ShadowToast.getTextOfLatestToast());
        assertEquals("bb", ((Map<String, Object>) data(app.call(true, call, "testObjcCallback1", envelope(42)))).get("bbb"));

        // The controller is used as a WebView (see the cast below), and it is added to the screen
        // so it is attached there.
        AnimationPageController loading = new AnimationPageController(example);
        example.addContentView(loading, new ViewGroup.LayoutParams(100, 100));
        List<String> finished = new ArrayList<>();
        loading.setLoadingAnimationListener(() -> finished.add("done"));
        // completeLoading loads the _ChangeProcess(100, 1.5) script into the view; the listener
        // has fired by the time the clock has advanced 1600 ms.
        loading.completeLoading();
        assertEquals("javascript:_ChangeProcess(100, 1.5)", shadowOf((WebView) loading).getLastLoadedUrl());
        TestApp.run(Duration.ofMillis(1600));
        // Comparing with a one-element list also shows the listener ran exactly once.
        assertEquals(Collections.singletonList("done"), finished);
    }

    /**
     * Builds the same ok/data shape the bridge answers with; LinkedHashMap keeps ok before data in
     * iteration order.
     */
    private static Map<String, Object> envelope(Object data) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("ok", true);
        envelope.put("data", data);
        return envelope;
    }
}
