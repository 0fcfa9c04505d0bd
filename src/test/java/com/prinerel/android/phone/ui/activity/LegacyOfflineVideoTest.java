/*
 * Acts as the system download manager for one video. The cache dialog's first item queues a task
 * with VideoDownloadManager, and the test polls until that task exists. It then writes a small
 * file at the destination the request names and marks the download successful. Finally it checks
 * that the offline screen lists the video, plays it, and removes it on a long click. Each poll
 * advances app time in 100 ms steps, at most 100 times.
 */
package com.prinerel.android.phone.ui.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.support.download.VideoDownloadManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Offline videos of the older screens: a task's video downloaded (the test is the system's
 * download manager), listed as cached once the offline screen has finished it, played from its file
 * and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyOfflineVideoTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void aDownloadedVideoIsListedPlayedFromItsFileAndDeleted() throws Exception {
        TestApp.logIn("student");
        TopicActivity topic = LegacyScreens.openTopic("th-02");
        topic.findViewById(R.id.btnCache).performClick();
        ListView videos = ((AlertDialog) TestApp.awaitDialog()).getListView();
        videos.performItemClick(videos.getChildAt(0), 0, 0);

        List<VideoDownloadManager.DownloadTask> tasks = VideoDownloadManager.getInstance().queryAllTasks();
        // The task is queued asynchronously, so the list is re-read after each 100 ms step, for up
        // to 10 seconds of app time.
        for (int i = 0; i < 100 && tasks.isEmpty(); i++) {
            TestApp.run(Duration.ofMillis(100));
            tasks = VideoDownloadManager.getInstance().queryAllTasks();
        }
        // Only the path and the start of the "t" query are checked, so any query value passes.
        assertTrue(tasks.get(0).videoInfo.url.contains("/videos/v02-1.mp4?t="));
        DownloadManager system = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // The task id is the system download id, which is what lets the test find the recorded
        // request.
        ShadowDownloadManager.ShadowRequest download = shadowOf(shadowOf(system).getRequest(tasks.get(0).id));
        // The destination is parsed as a URI, so a file URI becomes a plain path. Its directories
        // are then created, because nothing has fetched the file yet.
        File file = new File(Uri.parse(download.getDestination().toString()).getPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Twelve header bytes followed by 500 zero bytes, 512 bytes in all.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
            out.write(new byte[500]);
        }
        // Marked successful before the offline screen opens, so that the screen can treat the
        // video as cached when it lists it.
        download.setStatus(DownloadManager.STATUS_SUCCESSFUL);

        OfflineVideoActivity offline = TestApp.open(OfflineVideoActivity.class);
        ListView cached = offline.findViewById(R.id.list);
        assertTrue(TestApp.awaitText(cached, "数轴的三要素"));
        assertTrue(TestApp.texts(cached).contains("已缓存"));
        cached.performItemClick(cached.getChildAt(0), 0, 0);
        Intent player = TestApp.awaitNextScreen();
        assertEquals(YCVideoPlayerActivity.class.getName(), player.getComponent().getClassName());

        // The long-click listener is called directly on row 0 rather than through a touch event.
        cached.getOnItemLongClickListener().onItemLongClick(cached, cached.getChildAt(0), 0, 0);
        // Removal is asynchronous, so the task list is polled until it is empty.
        for (int i = 0; i < 100 && !tasks.isEmpty(); i++) {
            TestApp.run(Duration.ofMillis(100));
            tasks = VideoDownloadManager.getInstance().queryAllTasks();
        }
        assertTrue(tasks.isEmpty());
        // A further 200 ms lets the list refresh before its count is checked.
        TestApp.run(Duration.ofMillis(200));
        assertEquals(0, cached.getAdapter().getCount());
    }
}
