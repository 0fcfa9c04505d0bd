/*
 * One test pays twice as the same user. First comes the QR path, where the test waits until the
 * image holds a bitmap. Then comes the in-app path: the started entry activity is resolved through
 * the package manager's targetActivity, built with Robolectric, and its result is handed back to
 * the pay screen. order reads the backend after each path to confirm the channel and that nothing
 * was paid.
 */
package com.prinerel.android.phone.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older pay screen: goods "testgodid" ordered by QR code (the code shown) or in the app (the
 * Ping++ screen started, which pays nothing); the order stays unpaid either way.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyPayTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void aQrOrderShowsItsCodeAndAnInAppPaymentEndsWithTheCodesToastBothUnpaid() throws Exception {
        Map<String, Object> user = TestApp.logIn("student");
        PayActivity pay = TestApp.open(PayActivity.class);
        pay.findViewById(R.id.btn_other).performClick();
        pay.findViewById(R.id.btn_alipay).performClick();
        ImageView qr = pay.findViewById(R.id.iv_alipay);
        // The code image is set asynchronously. The wait ends once it holds a BitmapDrawable.
        assertTrue(TestApp.await(() -> qr.getDrawable() instanceof BitmapDrawable));
        assertEquals("alipay_qr false", order(user));

        pay.findViewById(R.id.btn_self).performClick();
        pay.findViewById(R.id.btn_wxpay).performClick();
        Intent started = TestApp.awaitNextScreen();
        // The started component is an activity alias. The class to build is named by
        // targetActivity below, and a null target there would make Class.forName throw.
        assertEquals(pay.getPackageName() + ".wxapi.WXPayEntryActivity", started.getComponent().getClassName());
        assertNotNull(started.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"));

        ActivityInfo entry = pay.getPackageManager().getActivityInfo(started.getComponent(), 0);
        Activity payment = Robolectric.buildActivity(Class.forName(entry.targetActivity).asSubclass(Activity.class), started).setup().get();
        // Feeds the payment activity's result code and intent back to the pay screen as if the
        // payment activity had finished.
        shadowOf(pay).receiveResult(started, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals("未支付", TestApp.awaitToast("未支付"));
        assertEquals("wx false", order(user));
    }

    /** The channel and paid state of the user's latest order, which must be of goods "testgodid". */
    private static String order(Map<String, Object> user) {
        // reduce((a, b) -> b) keeps the last of the user's orders in collection order. A user with
        // no orders throws an AssertionError. The result reads, for example, "wx false".
        Map<String, Object> order = TestApp.backend().collection("orders").stream()
                .filter(o -> user.get("_id").equals(o.get("userId"))).reduce((a, b) -> b).orElseThrow(AssertionError::new);
        assertEquals("testgodid", order.get("goodId"));
        return order.get("channel") + " " + order.get("paid");
    }
}
