/*
 * Covers buying from the goods list through the order screen and payment, a course-pack order, and
 * the family purchase page. Screens are chained with follow, which waits for the next started
 * intent, checks its class and opens it. PaymentActivity's result is passed back into the order
 * screen by hand, and it reports payment unavailable, so orders stay unpaid until Orders.pay
 * settles them. Access checks read a fresh session through auth. The request helpers run off the
 * main thread and block for their first value, so a test can call them directly.
 */
package com.prinerel.android.phone.presentation.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.databinding.DataBindingUtil;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.pili.pldroid.player.widget.PLVideoView;
import com.pingplusplus.android.PaymentActivity;
import com.umeng.socialize.ShareAction;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.WebPage;
import com.prinerel.android.phone.databinding.ViewOrderListBinding;
import com.prinerel.android.phone.event.Hint;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.UrlRouter;
import com.prinerel.android.phone.presentation.IntroVideoActivity;
import com.prinerel.android.phone.presentation.fragment.SelfOrderPaymentFragment;
import com.prinerel.android.phone.presentation.webpage.FAQWebViewActivity;
import com.prinerel.android.phone.presentation.webpage.WebViewActivity;
import com.prinerel.android.phone.recap.request.CreateOrderRequest;
import com.prinerel.android.phone.recap.request.PaymentNotificationsRequest;
import com.prinerel.android.phone.recap.request.UserProfileUpdateRequest;
import com.prinerel.android.phone.recap.request.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying: the goods, the order and its payment, which billing leaves unpaid unless the test pays
 * the order on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /** Opens the screen that the app starts next, which must be of that class. */
    static <T extends Activity> T follow(Class<T> screen) {
        Intent next = TestApp.awaitNextScreen();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return TestApp.open(screen, next);
    }

    @Test
    public void theGoodsOfEachSubjectAreListedWithTheirPagesAndOneIsOrdered() {
        TestApp.logIn("student");
        UrlRouter.getInstance().openUrl(RuntimeEnvironment.getApplication(), "ycmath://app.example/purchase");
        PurchaseActivity purchase = follow(PurchaseActivity.class);
        View list = purchase.findViewById(R.id.list);
        assertTrue(TestApp.awaitText(list, "初中数学提分辅导·年卡"));
        List<String> texts = TestApp.texts(list);
        // The list's texts are passed as the message, so a failing containsAll shows what the list
        // held.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("初中数学提分辅导·月卡", "365天畅学，比月卡省120元", "赠送学习报告", "每人限购一次")));
        TabLayout tabs = purchase.findViewById(R.id.tabs);
        // The second tab swaps the list to physics goods, and the maths month card must be gone,
        // not just the physics one added.
        tabs.getTabAt(1).select();
        assertTrue(TestApp.texts(list).contains("初中物理提分辅导·月卡"));
        assertTrue(!TestApp.texts(list).contains("初中数学提分辅导·月卡"));

        // No goods are chosen by hand, so the button orders whatever the page has selected, which
        // is expected to be priced at ¥30.
        purchase.findViewById(R.id.action).performClick();
        VipOrderActivity order = follow(VipOrderActivity.class);
        assertTrue(TestApp.awaitText(order.findViewById(android.R.id.content), "¥30"));

        ((RecyclerView) list).scrollToPosition(2);
        // The list is scrolled to position 2 and given 100 ms, so the views holding the FAQ and
        // agreement links are bound before they are clicked.
        TestApp.run(Duration.ofMillis(100));
        purchase.findViewById(R.id.commonProblem).performClick();
        Intent faq = TestApp.awaitNextScreen();
        assertEquals(FAQWebViewActivity.class.getName(), faq.getComponent().getClassName());
        // Each link opens a web screen with its configured URL in EXTRA_URL.
        assertEquals(AppConfig.VIP_FAQ_URL, faq.getStringExtra(WebViewActivity.EXTRA_URL));
        purchase.findViewById(R.id.paymentAgreement).performClick();
        Intent agreement = TestApp.awaitNextScreen();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(AppConfig.VIP_AGREEMENT_URL, agreement.getStringExtra(WebViewActivity.EXTRA_URL));
    }

    /** Orders the goods through the app's own request and pays the order on the stand-in, as only a test does. */
    static void buy(String goodId, String goodType) throws Exception {
        // The order number from the reply is the key Orders.pay needs to mark this order paid.
        Map<String, Object> order = new CreateOrderRequest(goodId, "wx", CurrentUser.get().getId(), null, null, goodType)
                .setRunOnMain(false).load().blockingFirst();
        Orders.pay((String) order.get("orderNo"));
    }

    static UserSession.UserAuth auth() {
        // Fetches the session anew on each call, so it sees grants made since the last fetch; the
        // cast relies on the first value being a UserAuth.
        return (UserSession.UserAuth) new UserSession().setRunOnMain(false).load().blockingFirst();
    }

    /** The order screen of the goods of that name, chosen on the goods list. */
    private static VipOrderActivity order(String goods) {
        UrlRouter.getInstance().openUrl(RuntimeEnvironment.getApplication(), "ycmath://app.example/purchase");
        PurchaseActivity purchase = follow(PurchaseActivity.class);
        assertTrue(TestApp.awaitText(purchase.findViewById(R.id.list), goods));
        ViewGroup container = purchase.findViewById(R.id.goodsContainer);
        // Clicks the action of every card whose texts include the name.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (TestApp.texts(container.getChildAt(i)).contains(goods)) {
                container.getChildAt(i).findViewById(R.id.action).performClick();
            }
        }
        return follow(VipOrderActivity.class);
    }

    @Test
    public void anOrderIsPricedWithTheCouponOrCodeAndStaysUnpaidUntilTheTestPaysIt() throws Exception {
        Map<String, Object> user = TestApp.logIn("student");
        Map<String, Object> coupon = new LinkedHashMap<>();
        // The nanoTime suffix keeps the coupon id distinct from any other coupon in the
        // collection.
        coupon.put("_id", "cash" + System.nanoTime());
        coupon.put("userId", user.get("_id"));
        coupon.put("type", "cash");
        coupon.put("discount", 10);
        TestApp.backend().collection("coupons").add(coupon);
        VipOrderActivity order = order("初中数学提分辅导·年卡");
        Fragment self = null;
        // Keeps the last SelfOrderPaymentFragment among the fragments, and leaves self null if
        // there is none.
        for (Fragment page : order.getSupportFragmentManager().getFragments()) {
            self = page instanceof SelfOrderPaymentFragment ? page : self;
        }
        // The order list's first child is a data-bound row, and its binding gives the money,
        // discount and code views.
        ViewOrderListBinding list = DataBindingUtil.getBinding(((ViewGroup) self.getView().findViewById(R.id.orderListView)).getChildAt(0));
        // With the 10 coupon the year card shows ¥230 and -¥10, that is a price of 240 less 10.
        assertTrue(TestApp.await(() -> "¥230".equals(list.tvMoney.getText().toString())));
        assertEquals("-¥10", list.tvDiscount.getText().toString());
        // The parent's page asks for the orders of its two QR codes on resume and again for the
        // coupon; without the goods' id, which its code hides, the stand-in refuses each with a toast.
        assertTrue(TestApp.await(() -> ShadowToast.shownToastCount() == 4));

        // The order screen posts the hint of its page when the keyboard goes down after a code is typed.
        list.cbUseCouponCode.setChecked(true);
        // After each code is typed, the PAY_SELF hint is posted directly in place of the keyboard
        // closing.
        list.etCode.setText("SHUOCUO");
        EventBus.getDefault().post(new Hint(VipOrderActivity.PAY_SELF));
        assertEquals("优惠码无效或已过期", TestApp.awaitToast("优惠码无效或已过期"));
        // BAZHE prices the order at ¥192.0, which is 240 × 0.8, and unchecks the coupon, so the
        // two discounts are never combined.
        list.etCode.setText("BAZHE");
        EventBus.getDefault().post(new Hint(VipOrderActivity.PAY_SELF));
        assertTrue(TestApp.await(() -> "¥192.0".equals(list.tvMoney.getText().toString())));
        assertTrue(!list.cbUseCoupon.isChecked());

        // Submitting stores the order before the payment screen opens: goods-21-year on channel
        // wx, 192.0, unpaid.
        self.getView().findViewById(R.id.btn_submit_pay).performClick();
        Intent pay = TestApp.awaitNextScreen();
        Map<String, Object> stored = TestApp.backend().collection("orders").stream()
                .filter(o -> user.get("_id").equals(o.get("userId")) && "wx".equals(o.get("channel"))).findFirst().get();
        assertEquals(Arrays.asList("goods-21-year", 192.0, false), Arrays.asList(stored.get("goodId"), stored.get("amount"), stored.get("paid")));
        Activity billing = TestApp.open(PaymentActivity.class, pay);
        // The payment screen's result is passed to the order activity through its shadow, and the
        // toast reports that nothing was paid.
        shadowOf(order).receiveResult(pay, shadowOf(billing).getResultCode(), shadowOf(billing).getResultIntent());
        assertEquals("支付服务不可用,未支付", TestApp.awaitToast("支付服务不可用,未支付"));
        // a profile update cannot set the rights or the coins
        Map<String, Object> grant = Map.of("id", "vip#2-1", "expireTime", "2099-01-01T00:00:00.000Z");
        new UserProfileUpdateRequest(Map.of("grants", Map.of("vip", List.of(grant)), "coins", 9999)).setRunOnMain(false).load().blockingFirst();
        assertTrue(!auth().hasVipAccess(1, 2));
        // The user map is the backend's record, so its coins value is read directly.
        assertTrue(!Integer.valueOf(9999).equals(user.get("coins")));

        // Paying the stored order grants access at once, and the payment notifications then list
        // the report as the present.
        Orders.pay((String) stored.get("orderNo"));
        assertTrue(auth().hasVipAccess(1, 2));
        assertEquals(Arrays.asList("学习报告一份"), new PaymentNotificationsRequest().setRunOnMain(false).load().blockingFirst().get("presentsInfo"));
    }

    @Test
    public void aSpecialPackIsOrderedAtItsPriceAndOpensOnlyOnceTheTestPaysIt() throws Exception {
        TestApp.logIn("student");
        // As the ladder tab opens a special pack.
        CoursePackDetailActivity detail = TestApp.open(CoursePackDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CoursePackDetailActivity.class).putExtra("extra_subject_id", "sp-01").putExtra("extra_course_pack_type", 1));
        // The detail page offers to open the pack, and the purchase button is in the dialog that
        // follows.
        assertTrue(TestApp.awaitText(detail.findViewById(R.id.action), "开启秘籍"));
        detail.findViewById(R.id.action).performClick();
        TestApp.awaitDialog().findViewById(R.id.actionPurchase).performClick();
        CoursePackageOrderActivity order = follow(CoursePackageOrderActivity.class);
        // The first three texts are price, name and duration, in that order.
        assertEquals(Arrays.asList("¥10", "专项秘籍 - 有理数专项突破", "180天"), TestApp.texts(order.findViewById(android.R.id.content)).subList(0, 3));

        ((RadioButton) order.findViewById(R.id.rb_zfb)).setChecked(true);
        // rb_zfb is checked before submitting; the stored order below is matched by user id only.
        order.findViewById(R.id.btn_submit_pay).performClick();
        Intent pay = TestApp.awaitNextScreen();
        Activity billing = TestApp.open(PaymentActivity.class, pay);
        shadowOf(order).receiveResult(pay, shadowOf(billing).getResultCode(), shadowOf(billing).getResultIntent());
        assertEquals("支付服务不可用,未支付", TestApp.awaitToast("支付服务不可用,未支付"));
        Map<String, Object> stored = TestApp.backend().collection("orders").stream()
                .filter(o -> CurrentUser.get().getId().equals(o.get("userId"))).findFirst().get();
        // The pack order is stored as a package for sp-01 at 10.0, unpaid, and the pack stays
        // locked until it is paid.
        assertEquals(Arrays.asList("sp-01", "package", 10.0, false), Arrays.asList(stored.get("goodId"), stored.get("goodType"), stored.get("amount"), stored.get("paid")));
        assertTrue(!auth().hasPackageAccess("sp-01"));

        Orders.pay((String) stored.get("orderNo"));
        assertTrue(auth().hasPackageAccess("sp-01"));
    }

    @Test
    public void theFamilyPurchasePageOfTheStandInPlaysItsVideosAndCallsTheService() {
        TestApp.logIn("student");
        UrlRouter.getInstance().openUrl(RuntimeEnvironment.getApplication(), "ycmath://app.example/familyPurchase");
        FamilyPurchaseActivity family = follow(FamilyPurchaseActivity.class);
        family.findViewById(R.id.share_wechat).performClick();
        // The first share ends as cancelled; answerNextShareDone makes the next one succeed, which
        // records a taskShares entry for the vip page.
        assertEquals(family.getString(R.string.share_cancel), TestApp.awaitToast(family.getString(R.string.share_cancel)));
        ShareAction.answerNextShareDone();
        family.findViewById(R.id.share_wechat).performClick();
        assertTrue(TestApp.await(() -> TestApp.backend().collection("taskShares").stream().anyMatch(share ->
                CurrentUser.get().getId().equals(share.get("userId")) && "vip".equals(share.get("page")))));
        family.findViewById(R.id.open_family_purchase).performClick();
        FamilyPurchaseWebViewActivity intro = follow(FamilyPurchaseWebViewActivity.class);
        // WebPage reads the web view inside the decor view, and its URL must carry the user id.
        WebPage page = WebPage.open(intro.getWindow().getDecorView());
        assertTrue(page.url, page.url.contains("userId=" + CurrentUser.get().getId()));
        assertTrue(page.text().contains("请家长开通提分辅导"));

        page.click("看看介绍");
        Intent video = TestApp.awaitNextScreen();
        assertEquals(IntroVideoActivity.class.getName(), video.getComponent().getClassName());
        // The intro intent carries a map in its data extra, whose _id is expected to be piv-a1.
        assertEquals("piv-a1", ((Map<?, ?>) video.getSerializableExtra("data")).get("_id"));
        // A 4000 duration is registered for the middle stream's URL before the how-to video opens,
        // so Robolectric's retriever has a value to report for it.
        ShadowMediaMetadataRetriever.addMetadata(TestApp.backend().url() + "/videos/piv-b1/middle.m3u8",
                MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        page.click("提分辅导怎么学");
        IntroVideoActivity howTo = TestApp.open(IntroVideoActivity.class, TestApp.awaitNextScreen());
        ((AlertDialog) TestApp.awaitDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Playback starts once the confirm dialog is accepted, and the player's tag holds the
        // middle stream's URL.
        PLVideoView player = howTo.findViewById(R.id.video_view);
        assertTrue(TestApp.await(player::isPlaying));
        assertEquals(TestApp.backend().url() + "/videos/piv-b1/middle.m3u8", player.getTag());
        // The customer-service link is expected to show a dialog containing the service view.
        page.click("联系客服");
        assertTrue(TestApp.awaitDialog().findViewById(R.id.service) != null);
    }
}
