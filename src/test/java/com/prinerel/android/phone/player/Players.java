/*
 * Static helpers the player tests use to act as the device and the user. They register durations
 * for a video's stream addresses, accept the mobile data dialog, switch the network to Wi-Fi, drag
 * the seek bar and wait for a web page. They read the TestApp backend's url and wait through
 * TestApp.await, so the backend must be running and the player open before they are called.
 */
package com.prinerel.android.phone.player;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.SeekBar;

import com.pili.pldroid.player.widget.PLVideoView;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.WebPage;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the player tests do as the phone and its user: the media device, the network, the controls. */
public final class Players {

    private Players() {
    }

    /** The device's metadata of a video's addresses: the duration. */
    public static void device(String videoId, int seconds) {
        // Both the low and middle clarity addresses get the duration, in milliseconds, so either
        // one the player asks for is known: 300 seconds is stored as "300000".
        for (String clarity : new String[]{"low", "middle"}) {
            ShadowMediaMetadataRetriever.addMetadata(TestApp.backend().url() + "/videos/" + videoId + "/" + clarity + ".m3u8",
                    MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        }
    }

    /** Goes on over the mobile network when the player asks. */
    public static PLVideoView playOnCellular(Activity player) {
        ((AlertDialog) TestApp.awaitDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the positive button is clicked, the video is expected to start; the await checks
        // this before the view is returned.
        PLVideoView view = player.findViewById(R.id.video_view);
        assertTrue(TestApp.await(view::isPlaying));
        return view;
    }

    /** Waits until a web view under the root was asked for a page, and loads it. */
    public static WebPage awaitPage(View root) {
        // A one-element array lets the lambda hand the opened page out to the caller.
        WebPage[] page = new WebPage[1];
        assertTrue(TestApp.await(() -> {
            try {
                page[0] = WebPage.open(root);
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        }));
        return page[0];
    }

    /** Puts the phone on a Wi-Fi network. */
    public static void onWifi() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a connected Wi-Fi one; the tests that call this then expect
        // playback without first answering a dialog.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Drags the player's seek bar to the part (of 1000) of the video. */
    public static void drag(Activity player, int progress) {
        SeekBar bar = player.findViewById(R.id.sb_progress);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // The start and stop tracking calls wrap setProgress as a real drag does, so code that
        // acts on the stop sees the new progress; 1000 is the end of the bar.
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
    }
}
