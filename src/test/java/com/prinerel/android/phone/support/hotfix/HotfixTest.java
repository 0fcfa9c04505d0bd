/*
 * Offers a patch through the backend's patches collection for the whole class. The app is then run
 * until it starts HotfixResultService, and the hotfix state is checked before and after that
 * service handles the captured intent. Along the way the app must have written the patch content
 * into its patch directory and registered a device with the patch's base id.
 */
package com.prinerel.android.phone.support.hotfix;

import android.app.Application;
import android.content.Intent;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.TestApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotfixTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * The same map instance is added before the class and removed after it. remove matches by
     * equality, so the entry leaves the collection.
     */
    private static final Map<String, Object> PATCH = new LinkedHashMap<>();

    @BeforeClass
    public static void offerAPatch() {
        PATCH.put("_id", "patch401");
        PATCH.put("baseId", "tinker_id_400");
        PATCH.put("content", "patch bytes");
        PATCH.put("description", "修复视频播放");
        PATCH.put("priority", "high");
        TestApp.backend().collection("patches").add(PATCH);
    }

    @AfterClass
    public static void withdrawThePatch() {
        TestApp.backend().collection("patches").remove(PATCH);
    }

    @Test
    public void theStartFetchesTheOfferedPatchAndTheResultServiceTakesItsOutcome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent result = null;
        // Runs up to 100 rounds of 100 ms, about 10 seconds, and stops once the result service's
        // start is seen. Each round drains every started service and keeps the one aimed at
        // HotfixResultService.
        for (int i = 0; i < 100 && result == null; i++) {
            TestApp.run(Duration.ofMillis(100));
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (HotfixResultService.class.getName().equals(started.getComponent().getClassName())) {
                    result = started;
                }
            }
        }
        assertEquals(HotfixManager.HotfixState.pending, HotfixManager.getInstance().getState());
        File[] patches = app.getDir("patch", 0).listFiles();
        // The last listed file in the patch directory must hold exactly the offered content bytes.
        assertArrayEquals("patch bytes".getBytes(), Files.readAllBytes(patches[patches.length - 1].toPath()));
        List<Map<String, Object>> devices = TestApp.backend().collection("devices");
        // The newest device record carries the patch's baseId.
        assertEquals("tinker_id_400", devices.get(devices.size() - 1).get("baseId"));

        // Handling the captured intent moves the state from pending to ready.
        Robolectric.buildService(HotfixResultService.class, result).create().startCommand(0, 1);
        assertEquals(HotfixManager.HotfixState.ready, HotfixManager.getInstance().getState());
    }
}
