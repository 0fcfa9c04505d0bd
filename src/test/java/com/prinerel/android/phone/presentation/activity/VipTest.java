package com.prinerel.android.phone.presentation.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.WebPage;
import com.prinerel.android.phone.manager.UrlRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The VIP pages, its expiry, refunds and redeem codes, for users whose rights the stand-in keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private static <T extends android.app.Activity> T follow(Class<T> screen) {
        Intent next = TestApp.awaitNextScreen();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return TestApp.open(screen, next);
    }

    @Test
    public void aUserOpensTheVipIntroUntilAnOrderIsPaidThenTheVipServices() throws Exception {
        TestApp.logIn("student");
        UrlRouter.getInstance().openUrl(RuntimeEnvironment.getApplication(), "ycmath://app.example/vip");
        VipIntroActivity intro = follow(VipIntroActivity.class);
        WebPage page = WebPage.open(intro.getWindow().getDecorView());
        assertTrue(page.text().contains("开通会员，解锁全部课程"));
        page.click("请家长开通");
        assertEquals(FamilyPurchaseActivity.class.getName(), TestApp.awaitNextScreen().getComponent().getClassName());

        PurchaseTest.buy("goods-21-month", "vip");
        PurchaseTest.auth();
        UrlRouter.getInstance().openUrl(RuntimeEnvironment.getApplication(), "ycmath://app.example/vip");
        VipServiceActivity service = follow(VipServiceActivity.class);
        RecyclerView rows = service.findViewById(R.id.recyclerView);
        assertTrue(TestApp.awaitText(rows, "初中数学：人教版、北师大版七至九年级"));
        List<String> texts = TestApp.texts(rows);
        String expiry = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 30 * 86400000L));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("到期时间：" + expiry, "续费初中数学提分辅导", "开始学习")));
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (TestApp.texts(rows.getChildAt(i)).contains("会员电子课本")) {
                rows.getChildAt(i).performClick();
            }
        }
        assertEquals(PreviewActivity.class.getName(), TestApp.awaitNextScreen().getComponent().getClassName());
    }
}
