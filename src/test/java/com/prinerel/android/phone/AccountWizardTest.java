/*
 * Drives the app's start under Robolectric: the splash, the account wizard's login, sign-up and
 * grade and textbook pages, and the main screen's tabs. It runs against the backend that TestApp
 * starts once for the class. Users come from TestApp.storeUser, which returns the stored user as a
 * map. TestApp.awaitNextScreen gives the intent that the tests then build as the next activity
 * themselves.
 */
package com.prinerel.android.phone;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.presentation.activity.MainActivity;
import com.prinerel.android.phone.presentation.view.TabView;
import com.prinerel.android.phone.recap.request.LoginRequest;
import com.prinerel.android.phone.ui.activity.AccountActivity;
import com.prinerel.android.phone.ui.activity.SplashActivity;
import com.prinerel.android.phone.utils.MapUtils;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the splash leads a fresh install to the account wizard, and a stored user logs in
 * through it to the main screen with the tabs of the user's role.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountWizardTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        TestApp.backend();
    }

    /**
     * Opens the wizard at its start page and clicks btn_login. It idles the main looper so that
     * the page change runs, then fills the name and password and clicks btn_login again, looked up
     * afresh. It returns without waiting for the outcome.
     */
    private AccountActivity logIn(String name, String password) throws InterruptedException {
        Intent intent = new Intent(app, AccountActivity.class).putExtra(AccountActivity.EXTRA_FRAGMENT_CODE, AccountActivity.FRAGMENT_START);
        AccountActivity wizard = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        wizard.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) wizard.findViewById(R.id.et_name)).setText(name);
        ((EditText) wizard.findViewById(R.id.et_password)).setText(password);
        wizard.findViewById(R.id.btn_login).performClick();
        return wizard;
    }

    /**
     * Logs a stored user of the role in, requires the next screen to be MainActivity, and builds
     * it from that very intent. It returns the text of each tab's custom view in tab order.
     */
    private List<String> tabsAfterLogIn(String role) throws InterruptedException {
        logIn((String) TestApp.storeUser(role).get("name"), TestApp.PASSWORD);
        Intent next = TestApp.awaitNextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(((TabView) tabs.getTabAt(i).getCustomView()).getBinding().text.getText().toString());
        }
        return titles;
    }

    @Test
    public void aFreshInstallGoesFromTheSplashToTheStartOfTheWizard() throws Exception {
        // No user is stored here, so the splash must pick the wizard.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = TestApp.awaitNextScreen();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        Activity wizard = Robolectric.buildActivity(AccountActivity.class, next).setup().get();
        assertEquals("开始学习", ((TextView) wizard.findViewById(R.id.btn_start)).getText().toString());
    }

    @Test
    public void aSplashLeftBeforeItMovesOnMovesOnWhenTheUserComesBack() {
        // The splash is set up and then paused before it moves on.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup().pause();
        // Five seconds pass while it is paused and no activity starts; only the resume lets it go
        // on to the wizard.
        TestApp.run(Duration.ofSeconds(5));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        splash.resume();
        assertEquals(AccountActivity.class.getName(), TestApp.awaitNextScreen().getComponent().getClassName());
    }

    @Test
    public void aStoredStudentLogsInToTheStudentsTabs() throws Exception {
        // The student sees 学习, 天梯, 成长, 发现, 会员.
        assertEquals(Arrays.asList("学习", "天梯", "成长", "发现", "会员"), tabsAfterLogIn("student"));
    }

    @Test
    public void aStoredTeacherLogsInToTheTeachersTabs() throws Exception {
        // The teacher's list has 老师 at third place and no 发现, so both lists have five tabs but
        // differ in content and order.
        assertEquals(Arrays.asList("学习", "天梯", "老师", "成长", "会员"), tabsAfterLogIn("teacher"));
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStaysOnTheLoginScreen() throws Exception {
        AccountActivity wizard = logIn((String) TestApp.storeUser("student").get("name"), "wrong");
        // The toast text must match exactly.
        assertEquals("用户名或密码错误", TestApp.awaitToast());
        // No next screen was started, and the password field is still shown.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(wizard.findViewById(R.id.et_password).isShown());
    }

    /**
     * Idles so the list is filled, finds the item's index among the list's texts, clicks it, and
     * idles again so the click's work runs. The index is used both as child index and as adapter
     * position, which needs the list to be unscrolled with every item laid out.
     */
    private static void choose(Activity wizard, String item) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = wizard.findViewById(R.id.list);
        int position = Arrays.asList(TestApp.texts(list).toArray()).indexOf(item);
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewUserChoosesGradeAndTextbookThenSignsUpOnTheSettingsPageAndTheProfileKeepsThem() throws Exception {
        Intent intent = new Intent(app, AccountActivity.class).putExtra(AccountActivity.EXTRA_FRAGMENT_CODE, AccountActivity.FRAGMENT_START);
        AccountActivity wizard = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        // btn_start leads to the grade list, and the grade choice leads to the textbook list.
        wizard.findViewById(R.id.btn_start).performClick();
        choose(wizard, "七年级");
        choose(wizard, "北师大版");
        // nanoTime gives every run a name that the backend has not seen.
        String name = "new" + System.nanoTime();
        ((EditText) wizard.findViewById(R.id.et_name)).setText(name);
        ((EditText) wizard.findViewById(R.id.et_password)).setText(TestApp.PASSWORD);
        wizard.findViewById(R.id.btn_register).performClick();
        assertEquals(MainActivity.class.getName(), TestApp.awaitNextScreen().getComponent().getClassName());
        // The grade and textbook chosen before signing up must be kept in the logged-in user's
        // profile.
        Map<String, Object> profile = MapUtils.getMap("profile", CurrentUser.get().getData());
        assertEquals("七年级", profile.get("grade"));
        assertEquals("北师大版", profile.get("cv"));
    }

    @Test
    public void aUserWithoutGradeOrTextbookIsAskedForBothAndTheServerKeepsThem() {
        // The map returned is the backend's own record. Removing "profile" here gives a user
        // without grade or textbook, and the asserts at the end read the same map back after the
        // server has filled it.
        Map<String, Object> user = TestApp.storeUser("student");
        user.remove("profile");
        // The login runs off the main thread and blocks until it finishes, so the wizard below
        // opens with the user already logged in.
        new LoginRequest((String) user.get("name"), TestApp.PASSWORD, null).setRunOnMain(false).load().blockingFirst();
        // The wizard opens straight at the grade page.
        Intent intent = new Intent(app, AccountActivity.class).putExtra(AccountActivity.EXTRA_FRAGMENT_CODE, AccountActivity.FRAGMENT_GRADE);
        AccountActivity wizard = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        choose(wizard, "八年级");
        // Waits until the textbook list for the chosen grade has loaded before choosing from it.
        assertTrue(TestApp.awaitText(wizard.findViewById(R.id.content), "人教版"));
        choose(wizard, "人教版");
        assertEquals(MainActivity.class.getName(), TestApp.awaitNextScreen().getComponent().getClassName());
        assertEquals("八年级", ((Map<?, ?>) user.get("profile")).get("grade"));
        assertEquals("人教版", ((Map<?, ?>) user.get("profile")).get("cv"));
    }
}
