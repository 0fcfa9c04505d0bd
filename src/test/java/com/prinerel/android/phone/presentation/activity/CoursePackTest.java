/*
 * Tests the course pack list and detail screens against the test backend. openList builds the
 * intent the Ladder tab sends and opens the list. Tests add or read packageStatus records and
 * drive the list, the level picker, the feature tab, and the detail screen's dialogs, sections and
 * menu. They check both the shown texts and the stored status, which useState reads. The last test
 * has a free VIP unlock refused until the user's record gets a VIP grant and the session is
 * reloaded; after that, a reopened detail screen offers the pack for free.
 */
package com.prinerel.android.phone.presentation.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.manager.UrlRouter;
import com.prinerel.android.phone.recap.request.UnlockPackageRequest;
import com.prinerel.android.phone.recap.request.UserSession;
import com.prinerel.android.phone.utils.JsonPath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The course packs ("secrets"): the packs of a chapter at the user's ladder level with the user's
 * status, the level change, and a pack's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePackTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /** The list as the Ladder tab opens it for the textbook 人教版 七年级上. */
    private static CoursePackListActivity openList(int type) {
        // Only the pack type varies between callers; the other extras stay fixed for the textbook
        // named above.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePackListActivity.class);
        intent.putExtra("extra_subject_id", 1);
        intent.putExtra("extra_stage_id", 2);
        intent.putExtra("extra_publisher_id", 1);
        intent.putExtra("extra_semester_id", 13);
        intent.putExtra("extra_course_pack_type", type);
        intent.putExtra("extra_from", 1);
        return TestApp.open(CoursePackListActivity.class, intent);
    }

    @Test
    public void theChapterPacksShowTheUsersStatusAtTheChosenLevel() {
        Map<String, Object> user = TestApp.logIn("student");
        // Gson parses this single-quoted JSON leniently. The record: bronze level, first of two
        // topics finished, 1 of 4 practice items done, exam not finished.
        Map<String, Object> status = new Gson().fromJson("{'packageId': 'cp-01', 'packageType': 'common', 'sectionId': '101',"
                + " 'ladderLevel': 'bronze', 'useState': 'study', 'finished': false, 'study': [{'topicId': 'th-01-1', 'finished': true},"
                + " {'topicId': 'th-01-2', 'finished': false}], 'practice': {'totalCount': 4, 'doneCount': 1}, 'exam': {'finished': false}}", Map.class);
        // Linked to the logged-in user by id, which is the field useState matches on.
        status.put("userId", user.get("_id"));
        TestApp.backend().collection("packageStatus").add(status);

        CoursePackListActivity list = openList(0);
        ListView sync = list.findViewById(R.id.listSync);
        assertTrue(TestApp.awaitText(sync, "1.2 有理数"));
        List<String> texts = TestApp.texts(sync);
        // Two rows at bronze, three texts each; the row without a stored record reads 未开始.
        assertEquals(Arrays.asList("青铜升星秘籍", "1.1 正数和负数", "修炼秘籍", "青铜升星秘籍", "1.2 有理数", "未开始"), texts);

        Button level = list.findViewById(R.id.actionLevelChange);
        assertEquals("青铜水平", level.getText().toString());
        level.performClick();
        Dialog picker = TestApp.awaitDialog();
        ListView levels = picker.findViewById(R.id.list);
        // Item 2 of the picker, passed as view, position and id, is the gold level, and choosing
        // it reloads the list at that level.
        levels.performItemClick(levels.getChildAt(2), 2, 2);
        assertEquals("黄金水平", level.getText().toString());
        assertTrue(TestApp.awaitText(sync, "黄金升星秘籍"));
        // At gold the list holds one row.
        assertEquals(Arrays.asList("黄金升星秘籍", "1.2 有理数", "未开始"), TestApp.texts(sync));

        ((TabLayout) list.findViewById(R.id.tabsCoursePack)).getTabAt(1).select();
        // The level button is hidden on the feature tab.
        assertFalse(level.isShown());
        ListView feature = list.findViewById(R.id.listFeature);
        assertTrue(TestApp.awaitText(feature, "整式专项突破"));
        // Feature packs show the range of levels they cover.
        assertTrue(TestApp.texts(feature).containsAll(Arrays.asList("有理数专项突破", "[青铜~白银]", "[青铜~黄金]")));
    }

    /** The view of the detail's section (0 header, 2 study, 3 practice). */
    private static View section(CoursePackDetailActivity detail, int position) {
        // The view holder for a position exists only once it is laid out, so the list scrolls
        // there and runs 100 ms before the lookup; otherwise findViewHolderForAdapterPosition
        // gives null.
        RecyclerView list = detail.findViewById(R.id.list);
        list.scrollToPosition(position);
        TestApp.run(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String useState(Map<String, Object> user, String packageId) {
        // Returns the first record matching both the user and the pack, or null if the user has
        // none for it.
        for (Map<String, Object> status : TestApp.backend().collection("packageStatus")) {
            if (user.get("_id").equals(status.get("userId")) && packageId.equals(status.get("packageId"))) {
                return (String) status.get("useState");
            }
        }
        return null;
    }

    @Test
    public void aCommonPackIsOpenedWithATrialChanceThenStudiedAndQuit() {
        Map<String, Object> user = TestApp.logIn("student");
        ListView sync = openList(0).findViewById(R.id.listSync);
        assertTrue(TestApp.awaitText(sync, "1.1 正数和负数"));
        // The first row's card starts the detail with section 101 and the bronze level.
        sync.getChildAt(1).findViewById(R.id.card).performClick();
        Intent intent = TestApp.awaitNextScreen();
        assertEquals(Arrays.asList("101", "bronze"), Arrays.asList(intent.getStringExtra("extra_stage_id"), intent.getStringExtra("extra_ladder_level")));
        CoursePackDetailActivity detail = TestApp.open(CoursePackDetailActivity.class, intent);
        // A dialog shown on opening is dismissed before the action button is checked.
        TestApp.awaitDialog().dismiss();
        Button action = detail.findViewById(R.id.action);
        assertTrue(TestApp.awaitText(action, "开启秘籍"));
        // Before the pack is opened, clicking a topic only shows a dialog asking the user to open
        // the pack first.
        section(detail, 2).findViewById(R.id.topicContainer).performClick();
        assertEquals("先开启秘籍，再来修炼里面的内容吧~~", ((TextView) TestApp.awaitDialog().findViewById(android.R.id.message)).getText().toString());
        TestApp.awaitDialog().dismiss();

        action.performClick();
        Dialog offer = TestApp.awaitDialog();
        offer.findViewById(R.id.actionExplanation).performClick();
        // The explanation link starts WhatTicketActivity while the offer dialog stays, so its
        // coupon button is used next.
        assertEquals(WhatTicketActivity.class.getName(), TestApp.awaitNextScreen().getComponent().getClassName());
        TextView coupon = offer.findViewById(R.id.actionUseCoupon);
        assertEquals("使用体验机会（2）", coupon.getText().toString());
        // Clears the toasts seen so far, so the one read next comes from this click.
        ShadowToast.reset();
        coupon.performClick();
        assertEquals("秘籍开启成功", TestApp.awaitToast());
        assertEquals("study", useState(user, "cp-01"));
        // Once the pack is open, the action button is hidden.
        assertTrue(TestApp.await(() -> !action.isShown()));

        section(detail, 2).findViewById(R.id.topicContainer).performClick();
        Intent keyPoint = TestApp.awaitNextScreen();
        assertEquals(KeyPointActivity.class.getName(), keyPoint.getComponent().getClassName());
        JsonPath topic = JsonPath.of(keyPoint.getSerializableExtra("topic"));
        // The topic extra carries the topic id, a c_from of 8 and the pack's id.
        assertEquals(Arrays.asList("th-01-1", 8, "cp-01"), Arrays.asList(topic.get("id").asString(), topic.get("c_from").asInt(), topic.get("c_packageId").asString()));
        KeyPointActivity point = TestApp.open(KeyPointActivity.class, keyPoint);
        assertEquals(Arrays.asList("认识负数", "继续"), TestApp.texts(point.findViewById(android.R.id.content)));
        // Starting from the key-point screen finishes it and starts the pack video with the same
        // topic.
        point.findViewById(R.id.btn_start1).performClick();
        Intent packVideo = TestApp.awaitNextScreen();
        assertEquals(PacketVideoPlayerActivity.class.getName(), packVideo.getComponent().getClassName());
        JsonPath played = JsonPath.of(packVideo.getSerializableExtra("topic"));
        assertEquals(Arrays.asList("th-01-1", 8, "cp-01"), Arrays.asList(played.get("id").asString(), played.get("c_from").asInt(), played.get("c_packageId").asString()));
        assertTrue(point.isFinishing());
        RecyclerView topics = section(detail, 2).findViewById(R.id.list);
        // The second topic in the study section goes straight to the video, with no key-point
        // screen.
        topics.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.topicContainer).performClick();
        assertEquals(PacketVideoPlayerActivity.class.getName(), TestApp.awaitNextScreen().getComponent().getClassName());
        // The practice section's action starts the exercise runner for this pack.
        section(detail, 3).findViewById(R.id.action).performClick();
        JsonPath exercise = JsonPath.of(TestApp.awaitNextScreen().getSerializableExtra(ExerciseWebViewActivity.ARG_EXTRA_DATA));
        assertEquals(Arrays.asList("packagePractice", "cp-01", "common"), Arrays.asList(exercise.get("type").asString(),
                exercise.get("data", "id").asString(), exercise.get("packageType").asString()));

        MenuBuilder menu = (MenuBuilder) ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu();
        // The quit entry is the last item of the toolbar menu, and performItemAction runs it as a
        // tap would.
        MenuItem quit = menu.getItem(menu.size() - 1);
        assertEquals("退出秘籍", quit.getTitle().toString());
        menu.performItemAction(quit, 0);
        assertTrue(TestApp.awaitText(action, "开启秘籍"));
        assertEquals("quit", useState(user, "cp-01"));
        action.performClick();
        // After quitting, pressing the action returns the stored state to study and hides the
        // button.
        assertTrue(TestApp.await(() -> "study".equals(useState(user, "cp-01")) && !action.isShown()));
    }

    @Test
    public void aSpecialPackStaysUnpaidUntilTheVipOpensItForFree() {
        Map<String, Object> user = TestApp.logIn("student");
        // Opens the detail through the app's URL router, the same way a link would.
        UrlRouter.getInstance().openUrl(RuntimeEnvironment.getApplication(), "ycmath://app.example/packageDetail?packageId=sp-01&index=1");
        Intent intent = TestApp.awaitNextScreen();
        CoursePackDetailActivity detail = TestApp.open(CoursePackDetailActivity.class, intent);
        Button action = detail.findViewById(R.id.action);
        assertTrue(TestApp.awaitText(action, "开启秘籍"));
        action.performClick();
        Dialog price = TestApp.awaitDialog();
        assertEquals("30元/每月", ((TextView) price.findViewById(R.id.price)).getText().toString());
        price.findViewById(R.id.actionPurchase).performClick();
        Intent order = TestApp.awaitNextScreen();
        assertEquals(CoursePackageOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order intent carries the pack id, a price of 10 and the goods' title.
        assertEquals(Arrays.asList("sp-01", 10, "专项秘籍 - 有理数专项突破"), Arrays.asList(order.getStringExtra("good.id"),
                order.getIntExtra("good.price", 0), order.getStringExtra("good.content")));
        try {
            // Without a VIP grant the backend refuses the free unlock; blockingFirst rethrows the
            // error as a RuntimeException, and fail runs only if the unlock succeeds.
            new UnlockPackageRequest("sp-01", "vip").setRunOnMain(false).load().blockingFirst();
            fail();
        } catch (RuntimeException refused) {
            assertTrue(refused.getMessage().contains("开通会员后才能免费开启秘籍"));
        }

        // ISO-8601 time in UTC with milliseconds, the form written into expireTime.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        // 30 days ahead is 30 × 24 × 3600 × 1000 = 2,592,000,000 ms, more than an int holds, hence
        // the long literal.
        String vipEnd = iso.format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
        user.put("grants", new Gson().fromJson("{'vip': [{'id': 'vip#2-1', 'expireTime': '" + vipEnd + "'}]}", Map.class));
        // Reloads the session so the app sees the new grant before the detail is opened again with
        // the same intent.
        new UserSession().setRunOnMain(false).load().blockingFirst();
        detail = TestApp.open(CoursePackDetailActivity.class, intent);
        Button free = detail.findViewById(R.id.action);
        assertTrue(TestApp.awaitText(free, "免费开启秘籍"));
        ShadowToast.reset();
        free.performClick();
        assertEquals("秘籍开启成功", TestApp.awaitToast());
        // Even a grant ending 30 days out brings up the expiry notice after the unlock.
        assertTrue(((TextView) TestApp.awaitDialog().findViewById(android.R.id.message)).getText().toString().startsWith("你的VIP即将到期"));
        assertEquals("study", useState(user, "sp-01"));
    }
}
