/*
 * startBackend runs once for the class. It starts the backend and, through an assumption, skips
 * the class when the manifest's Application class is not in the build. run then walks a chain of
 * launches: it builds each Activity from the Intent that started it and lets the main looper run.
 * It then prints the visible texts, saves a PNG, and takes the next started Intent from the shadow
 * Application. The chain stops when no screen starts within the wait, a class is missing, a screen
 * throws while opening, or after MAX_SCREENS screens.
 */
package com.prinerel.android.phone;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app from its manifest under Robolectric as a fresh
 * install, with the backend stand-in, follows the screens it opens and prints each one, saving a
 * picture of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * Caps the chain, so screens that keep starting one another stop after eight.
     */
    private static final int MAX_SCREENS = 8;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.out.println("backend stand-in at " + BackendServer.start().url());
        // Robolectric creates the manifest's Application before each test: say so if it can't.
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8);
        // Captures the application tag's android:name without its leading dot; ".MainApp" becomes
        // com.prinerel.android.phone.MainApp. With no match, the platform Application is used, and
        // that class always loads.
        Matcher m = Pattern.compile("<application[^>]*android:name=\"\\.?([\\w.]+)\"").matcher(manifest);
        String application = m.find() ? "com.prinerel.android.phone." + m.group(1) : "android.app.Application";
        try {
            Class.forName(application);
        } catch (ClassNotFoundException e) {
            System.out.println("application " + application + " cannot start: the class is not in the build yet"
                    + " (it is on pom.xml's exclude list: it does not compile)");
            // Marks the test skipped rather than failed; thrown from @BeforeClass, it skips every
            // test of the class.
            Assume.assumeNoException(e);
        }
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // Null when the package has no launcher activity, and then the loop never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File screens = new File("target/screens");
        screens.mkdirs();
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> type;
            try {
                // A component that is not an Activity throws ClassCastException here, which is not
                // caught and fails the test.
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("screen " + n + ": " + name + " cannot open: the class is not in the build yet"
                        + " (it is on pom.xml's exclude list: it does not compile)");
                return;
            }
            Activity activity;
            try {
                // setup() takes the Activity through create, start, post-create, resume and
                // visible. The 500 ms of looper time then lets posted and briefly delayed work run
                // before the screen is read.
                activity = Robolectric.buildActivity(type, intent).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            } catch (Throwable e) {
                System.out.println("screen " + n + ": " + name + " cannot open: " + e);
                return;
            }
            System.out.println("screen " + n + ": " + name + " shows " + texts(activity.getWindow().getDecorView(), new ArrayList<>()));
            save(activity.getWindow().getDecorView(), new File(screens, n + "-" + type.getSimpleName() + ".png"));
            // Waits up to ten seconds of the app's time for the screen to open the next one.
            for (int second = 0; second < 10 && (intent = shadowOf(app).getNextStartedActivity()) == null; second++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
        }
    }

    /**
     * Marks every view in the tree, so the next layout pass measures all of them, not just those
     * already marked.
     */
    private static void forceLayout(View view) {
        view.forceLayout();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                forceLayout(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Depth first, parent before children. A view that is not VISIBLE hides its whole subtree, and
     * empty texts are skipped; buttons are TextViews, so their labels count.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static void save(View view, File file) throws Exception {
        // A layout asked for while the last one ran waits for the next frame: run it first.
        forceLayout(view);
        view.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Kept at least 1×1, since createBitmap rejects a zero width or height from a view that
        // was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }
}
