/*
 * Scans a QR code with the zxing-based CaptureActivity and opens the course content it points to.
 * onScanResult takes the text after "id=" as the scan id and sends QrCodeRequest for it, showing a
 * cancellable waiting dialog. handleCourseInfo then opens either the server's error page in a
 * WebView or ThemeDetailActivity for the returned chapter, theme and topic ids, logging a scan
 * event first. The observer is kept as a Disposable so that pausing the screen or cancelling the
 * dialog disposes the pending request.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.webpage.WebViewActivity;
import com.prinerel.android.phone.recap.callback.DeprecatedSafeObserver;
import com.prinerel.android.phone.recap.request.QrCodeRequest;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.MapUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class QRCodeScanActivity extends CaptureActivity implements DialogInterface.OnCancelListener {


    private String scanId;
    /**
     * Holds the current request's observer so cancelRequest can dispose it; it is replaced on each
     * scan.
     */
    private Disposable disposable;

    /**
     * Starts the scanner only when AppUtils reports the camera is available; otherwise it shows a
     * long toast asking the user to enable camera permission.
     */
    public static void intentTo(Context context) {
        if (AppUtils.isCameraAvailable()) {
            context.startActivity(new Intent(context, QRCodeScanActivity.class));
        } else {
            Toaster.showWithDuration("请先去设置中打开摄像头权限", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disposing on pause keeps a late response from opening a screen after the user has left.
        cancelRequest();
    }

    @Override
    public void onStop() {
        super.onStop();
        DialogHelper.dismissConfirmCacheDialog(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout_scanner;
    }

    @Override
    protected void onScanResult(String result, Bitmap barcode) {
        // A result without "id=" is rejected with a toast and the scanner closes.
        if (TextUtils.isEmpty(result) || result.indexOf("id=") < 0) {
            Toaster.showWithDuration("打开失败，请使用示例应用专属二维码", Toast.LENGTH_LONG);
            finish();
            return;
        }
        int index = result.indexOf("id=");
        // Everything after the first "id=" becomes the scan id, including any later parameters.
        // "...?id=42&x=1" gives "42&x=1".
        scanId = result.substring(index + "id=".length());

        if (TextUtils.isEmpty(scanId)) {
            Toaster.showWithDuration("打开失败，请使用示例应用专属二维码", Toast.LENGTH_LONG);
            finish();
            return;
        }

        DeprecatedSafeObserver<Map<String, Object>> observer = new DeprecatedSafeObserver<Map<String, Object>>() {
            @Override
            protected void onStart() {
                // This activity is passed in as the dialog's cancel listener, so cancelling the
                // dialog reaches onCancel and disposes the request.
                DialogHelper.showWaitingDialog(QRCodeScanActivity.this, QRCodeScanActivity.this);
            }

            @Override
            public void onNext(Map<String, Object> map) {
                DialogHelper.closeWaitingDialog(QRCodeScanActivity.this);
                handleCourseInfo(map);
            }

            @Override
            public void onError(Throwable e) {
                // On error the waiting dialog is closed and the scanner finishes.
                super.onError(e);
                DialogHelper.closeWaitingDialog(QRCodeScanActivity.this);
                finish();
            }
        };
        disposable = observer;
        new QrCodeRequest(scanId).load().subscribe(observer);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public void cancelRequest() {
        if (disposable!= null) {
            disposable.dispose();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        cancelRequest();
    }

    /**
     * A null response finishes with a toast. A non-empty errorPage takes priority and opens in a
     * WebView; otherwise the topic is logged and ThemeDetailActivity is opened. In every case the
     * scanner finishes.
     */
    private void handleCourseInfo(Map<String, Object> data) {
        if (data == null) {
            Toaster.show("获取课程信息失败");
            finish();
            return;
        }

        String publisher = MapUtils.getString("publisher", data);
        String semester = MapUtils.getString("semester", data);
        String chapterId = MapUtils.getString("chapterId", data);
        String themeId = MapUtils.getString("themeId", data);
        String topicId = MapUtils.getString("topicId", data);
        final String errorPage = MapUtils.getString("errorPage", data);

        if (!TextUtils.isEmpty(errorPage)) {
            WebViewActivity.navigateTo(this, "扫描结果", errorPage);
            finish();
            return;
        }

        recordScanTopic(topicId, scanId);
        ThemeDetailActivity.intentTo(this, 3, chapterId, themeId, topicId);
        finish();
    }

    private void recordScanTopic(String topicId, String scanId) {
        HashMap<String, Object> objectMap = new HashMap<>();
        objectMap.put("topicId", TextUtils.isEmpty(topicId) ? "-1" : topicId);
        // Both fields test topicId, so an empty topicId records "-1" for the topic and for the
        // scan id alike.
        objectMap.put("q2codeId", TextUtils.isEmpty(topicId) ? "-1" : scanId);
        Analytics.trackEvent("scanTopic", "setting", objectMap);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so this activity uses the app's custom fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
