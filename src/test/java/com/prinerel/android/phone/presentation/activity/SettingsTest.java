/*
 * Drives the user settings screens under Robolectric against the test backend. Each test logs in a
 * student, opens UserSettingActivity or the account screen it leads to, and clicks rows, dialogs
 * and web forms. It then checks both the screen that was started next and the records the backend
 * now holds. The user map returned by logIn is read and written directly: a value put into it
 * before a screen opens shows up on that screen, and a change made through the app can be read
 * back from it. The await and run helpers of TestApp let the app advance between a click and the
 * check that follows it.
 */
package com.prinerel.android.phone.presentation.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.WebPage;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.presentation.webpage.EditSchoolWebViewActivity;
import com.prinerel.android.phone.presentation.webpage.FAQWebViewActivity;
import com.prinerel.android.phone.presentation.webpage.InteractiveWebViewActivity;

import com.umeng.socialize.UMShareAPI;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Settings (UserSettingActivity), reached from the Learn tab's settings button.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * The logged-in student's record. Tests put values into it to seed the screens and read it
     * back to see what the app stored.
     */
    private Map<String, Object> user;

    @Before
    public void logIn() {
        // backend() is called before logIn and its result is dropped, so only its side effect
        // matters here.
        TestApp.backend();
        user = TestApp.logIn("student");
    }

    /**
     * Reaches settings the way a user does: it opens the main screen, taps its settings button and
     * opens the activity with the intent that tap started, not one built by the test.
     */
    private UserSettingActivity openFromTheLearnTab() {
        MainActivity main = TestApp.open(MainActivity.class);
        main.findViewById(R.id.settingsButton).performClick();
        return TestApp.open(UserSettingActivity.class, TestApp.awaitNextScreen());
    }

    /**
     * Finds the row view by its id, then the valueText inside that row. The cast fails if that
     * child is not a TextView.
     */
    private String rowValue(UserSettingActivity settings, int row) {
        return ((TextView) settings.findViewById(row).findViewById(R.id.valueText)).getText().toString();
    }

    @Test
    public void theSettingsShowTheUsersValuesAndEachRowOpensItsScreen() {
        // The name is made unique with nanoTime, so the check below can only pass if the screen
        // shows this record's name and not an older value.
        user.put("name", "renamed" + System.nanoTime());
        UserSettingActivity settings = openFromTheLearnTab();
        assertTrue(TestApp.awaitText(settings.getWindow().getDecorView(), (String) user.get("name")));

        // rows and screens are parallel arrays: the row at index i must start the screen at index
        // i. For example, index 2, item_school, must start EditSchoolWebViewActivity. Keep both
        // arrays in the same length and order when adding a row.
        int[] rows = {R.id.item_account, R.id.item_class, R.id.item_school, R.id.item_cache_manage,
                R.id.item_feedback};
        Class<?>[] screens = {AccountManageActivity.class, InteractiveWebViewActivity.class,
                EditSchoolWebViewActivity.class, CacheManageActivity.class, FAQWebViewActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // Every row is clicked on the same settings instance, and each started screen is
            // checked before the next click.
            settings.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), TestApp.awaitNextScreen().getComponent().getClassName());
        }
        // The scan action is in the options menu rather than in a row. It is triggered by passing
        // a RoboMenuItem with its id straight to onOptionsItemSelected.
        settings.onOptionsItemSelected(new RoboMenuItem(R.id.scan));
        assertEquals(QRCodeScanActivity.class.getName(), TestApp.awaitNextScreen().getComponent().getClassName());
    }

    @Test
    public void thePushRowStopsAndResumesPush() {
        // Opened directly, without the Learn tab, since only the row's effect on the preferences
        // is checked.
        UserSettingActivity settings = TestApp.open(UserSettingActivity.class);
        settings.findViewById(R.id.item_push).performClick();
        // The first click must set "stopped" to true in the private "jpush" preferences, and the
        // second must set it back to false. Each default is the opposite of the expected value
        // (false, then true), so a missing key fails the check instead of passing it.
        SharedPreferences push = settings.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        assertTrue(push.getBoolean("stopped", false));
        settings.findViewById(R.id.item_push).performClick();
        assertFalse(push.getBoolean("stopped", true));
    }

    @Test
    public void theUpdateRowSaysUpToDateOrOffersTheNewerVersionTheStandInHolds() {
        UserSettingActivity settings = TestApp.open(UserSettingActivity.class);
        // With no newer version in the backend, the click must raise the up-to-date toast and give
        // the row a value that starts with the last-check prefix.
        settings.findViewById(R.id.item_update).performClick();
        assertEquals("已经是最新版本", TestApp.awaitToast("已经是最新版本"));
        assertTrue(rowValue(settings, R.id.item_update).startsWith("上次检查："));

        // A newer android version record with build 410, whose apk URL points at the test backend
        // itself.
        Map<String, Object> newer = new LinkedHashMap<>();
        newer.put("platform", "android");
        newer.put("version", "4.1.0");
        newer.put("build", 410);
        newer.put("apkUrl", TestApp.backend().url() + "/android/app-4.1.0.apk");
        // The record is added to the live versions collection, so the very next check sees it.
        List<Map<String, Object>> versions = TestApp.backend().collection("versions");
        versions.add(newer);
        // The finally block removes the record whether the dialog checks pass or fail, leaving the
        // versions collection as it was found.
        try {
            settings.findViewById(R.id.item_update).performClick();
            Dialog dialog = TestApp.awaitDialog();
            assertNotNull(dialog);
            // The dialog's texts are joined by toString and searched for the version number, so
            // the wording around it does not matter.
            assertTrue(TestApp.texts(dialog.getWindow().getDecorView()).toString().contains("4.1.0"));
        } finally {
            versions.remove(newer);
        }
    }

    @Test
    public void theTargetPickerStoresTheChosenAim() {
        // The user starts with aim A. The loop then runs the app in 100 ms steps, at most 50 times
        // (5 s in all), until CurrentUser has loaded an aim, so the picker opens with A already
        // known.
        user.put("aim", "A");
        UserSettingActivity settings = TestApp.open(UserSettingActivity.class);
        for (int i = 0; i < 50 && CurrentUser.get().getAim() == null; i++) {
            TestApp.run(Duration.ofMillis(100));
        }
        settings.findViewById(R.id.item_target).performClick();
        // The picker's options are found two parents above R.id.radio. Child 1, the second option,
        // is tapped and must store aim B. This relies on that layout nesting.
        Dialog picker = TestApp.awaitDialog();
        ((ViewGroup) picker.findViewById(R.id.radio).getParent().getParent()).getChildAt(1).performClick();
        // Polls for up to 50 steps of 100 ms until the record shows B. The picker must then have
        // closed itself after the choice.
        for (int i = 0; i < 50 && !"B".equals(user.get("aim")); i++) {
            TestApp.run(Duration.ofMillis(100));
        }
        assertEquals("B", user.get("aim"));
        assertFalse(picker.isShowing());
    }

    @Test
    public void aUserWithoutAnAimPicksOne() {
        UserSettingActivity settings = TestApp.open(UserSettingActivity.class);
        // No aim is put on the user here. Child 2, the third option of the same nesting, must
        // store C.
        settings.findViewById(R.id.item_target).performClick();
        ((ViewGroup) TestApp.awaitDialog().findViewById(R.id.radio).getParent().getParent()).getChildAt(2).performClick();
        for (int i = 0; i < 50 && !"C".equals(user.get("aim")); i++) {
            TestApp.run(Duration.ofMillis(100));
        }
        assertEquals("C", user.get("aim"));
    }

    /**
     * Opens settings directly and follows its account row, opening AccountManageActivity with the
     * intent the app started.
     */
    private AccountManageActivity openAccount() {
        UserSettingActivity settings = TestApp.open(UserSettingActivity.class);
        settings.findViewById(R.id.item_account).performClick();
        return TestApp.open(AccountManageActivity.class, TestApp.awaitNextScreen());
    }

    /** Taps the account row and opens the H5 form it starts. */
    private InteractiveWebViewActivity openForm(AccountManageActivity account, int row) {
        account.findViewById(row).performClick();
        return TestApp.open(InteractiveWebViewActivity.class, TestApp.awaitNextScreen());
    }

    @Test
    public void theNicknamePageStoresTheNewNicknameAndTheAccountScreenShowsItBack() {
        AccountManageActivity account = openAccount();
        // Waits for the account screen's status text to load before any form is opened.
        assertTrue(TestApp.awaitText(account.getWindow().getDecorView(), "已设置"));
        InteractiveWebViewActivity form = openForm(account, R.id.item_nickname);
        // WebPage fills a form field by name and clicks a button by its label. A successful save
        // must finish the form activity and write the nickname into the user record.
        WebPage.open(form.getWindow().getDecorView()).fill("nickname", "小明同学").click("保存");
        assertTrue(form.isFinishing());
        assertEquals("小明同学", user.get("nickname"));
        // A newly opened account screen must read the new nickname back, not just the one already
        // on screen.
        assertTrue(TestApp.awaitText(openAccount().getWindow().getDecorView(), "小明同学"));
    }

    @Test
    public void thePhoneEmailAndPasswordPagesStoreTheirChangesAndAWrongOldPasswordFails() {
        AccountManageActivity account = openAccount();
        // Requesting a code adds a record to the captchas collection. The code is looked up there
        // by phone number and typed back, so the test never needs its value in advance.
        WebPage phone = WebPage.open(openForm(account, R.id.item_phone).getWindow().getDecorView());
        phone.fill("phone", "13900000042").click("发送验证码");
        // findFirst().get() throws if the send click made no captcha record for that number.
        phone.fill("captcha", (String) TestApp.backend().collection("captchas").stream()
                .filter(c -> "13900000042".equals(c.get("phone"))).findFirst().get().get("captcha")).click("绑定");
        assertEquals("手机绑定成功", TestApp.awaitToast("手机绑定成功"));

        WebPage.open(openForm(account, R.id.item_email).getWindow().getDecorView()).fill("email", "xm@example.com").click("保存");
        assertEquals("邮箱修改成功", TestApp.awaitToast("邮箱修改成功"));

        // With a wrong old password the form still closes, but the stored password must stay
        // TestApp.PASSWORD. Only the second try, with the right old password, changes it to
        // newpass1.
        InteractiveWebViewActivity wrong = openForm(account, R.id.item_password);
        WebPage.open(wrong.getWindow().getDecorView()).fill("oldPassword", "wrong!").fill("password", "newpass1").click("保存");
        assertTrue(wrong.isFinishing());
        assertEquals(TestApp.PASSWORD, user.get("password"));
        WebPage.open(openForm(account, R.id.item_password).getWindow().getDecorView())
                .fill("oldPassword", TestApp.PASSWORD).fill("password", "newpass1").click("保存");
        assertEquals("密码修改成功", TestApp.awaitToast("密码修改成功"));
        assertEquals("newpass1", user.get("password"));

        // A fresh account screen must show the bound phone and the new email together.
        View shown = openAccount().getWindow().getDecorView();
        assertTrue(TestApp.awaitText(shown, "13900000042"));
        assertTrue(TestApp.texts(shown).contains("xm@example.com"));
    }

    @Test
    public void loggingOutEndsTheSessionOnTheStandInAndOpensTheLogIn() {
        AccountManageActivity account = openAccount();
        // Logout asks for confirmation, which the AlertDialog's positive button gives.
        account.findViewById(R.id.logout).performClick();
        ((AlertDialog) TestApp.awaitDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming must start AccountActivity, log CurrentUser out, and leave no session in the
        // backend whose userId is this user's _id.
        Intent logIn = TestApp.awaitNextScreen();
        assertEquals(AccountActivity.class.getName(), logIn.getComponent().getClassName());
        assertFalse(CurrentUser.get().isLoggedIn());
        assertTrue(TestApp.backend().collection("sessions").stream().noneMatch(s -> user.get("_id").equals(s.get("userId"))));
    }

    @Test
    public void theQqRowBindsTheAccountThatTheSignInAnswersAndACancelledSignInBindsNothing() {
        AccountManageActivity account = openAccount();
        account.findViewById(R.id.item_qq).performClick();
        QQBindActivity qq = TestApp.open(QQBindActivity.class, TestApp.awaitNextScreen());
        // No sign-in answer is queued for the first tap. After 300 ms of run time the button must
        // be enabled again and no oauth list must have been written.
        qq.findViewById(R.id.action).performClick();
        TestApp.run(Duration.ofMillis(300));
        assertTrue(qq.findViewById(R.id.action).isEnabled());
        assertNull(user.get("thirdPartyOauths"));

        // A nanoTime-unique uid is queued as the answer to the next sign-in. The second tap must
        // show the bound text, disable the button and store that uid under thirdPartyOauths.
        String uid = "qq" + System.nanoTime();
        UMShareAPI.answerNextSignIn(Collections.singletonMap("uid", uid));
        qq.findViewById(R.id.action).performClick();
        assertTrue(TestApp.awaitText(qq.getWindow().getDecorView(), "已绑定"));
        assertFalse(qq.findViewById(R.id.action).isEnabled());
        assertTrue(user.get("thirdPartyOauths").toString().contains(uid));
    }
}
