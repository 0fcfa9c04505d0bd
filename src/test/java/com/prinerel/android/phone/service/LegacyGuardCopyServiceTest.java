/*
 * Runs GuardCopyService synchronously for three actions in turn and checks each one through its
 * effects: rows in the encrypt_video table, answers caught by a local broadcast receiver, and a
 * stored preference. The answers list fills in arrival order. The decrypt answer is therefore
 * index 0 and the migration answer index 1, so reordering the steps changes those indexes.
 */
package com.prinerel.android.phone.service;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.support.v4.content.LocalBroadcastManager;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.data.local.db.DatabaseHelper;
import com.prinerel.android.phone.data.local.db.encrypt.EncryptRecorder;
import com.prinerel.android.phone.e.StorageHelper;
import com.prinerel.android.phone.utils.PreferenceStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The older offline videos' guard: the actions the service is started with, and what it answers
 * through local broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyGuardCopyServiceTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * This one application context is used for the database, the local broadcast manager and the
     * file locations.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void start(Intent intent) {
        // handleIntent runs the service's work on the calling thread, so each step's effects are
        // already present when start returns.
        Robolectric.buildIntentService(GuardCopyService.class, intent.setPackage(app.getPackageName())).handleIntent();
    }

    private int records(String path) {
        // Counts the rows keyed by the given column_video_path. try-with-resources closes the
        // cursor.
        try (Cursor c = DatabaseHelper.getInstance(app).getReadableDatabase()
                .query("encrypt_video", null, "column_video_path=?", new String[]{path}, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void theServiceForgetsRecordsDecryptsUnguardedFilesAndMigratesOldVideos() throws Exception {
        final List<Intent> answers = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent);
            }
        };
        // One filter takes both answer actions, and it is registered before any start so that no
        // answer is missed.
        IntentFilter filter = new IntentFilter("broadcast_action_decrypt_result");
        filter.addAction("broadcast_action_done_migrate");
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);

        // A row for this path must exist before the delete action, so that the count dropping to 0
        // shows a removal.
        EncryptRecorder.record(app, "/videos/a.mp4", "ZW4=", "ZGU=");
        start(new Intent("action_del_history_encrypt_infos").putExtra("path_array", new String[]{"/videos/a.mp4"}));
        assertEquals(0, records("/videos/a.mp4"));

        // This is an empty file with no row in the table. The service still answers with the same
        // path and success true.
        File plain = new File(app.getFilesDir(), "plain.mp4");
        assertTrue(plain.createNewFile());
        start(new Intent("action_decrypt_video").putExtra("path", plain.getPath()));
        assertEquals(plain.getPath(), answers.get(0).getStringExtra("result_path"));
        assertTrue(answers.get(0).getBooleanExtra("success", false));

        // An old video under the first storage directory gives the migration action something to
        // move.
        File old = new File(StorageHelper.getStorageDirectories(app).get(0), "guanghetv/vedio/old.mp4");
        old.getParentFile().mkdirs();
        assertTrue(old.createNewFile());
        start(new Intent("action_migrate_old_videos"));
        assertEquals("broadcast_action_done_migrate", answers.get(1).getAction());
        // Besides the broadcast, the migration leaves done_videos_migrate set to true in the
        // preference store.
        assertTrue(PreferenceStore.getBoolean("done_videos_migrate"));
    }
}
