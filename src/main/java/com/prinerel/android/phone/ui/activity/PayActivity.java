/*
 * Payment screen that lets the user pay with Alipay or WeChat, either inside this app or by
 * showing a QR code to scan on another device. The "other" button shows the QR group; while it is
 * visible the channel buttons ask for a QR channel, and otherwise for an in-app channel.
 * requestCharge creates an order and reads the charge in its paymentCredentials. QR channels draw
 * the credential string as a 200x200 QR bitmap, and in-app channels pass the charge JSON to
 * WXPayEntryActivity with request code 100. A "success" result starts polling the payment
 * notifications every 20 s until one arrives.
 */
package com.prinerel.android.phone.ui.activity;

import com.prinerel.android.phone.presentation.base.BaseActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.core.network.ApiResponse;
import com.prinerel.android.phone.core.network.RequestManager;
import com.prinerel.android.phone.core.network.ResponseCallback;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.request.CreateOrderRequest;
import com.prinerel.android.phone.recap.request.PaymentNotificationsRequest;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.EnumMap;
import java.util.Map;

import org.json.JSONObject;

public class PayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Opaque ARGB colours for the set and unset modules of the QR code.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    /**
     * This one interval both throttles pollPaymentResult and delays each retry.
     */
    private static long PAY_CHECK_INTERVAL = 20 * 1000;

    private Button btnSelf, btnOther;
    private Button btnAlipay, btnWxpay;
    private View qrGroup;
    private ImageView qrImageAlipay, qrImageWx;
    private String chargeId = null;
    /**
     * Starting at 0 means the first poll always passes the throttle, since now minus 0 is far
     * above 20,000 ms.
     */
    private long lastPayCheckTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        btnSelf = (Button) findViewById(R.id.btn_self);
        btnSelf.setOnClickListener(this);
        btnOther = (Button) findViewById(R.id.btn_other);
        btnOther.setOnClickListener(this);
        btnAlipay = (Button) findViewById(R.id.btn_alipay);
        btnAlipay.setOnClickListener(this);
        btnWxpay = (Button) findViewById(R.id.btn_wxpay);
        btnWxpay.setOnClickListener(this);
        qrImageAlipay = (ImageView) findViewById(R.id.iv_alipay);
        qrImageWx = (ImageView) findViewById(R.id.iv_wxpay);
        qrGroup = findViewById(R.id.qr_group);
        qrGroup.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_alipay:
                // The visibility of qrGroup works as the mode switch: btn_other sets QR mode and
                // btn_self sets in-app mode.
                if (qrGroup.getVisibility() == View.VISIBLE) {
                    requestCharge("alipay_qr");
                } else {
                    requestCharge("alipay");
                }
                break;
            case R.id.btn_wxpay:
                if (qrGroup.getVisibility() == View.VISIBLE) {
                    requestCharge("wx_pub_qr");
                } else {
                    requestCharge("wx");
                }
                break;
            case R.id.btn_self:
                qrGroup.setVisibility(View.GONE);
                break;
            case R.id.btn_other:
                qrGroup.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void requestCharge(String channel) {
        RequestManager.getInstance().enqueue(new CreateOrderRequest("testgodid", channel, CurrentUser.get().getId(), null, null, null), new ResponseCallback<Map<String, Object>>() {
            @Override
            public void onResponse(int requestId, ApiResponse status, Map<String, Object> response) {
                // The order's paymentCredentials is the Ping++ charge read below.
                if (status.getCode() == 100 && (response = MapUtils.getMap("paymentCredentials", response)) != null) {
                    String channel = MapUtils.getString("channel", response);
                    // The id of this charge; pollPaymentResult checks the payment notifications after the
                    // payment activity returns.
                    chargeId = MapUtils.getString("id", response);
                    // 移动端支付宝扫码支付
                    if (channel.endsWith("alipay_qr")) {
                        Map<String, Object> credential = MapUtils.getMap("credential", response);
                        if (credential != null) {
                            // The QR content is the credential entry named after the channel, here
                            // "alipay_qr", matching "wx_pub_qr" in the WeChat branch.
                            String charge = MapUtils.getString("alipay_qr", credential);
                            qrImageAlipay.setImageBitmap(encodeQrCode(charge));
                        }

                        // 移动端支付宝支付
                    } else if (channel.endsWith("alipay")) {
                        // Both in-app channels, Alipay and WeChat, go through launchWxPay with the
                        // charge serialised back to JSON.
                        launchWxPay(MapUtils.toJson(response));
                        // 移动端微信app支付
                    } else if (channel.endsWith("wx")) {
                        launchWxPay(MapUtils.toJson(response));
                        // 微信扫码支付
                    } else if (channel.endsWith("wx_pub_qr")) {
                        Map<String, Object> credential = MapUtils.getMap("credential", response);
                        if (credential != null) {
                            String charge = MapUtils.getString("wx_pub_qr", credential);
                            qrImageWx.setImageBitmap(encodeQrCode(charge));
                        }
                    }
                }
            }
        });
    }

    private void launchWxPay(String charge) {
        Intent intent = new Intent();
        String packageName = getPackageName();
        ComponentName componentName;
        componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
        intent.setComponent(componentName);
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
        // onActivityResult matches request code 100 to read the payment result.
        startActivityForResult(intent, 100);
    }

    private Bitmap encodeQrCode(String qrCodeString) {
        Map<EncodeHintType, String> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        Bitmap bitmap = null;
        try {
            // Encodes the string as a 200x200-pixel QR matrix, with the UTF-8 hint applied to its
            // characters.
            BitMatrix matrix = new MultiFormatWriter().encode(qrCodeString,
                    BarcodeFormat.QR_CODE, 200, 200, hints);
            bitmap = matrixToBitmap(matrix);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private Bitmap matrixToBitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        // Pixels are stored row by row: pixel (x, y) is at y*w+x, so with w=200 the pixel (5, 2)
        // is at index 405.
        int[] data = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                data[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(data, 0, w, 0, 0, w, h);
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // Cancelled or other result codes are ignored, and only "success" starts the
                // polling loop.
                if (resultCode == RESULT_OK) {
                    String result = data.getExtras().getString("pay_result");
                    String errorMsg = data.getExtras().getString("extra_msg");
                    if (TextUtils.equals(result, "success")) {
                        Toaster.show("支付成功");
                        pollPaymentResult();
                    } else {
                        Toaster.show(errorMsg);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void pollPaymentResult() {
        long now = System.currentTimeMillis();
        // Throttled: a call less than 20 s after the last check returns without sending. The
        // retries from the callback below wait out the interval.
        if (PAY_CHECK_INTERVAL <= (now - lastPayCheckTime)) {
            // The time is recorded when the request is sent, so a retry posted 20 s after the
            // response is always at least 20 s past this mark and passes the throttle.
            lastPayCheckTime = now;
            RequestManager.getInstance().enqueue(new PaymentNotificationsRequest(), new ResponseCallback<Map<String, Object>>() {
                @Override
                public void onResponse(int requestId, ApiResponse status, Map<String, Object> response) {
                    if (status.getCode() == 100) {
                        if (response != null) {
                            Logger.log(response.toString());
                            // A payment notification ends the loop. Otherwise another check is made once
                            // the throttle's interval is over.
                            if (!JsonPath.of(response).get("notifications").asList().isEmpty()) {
                                Toaster.show("示例应用提醒你支付成功");
                            } else {
                                // The retry is posted on the main looper, whatever thread this
                                // callback runs on.
                                new Handler(Looper.getMainLooper()).postDelayed(() -> pollPaymentResult(), PAY_CHECK_INTERVAL);
                            }
                        }
                    } else {
                        // Any non-100 status also schedules a retry. Polling stops only when the
                        // notifications list is non-empty, or when status 100 comes with a null
                        // body, where neither branch retries.
                        if (response != null) {
                            Logger.log(response.toString());
                        }
                        new Handler(Looper.getMainLooper()).postDelayed(() -> pollPaymentResult(), PAY_CHECK_INTERVAL);
                    }
                }
            });
        }
    }
}
