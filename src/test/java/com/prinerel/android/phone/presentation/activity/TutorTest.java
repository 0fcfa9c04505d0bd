/*
 * Robolectric tests that drive the tutor screens end to end: they build a user and backend data
 * through TestApp, route into a screen by URL or intent, click views, and check both the views'
 * texts and the backend records. The helpers at the top set things up in a fixed order. The user
 * is logged in first. Progress records are seeded before the tutorial is begun with its two
 * requests and its publisher and semester preferences. Only then does openHome route to the home.
 * Tests move from one screen to the next through the intent returned by TestApp.awaitNextScreen,
 * so each click that starts a screen is followed by exactly one await that checks or opens it.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.pili.pldroid.player.widget.PLVideoView;
import com.prinerel.android.phone.manager.UrlRouter;
import com.prinerel.android.phone.presentation.IntroVideoActivity;
import com.prinerel.android.phone.player.Players;
import com.prinerel.android.phone.presentation.dialog.RedPacketRewardDialog;
import com.prinerel.android.phone.recap.request.LastSelectedTutorialsPutRequest;
import com.prinerel.android.phone.recap.request.TutorialRewardsPostRequest;
import com.prinerel.android.phone.recap.request.TutorialTargetPostRequest;
import com.prinerel.android.phone.recap.request.UserSession;
import com.prinerel.android.phone.utils.PreferenceStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The tutor: its cover from the VIP services, the set-up of a chapter and a target, the tutor
 * home with its plan, red packets and end, the tutorial's topics and the reports. The screen is
 * tall enough to show the home's sections.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class TutorTest {

    /**
     * JUnit requires a rule field to be public, and it is final so a test cannot replace it.
     */
    @Rule
    public final AppProcess process = new AppProcess();

    /** A VIP user of junior-school maths (the test's own grant), logged in. */
    private static Map<String, Object> vipUser() {
        // The map from storeUser must be mutable because the grant is put into it. The grant is
        // added before logIn so that the login already carries it.
        Map<String, Object> user = TestApp.storeUser("student");
        user.put("grants", Map.of("vip", Arrays.asList(Map.of("id", "vip#2-1", "expireTime", "2099-01-01T00:00:00.000Z"))));
        return TestApp.logIn(user);
    }

    /** The user's tutorial of the first chapter, begun with the app's requests as its set-up sends them. */
    private static void begin(String target) {
        // Each request runs off the main thread and blockingFirst waits for its first result, so
        // the target is posted before the chapter is selected. Both have finished before the
        // caller goes on.
        new TutorialTargetPostRequest("tu-01", target).setRunOnMain(false).load().blockingFirst();
        new LastSelectedTutorialsPutRequest(1, 13, "ch-01").setRunOnMain(false).load().blockingFirst();
        // The preferences repeat the publisher 1 and semester 13 sent in the request above, so
        // both places name the same textbook.
        PreferenceStore.putInt("key_tutor_last_publisher_id", 1);
        PreferenceStore.putInt("key_tutor_last_semester_id", 13);
    }

    /** A user logged in who has done the first three topics of the first chapter's tutorial, then begun it. */
    private static Map<String, Object> begunWithThreeTopicsDone() {
        // This user has no grant, unlike vipUser, so the report test sees the non-member bottom
        // bar until it adds one. Progress is seeded before begin so the tutorial starts with it.
        Map<String, Object> user = TestApp.logIn("student");
        doneThreeTopics(user);
        begin("simple");
        return user;
    }

    /** The user has done the first three topics of the tutorial (their videos watched). */
    @SuppressWarnings("unchecked")
    private static void doneThreeTopics(Map<String, Object> user) {
        // Gson.fromJson parses leniently, which is why the single-quoted JSON is accepted. Parsing
        // into Map.class gives mutable maps, so put works below, and the number 300 arrives as a
        // Double.
        Gson gson = new Gson();
        Map<String, Object> first = gson.fromJson("{'id': 'th-01', 'state': 'entered', 'topics': [{'_id': 'tp01-1', 'id': 'th-01-1', 'state': 'imperfect',"
                + " 'video': {'state': 'perfect', 'timePoint': 300}}, {'_id': 'tp01-2', 'id': 'th-01-2', 'state': 'imperfect'}]}", Map.class);
        Map<String, Object> second = gson.fromJson("{'id': 'th-02', 'state': 'entered', 'topics': [{'_id': 'tp02-1', 'id': 'th-02-1', 'state': 'perfect'},"
                + " {'_id': 'tp02-2', 'id': 'th-02-2', 'state': 'unfinished'}]}", Map.class);
        for (Map<String, Object> progress : Arrays.asList(first, second)) {
            // Each record is tied to the logged-in user by the same "_id" the tests later match
            // against "userId" in tutorialStatuses.
            progress.put("userId", user.get("_id"));
            TestApp.backend().collection("progresses").add(progress);
        }
    }

    /**
     * Routes to the home from a throwaway activity, opens the home with the intent that the route
     * started, and waits until the section list shows the first chapter's title. The home is only
     * returned once its data has loaded.
     */
    private static TutorHomeActivity openHome() {
        UrlRouter.getInstance().openUrl(Robolectric.setupActivity(android.app.Activity.class), "ycmath://app.example/tutorHome");
        TutorHomeActivity home = TestApp.open(TutorHomeActivity.class, TestApp.awaitNextScreen());
        assertTrue(TestApp.awaitText(home.findViewById(R.id.recyclerView), "第一章 有理数"));
        return home;
    }

    /** The shown view under the root whose text is that. */
    private static View find(View root, String text) {
        // The search is depth-first in child order and returns the first match. A TextView matches
        // only if it is shown and its whole text equals the argument, so a view inside a hidden
        // parent is skipped. Null means no match.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // A view that is not a ViewGroup fails the loop condition at once and adds no children.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The next screen started is that one, for the textbook's publisher and semester (the extras both screens read). */
    private static void assertStartedFor(Class<?> screen, int publisherId, int semesterId) {
        // getIntExtra defaults to 0, so a missing extra fails the comparison as 0 against the
        // expected id instead of throwing.
        Intent intent = TestApp.awaitNextScreen();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList(publisherId, semesterId), Arrays.asList(intent.getIntExtra(SetTutorChapterActivity.EXTRA_PUBLISHER_ID, 0),
                intent.getIntExtra(SetTutorChapterActivity.EXTRA_SEMESTER_ID, 0)));
    }

    /**
     * The class name is checked before the screen is opened, so a wrong screen fails here instead
     * of failing later on a missing view.
     */
    private static <T extends android.app.Activity> T next(Class<T> screen) {
        Intent intent = TestApp.awaitNextScreen();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return TestApp.open(screen, intent);
    }

    @Test
    public void theCoverFromTheVipServicesPlaysThePreviewAndLeadsToTheSetUp() {
        vipUser();
        Players.onWifi();
        Players.device("tsv-01", 2);
        UrlRouter.getInstance().openUrl(Robolectric.setupActivity(android.app.Activity.class), "ycmath://app.example/vip");
        VipServiceActivity services = next(VipServiceActivity.class);
        // The lookup is repeated for the click because the lambda's result is not kept.
        assertTrue(TestApp.await(() -> find(services.getWindow().getDecorView(), "开始学习") != null));
        find(services.getWindow().getDecorView(), "开始学习").performClick();
        TutorCoverActivity cover = next(TutorCoverActivity.class);
        assertEquals(Arrays.asList(1, 13), Arrays.asList(cover.getPublisherId(), cover.getSemesterId()));
        View play = cover.findViewById(R.id.btnPlay);
        // The play button is fetched before the waits. The pause button must show first and the
        // play button afterwards, so the preview has to start and then stop.
        assertTrue(TestApp.await(() -> cover.findViewById(R.id.btnPause).isShown()));
        assertTrue(TestApp.await(play::isShown));

        cover.findViewById(R.id.btnOpenTutor).performClick();
        assertStartedFor(SetTutorChapterActivity.class, 1, 13);
    }

    @Test
    public void theSetUpKeepsTheChapterAndTargetThatTheHomeShowsWhoseTextbookPickerLeadsToAnotherCover() {
        Map<String, Object> user = vipUser();
        // The set-up screen is opened directly with publisher 1 and semester 13 as extras.
        SetTutorChapterActivity chapters = TestApp.open(SetTutorChapterActivity.class, new Intent(Robolectric.setupActivity(android.app.Activity.class),
                SetTutorChapterActivity.class).putExtra(SetTutorChapterActivity.EXTRA_PUBLISHER_ID, 1).putExtra(SetTutorChapterActivity.EXTRA_SEMESTER_ID, 13));
        ListView list = chapters.findViewById(R.id.list);
        assertTrue(TestApp.awaitText(list, "第二章 整式的加减"));
        // Two chapters, each followed by its done-out-of-total count, here 0 of 5 and 0 of 4.
        assertEquals(Arrays.asList("第一章 有理数", "0/5", "第二章 整式的加减", "0/4"), TestApp.texts(list));
        list.performItemClick(list.getChildAt(0), 0, 0);
        chapters.findViewById(R.id.actionNext).performClick();

        ConfirmTutorChapterActivity confirm = next(ConfirmTutorChapterActivity.class);
        assertTrue(TestApp.texts(confirm.getWindow().getDecorView()).containsAll(Arrays.asList("本章共5个知识点，建议先学习3个重点知识点", "0/3", "0/2")));
        confirm.findViewById(R.id.nextButton).performClick();
        SetTutorTargetActivity target = next(SetTutorTargetActivity.class);
        ListView targets = target.findViewById(R.id.list);
        // The second target row, index 1, is stored on the backend as "difficult", as the check
        // below shows.
        targets.performItemClick(targets.getChildAt(1), 1, 1);
        target.findViewById(R.id.actionNext).performClick();

        TutorHomeActivity home = next(TutorHomeActivity.class);
        // findFirst().get() throws if the user has no status record, so the record's existence is
        // checked as well.
        assertEquals("difficult", TestApp.backend().collection("tutorialStatuses").stream()
                .filter(s -> user.get("_id").equals(s.get("userId"))).findFirst().get().get("target"));
        RecyclerView sections = home.findViewById(R.id.recyclerView);
        assertTrue(TestApp.awaitText(sections, "冲刺高分"));
        assertTrue(TestApp.texts(sections).containsAll(Arrays.asList("人教版七年级上", "第一章 有理数", "0/3", "完成3个知识点可拆开金币红包")));

        home.findViewById(R.id.semesterText).performClick();
        View picker = TestApp.awaitDialog().getWindow().getDecorView();
        ListView publishers = picker.findViewById(R.id.listPublisher);
        // Publisher row 1 and semester row 0 lead to a cover for publisher 2 and semester 13, so
        // in this picker semester row 0 stands for semester 13.
        publishers.performItemClick(publishers.getChildAt(1), 1, 1);
        ListView semesters = picker.findViewById(R.id.listSemester);
        semesters.performItemClick(semesters.getChildAt(0), 0, 0);
        assertStartedFor(TutorCoverActivity.class, 2, 13);
    }

    @Test
    public void aRedPacketOfTheDoneTopicsCreditsItsCoinsOnceAndBackGoesToTheMainScreen() {
        Map<String, Object> user = begunWithThreeTopicsDone();
        TutorHomeActivity home = openHome();
        RecyclerView sections = home.findViewById(R.id.recyclerView);
        // With the seeded progress the home shows 3/3 and the red-packet action.
        assertTrue(TestApp.texts(sections).containsAll(Arrays.asList("巩固提高", "3/3", "拆红包")));

        home.findViewById(R.id.rewardActionButton).performClick();
        View packets = TestApp.awaitDialog().findViewById(R.id.packetList);
        assertTrue(TestApp.texts(packets.getRootView()).containsAll(Arrays.asList("3/3", "金币", "完成3个知识点即可拆开", "拆红包")));
        packets.findViewById(R.id.actionStart).performClick();
        // The reward dialog is a fragment added after a delay, so the test waits for it before
        // fetching it with the same filter.
        assertTrue(TestApp.await(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RedPacketRewardDialog)));
        RedPacketRewardDialog draw = (RedPacketRewardDialog) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RedPacketRewardDialog).findFirst().get();
        draw.getDialog().findViewById(R.id.rootLayout).performClick();
        assertTrue(TestApp.awaitText(draw.getDialog().getWindow().getDecorView(), "30洋葱币"));
        // This reads the map that logIn returned, so the credit only shows if the backend updates
        // that same map.
        assertEquals(30, ((Number) user.get("coins")).intValue());
        assertTrue(TestApp.await(() -> "查看".equals(((TextView) home.findViewById(R.id.rewardActionButton)).getText().toString())));
        // Posting the first reward again must fail inside blockingFirst with a RuntimeException.
        // The AssertionError is an Error, so the catch does not swallow it and a second credit
        // fails the test. The coins must still be 30 afterwards.
        try {
            new TutorialRewardsPostRequest(Map.of("rewardId", TestApp.backend().collection("tutorialRewards").get(0).get("_id")))
                    .setRunOnMain(false).load().blockingFirst();
            throw new AssertionError("a reward credited twice");
        } catch (RuntimeException refused) {
            assertEquals(30, ((Number) user.get("coins")).intValue());
        }

        // Back from the home starts MainActivity instead of just closing.
        home.onBackPressed();
        assertEquals(MainActivity.class.getName(), TestApp.awaitNextScreen().getComponent().getClassName());
    }

    @Test
    public void theHomesIntroPlaysToItsEndAndTheTutorialsTopicsShowTheirProgressAndOpenTheirTheme() {
        Map<String, Object> user = begunWithThreeTopicsDone();
        Players.onWifi();
        Players.device("tsv-01", 2);
        TutorHomeActivity home = openHome();
        home.findViewById(R.id.videoButton).performClick();
        IntroVideoActivity intro = next(IntroVideoActivity.class);
        // The intro must first be playing and then finish by itself once the video ends.
        assertTrue(TestApp.await(((PLVideoView) intro.findViewById(R.id.video_view))::isPlaying));
        assertTrue(TestApp.await(intro::isFinishing));

        home.findViewById(R.id.allTopicsButton).performClick();
        TutorialDetailActivity detail = next(TutorialDetailActivity.class);
        RecyclerView topics = detail.findViewById(R.id.recyclerView);
        assertTrue(TestApp.awaitText(topics, "正负数的意义"));
        assertTrue(TestApp.texts(topics).containsAll(Arrays.asList("认识负数", "先从生活中认识负数", "数轴的三要素")));
        View row = find(topics, "认识负数");
        // The loop climbs from the matched text to its row and assumes the text sits inside a view
        // with id layoutTopic. Otherwise the climb runs past the views and the cast or getId
        // fails.
        while (row.getId() != R.id.layoutTopic) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent theme = TestApp.awaitNextScreen();
        ThemeDetailActivity.ParamBean bean = theme.getParcelableExtra("extra_bean");
        // The theme is opened with the topic's "_id" "tp01-1", not its "id" "th-01-1" from the
        // seeded record, and with from set to 4.
        assertEquals(Arrays.asList(4, "ch-01", "th-01", "tp01-1"), Arrays.asList(bean.from, bean.chapterId, bean.themeId, bean.topicId));
    }

    @Test
    public void anEndedTutorialsReportShowsItsTopicsScoresAndRewardsAndLeadsOn() {
        Map<String, Object> user = begunWithThreeTopicsDone();
        TutorHomeActivity home = openHome();
        // Finishing opens the report at once. The title is the chapter title followed by the
        // report's suffix.
        home.findViewById(R.id.finishButton).performClick();
        TutorialReportDetailActivity report = next(TutorialReportDetailActivity.class);
        assertTrue(TestApp.await(() -> "第一章 有理数金牌提分辅导报告".equals(String.valueOf(report.getTitle()))));
        assertTrue(TestApp.texts(report.findViewById(R.id.viewpager)).containsAll(Arrays.asList("收获考点5个", "能力达到30分")));
        // Finishing must also mark the user's status record as finished on the backend.
        assertTrue(TestApp.backend().collection("tutorialStatuses").stream().anyMatch(s -> user.get("_id").equals(s.get("userId")) && Boolean.TRUE.equals(s.get("finished"))));
        // Without a grant the bottom bar offers membership and leads to PurchaseActivity.
        assertTrue(TestApp.awaitText(report.findViewById(R.id.layout_bottom), "开通会员查看完整报告"));
        report.findViewById(R.id.layout_bottom).performClick();
        assertEquals(PurchaseActivity.class.getName(), TestApp.awaitNextScreen().getComponent().getClassName());

        // The test's own grant makes the user VIP; the app reads the rights again.
        user.put("grants", Map.of("vip", Arrays.asList(Map.of("id", "vip#2-1", "expireTime", "2099-01-01T00:00:00.000Z"))));
        // Reloads the session so the app picks up the new grant before the home is opened again.
        new UserSession().setRunOnMain(false).load().blockingFirst();
        TutorHomeActivity ended = openHome();
        // An ended tutorial shows the report entry on the home instead of the plan.
        assertTrue(TestApp.await(() -> find(ended.findViewById(R.id.recyclerView), "查看报告") != null));
        ended.findViewById(R.id.reportButton).performClick();
        TutorialReportListActivity reports = next(TutorialReportListActivity.class);
        RecyclerView list = reports.findViewById(R.id.list);
        // Only the first text of the list is compared, which is the chapter title of the first
        // report row.
        assertEquals(Arrays.asList("第一章 有理数"), TestApp.texts(list).subList(0, 1));
        list.getChildAt(0).findViewById(R.id.btn_report).performClick();
        TutorialReportDetailActivity again = next(TutorialReportDetailActivity.class);
        // For a member the same bottom bar now leads on to the next chapter, and its click starts
        // the chapter set-up again.
        assertTrue(TestApp.awaitText(again.findViewById(R.id.layout_bottom), "继续下一章金牌提分辅导"));
        again.findViewById(R.id.layout_bottom).performClick();
        assertEquals(SetTutorChapterActivity.class.getName(), TestApp.awaitNextScreen().getComponent().getClassName());
    }
}
