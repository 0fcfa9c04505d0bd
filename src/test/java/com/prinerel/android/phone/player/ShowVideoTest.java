/*
 * Tests the show video screen that the showVideo link opens. It covers playing the video's address
 * and recording it as watched; listing, posting, starring, reporting and deleting comments; the
 * hint and dialog for a user below the comment level; and the hyper player closing when it has no
 * data. openShow routes a link and opens the started screen, and row and menuList find the views a
 * test clicks. Users, comments and durations are put in place before the screen opens, and the
 * results are checked in the backend collections afterwards.
 */
package com.prinerel.android.phone.player;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pili.pldroid.player.widget.PLVideoView;
import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.manager.UrlRouter;
import com.prinerel.android.phone.presentation.activity.HyperVideoPlayerActivity;
import com.prinerel.android.phone.presentation.activity.VideoCommentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A teacher show's video with its comments, opened by the show link: the video plays its address
 * and is kept as watched; comments are listed, posted, starred, reported and deleted on the
 * stand-in; a user below the level the code asks for is told so. The screen is tall enough to show
 * the comments under the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ShowVideoTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * Any plain activity serves as the context the router starts from. The started intent must
     * target VideoCommentActivity and is then used to open the screen, so its extras reach it.
     */
    private static VideoCommentActivity openShow(String videoId) {
        UrlRouter.getInstance().openUrl(Robolectric.setupActivity(android.app.Activity.class), "ycmath://app.example/showVideo?videoId=" + videoId);
        Intent next = TestApp.awaitNextScreen();
        assertEquals(VideoCommentActivity.class.getName(), next.getComponent().getClassName());
        return TestApp.open(VideoCommentActivity.class, next);
    }

    /** The comment row of the list showing the text, the last one when several do. */
    private static View row(RecyclerView list, String text) {
        View found = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView comment = list.getChildAt(i).findViewById(R.id.comment);
            // Scanning goes on after a match, so the last matching row wins; rows without a
            // comment view are skipped, and null comes back when no row matches.
            found = comment != null && text.equals(comment.getText().toString()) ? list.getChildAt(i) : found;
        }
        return found;
    }

    /** The list of a menu popup's window. */
    private static ListView menuList(View view) {
        // Depth-first search of the popup window's view tree; returns the first ListView found, or
        // null when there is none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = menuList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void commentsAreListedPostedStarredReportedAndDeletedAndTheVideoIsKeptAsWatched() {
        Map<String, Object> other = TestApp.storeUser("student");
        Map<String, Object> comment = new LinkedHashMap<>();
        // Copied into a LinkedHashMap because Map.of is immutable; the checks below read this same
        // map's stars and reports lists after the screen acts on them.
        comment.putAll(Map.of("_id", "c-1", "videoId", "hv-01-1", "userId", other.get("_id"), "comment", "讲得真好",
                "createdTime", "2017-03-01T08:00:00.000Z", "no", 1, "reports", new ArrayList<>()));
        comment.put("stars", new ArrayList<>(Arrays.asList("u1", "u2", "u3")));
        TestApp.backend().collection("showComments").add(comment);
        Map<String, Object> user = TestApp.storeUser("student");
        // Level 16 is the level that the other test's hint names, so this user may post comments.
        user.put("level", Map.of("no", 16, "progress", Arrays.asList(20, 100)));
        TestApp.logIn(user);
        String address = TestApp.backend().url() + "/videos/hv-01-1/low.m3u8";
        // Only the low clarity address gets a duration, 100 seconds, and the tag check below
        // expects the video to play exactly that address.
        ShadowMediaMetadataRetriever.addMetadata(address, MediaMetadataRetriever.METADATA_KEY_DURATION, "100000");

        VideoCommentActivity show = openShow("hv-01-1");
        ((AlertDialog) TestApp.awaitDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PLVideoView video = show.findViewById(R.id.video_view);
        assertTrue(TestApp.await(video::isPlaying));
        assertEquals(address, video.getTag());
        // Dragging to 800 of 1000, about 80 of the 100 seconds, is followed by the showViews
        // record that the next line waits for.
        Players.drag(show, 800);
        assertTrue(TestApp.await(() -> TestApp.backend().collection("showViews").contains(Map.of("userId", user.get("_id"), "videoId", "hv-01-1"))));

        RecyclerView list = show.findViewById(R.id.swipeTarget);
        assertTrue(TestApp.awaitText(list, "讲得真好"));
        // The seeded comment's text shows up twice in the list, which is why row picks the last
        // matching row.
        assertEquals(2, TestApp.texts(list).stream().filter("讲得真好"::equals).count());
        ((EditText) show.findViewById(R.id.send_content)).setText("我也来说两句");
        show.findViewById(R.id.send).performClick();
        assertEquals("评论成功", TestApp.awaitToast("评论成功"));
        assertTrue(TestApp.awaitText(list, "我也来说两句"));
        // Index 1 is the posted comment, after the seeded one at index 0; its no is 2, one past
        // the seeded comment's 1.
        Map<String, Object> mine = TestApp.backend().collection("showComments").get(1);
        assertEquals(Arrays.asList(user.get("_id"), "我也来说两句", 2), Arrays.asList(mine.get("userId"), mine.get("comment"), mine.get("no")));

        row(list, "讲得真好").findViewById(R.id.like).performClick();
        // Polls the seeded map itself, whose stars list is expected to gain the user's id after
        // the like.
        assertTrue(TestApp.await(() -> ((List<Object>) comment.get("stars")).contains(user.get("_id"))));
        row(list, "讲得真好").findViewById(R.id.more).performClick();
        // The more button of another user's comment opens a popup in a new window, so the last
        // window held by the window manager holds the menu; item 0 is the report entry.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(show.getWindowManager())).getViews();
        ListView menu = menuList(windows.get(windows.size() - 1));
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        assertEquals("举报成功，我们会尽快处理", TestApp.awaitToast("举报成功，我们会尽快处理"));
        // reports started empty, so after the report it holds exactly this user's id.
        assertEquals(Arrays.asList(user.get("_id")), comment.get("reports"));

        // On the user's own comment, the more button shows a confirmation dialog; accepting it
        // removes the comment from the list and from the showComments collection.
        row(list, "我也来说两句").findViewById(R.id.more).performClick();
        ((AlertDialog) TestApp.awaitDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestApp.await(() -> !TestApp.texts(list).contains("我也来说两句")));
        assertFalse(TestApp.backend().collection("showComments").contains(mine));
    }

    @Test
    public void aUserBelowTheCommentLevelIsToldTheLevelItNeeds() {
        TestApp.logIn("student");
        VideoCommentActivity show = openShow("hv-02-1");
        EditText input = show.findViewById(R.id.send_content);
        // A plain logged-in student is below the level, and the input's hint names level 16.
        assertEquals("达到16级才能发表评论", input.getHint().toString());
        input.performClick();
        // The comment_level_limit fragment may be added after the click returns, so the test polls
        // for it.
        assertTrue(TestApp.await(() -> show.getSupportFragmentManager().findFragmentByTag("comment_level_limit") != null));
    }

    @Test
    public void theHyperVideoPlayerWithoutVideoDataSaysSoAndCloses() {
        // Opened with no extras, the player shows the invalid data toast and finishes itself.
        HyperVideoPlayerActivity player = TestApp.open(HyperVideoPlayerActivity.class);
        assertEquals("无效的视频数据", TestApp.awaitToast("无效的视频数据"));
        assertTrue(player.isFinishing());
    }
}
