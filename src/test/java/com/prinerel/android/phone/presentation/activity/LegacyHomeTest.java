/*
 * Drives the alternative home screen and the physics screen under Robolectric, logging a student
 * in through TestApp and then asserting what the views show. The first test follows one chain of
 * screens: home, then the physics preview and back, then the user centre opened from the toolbar,
 * then the profile edit screen and its logout, then the centre again as a guest. Each step waits
 * for the next started intent with TestApp.awaitNextScreen and opens that class by hand, so the
 * order of clicks and waits matters. The user map returned by logIn supplies the nickname that is
 * checked later.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.ui.activity.AccountActivity;
import com.prinerel.android.phone.ui.activity.UserCenterActivity;
import com.prinerel.android.phone.ui.activity.UserInfoEditActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The alternative home: the user's grade and textbook, the subject's chapters, the physics preview
 * and back, and the user centre it opens (a member's name and info, a guest's way to log in); the
 * physics pages on their own screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyHomeTest {

    /**
     * Declared as a JUnit rule, so it wraps each test method in this class.
     */
    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void theHomeShowsTheSubjectsChaptersAndPreviewsPhysicsAndTheUserCentre() {
        Map<String, Object> user = TestApp.logIn("student");
        HomeActivity home = TestApp.open(HomeActivity.class);
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The title is read straight after open, with no wait, so it must already be set once the
        // activity's setup returns.
        assertEquals("7(1)", toolbar.getTitle().toString());
        View container = home.findViewById(R.id.container);
        // The chapter list is waited for rather than read at once; the same container view is
        // reused for every later check.
        assertTrue(TestApp.awaitText(container, "第五章 相交线与平行线"));

        // Tapping physics changes the content of the same container, and the toolbar title turns
        // into the way back.
        home.findViewById(R.id.tv_physics).performClick();
        assertTrue(TestApp.awaitText(container, "第一章 机械运动"));
        assertEquals("返回数学", toolbar.getTitle().toString());
        // The toolbar's first child is clicked as the back control, so this step depends on the
        // toolbar's child order.
        toolbar.getChildAt(0).performClick();
        assertTrue(TestApp.awaitText(container, "第一章 丰富的图形世界"));

        // Every ImageButton in the toolbar is clicked instead of one at a fixed index; only the
        // user-centre intent is expected to follow.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        Intent center = TestApp.awaitNextScreen();
        assertEquals(UserCenterActivity.class.getName(), center.getComponent().getClassName());

        // The centre is built from the captured intent so it gets the extras the home screen sent,
        // and setup takes it through create, start and resume.
        ActivityController<UserCenterActivity> userCentre = Robolectric.buildActivity(UserCenterActivity.class, center).setup();
        View page = userCentre.get().findViewById(R.id.container);
        // The nickname comes from the same map logIn returned, so the check follows whatever user
        // TestApp stored.
        assertTrue(TestApp.awaitText(page, (String) user.get("nickname")));
        ((ViewGroup) page).getChildAt(0).performClick();
        // The page's first child is expected to open the profile edit screen.
        Intent info = TestApp.awaitNextScreen();
        assertEquals(UserInfoEditActivity.class.getName(), info.getComponent().getClassName());
        UserInfoEditActivity edit = TestApp.open(UserInfoEditActivity.class, info);
        // Logout must start the account screen with fragment code 1, finish the edit screen and
        // leave CurrentUser logged out.
        edit.findViewById(R.id.text_view_logout).performClick();
        Intent loggedOut = TestApp.awaitNextScreen();
        assertEquals(AccountActivity.class.getName(), loggedOut.getComponent().getClassName());
        assertEquals(1, loggedOut.getIntExtra(AccountActivity.EXTRA_FRAGMENT_CODE, -1));
        assertTrue(edit.isFinishing());
        assertFalse(CurrentUser.get().isLoggedIn());
        // The centre is paused and resumed rather than rebuilt, and the guest prompt is expected
        // on the same page view after that resume.
        userCentre.pause().resume();
        assertTrue(TestApp.awaitText(page, "登录后保存你的学习进度"));
        // As a guest the login button opens the account screen on FRAGMENT_ACCOUNT; the default of
        // -1 means a missing extra cannot match.
        page.findViewById(R.id.btn_login).performClick();
        Intent wizard = TestApp.awaitNextScreen();
        assertEquals(AccountActivity.class.getName(), wizard.getComponent().getClassName());
        assertEquals(AccountActivity.FRAGMENT_ACCOUNT, wizard.getIntExtra(AccountActivity.EXTRA_FRAGMENT_CODE, -1));
    }

    @Test
    public void thePhysicsScreenShowsThePhysicsChapters() {
        TestApp.logIn("student");
        // The physics screen is opened directly, and its texts are read from the whole decor view
        // so the subject label is found along with the chapters.
        PhysicsActivity physics = TestApp.open(PhysicsActivity.class);
        assertTrue(TestApp.awaitText(physics.getWindow().getDecorView(), "第一章 机械运动"));
        assertTrue(TestApp.texts(physics.getWindow().getDecorView()).contains("物理"));
    }
}
