/*
 * Stand-in for lib_zxing's QR code scanner screen, com.uuzuche.lib_zxing.activity.CaptureActivity,
 * which no registry serves. The camera is a device that can't be had here: the screen shows the
 * layout its subclass names, but no frame is ever taken, so no code is decoded and onScanResult is
 * never called.
 */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class CaptureActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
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
