/*
 * Checks the problem-explanation player as reached from the exercise runner. It logs in, registers
 * a 4000 ms duration for the backend's explanation video and opens the runner as a ladder test
 * over one problem from the backend. It then clicks the page's 看解析 link and follows the started
 * intent to IntroVideoActivity. A dialog there must be confirmed before playback starts; the test
 * then checks the played address and waits for the completion toast. Finally it checks that the
 * screen stays open with playback stopped until back is pressed.
 */
package com.prinerel.android.phone.presentation;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.support.v7.app.AlertDialog;

import com.pili.pldroid.player.widget.PLVideoView;
import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.WebPage;
import com.prinerel.android.phone.presentation.activity.ExerciseWebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The explanation video of a problem, opened from the exercise runner's page: it plays the
 * catalogue's address from the point the page asks for, to its end, and back leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroVideoTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void aProblemsExplanationPlaysToItsEndAndBackLeavesIt() {
        TestApp.logIn("student");
        // The duration is registered under the same address that the video view's tag is later
        // compared with, so the shadow retriever has metadata for the source actually played.
        ShadowMediaMetadataRetriever.addMetadata(TestApp.backend().url() + "/videos/ev-01/middle.m3u8",
                MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        Map<String, Object> problems = new HashMap<>();
        // The runner's data argument is a map whose problems entry holds a list, here only the
        // first stored problem.
        problems.put("problems", Arrays.asList(TestApp.backend().collection("problems").get(0)));
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("type", ExerciseWebViewActivity.ExerciseType.LADDER_TEST.value);
        arguments.put("data", problems);
        // The runner is started from a throwaway activity, and the intent it queues is picked up
        // just below.
        ExerciseWebViewActivity.intentTo(Robolectric.setupActivity(android.app.Activity.class), arguments);
        ExerciseWebViewActivity exercise = TestApp.open(ExerciseWebViewActivity.class, TestApp.awaitNextScreen());
        // WebPage finds the runner's web content under the window's decor view and clicks the link
        // with this text.
        WebPage.open(exercise.getWindow().getDecorView()).click("看解析");
        Intent next = TestApp.awaitNextScreen();
        assertEquals(IntroVideoActivity.class.getName(), next.getComponent().getClassName());

        IntroVideoActivity intro = TestApp.open(IntroVideoActivity.class, next);
        ((AlertDialog) TestApp.awaitDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PLVideoView video = intro.findViewById(R.id.video_view);
        // Playback starts asynchronously after the confirmation, hence the wait.
        assertTrue(TestApp.await(video::isPlaying));
        assertEquals(TestApp.backend().url() + "/videos/ev-01/middle.m3u8", video.getTag());
        assertEquals("播放完成", TestApp.awaitToast("播放完成"));
        // Reaching the end stops playback but leaves the activity open; only the back press below
        // finishes it.
        assertTrue(!intro.isFinishing() && !video.isPlaying());
        intro.onBackPressed();
        assertTrue(intro.isFinishing());
    }
}
