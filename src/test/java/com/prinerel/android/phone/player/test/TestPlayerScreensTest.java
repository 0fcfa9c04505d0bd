/*
 * Drives two player screens under Robolectric. Each is started by its activity's static intentTo
 * from a bare host activity and then opened from the intent the app queued. The first test lets
 * Players.playOnCellular start playback and checks the address kept as the view's tag. The second
 * registers a duration for its sample address with the shadow metadata retriever, then presses
 * pause, seek-to-end and start, and waits for the completion toast.
 */
package com.prinerel.android.phone.player.test;

import android.media.MediaMetadataRetriever;

import com.pili.pldroid.player.widget.PLVideoView;
import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.player.Players;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The two player test screens, started by their own intentTo: each plays its sample address (the
 * test is the media device); the plain one pauses, seeks to the end and tells of the end.
 */
@RunWith(RobolectricTestRunner.class)
public class TestPlayerScreensTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void theInfoPlayerScreenPlaysItsSampleShow() {
        TestPlayerActivity.intentTo(Robolectric.setupActivity(android.app.Activity.class));
        // awaitNextScreen hands back the intent that intentTo started, and open builds the screen
        // from it, so intentTo has to run first.
        TestPlayerActivity screen = TestApp.open(TestPlayerActivity.class, TestApp.awaitNextScreen());
        PLVideoView video = Players.playOnCellular(screen);
        assertEquals("https://hls.media.example/mobileL/mobileL_57d6b670ba53a54020ced8cf.m3u8", video.getTag());
    }

    @Test
    public void thePlainPlayerScreenPlaysPausesAndSeeksToItsEnd() {
        // Registers a 10000 ms duration for this exact source, so the shadow retriever has a
        // length to report when the screen queries it.
        ShadowMediaMetadataRetriever.addMetadata("http://hls.example/pcM/pcM_57d6b6d9ba53a54020ced8d0.m3u8",
                MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        // Fully qualified because two classes share the name TestPlayerActivity; the imported one
        // is in player.test.
        com.prinerel.android.phone.presentation.view.TestPlayerActivity.intentTo(Robolectric.setupActivity(android.app.Activity.class));
        com.prinerel.android.phone.presentation.view.TestPlayerActivity screen = TestApp.open(
                com.prinerel.android.phone.presentation.view.TestPlayerActivity.class, TestApp.awaitNextScreen());
        PLVideoView video = screen.findViewById(R.id.videoView);
        // Playback begins some time after the screen opens, so this waits for it rather than
        // checking at once.
        assertTrue(TestApp.await(video::isPlaying));
        screen.findViewById(R.id.test_pause).performClick();
        assertFalse(video.isPlaying());
        screen.findViewById(R.id.test_seek_end).performClick();
        // Checks the position that the seek button moves playback to.
        assertEquals(6000, video.getCurrentPosition());
        screen.findViewById(R.id.test_start).performClick();
        // Starting again after the seek lets playback run out, which the screen reports with this
        // toast ("playback finished").
        assertEquals("播放完成", TestApp.awaitToast("播放完成"));
    }
}
