/*
 * Stand-in for lib_zxing's QR code scanner screen, com.uuzuche.lib_zxing.activity.CaptureActivity,
 * which no registry serves. The camera is a device that can't be had here: the setting
 * studyapp.camera (a system property) names a picture file that stands for what the camera sees.
 * Once the screen shows, it decodes that picture with zxing's core as the library decodes a camera
 * frame and hands the text to onScanResult; without a picture, or with no QR code in it, the scan
 * is cancelled: the screen answers RESULT_CANCELED and closes.
 */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public abstract class CaptureActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                scan();
            }
        });
    }

    /**
     * Only one attempt is made: a camera scanner keeps reading frames until a code decodes, but
     * here a picture without a readable QR code cancels the screen at once.
     */
    private void scan() {
        String picture = System.getProperty("studyapp.camera");
        Bitmap frame = picture == null ? null : BitmapFactory.decodeFile(picture);
        String text = null;
        if (frame != null) {
            int[] pixels = new int[frame.getWidth() * frame.getHeight()];
            frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
            try {
                text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(frame.getWidth(), frame.getHeight(), pixels)))).getText();
            } catch (ReaderException e) {
                text = null;
            }
        }
        if (text == null) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            onScanResult(text, frame);
        }
    }

    /**
     * The layout of the scanner screen.
     */
    protected abstract int getLayoutId();

    /**
     * Called with the text of a decoded code and the picture it was read from.
     */
    protected abstract void onScanResult(String result, Bitmap barcode);
}
