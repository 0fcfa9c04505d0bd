/*
 * Exercises AccountActivity and the screens it leads to against the test backend, which is started
 * once for the class. Each test opens a screen through TestApp and drives its views with clicks
 * and text. It then runs the main looper, or polls, until the expected fragment, toast or started
 * intent appears. Results are checked both in the app (CurrentUser, the fragment in
 * account_content, the tab titles) and in the backend's collections. The private helpers hold no
 * state. Tests that change shared data either restore it or use phone numbers and ids made fresh
 * from the clock.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.WebPage;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.presentation.fragment.GenderSelectFragment;
import com.prinerel.android.phone.presentation.fragment.GrowthFragment;
import com.prinerel.android.phone.presentation.fragment.LoginFragment2;
import com.prinerel.android.phone.presentation.fragment.LoginFragment;
import com.prinerel.android.phone.presentation.fragment.SetPasswordFragment;
import com.prinerel.android.phone.presentation.fragment.VideoIntroFragment;
import com.prinerel.android.phone.presentation.view.TabView;
import com.prinerel.android.phone.presentation.webpage.WebViewActivity;
import com.prinerel.android.phone.recap.request.LoginRequest;
import com.prinerel.android.phone.recap.support.HttpClientHolder;
import com.umeng.socialize.UMShareAPI;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens of the current generation: the intro, log-in, sign-up, third-party log-in,
 * the end of a session and the dress-up gender.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @BeforeClass
    public static void startBackend() {
        // Called only for its start-up; the returned backend is discarded.
        TestApp.backend();
    }

    private static Fragment page(AccountActivity host) {
        // The account screens swap their pages in the account_content container, so the fragment
        // found there is the page now shown, or null if there is none.
        return host.getSupportFragmentManager().findFragmentById(R.id.account_content);
    }

    /** The shown view under the root whose text is the given one, or its nearest clickable parent. */
    private static View viewWithText(View root, String text) {
        // Matches the whole text, not a substring, then climbs to the first clickable ancestor so
        // that performClick reaches the handler, e.g. a label inside a clickable row.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            // The climb ends at the top of the hierarchy, whose parent is not a View, and then
            // returns the matching view even though it is not clickable.
            while (!v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            return v;
        }
        if (root instanceof ViewGroup) {
            // Searches depth-first in child order, so the first match in layout order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing matches; callers click on the result directly, so a missing text fails
        // as a NullPointerException.
        return null;
    }

    /** Runs the main thread until the toast has shown, at most 10 s. */
    private static boolean awaitToast(String text) {
        // 100 rounds of 100 ms make the 10 s limit; the loop stops once the toast is seen, and the
        // final check reports whether it ever showed.
        for (int i = 0; i < 100 && !ShadowToast.showedToast(text); i++) {
            TestApp.run(Duration.ofMillis(100));
        }
        return ShadowToast.showedToast(text);
    }

    /**
     * The next screen of the class that the app starts, waiting at most 10 s for each. Other
     * screens started meanwhile are passed over: a request left over from an earlier test can
     * still come back during this one.
     */
    private static Intent awaitScreen(Class<?> screen) {
        Intent next = TestApp.awaitNextScreen();
        // A null intent ends the loop and is returned as is, so callers assert that the result is
        // not null.
        while (next != null && !screen.getName().equals(next.getComponent().getClassName())) {
            next = TestApp.awaitNextScreen();
        }
        return next;
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper, such as a fragment transaction posted
        // by a click, before the next check reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> tabTitles(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The title is read from each tab's custom TabView through its binding, not from the
            // Tab itself.
            titles.add(((TabView) tabs.getTabAt(i).getCustomView()).getBinding().text.getText().toString());
        }
        return titles;
    }

    @Test
    public void theIntroLoopsItsVideoAndLeadsToSignUpAndToLogIn() {
        AccountActivity host = TestApp.open(AccountActivity.class);
        assertTrue(page(host) instanceof VideoIntroFragment);
        TextureView video = host.findViewById(R.id.textureView);
        Uri front = ResourceHelper.getResourceUri(R.raw.front);
        // Gives the shadow player media info, 5000 ms long, for the raw front clip that the intro
        // plays, so it can prepare and start that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host, front), new ShadowMediaPlayer.MediaInfo(5000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Records each MediaPlayer as it is created, because the intro builds its player
        // internally.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // A device's renderer gives the view its surface; Robolectric draws none, so the test does.
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 470);
        // Runs the queued prepare and start before the player's state is read.
        idle();
        assertTrue(players.get(0).isPlaying());
        assertTrue(players.get(0).isLooping());
        host.findViewById(R.id.btn_register).performClick();
        idle();
        assertTrue(page(host) instanceof LoginFragment2);
        // Back returns from the sign-up page to the intro, where the log-in button is then found.
        host.onBackPressed();
        idle();
        host.findViewById(R.id.btn_login).performClick();
        idle();
        assertTrue(page(host) instanceof LoginFragment);
    }

    @Test
    public void aUserLogsInByPhoneWithTheCountryChosenFromTheServersList() {
        // Eight digits from the clock give a phone number that earlier runs are unlikely to have
        // stored.
        String phone = String.valueOf(System.nanoTime() % 100000000L);
        // The stored number carries the +852 prefix, which choosing the region is expected to put
        // into the phone input.
        TestApp.storeUser("student").put("phone", "+852" + phone);
        AccountActivity host = TestApp.open(AccountActivity.class);
        host.findViewById(R.id.btn_login).performClick();
        idle();
        host.findViewById(R.id.tv_select_country).performClick();
        Intent pick = TestApp.awaitNextScreen();
        // The picker is started with the currently chosen code, CN.
        assertEquals("CN", pick.getStringExtra("code"));

        SelectCountryActivity countries = TestApp.open(SelectCountryActivity.class, pick);
        assertTrue(TestApp.awaitText(countries.findViewById(R.id.list), "中国香港"));
        viewWithText(countries.findViewById(R.id.list), "中国香港").performClick();
        assertTrue(countries.isFinishing());
        // Robolectric does not pass results between activities by itself, so the picker's result
        // code and intent are handed to the host by hand, keyed by the request intent.
        shadowOf(host).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());

        EditText phoneInput = host.findViewById(R.id.et_phone);
        assertEquals("+852", phoneInput.getText().toString());
        // After the result the input holds only the prefix, and the local part is appended after
        // it.
        phoneInput.append(phone);
        ((EditText) host.findViewById(R.id.et_psw)).setText(TestApp.PASSWORD);
        host.findViewById(R.id.btnLogin).performClick();
        Intent next = TestApp.awaitNextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("+852" + phone, CurrentUser.get().getData().get("phone"));
    }

    @Test
    public void aListOfThreeCountriesIsListedWhole() {
        // The backend list is cut in place and restored in the finally block, because other tests
        // read the same collection.
        List<Map<String, Object>> countries = TestApp.backend().collection("countries");
        List<Map<String, Object>> all = new ArrayList<>(countries);
        // Keeps only the first three entries; the third of them, 中国澳门, must still be shown, so a
        // short list is not cut.
        countries.subList(3, countries.size()).clear();
        try {
            SelectCountryActivity screen = TestApp.open(SelectCountryActivity.class);
            assertTrue(TestApp.awaitText(screen.findViewById(R.id.list), "中国澳门"));
        } finally {
            countries.clear();
            countries.addAll(all);
        }
    }

    @Test
    public void aWrongPasswordGivesTheServersMessageAndForgotPasswordOpensTheServersPage() {
        String name = (String) TestApp.storeUser("student").get("name");
        AccountActivity host = TestApp.open(AccountActivity.class);
        host.findViewById(R.id.btn_login).performClick();
        idle();
        // Switches the log-in page to its user-name/e-mail tab, which has its own name and
        // password fields.
        viewWithText(host.findViewById(R.id.tabs), "用户名/邮箱登录").performClick();
        idle();
        ((EditText) host.findViewById(R.id.et_user_name)).setText(name);
        ((EditText) host.findViewById(R.id.et_user_name_psw)).setText("wrong1");
        host.findViewById(R.id.btnLogin).performClick();
        // The expected toast is the text the backend returns for a wrong password.
        assertTrue(awaitToast("用户名或密码错误"));

        host.findViewById(R.id.tvForgetPwd).performClick();
        WebViewActivity page = TestApp.open(WebViewActivity.class, TestApp.awaitNextScreen());
        WebPage forgot = WebPage.open(page.getWindow().getDecorView());
        // Only the start of the URL is compared, so any parameters the app appends do not matter.
        assertTrue(forgot.url.startsWith(AppConfig.FORGET_PASSWORD_URL));
        assertTrue(forgot.text().contains("重置密码"));
    }

    @Test
    public void aNewTeacherSignsUpByPhoneToTheTeachersTabsAndLogsInAgainWithThePasswordChosen() {
        // 139 followed by the clock's low eight digits, zero-padded, gives an 11-digit number;
        // e.g. a remainder of 1234 gives 13900001234.
        String phone = String.format(Locale.ROOT, "139%08d", System.nanoTime() % 100000000L);
        AccountActivity host = TestApp.open(AccountActivity.class);
        host.findViewById(R.id.btn_register).performClick();
        idle();
        ((EditText) host.findViewById(R.id.et_phone)).setText(phone);
        host.findViewById(R.id.btn_post_code).performClick();
        assertTrue(awaitToast("验证码已发送"));
        String captcha = null;
        // Reads the code the backend recorded for this phone; if several records match, the last
        // one wins.
        for (Map<String, Object> sent : TestApp.backend().collection("captchas")) {
            captcha = phone.equals(sent.get("phone")) ? (String) sent.get("captcha") : captcha;
        }
        ((EditText) host.findViewById(R.id.et_captcha)).setText(captcha.equals("0000") ? "1111" : "0000");
        host.findViewById(R.id.btn_next).performClick();
        assertTrue(awaitToast("验证码错误"));
        ((EditText) host.findViewById(R.id.et_captcha)).setText(captcha);
        host.findViewById(R.id.btn_next).performClick();
        // Polls for up to 10 s for the set-password page, which only appears after the backend
        // accepts the code.
        for (int i = 0; i < 100 && !(page(host) instanceof SetPasswordFragment); i++) {
            TestApp.run(Duration.ofMillis(100));
        }
        // The agreement link only starts WebViewActivity with the agreement URL; that screen is
        // not opened, so the host stays in front.
        host.findViewById(R.id.tv_agree_protocol).performClick();
        Intent agreement = TestApp.awaitNextScreen();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(AppConfig.USER_AGREEMENT_URL, agreement.getStringExtra(WebViewActivity.EXTRA_URL));

        ((EditText) host.findViewById(R.id.et_psw1)).setText("abc123");
        ((EditText) host.findViewById(R.id.et_psw2)).setText("abc123");
        host.findViewById(R.id.btn_register).performClick();
        // Registering leads to the role choice, and binding with the teacher role sends
        // AccountActivity a new intent flagged as signed up.
        UserBindActivity role = TestApp.open(UserBindActivity.class, TestApp.awaitNextScreen());
        role.findViewById(R.id.layout_rbTeacher).performClick();
        role.findViewById(R.id.button_bind).performClick();
        Intent back = TestApp.awaitNextScreen();
        assertEquals(AccountActivity.NEW_INTENT_SIGNED_UP, back.getIntExtra(AccountActivity.EXTRA_NEW_INTENT, 0));
        // Opening the host with that intent moves on to MainActivity, whose tabs are checked
        // against the teacher's set.
        TestApp.open(AccountActivity.class, back);
        MainActivity main = TestApp.open(MainActivity.class, TestApp.awaitNextScreen());
        assertEquals(Arrays.asList("学习", "天梯", "老师", "成长", "会员"), tabTitles(main));

        // the main screen's requests end first: one sent after the log-out gets 401, which would
        // log out the log-in below
        main.finish();
        // Waits until the HTTP client's dispatcher has no running calls before logging out.
        assertTrue(TestApp.await(() -> HttpClientHolder.getClient().dispatcher().runningCallsCount() == 0));
        CurrentUser.logout();
        // Logs in again directly through the request, off the main thread and blocking for its
        // first result, to check the password chosen at sign-up without the UI.
        new LoginRequest(phone, "abc123", "CN").setRunOnMain(false).load().blockingFirst();
        assertEquals("teacher", CurrentUser.get().getRole());
    }

    @Test
    public void aQqSignInThatIsCancelledLeavesTheUserLoggedOutOnTheLogInScreen() {
        AccountActivity host = TestApp.open(AccountActivity.class);
        host.findViewById(R.id.btn_login).performClick();
        idle();
        host.findViewById(R.id.btn_login_qq).performClick();
        // The cancelled sign-in shows this toast, starts no screen and leaves the log-in page in
        // place.
        assertTrue(awaitToast("取消登录"));
        assertFalse(CurrentUser.get().isLoggedIn());
        assertNull(shadowOf(host.getApplication()).getNextStartedActivity());
        assertTrue(page(host) instanceof LoginFragment);
    }

    @Test
    public void aNewWeChatAccountSignsUpWithItsNicknameAndLaterLogsStraightIn() {
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "wx" + System.nanoTime());
        profile.put("name", "微信同学");
        AccountActivity host = TestApp.open(AccountActivity.class);
        host.findViewById(R.id.btn_register).performClick();
        idle();
        // Sets the profile that the next third-party sign-in returns; it is set again before the
        // second sign-in below.
        UMShareAPI.answerNextSignIn(profile);
        host.findViewById(R.id.btn_login_wx).performClick();
        UserBindActivity role = TestApp.open(UserBindActivity.class, TestApp.awaitNextScreen());
        // Binding without choosing a role keeps the student role, as asserted below.
        role.findViewById(R.id.button_bind).performClick();
        TestApp.open(AccountActivity.class, TestApp.awaitNextScreen());
        // awaitScreen passes over any other screens started meanwhile.
        assertNotNull(awaitScreen(MainActivity.class));
        assertEquals("微信同学", CurrentUser.get().getNickname());
        assertEquals("student", CurrentUser.get().getRole());

        CurrentUser.logout();
        host = TestApp.open(AccountActivity.class);
        host.findViewById(R.id.btn_login).performClick();
        idle();
        UMShareAPI.answerNextSignIn(profile);
        // The same openid used from the log-in page goes straight to the main screen, with no bind
        // step.
        host.findViewById(R.id.btn_login_wx).performClick();
        assertNotNull(awaitScreen(MainActivity.class));
        assertEquals("微信同学", CurrentUser.get().getNickname());
    }

    @Test
    public void aRequestOfAnEndedSessionEndsOnTheLogInPage() {
        Object id = TestApp.logIn("student").get("_id");
        // Removes the user's sessions on the backend only, so the app still holds its log-in while
        // its next request is refused.
        TestApp.backend().collection("sessions").removeIf(session -> id.equals(session.get("userId")));
        TestApp.open(AccountManageActivity.class);
        Intent next = TestApp.awaitNextScreen();
        // The refused request starts the account screen on its account page.
        assertEquals(AccountActivity.FRAGMENT_ACCOUNT, next.getIntExtra(AccountActivity.EXTRA_FRAGMENT_CODE, 0));
        assertTrue(page(TestApp.open(AccountActivity.class, next)) instanceof LoginFragment);
    }

    @Test
    public void loggingOutEndsTheSessionOnTheServerAndAMainScreenOpenedLaterLeadsToTheIntro() {
        Object id = TestApp.logIn("student").get("_id");
        AccountManageActivity account = TestApp.open(AccountManageActivity.class);
        account.findViewById(R.id.logout).performClick();
        ((AlertDialog) TestApp.awaitDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = TestApp.awaitNextScreen();
        assertTrue(page(TestApp.open(AccountActivity.class, next)) instanceof VideoIntroFragment);
        assertFalse(CurrentUser.get().isLoggedIn());
        assertFalse(TestApp.backend().collection("sessions").stream().anyMatch(session -> id.equals(session.get("userId"))));

        // Only onCreate runs: a main screen without a log-in immediately starts the account screen
        // at its start page.
        Robolectric.buildActivity(MainActivity.class).create();
        assertEquals(AccountActivity.FRAGMENT_START, TestApp.awaitNextScreen().getIntExtra(AccountActivity.EXTRA_FRAGMENT_CODE, 0));
    }

    @Test
    public void theGrowthTabAsksForTheDressUpGenderOnceAndThenShowsTheGrowthPage() {
        Map<String, Object> user = TestApp.logIn("student");
        MainActivity main = TestApp.open(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        idle();
        main.findViewById(R.id.start).performClick();
        assertTrue(awaitToast("必须选择性别"));
        main.findViewById(R.id.girl).performClick();
        main.findViewById(R.id.start).performClick();
        // The confirmation dialog uses its own button_positive view, not an AlertDialog button.
        TestApp.awaitDialog().findViewById(R.id.button_positive).performClick();
        GenderSelectFragment growthTab = null;
        // Takes the last GenderSelectFragment among the main screen's fragments; if there is none,
        // growthTab stays null.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            growthTab = tab instanceof GenderSelectFragment ? (GenderSelectFragment) tab : growthTab;
        }
        // Polls for up to 10 s until the tab's first child fragment has been replaced by
        // GrowthFragment.
        for (int i = 0; i < 100 && !(growthTab.getChildFragmentManager().getFragments().get(0) instanceof GrowthFragment); i++) {
            TestApp.run(Duration.ofMillis(100));
        }
        assertTrue(growthTab.getChildFragmentManager().getFragments().get(0) instanceof GrowthFragment);
        // The map returned by logIn is read after the change and shows the stored gender as
        // female.
        assertEquals("female", user.get("cosplayGender"));
    }
}
