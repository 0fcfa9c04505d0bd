/*
 * Drives the app's settings, main-screen and message-centre web pages end to end under
 * Robolectric. Each test clicks a native control, takes the Intent that click started, opens the
 * web activity it names with that Intent, and then reads, fills or clicks the page through
 * WebPage. Results are checked in four places: the logged-in user map, the backend's collections,
 * the toasts, dialogs and next screens the app shows, and the event records kept in Realm. Where a
 * test needs changed user fields on the main screen, it edits the user map, loads a MeRequest to
 * completion, and only then opens MainActivity.
 */
package com.prinerel.android.phone.presentation.webpage;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.WebPage;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.presentation.activity.JumpTitleWebViewActivity;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.presentation.activity.MainActivity;
import com.prinerel.android.phone.presentation.activity.RankListActivity;
import com.prinerel.android.phone.presentation.webpage.bridge.YCLoadBridgeWebView;
import com.prinerel.android.phone.presentation.webpage.handle.Type;
import com.prinerel.android.phone.reactnative.JsBridge;
import com.prinerel.android.phone.support.statistics.EventRecord;
import com.prinerel.android.phone.presentation.base.WebDialogFragment;
import com.prinerel.android.phone.presentation.dialog.WebViewDialog;
import com.prinerel.android.phone.presentation.fragment.QuitFeedbackFragment;
import com.prinerel.android.phone.presentation.activity.ReceiveQQCoinsActivity;
import com.prinerel.android.phone.presentation.activity.VipIntroActivity;
import com.prinerel.android.phone.utils.IntentNavigator;
import com.prinerel.android.phone.utils.PreferenceStore;
import com.prinerel.android.phone.presentation.activity.UserSettingActivity;
import com.prinerel.android.phone.recap.request.MeRequest;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The H5 pages of settings and the account, served by the backend stand-in, with the calls that
 * each page makes through the app's web view.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * The field belongs to each test instance, so every test method gets its own AppProcess
     * wrapped around it.
     */
    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * Tests read school, coins and phone from this map after page actions and expect them to have
     * changed, so they treat it as the live user record. Tests also write fields into it to set up
     * state.
     */
    private Map<String, Object> user;

    @Before
    public void logIn() {
        // The result is dropped, so this call runs only for its effect, and it runs before the
        // student account signs in.
        TestApp.backend();
        user = TestApp.logIn("student");
    }

    /**
     * Depth-first, pre-order search: the view itself is tested first, then each child subtree in
     * index order. It returns the first match, or null when nothing matches. The loop condition
     * checks instanceof on every pass, so a plain View ends the loop at once.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theFeedbackRowShowsTheQuestionsAndItsButtonOffersTheServiceCall() {
        UserSettingActivity settings = TestApp.open(UserSettingActivity.class);
        settings.findViewById(R.id.item_feedback).performClick();
        // awaitNextScreen returns the Intent the click started, and opening the activity with it
        // gives the activity the same extras the app sent.
        FAQWebViewActivity faq = TestApp.open(FAQWebViewActivity.class, TestApp.awaitNextScreen());
        assertTrue(WebPage.open(faq.getWindow().getDecorView()).text().contains("忘记密码怎么办？"));

        // The floating button is located by its type because no id is used for it here.
        find(faq.getWindow().getDecorView(), FloatingActionButton.class).performClick();
        TestApp.awaitDialog().findViewById(R.id.call).performClick();
        Intent dial = TestApp.awaitNextScreen();
        assertEquals("tel:4000123456", dial.getDataString());
    }

    @Test
    public void theSchoolPageListsTheSchoolsNearTheDeviceFirstAndStoresTheChosenOne() {
        Application app = RuntimeEnvironment.getApplication();
        // Permission is granted before the provider is enabled and a fix is simulated, so the page
        // can read the device location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);

        UserSettingActivity settings = TestApp.open(UserSettingActivity.class);
        settings.findViewById(R.id.item_school).performClick();
        EditSchoolWebViewActivity school = TestApp.open(EditSchoolWebViewActivity.class, TestApp.awaitNextScreen());
        WebPage page = WebPage.open(school.getWindow().getDecorView());
        // The page's query string carries the latitude with six decimals, so 31.23 arrives as
        // "31.230000".
        assertEquals("31.230000", page.query("latitude"));
        // The nearby school must come first: its index in the page text is lower than the distant
        // one's.
        assertTrue(page.text().indexOf("上海市实验学校") < page.text().indexOf("北京市第一中学"));
        page.click("上海市实验学校");
        assertTrue(school.isFinishing());
        assertEquals("上海市实验学校", ((Map<?, ?>) user.get("school")).get("name"));
        // The first choice of school leaves the user at 1000 coins.
        assertEquals(1000, ((Number) user.get("coins")).intValue());

        // A second visit changes the school again. It reports success with a toast, and the coin
        // count stays at 1000, so the coins are not paid twice.
        settings.findViewById(R.id.item_school).performClick();
        school = TestApp.open(EditSchoolWebViewActivity.class, TestApp.awaitNextScreen());
        WebPage.open(school.getWindow().getDecorView()).click("北京市第一中学");
        assertEquals("修改学校成功", TestApp.awaitToast("修改学校成功"));
        assertEquals(1000, ((Number) user.get("coins")).intValue());
    }

    /**
     * Adds one progresses record for this user and theme, in the entered state, with one topic for
     * each state string in the order given.
     */
    private void storeProgress(String themeId, String... topicStates) {
        List<Map<String, Object>> topics = new ArrayList<>();
        for (String state : topicStates) {
            Map<String, Object> topic = new LinkedHashMap<>();
            topic.put("state", state);
            topics.add(topic);
        }
        Map<String, Object> progress = new LinkedHashMap<>();
        progress.put("userId", user.get("_id"));
        progress.put("id", themeId);
        progress.put("state", "entered");
        progress.put("topics", topics);
        TestApp.backend().collection("progresses").add(progress);
    }

    @Test
    public void theGrowthTabsReportShowsTheUsersProgressAndSharesThroughTheShareBoard() {
        // The two themes hold three topics that are not "unfinished", which gives the report's
        // count of 3: the first theme is done 1/2 and the second 2/2.
        storeProgress("th-01", "perfect", "unfinished");
        storeProgress("th-02", "imperfect", "perfect");
        user.put("cosplayGender", "male");
        // The load blocks until done and is not sent to the main thread, so the refreshed user is
        // in place before MainActivity opens.
        new MeRequest().setRunOnMain(false).load().blockingFirst();
        MainActivity main = TestApp.open(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        // The clock runs for 300 ms after tab 2 is selected and before the report row is clicked.
        TestApp.run(Duration.ofMillis(300));
        main.findViewById(R.id.item_learning_report).performClick();
        ShareLearningWebViewActivity report = TestApp.open(ShareLearningWebViewActivity.class, TestApp.awaitNextScreen());
        WebPage page = WebPage.open(report.getWindow().getDecorView());
        assertTrue(page.text(), page.text().contains("完成 3 个知识点 正数和负数：完成 1/2 数轴：完成 2/2"));

        page.click("分享报告");
        AlertDialog board = (AlertDialog) TestApp.awaitDialog();
        // Clicks the first entry of the share board with a null view. A cancelled share is the
        // outcome checked.
        board.getListView().performItemClick(null, 0, 0);
        assertEquals("分享已取消", TestApp.awaitToast("分享已取消"));
    }

    /**
     * Reads the code the backend stored for this phone. get() throws when no record matches, so
     * this may run only after the send-code button has been clicked.
     */
    private static String captchaFor(String phone) {
        return (String) TestApp.backend().collection("captchas").stream()
                .filter(c -> phone.equals(c.get("phone"))).findFirst().get().get("captcha");
    }

    private void bindPhone(WebPage page, String phone) {
        // Sending the code must come first, because captchaFor on the next line looks up the
        // record it creates.
        page.fill("phone", phone).click("发送验证码");
        page.fill("captcha", captchaFor(phone)).click("绑定");
    }

    @Test
    public void theMainScreensPhoneGuideOpensThePlainPageWhoseFormBindsThePhone() {
        user.put("scores", 50);
        new MeRequest().setRunOnMain(false).load().blockingFirst();
        // Marks this guide as already shown before the screen opens, so the dialog awaited next is
        // expected to hold btn_go_bind.
        PreferenceStore.putBoolean("key_user_guide_shown_r2", true);
        TestApp.open(MainActivity.class);
        TestApp.awaitDialog().findViewById(R.id.btn_go_bind).performClick();
        Intent next = TestApp.awaitNextScreen();
        assertEquals("绑定手机", next.getStringExtra(WebViewActivity.EXTRA_TITLE));
        WebViewActivity plain = TestApp.open(WebViewActivity.class, next);
        bindPhone(WebPage.open(plain.getWindow().getDecorView()), "13900000007");
        assertEquals("13900000007", user.get("phone"));
        assertEquals(true, user.get("verifiedByPhone"));
        // A plain page has no hook addresses: it stays open.
        assertFalse(plain.isFinishing());
    }

    @Test
    public void theJumpPagesCallJumpOpensTheRoutedScreenAndTheRewardPageBindsThePhoneFirst() {
        // Starts from the settings screen with a title and the campaign page on the H5 host.
        JumpTitleWebViewActivity.navigateTo(TestApp.open(UserSettingActivity.class), "学习活动", AppConfig.H5_HOST + "/mobile_campaign_4.0.html");
        JumpTitleWebViewActivity jump = TestApp.open(JumpTitleWebViewActivity.class, TestApp.awaitNextScreen());
        WebPage.open(jump.getWindow().getDecorView()).click("开通会员");
        assertEquals(VipIntroActivity.class.getName(), TestApp.awaitNextScreen().getComponent().getClassName());

        // Only the reward's _id is checked later: it must appear in the ARG_REWARD extra passed on
        // to the receive screen once the phone is bound.
        Map<String, Object> reward = new LinkedHashMap<>();
        reward.put("_id", "reward-1");
        reward.put("prize", 100);
        IntentNavigator.openRewardPage(jump, reward);
        BindPhoneForRewardActivity bind = TestApp.open(BindPhoneForRewardActivity.class, TestApp.awaitNextScreen());
        bindPhone(WebPage.open(bind.getWindow().getDecorView()), "13900000008");
        Intent receive = TestApp.awaitNextScreen();
        assertEquals(ReceiveQQCoinsActivity.class.getName(), receive.getComponent().getClassName());
        assertTrue(receive.getStringExtra(ReceiveQQCoinsActivity.ARG_REWARD).contains("reward-1"));
        assertTrue(bind.isFinishing());
        assertEquals("13900000008", user.get("phone"));
    }

    @Test
    public void theWebDialogsCloseOnTheirPagesHookAddressesAndTellTheirCallbacks() {
        UserSettingActivity host = TestApp.open(UserSettingActivity.class);
        String url = AppConfig.H5_HOST + "/mobile_questionnaire_4.0.html?userId=" + user.get("_id");
        WebViewDialog dialog = new WebViewDialog();
        // The dialog is built with its constructor, so it takes its title and URL by copying the
        // arguments that newInstance prepares.
        dialog.setArguments(WebDialogFragment.newInstance("问卷", url).getArguments());
        dialog.show(host.getSupportFragmentManager(), null);
        WebPage page = WebPage.open(TestApp.awaitDialog().getWindow().getDecorView());
        page.fill("answer", "很好").click("提交");
        // Submitting reaches the page's hook address, which removes the dialog from its fragment
        // manager.
        assertFalse(dialog.isAdded());
        assertTrue(TestApp.backend().collection("polls").stream()
                .anyMatch(p -> user.get("_id").equals(p.get("userId")) && "很好".equals(p.get("answer"))));

        QuitFeedbackFragment quit = new QuitFeedbackFragment();
        quit.setArguments(WebDialogFragment.newInstance("反馈", url).getArguments());
        List<String> told = new ArrayList<>();
        // Callbacks are keyed by path. The list records the order they fire: the submit reports
        // failure first, then the close button reports exit.
        quit.addCallback(QuitFeedbackFragment.SUBMIT_FAILED_PATH, () -> told.add("failed"));
        quit.addCallback(QuitFeedbackFragment.EXIT_PATH, () -> told.add("exit"));
        quit.show(host.getSupportFragmentManager(), null);
        Dialog shown = TestApp.awaitDialog();
        WebPage.open(shown.getWindow().getDecorView()).click("提交");
        shown.findViewById(R.id.btn_close).performClick();
        assertEquals(Arrays.asList("failed", "exit"), told);
    }

    /**
     * Scans every EventRecord in the default Realm. The key is matched with its quotes, so a
     * longer key that merely starts with the same text does not count.
     */
    private static boolean tracked(String eventKey) {
        for (EventRecord record : Realm.getDefaultInstance().where(EventRecord.class).findAll()) {
            if (record.getEventData().contains("\"" + eventKey + "\"")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the screen named by the Intent the last action started.
     */
    private static <T extends Activity> T openNext(Class<T> screen) {
        return TestApp.open(screen, TestApp.awaitNextScreen());
    }

    @Test
    public void eachFormTypeEndsOnItsHookAddressesWithTheResultItsCallerReads() {
        UserSettingActivity settings = TestApp.open(UserSettingActivity.class);
        settings.findViewById(R.id.item_class).performClick();
        InteractiveWebViewActivity form = openNext(InteractiveWebViewActivity.class);
        // A code of all zeros is refused: the failure toast shows and the form still finishes.
        WebPage.open(form.getWindow().getDecorView()).fill("code", "000000").click("加入班级");
        assertEquals("提交失败", TestApp.awaitToast("提交失败"));
        assertTrue(form.isFinishing());
        settings.findViewById(R.id.item_class).performClick();
        // A valid class code gives the success toast. On the next visit the page shows the class
        // that was joined.
        WebPage.open(openNext(InteractiveWebViewActivity.class).getWindow().getDecorView()).fill("code", "701001").click("加入班级");
        assertEquals("提交成功", TestApp.awaitToast("提交成功"));
        settings.findViewById(R.id.item_class).performClick();
        form = openNext(InteractiveWebViewActivity.class);
        WebPage joined = WebPage.open(form.getWindow().getDecorView());
        assertTrue(joined.text().contains("七年级一班（王老师）"));
        joined.click("关闭");
        assertTrue(form.isFinishing());

        // Cancelling the expiry dialog opens the refuse-pay questionnaire as a form.
        DialogHelper.showVipExpireDialog(settings);
        TestApp.awaitDialog().findViewById(R.id.btn_cancel).performClick();
        form = openNext(InteractiveWebViewActivity.class);
        WebPage.open(form.getWindow().getDecorView()).fill("answer", "太贵了").click("提交");
        assertTrue(form.isFinishing());
        // The check goes through TestApp.await, not a single look, so an event record written
        // after the form finishes still counts.
        assertTrue(TestApp.await(() -> tracked("clickRRPSubmit")));
        assertTrue(TestApp.backend().collection("polls").stream().anyMatch(p -> "太贵了".equals(p.get("answer"))));

        // Opened directly with Type.REFUSE_PAY. Closing without submitting records the exit event
        // instead of the submit event.
        InteractiveWebViewActivity.navigateTo(settings, "问卷", AppConfig.H5_HOST + "/mobile_questionnaire_4.0.html", Type.REFUSE_PAY);
        form = openNext(InteractiveWebViewActivity.class);
        WebPage.open(form.getWindow().getDecorView()).click("关闭");
        assertTrue(form.isFinishing());
        assertTrue(TestApp.await(() -> tracked("clickPEPExit")));

        // The refund URL is a format string filled with the user id. Submitting here ends with the
        // refund-failure toast.
        InteractiveWebViewActivity.navigateTo(settings, "申请退款",
                String.format(AppConfig.REFUND_QUESTIONNAIRE_URL, user.get("_id")), Type.REFUND);
        WebPage.open(openNext(InteractiveWebViewActivity.class).getWindow().getDecorView()).click("提交");
        assertEquals("申请退款失败", TestApp.awaitToast("申请退款失败"));

        // The bridge starts before RankListActivity opens, so the navigate call and the
        // submitQuestionnaire event both pass through it.
        JsBridge js = JsBridge.start();
        TestApp.open(RankListActivity.class);
        js.call("YCRCTCommunalModule", "navigateWithParams", "native_showQuestionnaire",
                Collections.singletonMap("questionnaireURL", AppConfig.H5_HOST + "/mobile_questionnaire_4.0.html"));
        WebPage.open(openNext(InteractiveWebViewActivity.class).getWindow().getDecorView()).fill("answer", "满意").click("提交");
        // Exactly one event is expected, with "success" as its value.
        assertEquals(Collections.singletonList("success"), js.events("submitQuestionnaire"));
    }

    @Test
    public void theMessageCentreShowsTheUsersNoticesAndItsCallsOpenTheBoxTheQuestionnaireAndTellTheToken() {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("title", "期中复习");
        content.put("body", "复习资料已经上线");
        Map<String, Object> notification = new LinkedHashMap<>();
        notification.put("userId", user.get("_id"));
        // The notice and box ids are derived from the user id, so each one is unique per user in
        // its collection.
        notification.put("_id", "n-" + user.get("_id"));
        notification.put("read", true);
        notification.put("content", content);
        TestApp.backend().collection("notifications").add(notification);
        Map<String, Object> condition = new LinkedHashMap<>();
        condition.put("type", "skill");
        condition.put("id", 3);
        condition.put("no", 2);
        Map<String, Object> box = new LinkedHashMap<>();
        box.put("_id", "box-" + user.get("_id"));
        box.put("userId", user.get("_id"));
        box.put("type", "silver");
        box.put("skillName", "有理数运算");
        box.put("condition", condition);
        TestApp.backend().collection("treasures").add(box);

        MainActivity main = TestApp.open(MainActivity.class);
        main.findViewById(R.id.messageButton).performClick();
        MessageWebViewActivity messages = openNext(MessageWebViewActivity.class);
        WebPage page = WebPage.open(messages.getWindow().getDecorView());
        assertTrue(page.text().contains("期中复习 复习资料已经上线"));
        // page.click returns the reply of the call the click made. For the login-state link that
        // reply must equal the current user's client id.
        assertEquals(CurrentUser.get().getClientId(), page.click("登录状态"));

        page.click("打开有理数运算礼盒");
        Dialog gift = TestApp.awaitDialog();
        // Opening the box marks the stored record as opened. The app then loads treasureReceived()
        // into the page's own WebView, and the last loaded URL is read through the bridge view's
        // wrapped view.
        gift.findViewById(R.id.boxIcon1).performClick();
        assertTrue(TestApp.await(() -> Boolean.TRUE.equals(box.get("opened"))));
        assertTrue(TestApp.await(() -> "javascript:treasureReceived()".equals(
                shadowOf((WebView) ((YCLoadBridgeWebView) messages.findViewById(R.id.web_view)).getWebView().getView()).getLastLoadedUrl())));
        gift.dismiss();

        page.click("填写问卷");
        WebPage questionnaire = WebPage.open(TestApp.awaitDialog().getWindow().getDecorView());
        questionnaire.fill("answer", "消息很有用").click("提交");
        // After the submit, no CloseOnSubmitDialog fragment is left in the messages screen.
        assertTrue(messages.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof CloseOnSubmitDialog));
        assertTrue(TestApp.backend().collection("polls").stream().anyMatch(p -> "消息很有用".equals(p.get("answer"))));

        // Opening the same message centre in JumpWebViewActivity must show the same notice and
        // give back the same client id.
        JumpWebViewActivity.intentTo(messages, AppConfig.H5_HOST + "/mobile_message_center_4.0.html");
        WebPage jump = WebPage.open(openNext(JumpWebViewActivity.class).getWindow().getDecorView());
        assertTrue(jump.text().contains("期中复习"));
        assertEquals(CurrentUser.get().getClientId(), jump.click("登录状态"));
    }
}
