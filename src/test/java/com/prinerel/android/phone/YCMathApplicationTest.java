/*
 * Checks, under Robolectric, that the application built from the manifest is YCMathApplication. It
 * checks that getInstance hands back that same object, and that the first start marks the first
 * run and stores the offline cache path in PreferenceStore.
 */
package com.prinerel.android.phone;

import android.app.Application;

import com.prinerel.android.phone.utils.PreferenceStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class YCMathApplicationTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void startsFromTheManifestAndStoresTheOfflineCachePathOnTheFirstRun() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof YCMathApplication);
        assertSame(app, YCMathApplication.getInstance());
        assertTrue(PreferenceStore.getBoolean("first_run"));
        String dir = app.getExternalFilesDirs(null)[0].getAbsolutePath();
        // The stored path is the first external files directory and the rom_storage string joined
        // by a vertical bar, so changing either part or the separator fails this check.
        assertEquals(dir + "|" + app.getText(R.string.rom_storage), PreferenceStore.getString("off_line_cache_path"));
    }
}
