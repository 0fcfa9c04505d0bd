/*
 * Tests app updates against a newer version added to the backend's versions collection once for
 * the whole class. The settings update item shows the version dialog, and accepting it starts
 * DownloadService with the package URL. After the test completes the download, the package is
 * installed only when its signatures match the app's. A custom DownloadManager shadow reports the
 * local file name on queries, and the forced-update test changes the shared version's strategy and
 * restores it in finally.
 */
package com.prinerel.android.phone.support.update;

import android.app.Application;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.support.v7.app.AlertDialog;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.presentation.activity.UserSettingActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Because the shadow is registered for the whole class, every DownloadManager query in these tests
 * goes through DownloadManagerWithFileNames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpdateTest.DownloadManagerWithFileNames.class)
public class UpdateTest {

    /** Robolectric's download manager, which doesn't tell the local file name, telling it. */
    @Implements(DownloadManager.class)
    public static class DownloadManagerWithFileNames extends ShadowDownloadManager {
        /**
         * Expects at least one id in the query and uses only the first id's destination; the
         * wrapped cursor replaces just the local-filename column and passes every other column
         * through.
         */
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            // Resolved once, before wrapping, so the anonymous cursor can capture it as a final
            // local.
            final String path = shadowOf(getRequest(shadowOf(query).getIds()[0])).getDestination().getPath();
            return new CursorWrapper(super.query(query)) {
                @Override
                public String getString(int column) {
                    return column == getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME) ? path : super.getString(column);
                }
            };
        }
    }

    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * Static so that class setup and teardown add and remove the very same map; a test that
     * changes it must put it back.
     */
    private static final Map<String, Object> VERSION = new LinkedHashMap<>();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs once before all tests. The version is 4.1.0, build 410, with the optional strategy, and
     * its package body text is later compared byte for byte with the downloaded file.
     */
    @BeforeClass
    public static void publishANewerVersion() {
        VERSION.put("platform", "android");
        VERSION.put("version", "4.1.0");
        VERSION.put("build", 410);
        VERSION.put("strategy", "option");
        VERSION.put("note", "新增错题本");
        VERSION.put("apkUrl", TestApp.backend().url() + "/android/app-4.1.0.apk");
        VERSION.put("package", "package 4.1.0");
        TestApp.backend().collection("versions").add(VERSION);
    }

    /**
     * Removes the same map instance, so the backend stops offering the version once the class is
     * done.
     */
    @AfterClass
    public static void withdrawIt() {
        TestApp.backend().collection("versions").remove(VERSION);
    }

    @Test
    public void updateDownloadsTheNewerPackageAndInstallsItWhenItIsSignedAsTheApp() throws Exception {
        TestApp.logIn("student");
        TestApp.open(UserSettingActivity.class).findViewById(R.id.item_update).performClick();
        AlertDialog dialog = (AlertDialog) TestApp.awaitDialog();
        assertTrue(TestApp.texts(dialog.getWindow().getDecorView()).contains("最新版本:4.1.0\n\n更新内容\n新增错题本"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Advancing the clock 100 ms lets the work deferred by the click run and start the
        // service.
        TestApp.run(Duration.ofMillis(100));

        // Robolectric only records started services, so the test builds the service from the
        // recorded intent and starts it itself.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(VERSION.get("apkUrl"), service.getStringExtra(DownloadService.EXTRA_DOWNLOAD_URL));
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);

        // the system's download manager fetches the package and tells the app it is done
        long id = UpdateManager.getInstance().getSavedDownloadId();
        // The id UpdateManager saved is the key to the shadow request that holds the URI and
        // destination.
        ShadowDownloadManager.ShadowRequest download = shadowOf(shadowOf(app.getSystemService(DownloadManager.class)).getRequest(id));
        File apk = new File(download.getDestination().getPath());
        apk.getParentFile().mkdirs();
        // REPLACE_EXISTING lets the copy succeed even if a file is already at the destination.
        try (InputStream in = new URL(download.getUri().toString()).openStream()) {
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        assertArrayEquals("package 4.1.0".getBytes(), Files.readAllBytes(apk.toPath()));
        download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The app and the archive are given the same single signature, so the signature check
        // passes.
        Signature signature = new Signature("0a1b2c3d");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{signature};
        PackageInfo archive = new PackageInfo();
        archive.signatures = new Signature[]{signature};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
        // Drains the screens started so far, so that awaitNextScreen below can only return the
        // install intent.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens opened so far
        }
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));

        // Installing is a view intent for the package-archive MIME type that points at the
        // downloaded file's path.
        Intent install = TestApp.awaitNextScreen();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void aPackageSignedOtherwiseIsNotInstalled() throws Exception {
        // An empty temp file serves as the archive; its archive info carries a signature different
        // from the app's.
        File apk = File.createTempFile("onion", ".apk");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0a1b2c3d")};
        PackageInfo archive = new PackageInfo();
        archive.signatures = new Signature[]{new Signature("ffee")};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);

        // installApk is called directly with a file URI; the mismatch must show the toast and
        // start no screen.
        UpdateManager.getInstance().installApk(app, "file://" + apk.getPath());
        assertEquals("下载apk签名不一致,建议重试或是到大型应用市场下载", TestApp.awaitToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aForcedUpdateShowsTheFullScreenDialogWhoseButtonStartsTheDownload() {
        // Edits the shared map; finally puts option back so the other tests see the optional
        // strategy again.
        VERSION.put("strategy", "force");
        try {
            TestApp.logIn("student");
            UserSettingActivity settings = TestApp.open(UserSettingActivity.class);
            settings.findViewById(R.id.item_update).performClick();
            TestApp.awaitDialog();
            // recreated with the screen, the dialog still knows what to download
            settings.recreate();
            // The full-screen dialog's button_right_now starts the download flow.
            TestApp.awaitDialog().findViewById(R.id.button_right_now).performClick();
            // on the phone's mobile network the dialog asks before it downloads
            android.app.AlertDialog ask = (android.app.AlertDialog) TestApp.awaitDialog();
            assertTrue(TestApp.texts(ask.getWindow().getDecorView()).contains("您当前使用的是2/3G网络,确认下载?"));
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // After the confirmation, 100 ms of clock time lets the service start with the package
            // URL.
            TestApp.run(Duration.ofMillis(100));
            assertEquals(VERSION.get("apkUrl"), shadowOf(app).getNextStartedService().getStringExtra(DownloadService.EXTRA_DOWNLOAD_URL));
        } finally {
            VERSION.put("strategy", "option");
        }
    }
}
