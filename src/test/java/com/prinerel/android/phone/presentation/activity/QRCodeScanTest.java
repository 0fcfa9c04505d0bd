/*
 * Tests the QR scan started from the settings menu, checking which screen each scanned code leads
 * to. showCamera draws a QR code of the given text with ZXing, saves it as a PNG and puts the
 * file's path in the system property studyapp.camera. scan() then opens the scanner through the
 * settings menu item. Each test checks the screen, toast or result that follows. System properties
 * belong to the whole JVM, so the @After method clears the property and each test starts with no
 * picture.
 */
package com.prinerel.android.phone.presentation.activity;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.presentation.webpage.WebViewActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scanning a QR code from the settings: the scanner stand-in reads the picture that the setting
 * studyapp.camera names, and the stand-in's GET /qrCode maps the code to a theme or a page.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeScanTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @After
    public void putTheCameraAway() {
        // Without this, the last picture of one test would still be shown to the scanner in the
        // next test, because the property outlives the test instance.
        System.clearProperty("studyapp.camera");
    }

    /** Points the camera at a picture of a QR code of the text. */
    private static void showCamera(String text) throws Exception {
        // The code is 200 by 200 modules and the image has the same size, so every x and y in the
        // loops below is a valid index into the matrix.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage picture = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // A set module becomes black (0) and any other module white (0xffffff), so the
                // picture holds only those two colours.
                picture.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
            }
        }
        // System.nanoTime() gives each call a new file name, so a second picture in the same test
        // never overwrites the first.
        File file = new File("target/camera-" + System.nanoTime() + ".png");
        ImageIO.write(picture, "png", file);
        System.setProperty("studyapp.camera", file.getPath());
    }

    /** Opens the scanner from the settings' menu. */
    private static QRCodeScanActivity scan() {
        shadowOf(TestApp.open(UserSettingActivity.class)).clickMenuItem(R.id.scan);
        Intent scanner = TestApp.awaitNextScreen();
        // The intent is checked first and then used to open the scanner, so the scanner gets the
        // exact extras the settings screen sent.
        assertEquals(QRCodeScanActivity.class.getName(), scanner.getComponent().getClassName());
        return TestApp.open(QRCodeScanActivity.class, scanner);
    }

    @Test
    public void aCodeOpensItsThemeAtItsTopicOrItsPage() throws Exception {
        TestApp.logIn("student");
        // Expected to lead to theme th-01 at topic tp01-1, with from set to 3.
        showCamera("https://app.example/qr?id=qr-01");
        QRCodeScanActivity scanner = scan();
        Intent theme = TestApp.awaitNextScreen();
        assertEquals(ThemeDetailActivity.class.getName(), theme.getComponent().getClassName());
        ThemeDetailActivity.ParamBean bean = theme.getParcelableExtra("extra_bean");
        assertEquals(3, bean.from);
        assertEquals("th-01", bean.themeId);
        assertEquals("tp01-1", bean.topicId);
        assertTrue(scanner.isFinishing());

        // scan() opens a new settings screen each time, so the second code goes through the whole
        // path again.
        showCamera("https://app.example/qr?id=qr-02");
        scan();
        Intent page = TestApp.awaitNextScreen();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is the backend's base URL followed by /qrcode_offline.html.
        assertEquals(TestApp.backend().url() + "/qrcode_offline.html", page.getStringExtra(WebViewActivity.EXTRA_URL));
    }

    @Test
    public void aForeignCodeIsRefusedAndNoCodeCancels() throws Exception {
        TestApp.logIn("student");
        showCamera("https://example.org/");
        QRCodeScanActivity scanner = scan();
        // A code whose link has a different host is refused with this toast, and the scanner still
        // closes.
        assertEquals("打开失败，请使用示例应用专属二维码", TestApp.awaitToast());
        assertTrue(scanner.isFinishing());

        // With the property cleared there is no picture, so the scanner closes with
        // RESULT_CANCELED.
        System.clearProperty("studyapp.camera");
        QRCodeScanActivity cancelled = scan();
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }
}
