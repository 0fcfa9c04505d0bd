/*
 * Drives the topic video player end to end under Robolectric. Each test logs a user in, gives a
 * video id a length through Players.device, and reaches the player through the real screens: a
 * theme opened by URL, or a course pack's detail opened by intent. It then checks what the player
 * shows and what the test backend stores. Topic progress is read back from the backend's
 * "progresses" collection through storedVideo. Pack tests instead keep the study entry that
 * studying seeded, so the backend's later writes into it are seen directly.
 */
package com.prinerel.android.phone.player;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pili.pldroid.player.widget.PLVideoView;
import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.manager.UrlRouter;
import com.prinerel.android.phone.player.widget.MediaControllerBoard;
import com.prinerel.android.phone.presentation.activity.CoursePackDetailActivity;
import com.prinerel.android.phone.presentation.activity.DonePageActivity;
import com.prinerel.android.phone.presentation.activity.PacketVideoPlayerActivity;
import com.prinerel.android.phone.presentation.activity.ThemeDetailActivity;
import com.prinerel.android.phone.presentation.activity.VideoPlayerActivity;
import com.prinerel.android.phone.presentation.activity.VipIntroActivity;
import com.prinerel.android.phone.utils.PreferenceStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The topic video player, opened from a theme's topic: it plays the catalogue's address (the test
 * is the media device, giving the duration of the address), pauses, seeks, keeps where the user
 * left, and stores and shows the video's end; a course pack's player does the same in the pack.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicVideoTest {

    /**
     * Declared as a JUnit rule, so it wraps each test method; the static helpers below rely on it
     * being active while they run.
     */
    @Rule
    public final AppProcess process = new AppProcess();

    /** The address of the ending that the player plays after a video (the code names it). */
    private static final String EPILOGUE = "https://cdn.example/mobileM/mobileM_5860b7ca452a0a6a19061084.m3u8";

    /** Opens theme th-01 and its second topic's video. */
    private static VideoPlayerActivity openTopicVideo() {
        // Position 1 is an adapter index, so this is the theme's second row; the topic name is the
        // text that must be bound there before the click.
        return openTopicVideo("chapterId=ch-01&themeId=th-01", "正负数的意义", 1);
    }

    /** Opens the theme's topic (its name, its position in the theme) and its video. */
    private static VideoPlayerActivity openTopicVideo(String theme, String topic, int position) {
        // The router turns the theme URL into the next screen's intent, which awaitNextScreen
        // picks up; the theme string is appended unescaped, so callers pass a ready query string.
        UrlRouter.getInstance().openUrl(RuntimeEnvironment.getApplication(), "ycmath://app.example/theme?" + theme);
        RecyclerView list = TestApp.open(ThemeDetailActivity.class, TestApp.awaitNextScreen()).findViewById(R.id.recycler_view);
        // Waiting for more than position items makes sure the index exists before the scroll and
        // the view holder lookup, while the adapter may still be null or empty.
        assertTrue(TestApp.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position));
        // Scrolling first lays the row out, because findViewHolderForAdapterPosition returns null
        // for rows that are not attached.
        list.scrollToPosition(position);
        // Confirms the row at the index carries the expected topic, so a shifted list fails here
        // instead of opening another video.
        assertTrue(TestApp.awaitText(list, topic));
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.topicRoot).performClick();
        Intent next = TestApp.awaitNextScreen();
        // The click must lead straight to the player; any other screen opening in between fails
        // this check.
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        return TestApp.open(VideoPlayerActivity.class, next);
    }

    /** The video of the theme's topic in the user's progress that the stand-in keeps, empty while it has none. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> storedVideo(Map<String, Object> user, String theme, int topic) {
        // Scans every progress record; the first one whose userId equals the user's _id and whose
        // id equals the theme is used.
        for (Map<String, Object> progress : TestApp.backend().collection("progresses")) {
            if (user.get("_id").equals(progress.get("userId")) && theme.equals(progress.get("id"))) {
                // topic is an index into the record's topics list, not an id; a topic without a
                // "video" entry yields an empty immutable map.
                return (Map<String, Object>) ((List<Map<String, Object>>) progress.get("topics")).get(topic).getOrDefault("video", Map.of());
            }
        }
        // With no record yet for this user and theme, callers get an empty map and keep polling
        // until the backend writes one.
        return Map.of();
    }

    @Test
    public void theVideoPlaysPausesSeeksAndItsEndIsStoredAndShown() {
        // logIn returns the user's record as the backend holds it; its _id is what storedVideo
        // matches on later.
        Map<String, Object> user = TestApp.logIn("student");
        // Gives video "v01-2" a length of 300 s, so the player's end lies at 300000 ms.
        Players.device("v01-2", 300);
        VideoPlayerActivity player = openTopicVideo();
        // Starts playback through Players' cellular path and returns the video view that the next
        // steps inspect.
        PLVideoView video = Players.playOnCellular(player);
        View play = player.findViewById(R.id.ib_play);
        // The first tap on the play button pauses the playing video.
        play.performClick();
        assertFalse(video.isPlaying());

        Players.drag(player, 1000);
        // The drag is expected to land at 291000 ms, nine seconds before the 300 s end.
        assertEquals(291000, video.getCurrentPosition());
        // Resuming from 291000 ms lets the video run out. That shows the completion text and makes
        // the backend store state "perfect" for topic index 1 of th-01.
        play.performClick();
        View root = player.findViewById(android.R.id.content);
        assertTrue(TestApp.awaitText(root, "视频完成"));
        // Polled, since the stored state may be written after the completion text has appeared.
        assertTrue(TestApp.await(() -> "perfect".equals(storedVideo(user, "th-01", 1).get("state"))));

        // Waits for the result page inside the player before its rewards are read; both "+10" and
        // "+5" must be shown.
        Players.awaitPage(root);
        assertTrue(TestApp.awaitText(root, "+10"));
        assertTrue(TestApp.texts(root).contains("+5"));
    }

    @Test
    @Config(qualifiers = "land")
    public void anUpwardSwipeOnTheLeftHalfInLandscapeBrightensTheScreen() {
        TestApp.logIn("student");
        Players.device("v01-2", 300);
        VideoPlayerActivity player = openTopicVideo();
        // The controller board is the last child of the video view's parent, so it is drawn on top
        // and receives the touches.
        ViewGroup parent = (ViewGroup) Players.playOnCellular(player).getParent();
        View board = parent.getChildAt(parent.getChildCount() - 1);
        assertTrue(board instanceof MediaControllerBoard);
        // A quarter of the width puts the touch in the left half; the move, 20 ms later, goes 40
        // px up from the vertical centre.
        float x = board.getWidth() / 4f;
        float y = board.getHeight() / 2f;
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x, y - 40, 0));
        // This one upward move of 40 px must raise the window brightness above 0.5.
        assertTrue(player.getWindow().getAttributes().screenBrightness > 0.5f);
    }

    @Test
    public void aTopicWithoutPracticesEndsOnTheResultPageWithWhatTheStandInStored() {
        Map<String, Object> user = TestApp.logIn("student");
        Players.device("v04-3", 300);
        // The third row (index 2) of th-04, a topic without practices: the end of its video leaves
        // the player for DonePageActivity instead of showing the result inside the player.
        VideoPlayerActivity player = openTopicVideo("chapterId=ch-02&themeId=th-04", "单项式的书写", 2);
        Players.playOnCellular(player);
        // No pause came before, so after the drag the video keeps playing to its end by itself.
        Players.drag(player, 1000);
        Intent next = TestApp.awaitNextScreen();
        assertEquals(DonePageActivity.class.getName(), next.getComponent().getClassName());
        // The player finishes itself as it hands over to the result page.
        assertTrue(player.isFinishing());
        View root = TestApp.open(DonePageActivity.class, next).getWindow().getDecorView();
        Players.awaitPage(root);
        assertTrue(TestApp.awaitText(root, "知识点完成"));
        assertTrue(TestApp.texts(root).containsAll(Arrays.asList("单项式的书写", "+10")));
        // Read without polling: once the result page shows, the state is expected to be stored
        // already.
        assertEquals("perfect", storedVideo(user, "th-04", 2).get("state"));
    }

    @Test
    public void leavingKeepsTheTimeThatTheThemeResumesFrom() {
        Map<String, Object> user = TestApp.logIn("student");
        Players.device("v01-2", 300);
        VideoPlayerActivity player = openTopicVideo();
        Players.playOnCellular(player);
        // Three seconds of playback pass on the test clock before the user leaves.
        TestApp.run(Duration.ofSeconds(3));
        // Leaving the player stores the position as timePoint in whole seconds, here 3.
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertTrue(TestApp.await(() -> storedVideo(user, "th-01", 1).containsKey("timePoint")));
        assertEquals(3, ((Number) storedVideo(user, "th-01", 1).get("timePoint")).intValue());

        // On Wi-Fi the reopened player starts by itself, without playOnCellular.
        Players.onWifi();
        PLVideoView video = openTopicVideo().findViewById(R.id.video_view);
        assertTrue(TestApp.await(video::isPlaying));
        // A timePoint of 3 s is 3000 ms, so the resumed position must be at least 3000.
        assertTrue(video.getCurrentPosition() >= 3000);
    }

    @Test
    public void anEndingThatAdvertisesVipLeadsANonVipUserToTheVipIntro() {
        TestApp.logIn("student");
        Players.device("v01-2", 300);
        // The ending clip gets a length of 5000 ms in Robolectric's metadata shadow, registered
        // before the player opens.
        ShadowMediaMetadataRetriever.addMetadata(EPILOGUE, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        // The count of played videos is seeded at 3 in the preferences before the player opens and
        // reads it.
        PreferenceStore.putInt("key_video_course_play_done_count", 3);
        VideoPlayerActivity player = openTopicVideo();
        Players.playOnCellular(player);
        Players.drag(player, 1000);
        // From the drag point at 291000 ms, nine more seconds reach the 300 s end, where the
        // ending with the VIP button appears.
        TestApp.run(Duration.ofSeconds(9));
        View root = player.findViewById(android.R.id.content);
        assertTrue(TestApp.awaitText(root, "开通会员"));
        // The VIP button opens VipIntroActivity, while the player behind it still shows the
        // completion text.
        player.findViewById(R.id.vipButton).performClick();
        assertEquals(VipIntroActivity.class.getName(), TestApp.awaitNextScreen().getComponent().getClassName());
        assertTrue(TestApp.awaitText(root, "视频完成"));
    }

    /** Pack cp-01's detail, as the ladder's list opens it; its study's second topic opens the pack's player. */
    private static PacketVideoPlayerActivity openPackVideo() {
        // Pack cp-01 in section 101, and the topic at child index 1 of the study's list.
        return openPackVideo("cp-01", "101", "正负数的意义", 1);
    }

    /** The pack's detail for its section, as the ladder's list opens it; its study's topic (name, position) opens the pack's player. */
    private static PacketVideoPlayerActivity openPackVideo(String pack, String section, String topic, int position) {
        // The section id goes in as the stage extra; ladder level "bronze" is the same value that
        // studying seeds into the pack status.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), CoursePackDetailActivity.class)
                .putExtra("extra_subject_id", pack).putExtra("extra_stage_id", section).putExtra("extra_ladder_level", "bronze")
                .putExtra("extra_course_pack_type", 0).putExtra("extra_from", 1);
        RecyclerView sections = TestApp.open(CoursePackDetailActivity.class, detail).findViewById(R.id.list);
        // Waiting for the topic name shows that the nested topic list has been bound.
        assertTrue(TestApp.awaitText(sections, topic));
        // The row at adapter position 2 of the outer list holds the study's own list of topics.
        RecyclerView topics = sections.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.list);
        // getChildAt takes the index of a laid-out child, not an adapter position, so this relies
        // on every topic row being on screen.
        topics.getChildAt(position).findViewById(R.id.topicContainer).performClick();
        Intent next = TestApp.awaitNextScreen();
        assertEquals(PacketVideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        return TestApp.open(PacketVideoPlayerActivity.class, next);
    }

    /** A student who holds the pack and studies it in its section, with the topics unfinished: the study that the stand-in keeps. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> studying(String pack, String section, String... topics) {
        // The grant is added to the stored record before logIn, so the logged-in user holds the
        // pack.
        Map<String, Object> user = TestApp.storeUser("student");
        user.put("grants", Map.of("package", Arrays.asList(Map.of("id", pack, "expireTime", "2099-01-01T00:00:00.000Z"))));
        TestApp.logIn(user);
        // Gson accepts this single-quoted JSON because fromJson parses leniently. Numbers come
        // back as Double, and "study" comes back as a mutable list that the loop below fills.
        Map<String, Object> status = new Gson().fromJson("{'packageType': 'common', 'ladderLevel': 'bronze', 'useState': 'study', 'finished': false,"
                + " 'study': [], 'practice': {'totalCount': 2, 'doneCount': 0}, 'exam': {'finished': false}}", Map.class);
        // Ties the status to the user, the pack and the section; the Gson map is mutable, so
        // putAll works here.
        status.putAll(Map.of("userId", user.get("_id"), "packageId", pack, "sectionId", section));
        // Each topic gets a HashMap copy, because Map.of is immutable and the backend later writes
        // "video" into the entry.
        for (String topic : topics) {
            ((List<Object>) status.get("study")).add(new HashMap<>(Map.of("topicId", topic, "finished", false)));
        }
        // The backend holds this same status object, so its writes into the study entries can be
        // seen through the returned list.
        TestApp.backend().collection("packageStatus").add(status);
        return (List<Map<String, Object>>) status.get("study");
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aPacksVideoKeepsWhereItWasLeftAndItsEndInThePack() {
        // Index 1 is topic th-01-2, the second of the two topics seeded.
        Map<String, Object> study = studying("cp-01", "101", "th-01-1", "th-01-2").get(1);
        Players.device("v01-2", 300);
        // On Wi-Fi the pack player starts without playOnCellular.
        Players.onWifi();

        PacketVideoPlayerActivity player = openPackVideo();
        PLVideoView video = player.findViewById(R.id.video_view);
        assertTrue(TestApp.await(video::isPlaying));
        // Two seconds on the test clock, which leaving stores as timePoint 2.
        TestApp.run(Duration.ofSeconds(2));
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertTrue(TestApp.await(() -> study.get("video") != null));
        assertEquals(2, ((Number) ((Map<String, Object>) study.get("video")).get("timePoint")).intValue());

        // The same ending setup as in the topic test, seeded before the second opening.
        ShadowMediaMetadataRetriever.addMetadata(EPILOGUE, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        PreferenceStore.putInt("key_video_course_play_done_count", 3);
        PacketVideoPlayerActivity again = openPackVideo();
        PLVideoView resumed = again.findViewById(R.id.video_view);
        assertTrue(TestApp.await(resumed::isPlaying));
        // The stored 2 s equals 2000 ms, the lowest allowed resume position.
        assertTrue(resumed.getCurrentPosition() >= 2000);
        // From near the end, the nine seconds below reach the 300 s end and the ending with the
        // VIP button.
        Players.drag(again, 1000);
        View root = again.findViewById(android.R.id.content);
        TestApp.run(Duration.ofSeconds(9));
        assertTrue(TestApp.awaitText(root, "开通会员"));
        assertTrue(TestApp.texts(root).contains("完成"));
        again.findViewById(R.id.vipButton).performClick();
        assertEquals(VipIntroActivity.class.getName(), TestApp.awaitNextScreen().getComponent().getClassName());
        // Finishing is stored as the boolean "finished" in the study entry's video map.
        assertTrue(TestApp.await(() -> Boolean.TRUE.equals(((Map<String, Object>) study.get("video")).get("finished"))));
        Players.awaitPage(root);
        assertTrue(TestApp.awaitText(root, "+10"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aPacksTopicWithoutPracticesEndsOnTheResultPageWithWhatTheStandInStored() {
        // Index 2 is th-04-3, the third of the three topics seeded, matching the topic name and
        // child index passed to openPackVideo.
        Map<String, Object> study = studying("cp-03", "201", "th-04-1", "th-04-2", "th-04-3").get(2);
        Players.device("v04-3", 300);
        Players.onWifi();
        PacketVideoPlayerActivity player = openPackVideo("cp-03", "201", "单项式的书写", 2);
        PLVideoView video = player.findViewById(R.id.video_view);
        assertTrue(TestApp.await(video::isPlaying));
        Players.drag(player, 1000);
        Intent next = TestApp.awaitNextScreen();
        assertEquals(DonePageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(player.isFinishing());
        View root = TestApp.open(DonePageActivity.class, next).getWindow().getDecorView();
        Players.awaitPage(root);
        assertTrue(TestApp.awaitText(root, "知识点完成"));
        assertTrue(TestApp.texts(root).containsAll(Arrays.asList("单项式的书写", "+10")));
        // Read without polling: once the result page shows, the flag is expected to be stored
        // already.
        assertEquals(true, ((Map<String, Object>) study.get("video")).get("finished"));
    }
}
