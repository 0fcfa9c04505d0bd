/*
 * Robolectric tests that drive the VIP flows through the running app under the AppProcess rule:
 * routing to the VIP address, buying through the PurchaseTest helpers, the refund questionnaire,
 * the expiry dialog, redeem codes and the trial ticket page. Each test first logs a user in
 * through TestApp. It then clicks views and waits with the TestApp await helpers for the next
 * started screen, a toast, a dialog or a text. The helpers questionnaire and expiryDialog must be
 * called right after the action that starts their screen or shows their dialog. They take the next
 * started intent, or look the shown fragment up by its tag.
 */
package com.prinerel.android.phone.presentation.activity;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.WebPage;
import com.prinerel.android.phone.databinding.ActivityRedeemCodeBinding;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.UrlRouter;
import com.prinerel.android.phone.presentation.webpage.InteractiveWebViewActivity;
import com.prinerel.android.phone.presentation.webpage.WebViewActivity;
import com.prinerel.android.phone.recap.request.GetRefundRequest;
import com.prinerel.android.phone.utils.MapUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The VIP pages, its expiry, refunds and redeem codes, for users whose rights the stand-in keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void aUserOpensTheVipIntroUntilAnOrderIsPaidThenTheVipServices() throws Exception {
        TestApp.logIn("student");
        // Before any purchase, opening the VIP route leads to the intro screen, which
        // PurchaseTest.follow returns.
        UrlRouter.getInstance().openUrl(RuntimeEnvironment.getApplication(), "ycmath://app.example/vip");
        VipIntroActivity intro = PurchaseTest.follow(VipIntroActivity.class);
        WebPage page = WebPage.open(intro.getWindow().getDecorView());
        assertTrue(page.text().contains("开通会员，解锁全部课程"));
        // The parent-purchase button on the intro page must start FamilyPurchaseActivity as the
        // very next screen.
        page.click("请家长开通");
        assertEquals(FamilyPurchaseActivity.class.getName(), TestApp.awaitNextScreen().getComponent().getClassName());

        // After the purchase and auth, the same route must lead to VipServiceActivity instead of
        // the intro. That switch is what the test checks.
        PurchaseTest.buy("goods-21-month", "vip");
        PurchaseTest.auth();
        UrlRouter.getInstance().openUrl(RuntimeEnvironment.getApplication(), "ycmath://app.example/vip");
        VipServiceActivity service = PurchaseTest.follow(VipServiceActivity.class);
        RecyclerView rows = service.findViewById(R.id.recyclerView);
        // The expected expiry is now plus 30 days. 30 * 86,400,000 ms = 2,592,000,000 ms, which
        // exceeds the int maximum of 2,147,483,647, so the long suffix keeps the product from
        // overflowing. The result is formatted as yyyy-MM-dd to match the row text.
        String expiry = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 30 * 86400000L));
        List<String> shown = Arrays.asList("初中数学：人教版、北师大版七至九年级", "到期时间：" + expiry, "续费初中数学提分辅导", "开始学习", "会员电子课本");
        // Rows are bound asynchronously, so the check waits until every expected text appears.
        // When it fails, the message argument prints the texts actually shown.
        assertTrue(TestApp.texts(rows).toString(), TestApp.await(() -> TestApp.texts(rows).containsAll(shown)));
        // Every attached row that holds the e-book text is clicked, not only the first. The clicks
        // must lead to PreviewActivity as the next screen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (TestApp.texts(rows.getChildAt(i)).contains("会员电子课本")) {
                rows.getChildAt(i).performClick();
            }
        }
        assertEquals(PreviewActivity.class.getName(), TestApp.awaitNextScreen().getComponent().getClassName());
    }

    @Test
    public void aRefundIsAskedOnItsQuestionnaireOnceSomethingIsPaidAndIsThenBeingHandled() throws Exception {
        TestApp.logIn("student");
        // questionnaire has to follow the opening of RefundActivity directly, because it takes the
        // next started screen.
        InteractiveWebViewActivity form = questionnaire(TestApp.open(RefundActivity.class));
        WebPage.open(form.getWindow().getDecorView()).fill("answer", "不想学了").click("提交");
        // Before anything is bought, the submission is refused with this toast.
        assertEquals("申请退款失败", TestApp.awaitToast("申请退款失败"));

        PurchaseTest.buy("goods-21-month", "vip");
        form = questionnaire(TestApp.open(RefundActivity.class));
        WebPage.open(form.getWindow().getDecorView()).fill("answer", "不想学了").click("提交");
        // Once an order exists, submitting the answer finishes the form activity.
        assertTrue(form.isFinishing());
        // Reads the refund record straight from the request with blockingFirst, with
        // setRunOnMain(false), and expects the status value "处理中".
        assertEquals("处理中", new GetRefundRequest().setRunOnMain(false).load().blockingFirst().get("status"));
        // With a refund already under way, reopening the refund screen shows the refunding title
        // in its status panel.
        RefundActivity refund = TestApp.open(RefundActivity.class);
        assertTrue(TestApp.awaitText(refund.findViewById(R.id.statusPanel), refund.getString(R.string.refund_refunding_title)));
    }

    /** The refund questionnaire that the refund screen opens for a user who has asked for none. */
    private static InteractiveWebViewActivity questionnaire(RefundActivity refund) {
        // Takes the next started intent and checks that it targets InteractiveWebViewActivity with
        // the questionnaire address formatted with the current user's id. It also checks that the
        // refund screen finished itself, then opens the web activity with that same intent.
        Intent next = TestApp.awaitNextScreen();
        assertEquals(InteractiveWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.format(AppConfig.REFUND_QUESTIONNAIRE_URL, CurrentUser.get().getId()), next.getStringExtra(WebViewActivity.EXTRA_URL));
        assertTrue(refund.isFinishing());
        return TestApp.open(InteractiveWebViewActivity.class, next);
    }

    @Test
    public void anEndedVipIsOfferedTheRenewalThatLeadsToTheIntroOrTheQuestionnaireOnWhyNot() {
        // The stored user gets a single VIP grant with a fixed id and expiry before logging in.
        // The test treats this VIP as ended.
        Map<String, Object> user = TestApp.storeUser("student");
        Map<String, Object> grant = new LinkedHashMap<>();
        grant.put("id", "vip#2-1");
        grant.put("expireTime", "2017-09-01T00:00:00.000Z");
        user.put("grants", Collections.singletonMap("vip", Collections.singletonList(grant)));
        TestApp.logIn(user);
        // The auth result must report a positive VIP expire time for the arguments 1 and 2, which
        // shows that the grant was read.
        assertTrue(PurchaseTest.auth().getVipExpireTime(1, 2) > 0);
        FragmentActivity main = TestApp.open(MainActivity.class);

        // Each expiryDialog call shows a fresh dialog, so renew and cancel are tried on separate
        // instances. Renew must lead to VipIntroActivity.
        expiryDialog(main).findViewById(R.id.btn_renew).performClick();
        assertEquals(VipIntroActivity.class.getName(), TestApp.awaitNextScreen().getComponent().getClassName());
        // Cancel opens the refuse-renew questionnaire. startsWith lets further query parameters
        // follow the userId and the noRenew tag.
        expiryDialog(main).findViewById(R.id.btn_cancel).performClick();
        Intent form = TestApp.awaitNextScreen();
        assertEquals(InteractiveWebViewActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getStringExtra(WebViewActivity.EXTRA_URL).startsWith(AppConfig.REFUSE_RENEW_URL + "?userId=" + user.get("_id") + "&tag=noRenew"));
        // The main screen's start-up requests end before the next test's user logs in.
        TestApp.run(Duration.ofSeconds(3));
    }

    /** The expiry dialog as DialogHelper shows it, which nothing in the app calls. */
    private static Dialog expiryDialog(FragmentActivity main) {
        // Shows the dialog, then runs the looper for 100 ms so the fragment transaction commits.
        // Only after that does findFragmentByTag find the fragment under "vip_expire_dialog".
        DialogHelper.showVipExpireDialog(main);
        TestApp.run(Duration.ofMillis(100));
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("vip_expire_dialog")).getDialog();
    }

    @Test
    public void aRedeemCodeGrantsItsCoinsOnceAndAWrongOrEmptyCodeIsRefused() {
        TestApp.logIn("student");
        // findBinding goes from the code field to the binding of the layout that holds it, which
        // gives access to codeEdit and redeemButton.
        ActivityRedeemCodeBinding redeem = DataBindingUtil.findBinding(TestApp.open(RedeemCodeActivity.class).findViewById(R.id.et_code));
        // Clicking while the field is still empty must give the wrong-code toast.
        redeem.redeemButton.performClick();
        assertEquals("兑换码错误，请检查", TestApp.awaitToast());
        // A well-formed code that the backend does not hold gives "兑换码不存在".
        redeem.codeEdit.setText("YC2017090100000000");
        redeem.redeemButton.performClick();
        assertEquals("兑换码不存在", TestApp.awaitToast("兑换码不存在"));
        // A valid code grants 100 coins. The user's data updates asynchronously, so the coin count
        // is awaited rather than read at once.
        redeem.codeEdit.setText("YC20170901COINS100");
        redeem.redeemButton.performClick();
        assertEquals("兑换成功，已兑换100洋葱币", TestApp.awaitToast("兑换成功，已兑换100洋葱币"));
        assertTrue(TestApp.await(() -> Integer.valueOf(100).equals(MapUtils.getInt("coins", CurrentUser.get().getData()))));
        // The same code is still in the field, so a second click submits it again and it is
        // refused as already used.
        redeem.redeemButton.performClick();
        assertEquals("兑换码已被使用", TestApp.awaitToast("兑换码已被使用"));
    }

    @Test
    public void theTrialTicketPageOpensFromAVipTopicsDialog() {
        TestApp.logIn("student");
        // The theme route carries the chapter and theme ids as query parameters. follow returns
        // the ThemeDetailActivity that the route starts.
        UrlRouter.getInstance().openUrl(RuntimeEnvironment.getApplication(), "ycmath://app.example/theme?chapterId=ch-01&themeId=th-03");
        ThemeDetailActivity theme = PurchaseTest.follow(ThemeDetailActivity.class);
        RecyclerView list = theme.findViewById(R.id.recycler_view);
        assertTrue(TestApp.awaitText(list, "整数和分数"));
        // Tapping the first topic row's root shows a dialog, and that dialog's btn_what leads to
        // WhatTicketActivity.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.topicRoot).performClick();
        TestApp.awaitDialog().findViewById(R.id.btn_what).performClick();
        WhatTicketActivity ticket = PurchaseTest.follow(WhatTicketActivity.class);
        // The first text under the content view is expected to be the ticket page's title.
        assertEquals("什么是体验券", TestApp.texts(ticket.findViewById(android.R.id.content)).get(0));
    }
}
