/*
 * Tests the offline video cache from queuing to deletion. A theme's download-all menu, or the
 * player's download button, queues tasks in VideoDownloadManager. systemDownloads then acts as the
 * platform download manager: it copies each requested address to its destination and broadcasts
 * completion. The tests check the encrypted file on disk, the cache manager's list and deletion,
 * and playback with the active network cleared. openTheme routes to a theme and waits for its
 * first topic, and awaitTasks polls the manager until a state reaches a given count.
 */
package com.prinerel.android.phone.support.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.pili.pldroid.player.widget.PLVideoView;
import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.manager.UrlRouter;
import com.prinerel.android.phone.player.Players;
import com.prinerel.android.phone.presentation.activity.CacheManageActivity;
import com.prinerel.android.phone.presentation.activity.ThemeDetailActivity;
import com.prinerel.android.phone.presentation.activity.VideoPlayerActivity;
import com.prinerel.android.phone.presentation.dialog.CacheUnavailableDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Topic videos downloaded from a theme (the test is the system's download manager: it fetches each
 * download's address from the stand-in into its destination and tells the app it completed), kept
 * encrypted, listed and cleared by the cache manager, and played from the cache without a network.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * The chapter is fixed to ch-01. Waiting for the first topic's title means callers can click
     * list rows right away.
     */
    private static ThemeDetailActivity openTheme(String themeId, String firstTopic) {
        UrlRouter.getInstance().openUrl(RuntimeEnvironment.getApplication(),
                "ycmath://app.example/theme?chapterId=ch-01&themeId=" + themeId);
        ThemeDetailActivity theme = TestApp.open(ThemeDetailActivity.class, TestApp.awaitNextScreen());
        assertTrue(TestApp.awaitText(theme.findViewById(R.id.recycler_view), firstTopic));
        return theme;
    }

    /** As the system's download manager: fetches what was asked for and announces each download's end. */
    private static void systemDownloads() throws IOException {
        // Robolectric's DownloadManager records each enqueued request, and the shadow exposes each
        // request's URI and destination by id.
        DownloadManager system = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // Only tasks that exist at this moment are handled, and each task's id is also its system
        // download id.
        for (VideoDownloadManager.DownloadTask task : VideoDownloadManager.getInstance().queryAllTasks()) {
            ShadowDownloadManager.ShadowRequest download = shadowOf(shadowOf(system).getRequest(task.id));
            File file = new File(download.getDestination().getPath());
            // The destination folder may not exist yet; if it does, mkdirs simply returns false.
            file.getParentFile().mkdirs();
            // Fetches over HTTP from the backend address the app requested, writing to the file
            // the app will later read.
            try (InputStream in = new URL(download.getUri().toString()).openStream(); FileOutputStream out = new FileOutputStream(file)) {
                in.transferTo(out);
            }
            // Sizes and a successful status are set before the broadcast, so a query made on
            // receipt sees a download that finished at full length.
            download.setTotalSize(file.length());
            download.setBytesSoFar(file.length());
            download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            // The app is told through the same completion broadcast the platform sends, carrying
            // this task's id.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, task.id));
        }
    }

    /**
     * Fails the test if await reports that the state never reached count tasks; otherwise it
     * queries again and returns that list.
     */
    private static List<VideoDownloadManager.DownloadTask> awaitTasks(VideoDownloadManager.DownloadState state, int count) {
        VideoDownloadManager.DownloadQuery query = new VideoDownloadManager.DownloadQuery();
        query.setStates(state);
        assertTrue(TestApp.await(() -> VideoDownloadManager.getInstance().queryTasks(query).size() == count));
        return VideoDownloadManager.getInstance().queryTasks(query);
    }

    @Test
    public void aThemesVideosAreDownloadedListedPlayedFromTheCacheOfflineAndCleared() throws IOException {
        TestApp.logIn("student");
        Players.onWifi();
        ThemeDetailActivity theme = openTheme("th-01", "认识负数");
        // Download-all opens a dialog listing the theme's topics, and its cache button queues one
        // task per topic, two here.
        shadowOf(theme).clickMenuItem(R.id.action_download_all);
        View dialog = TestApp.awaitDialog().getWindow().getDecorView();
        assertTrue(TestApp.texts(dialog).containsAll(Arrays.asList("认识负数", "正负数的意义")));
        dialog.findViewById(R.id.btn_cache).performClick();
        assertEquals("已加入缓存队列，将在连接 WiFi 后开始缓存", TestApp.awaitToast("已加入缓存队列，将在连接 WiFi 后开始缓存"));
        assertTrue(TestApp.await(() -> VideoDownloadManager.getInstance().queryAllTasks().size() == 2));
        List<VideoDownloadManager.DownloadTask> tasks = VideoDownloadManager.getInstance().queryAllTasks();
        // At least one task points at v01-2's middle.mp4 with a t query value; the prefix match
        // leaves the t value unchecked.
        assertTrue(tasks.stream().anyMatch(task -> task.videoInfo.url.startsWith(TestApp.backend().url() + "/videos/v01-2/middle.mp4?t=")));

        // Called only after both tasks exist, because systemDownloads handles only the tasks
        // already queued.
        systemDownloads();
        tasks = awaitTasks(VideoDownloadManager.DownloadState.SUCCESSFUL, 2);
        // localUri is a file URI, and its path is the stored video, which must already be
        // encrypted on disk.
        File kept = new File(Uri.parse(tasks.get(0).systemInfo.localUri).getPath());
        assertEquals(VideoFileCipher.EncryptionState.Encrypted, VideoFileCipher.detectState(kept));

        // Reopening download-all offers the manage button, which starts the cache manager.
        shadowOf(theme).clickMenuItem(R.id.action_download_all);
        TestApp.awaitDialog().findViewById(R.id.btn_manage).performClick();
        CacheManageActivity cache = TestApp.open(CacheManageActivity.class, TestApp.awaitNextScreen());
        ListView list = cache.findViewById(R.id.list);
        assertTrue(TestApp.awaitText(list, "正负数的意义"));
        // Each cached topic is listed together with its stored size.
        assertTrue(TestApp.texts(list).containsAll(Arrays.asList("认识负数", "已缓存 4.1 kB")));

        // A null active network makes the app see no connection, so the next playback must come
        // from the cache.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RecyclerView topics = theme.findViewById(R.id.recycler_view);
        // Row 1 is a topic of this theme, and both of its topics were cached above.
        topics.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.topicRoot).performClick();
        VideoPlayerActivity player = TestApp.open(VideoPlayerActivity.class, TestApp.awaitNextScreen());
        PLVideoView video = player.findViewById(R.id.video_view);
        assertTrue(TestApp.await(video::isPlaying));
        // The player keeps the address it plays in the view's tag; that copy is asserted to be
        // decrypted, unlike the stored file checked earlier.
        File copy = new File(Uri.parse((String) video.getTag()).getPath());
        assertEquals(VideoFileCipher.EncryptionState.Decrypted, VideoFileCipher.detectState(copy));

        // Edit mode's ActionMode is read from the private actionMode field, because the test needs
        // its menu to select and then delete.
        shadowOf(cache).clickMenuItem(R.id.action_edit);
        ActionMode mode = ReflectionHelpers.getField(cache, "actionMode");
        mode.getMenu().performIdentifierAction(R.id.action_select, 0);
        mode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        // Deleting empties the manager's tasks and leaves the cache list's empty view showing.
        assertTrue(TestApp.await(() -> VideoDownloadManager.getInstance().queryAllTasks().isEmpty()));
        assertTrue(TestApp.await(() -> cache.findViewById(R.id.empty).getVisibility() == View.VISIBLE));
    }

    @Test
    public void theDownloadDialogRecreatedWithTheScreenStillListsAndDownloadsTheTopics() {
        TestApp.logIn("student");
        Players.onWifi();
        ThemeDetailActivity theme = openTheme("th-01", "认识负数");
        shadowOf(theme).clickMenuItem(R.id.action_download_all);
        TestApp.awaitDialog();
        // Recreating the screen while the dialog is up must bring the dialog back with the same
        // topics, and its cache button must still queue both tasks.
        theme.recreate();
        View dialog = TestApp.awaitDialog().getWindow().getDecorView();
        assertTrue(TestApp.texts(dialog).containsAll(Arrays.asList("认识负数", "正负数的意义")));
        dialog.findViewById(R.id.btn_cache).performClick();
        assertTrue(TestApp.await(() -> VideoDownloadManager.getInstance().queryAllTasks().size() == 2));
    }

    @Test
    public void thePlayersDownloadAsksFirstAndATopicNotDownloadedCannotPlayOffline() {
        TestApp.logIn("student");
        Players.onWifi();
        Players.device("v02-1", 300);
        ThemeDetailActivity theme = openTheme("th-02", "数轴的三要素");
        RecyclerView topics = theme.findViewById(R.id.recycler_view);
        topics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.topicRoot).performClick();
        VideoPlayerActivity player = TestApp.open(VideoPlayerActivity.class, TestApp.awaitNextScreen());
        assertTrue(TestApp.await(((PLVideoView) player.findViewById(R.id.video_view))::isPlaying));
        // The player's download button asks first; accepting the dialog queues the playing video
        // under its theme, topic and video ids and hides the button.
        player.findViewById(R.id.downloadButton).performClick();
        ((AlertDialog) TestApp.awaitDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("已加入缓存队列，将在连接 WiFi 后开始缓存", TestApp.awaitToast("已加入缓存队列，将在连接 WiFi 后开始缓存"));
        VideoDownloadManager.DownloadTask task = VideoDownloadManager.getInstance().queryAllTasks().get(0);
        assertEquals(Arrays.asList("th-02", "tp02-1", "v02-1"), Arrays.asList(task.videoInfo.themeId, task.videoInfo.topicId, task.videoInfo.videoId));
        assertEquals(View.GONE, player.findViewById(R.id.downloadButton).getVisibility());

        // With the network cleared, a topic that was never downloaded opens CacheUnavailableDialog
        // under the no_offline_topic_dialog tag.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        topics.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.topicRoot).performClick();
        assertTrue(TestApp.await(() -> theme.getSupportFragmentManager().findFragmentByTag("no_offline_topic_dialog") instanceof CacheUnavailableDialog));
    }
}
