/*
 * Drives the debug panel (BettaActivity) for a logged-in student by clicking its buttons by their
 * visible text, then checks what each button did to the current user, the local cache and the next
 * screen. The steps must stay in this order. The user fetch is what fills the MeRequest cache
 * entry that the clear-cache button is then expected to empty, and the panel has to still be open
 * for the last button to finish it.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Intent;
import android.view.View;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.LocalDataSource;
import com.prinerel.android.phone.recap.request.MeRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DebugPanelTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * Clicks the first view under root whose text matches label. If nothing matches, found.get(0)
     * throws IndexOutOfBoundsException, so a renamed or missing button fails the test at once.
     */
    private static void click(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void theButtonsFetchTheUserOpenCoursePacksClearTheLocalDataAndGoBackToTheWizard() throws Exception {
        TestApp.backend();
        Map<String, Object> user = TestApp.logIn("student");
        BettaActivity panel = TestApp.open(BettaActivity.class);
        View root = panel.getWindow().getDecorView();
        // The panel's header line has to show the build's environment, type and version exactly as
        // written.
        assertTrue(TestApp.texts(root).contains("env=Online, type=release, vCode=400, vName=4.0.0"));

        // The map from logIn is changed in place before the fetch, so the nickname the app later
        // shows can only have come from a fresh request.
        user.put("nickname", "新昵称");
        click(root, "获取用户");
        // Waits for the fetch by polling up to 100 times, advancing 100 ms of app time on each
        // pass, so at most 10 seconds. It stops as soon as the nickname arrives, and the assertion
        // below reports a timeout.
        for (int i = 0; i < 100 && !"新昵称".equals(CurrentUser.get().getData().get("nickname")); i++) {
            TestApp.run(Duration.ofMillis(100));
        }
        assertEquals("新昵称", CurrentUser.get().getData().get("nickname"));
        // The fetch must also leave a cached MeRequest response behind, because the clear-cache
        // step below checks that this same entry is gone.
        assertNotNull(LocalDataSource.getInstance().fetchCachedResult(new MeRequest().buildRequest()));

        click(root, "课程包（人教版）");
        Intent packs = TestApp.awaitNextScreen();
        assertEquals(CoursePackListActivity.class.getName(), packs.getComponent().getClassName());
        // The pack list receives its publisher and semester through TrainingTargetActivity's extra
        // keys. The default of 0 makes a missing extra fail the comparison.
        assertEquals(1, packs.getIntExtra(TrainingTargetActivity.EXTRA_PUBLISHER_ID, 0));
        assertEquals(13, packs.getIntExtra(TrainingTargetActivity.EXTRA_SEMESTER_ID, 0));

        click(root, "清除缓存");
        assertNull(LocalDataSource.getInstance().fetchCachedResult(new MeRequest().buildRequest()));

        click(root, "回到登录");
        Intent wizard = TestApp.awaitNextScreen();
        assertEquals(AccountActivity.class.getName(), wizard.getComponent().getClassName());
        assertEquals(1, wizard.getIntExtra("extra_fragment_code", 0));
        // Going back to the login wizard must also finish the panel itself, not just start
        // AccountActivity with fragment code 1.
        assertTrue(panel.isFinishing());
    }
}
