/*
 * The first test opens a chapter, clicks a row, and builds the player from the captured intent. It
 * accepts the mobile-network dialog, then prepares a ShadowMediaPlayer with 300000 ms of media
 * info and hands it to the video view's prepared listener. Seeking to the end and advancing time
 * must then mark the video watched and offer the next one. The second test fills in the feedback
 * web page, checks the questionnaire record, and checks that returning reaches the existing
 * player.
 */
package com.prinerel.android.phone.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ExpandableListView;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.WebPage;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.core.media.YCVideoView;
import com.prinerel.android.phone.utils.PreferenceStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older player: a chapter's video plays (the test is the media device, through the system
 * video view's shadow), is kept as watched once it reaches its finish time, and offers the next.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyVideoPlayerTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void aChapterVideoPlaysToItsFinishTimeAndTheNextOneFollows() throws Exception {
        TestApp.logIn("student");
        ExpandableListView list = LegacyScreens.openChapter("ch-01", "认识负数").findViewById(R.id.expandableListView_lessons);
        list.getChildAt(1).performClick();
        YCVideoPlayerActivity player = TestApp.open(YCVideoPlayerActivity.class, TestApp.awaitNextScreen());

        Dialog cellular = TestApp.awaitDialog();
        ((AlertDialog) cellular).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        YCVideoView video = player.findViewById(R.id.videoView);
        ShadowVideoView device = shadowOf(video);
        // The media info gives a duration of 300000 ms and no preparation delay. The data source
        // "v01-1" is the same id later checked by isVideoWatched.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("v01-1"), new ShadowMediaPlayer.MediaInfo(300000, 0));
        MediaPlayer media = new MediaPlayer();
        media.setDataSource("v01-1");
        media.prepare();
        // The prepared listener is called by hand with the prepared player, because the shadowed
        // video view prepares nothing itself.
        device.getOnPreparedListener().onPrepared(media);
        assertEquals(3, video.getCurrentState());

        // Seeks to the full duration, then advances 600 ms of app time so the player's time-based
        // work runs before the watched state is read.
        video.seekTo(300000);
        TestApp.run(Duration.ofMillis(600));
        assertTrue(PreferenceStore.isVideoWatched("ch-01", "v01-1"));
        assertTrue(TestApp.texts(player.findViewById(R.id.viedo_status_view)).contains("下一个：正负数的意义"));
        player.findViewById(R.id.btn_next).performClick();
        // The back button's text holds the current video's title, so after Next it must name the
        // following video.
        assertEquals("正负数的意义", ((android.widget.Button) player.findViewById(R.id.textview_back)).getText().toString());
    }

    @Test
    public void theFeedbackPageSendsItsAnswersAndGoesBackToTheRunningPlayer() {
        TestApp.logIn("student");
        PhysicsFeedbackWebActivity feedback = TestApp.open(PhysicsFeedbackWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhysicsFeedbackWebActivity.class)
                        .putExtra(PhysicsFeedbackWebActivity.EXTRA_URL, AppConfig.H5_HOST + "/physics_feedback.html?event=finish"));
        assertEquals("反馈问卷", feedback.getTitle().toString());
        WebPage.open(feedback.getWindow().getDecorView()).fill("advice", "讲得很清楚").click("提交");
        Map<String, Object> answers = TestApp.backend().collection("questionnaires").get(0);
        assertEquals("finish", answers.get("event"));
        assertEquals("讲得很清楚", answers.get("advice"));
        assertTrue(feedback.isFinishing());
        Intent player = TestApp.awaitNextScreen();
        assertEquals(YCVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // Only these two bits are compared, so other flags on the intent do not matter.
        int back = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        assertEquals("the running player, not a new one without videos", back, player.getFlags() & back);
    }
}
