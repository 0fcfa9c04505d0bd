/*
 * Covers the task page, the reward dialogs, the message centre's gift box, the treasured book's
 * lottery and the dress game. Tests seed backend collections and the stored user record, log in
 * and open screens through their real entries. They then read dialog fragments by class name, the
 * texts of task rows, the user map's coins and backend collections. row and status find task rows
 * inside RecyclerViews; dialogs and dialog look fragments up on a FragmentActivity's manager, and
 * dialog first waits for one to show. The backend writes into the same maps the test holds, so
 * coins and flags are read straight from them.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.DressMasterActivity;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TaskHelper;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.WebPage;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.presentation.dialog.PaymentRewardDialog;
import com.prinerel.android.phone.presentation.dialog.RewardsDialog;
import com.prinerel.android.phone.presentation.dialog.TakeOutBufferDialog;
import com.prinerel.android.phone.presentation.webpage.MessageWebViewActivity;
import com.prinerel.android.phone.presentation.webpage.WebViewActivity;
import com.prinerel.android.phone.reactnative.JsBridge;
import com.prinerel.android.phone.recap.request.CosplayBuffersRequest;
import com.prinerel.android.phone.recap.request.TaskRewardRequest2;
import com.prinerel.android.phone.recap.response.HttpException;
import com.prinerel.android.phone.utils.PreferenceStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tasks and rewards: the novice and weekly tasks with the user's progress and their rewards, the
 * gift box, the reward notices, the treasured book's lottery and the dress-up screens.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /** Opens the task page from the Learn tab's entry, as the logged-in user. */
    private static TaskActivity openTasks(Map<String, Object> user) {
        // Login and the guide flag come before MainActivity opens.
        TestApp.logIn(user);
        PreferenceStore.putBoolean("key_user_guide_shown_r2", true);
        MainActivity main = TestApp.open(MainActivity.class);
        View entry = main.findViewById(R.id.taskEntry);
        // Polled, because the task entry shows only after the main screen has loaded.
        assertTrue(TestApp.await(entry::isShown));
        entry.performClick();
        Intent next = TestApp.awaitNextScreen();
        assertEquals(TaskActivity.class.getName(), next.getComponent().getClassName());
        return TestApp.open(TaskActivity.class, next);
    }

    /** The row of a task list that shows the text. */
    private static View row(View root, String text) {
        // Depth-first: children are searched before the view itself, so the deepest match inside a
        // RecyclerView item is returned; views that are not groups skip the loop.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = row(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // A view counts as a row only when its parent is a RecyclerView and its texts include the
        // text. Otherwise null is returned, and callers then fail on a null row.
        return root.getParent() instanceof RecyclerView && TestApp.texts(root).contains(text) ? root : null;
    }

    private static String status(View root, String task) {
        // The first text under the row's status view, which is the label of its button.
        return TestApp.texts(row(root, task).findViewById(R.id.task_status)).get(0);
    }

    /**
     * Lists every fragment, not only dialog fragments, by simple class name.
     */
    private static List<String> dialogs(FragmentActivity activity) {
        List<String> names = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            names.add(fragment.getClass().getSimpleName());
        }
        return names;
    }

    /**
     * Depth-first search that returns the first WebView it meets, or null.
     */
    private static android.webkit.WebView webView(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof android.webkit.WebView ? (android.webkit.WebView) view : null;
    }

    /** The dialog of the dialog fragment of that class, once it shows (at most 10 s). */
    private static android.app.Dialog dialog(FragmentActivity activity, String name) {
        // The wait's result is ignored: if the fragment never shows, the loop finds nothing and
        // the AssertionError lists the fragments that are present.
        TestApp.await(() -> dialogs(activity).contains(name));
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getSimpleName().equals(name)) {
                // Treats the named fragment as a support DialogFragment and returns its Dialog, in
                // which callers look up views.
                return ((android.support.v4.app.DialogFragment) fragment).getDialog();
            }
        }
        throw new AssertionError(name + " not in " + dialogs(activity));
    }

    @Test
    public void theTasksShowTheUsersProgressAndADoneTaskGivesItsRewardOnce() {
        Map<String, Object> user = TestApp.storeUser("student");
        // With a school set on the record, the task of filling in the school is done and can be
        // claimed.
        user.put("school", Map.of("name", "北京市第一中学"));
        // One finished and one unfinished topic in th-01 put the two-topic task under way.
        TestApp.backend().collection("progresses").add(Map.of("userId", user.get("_id"), "id", "th-01", "state", "entered",
                "topics", List.of(Map.of("id", "th-01-1", "state", "finished"), Map.of("id", "th-01-2", "state", "unfinished"))));
        TaskActivity page = openTasks(user);
        View root = page.getWindow().getDecorView();
        assertTrue(TestApp.awaitText(root, "领取奖励"));
        // Statuses of the topics, school and VIP tasks; the novice count of 1/3 matches the school
        // task being the only one done.
        assertEquals(Arrays.asList("继续任务", "领取奖励", "开始任务"),
                Arrays.asList(status(root, "学习两个知识点"), status(root, "填写你的学校"), status(root, "请家长开通会员")));
        assertTrue(TestApp.texts(root).contains("完成新手任务，（1/3）"));

        row(root, "填写你的学校").findViewById(R.id.task_status).performClick();
        assertTrue(TestApp.await(() -> dialogs(page).contains("TaskRewardStuffAndCoinDialog")));
        assertTrue(TestApp.await(() -> "已领取".equals(status(root, "填写你的学校"))));
        // Claiming gives 10 coins and exactly one stuff record for this user.
        assertEquals(10, ((Number) user.get("coins")).intValue());
        assertEquals(1, TestApp.backend().collection("stuff").stream().filter(s -> user.get("_id").equals(s.get("userId"))).count());
        try {
            // Claims subtask 102 a second time, off the main thread and blocking; it must fail.
            new TaskRewardRequest2(new android.support.v4.util.Pair<>("subtaskId", 102)).setRunOnMain(false).load().blockingFirst();
            fail("claimed twice");
        } catch (RuntimeException e) {
            // The failure's cause must be an HttpException with code 400.
            assertEquals(400, ((HttpException) e.getCause()).getCode());
        }
        // The refused claim leaves the coins at 10.
        assertEquals(10, ((Number) user.get("coins")).intValue());

        // The topics task under way continues the theme with a topic left.
        row(root, "学习两个知识点").findViewById(R.id.task_status).performClick();
        Intent theme = TestApp.awaitNextScreen();
        ThemeDetailActivity.ParamBean bean = theme.getParcelableExtra("extra_bean");
        // The topics task continues th-01 of ch-01 at th-01-2, the unfinished topic, with from set
        // to 7.
        assertEquals(Arrays.asList(7, "ch-01", "th-01", "th-01-2"), Arrays.asList(bean.from, bean.chapterId, bean.themeId, bean.topicId));
    }

    @Test
    public void eachTaskOpensWhatItNames() {
        // A fresh user without progress, so no theme is under way for the topics task.
        Map<String, Object> user = TestApp.storeUser("student");
        TaskActivity page = openTasks(user);
        View root = page.getWindow().getDecorView();
        assertTrue(TestApp.awaitText(root, "请家长开通会员"));

        // Learning topics: the themes of the last chapter that hold the task's level.
        row(root, "学习两个知识点").findViewById(R.id.task_status).performClick();
        Intent choose = TestApp.awaitNextScreen();
        assertEquals(TaskThemeChooseActivity.class.getName(), choose.getComponent().getClassName());
        ListView themes = TestApp.open(TaskThemeChooseActivity.class, choose).findViewById(R.id.list);
        // Exactly one theme is offered to choose.
        assertTrue(TestApp.await(() -> themes.getCount() == 1));
        themes.performItemClick(themes.getChildAt(0), 0, 0);
        ThemeDetailActivity.ParamBean bean = TestApp.awaitNextScreen().getParcelableExtra("extra_bean");
        // Picking it opens th-02 of ch-01, again with from 7.
        assertEquals(Arrays.asList(7, "ch-01", "th-02"), Arrays.asList(bean.from, bean.chapterId, bean.themeId));

        // The VIP module leads to the first-charge page while the term's goods are not bought.
        row(root, "请家长开通会员").findViewById(R.id.task_status).performClick();
        Intent vip = TestApp.awaitNextScreen();
        assertEquals(WebViewActivity.class.getName(), vip.getComponent().getClassName());
        // The page URL ends with the first-charge page and the user's _id.
        assertTrue(vip.getStringExtra(WebViewActivity.EXTRA_URL).endsWith("/mobile_first_charge_4.0.html?userId=" + user.get("_id")));

        ((ViewPager) page.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The pager was switched to its second page before this weekly task's row is searched.
        row(root, "抽一次宝典").findViewById(R.id.task_status).performClick();
        Intent growth = TestApp.awaitNextScreen();
        // The lottery task returns to MainActivity on tab 2.
        assertEquals(Arrays.asList(MainActivity.class.getName(), 2),
                Arrays.asList(growth.getComponent().getClassName(), growth.getIntExtra("extra_goto_tab", -1)));
        row(root, "打开一个金色礼盒").findViewById(R.id.task_status).performClick();
        // The golden-box task is refused with a toast for this user.
        assertEquals("开通会员后才能做这个任务", TestApp.awaitToast("开通会员后才能做这个任务"));
    }

    @Test
    public void theNoviceTaskGivesItsDressOnceEnoughOfItsTasksAreDone() {
        Map<String, Object> user = TestApp.storeUser("student");
        // A school and the male gender are set on the stored record.
        user.putAll(Map.of("school", Map.of("name", "北京市第一中学"), "cosplayGender", "male"));
        // Both topics of th-02 are done, one "finished" and one "perfect".
        TestApp.backend().collection("progresses").add(Map.of("userId", user.get("_id"), "id", "th-02", "state", "finished",
                "topics", List.of(Map.of("id", "th-02-1", "state", "finished"), Map.of("id", "th-02-2", "state", "perfect"))));
        TestApp.logIn(user);
        // What a parent's share of the VIP page reports.
        TaskHelper.reportTask("vip");
        TaskActivity page = openTasks(user);
        View root = page.getWindow().getDecorView();
        // All three novice tasks count as done.
        assertTrue(TestApp.awaitText(root, "完成新手任务，（3/3）"));
        // A task of coins only and one of stuff only each show their own reward dialog.
        row(root, "学习两个知识点").findViewById(R.id.task_status).performClick();
        // The topics task pays only coins: 20.
        assertEquals("洋葱币+20", TestApp.texts(dialog(page, "CoinRewardDialog").findViewById(R.id.title)).get(0));
        row(root, "请家长开通会员").findViewById(R.id.task_status).performClick();
        // The VIP task pays only stuff, so the coins stay at 20.
        assertEquals("幸运草", TestApp.texts(dialog(page, "TaskRewardStuffDialog").findViewById(R.id.title)).get(0));
        assertEquals(20, ((Number) user.get("coins")).intValue());
        // Tapping the novice summary's portrait claims its dress.
        row(root, "完成新手任务，（3/3）").findViewById(R.id.headPortrait).performClick();
        assertTrue(TestApp.await(() -> dialogs(page).contains("TreasuredBookTakeOutDialog")));
        // Exactly one clothes record cl-novice-m is stored for this user.
        assertEquals(1, TestApp.backend().collection("cosplayClothes").stream()
                .filter(c -> user.get("_id").equals(c.get("userId")) && "cl-novice-m".equals(c.get("clothId"))).count());
        // Dressing up in it opens the dress game on its part.
        dialog(page, "TreasuredBookTakeOutDialog").findViewById(R.id.confirm).performClick();
        // Confirming opens DressMasterActivity on the "clothes" part.
        Intent dress = TestApp.awaitNextScreen();
        assertEquals(Arrays.asList(DressMasterActivity.class.getName(), "clothes"),
                Arrays.asList(dress.getComponent().getClassName(), dress.getStringExtra("part")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aGiftBoxOfTheMessageCentreGivesThePrizeItHolds() {
        Map<String, Object> user = TestApp.storeUser("student");
        // Copied into a LinkedHashMap because Map.of is immutable and the backend writes "prize"
        // and "opened" into the box.
        Map<String, Object> box = new java.util.LinkedHashMap<>(Map.of("_id", "tr-" + user.get("_id"), "userId", user.get("_id"), "type", "golden",
                "condition", Map.of("type", "skill", "id", 12, "no", 4), "skillName", "数轴"));
        TestApp.backend().collection("treasures").add(box);
        TestApp.logIn(user);
        PreferenceStore.putBoolean("key_user_guide_shown_r2", true);
        TestApp.open(MainActivity.class).findViewById(R.id.messageButton).performClick();
        Intent next = TestApp.awaitNextScreen();
        assertEquals(MessageWebViewActivity.class.getName(), next.getComponent().getClassName());
        MessageWebViewActivity centre = TestApp.open(MessageWebViewActivity.class, next);
        WebPage page = WebPage.open(centre.getWindow().getDecorView());
        // The message centre's page names the skill and level 4 taken from the box's condition.
        assertTrue(page.text().contains("你的数轴达到了Lv4，送你一个礼盒"));

        page.click("打开数轴礼盒");
        assertTrue(TestApp.await(() -> dialogs(centre).contains("DialogGiftBox")));
        android.app.Dialog gift = dialog(centre, "DialogGiftBox");
        // Opens the middle box; the operation bar shows once the result is in.
        gift.findViewById(R.id.boxIcon2).performClick();
        assertTrue(TestApp.await(() -> gift.findViewById(R.id.operation).isShown()));
        // The prize is chosen by the backend, so the test branches on its type.
        Map<String, Object> prize = (Map<String, Object>) box.get("prize");
        String shown = TestApp.texts(gift.findViewById(R.id.box2Layout)).get(0);
        switch ((String) prize.get("type")) {
            case "coin":
                // A coin prize is shown as 50 coins and adds 50 to the user's coins.
                assertEquals(Arrays.asList("洋葱币x50", 50), Arrays.asList(shown, ((Number) user.get("coins")).intValue()));
                break;
            case "avatar":
                assertEquals(Arrays.asList("礼盒头像", List.of("avatar-owl")), Arrays.asList(shown, user.get("avatars")));
                break;
            default:
                // Any other type is a coupon, and exactly one coupon record is stored for the
                // user.
                assertEquals("体验券x1", shown);
                assertEquals(1, TestApp.backend().collection("coupons").stream().filter(c -> user.get("_id").equals(c.get("userId"))).count());
        }
        assertEquals(Boolean.TRUE, box.get("opened"));
        // The page hears that the box was taken.
        assertEquals("javascript:treasureReceived()", shadowOf(webView(centre.getWindow().getDecorView())).getLastLoadedUrl());
        // The two other boxes together with the opened one must show the three prizes, each once.
        List<String> boxes = new ArrayList<>(TestApp.texts(gift.findViewById(R.id.box1Layout)));
        boxes.addAll(TestApp.texts(gift.findViewById(R.id.box3Layout)));
        boxes.add(shown);
        assertEquals(java.util.Set.of("洋葱币x50", "礼盒头像", "体验券x1"), new java.util.HashSet<>(boxes));

        gift.findViewById(R.id.share).performClick();
        Intent share = TestApp.awaitNextScreen();
        // Sharing opens ShareSkillActivity with level 4 and the skill name from the box.
        assertEquals(Arrays.asList(ShareSkillActivity.class.getName(), 4, "数轴"),
                Arrays.asList(share.getComponent().getClassName(), share.getIntExtra("level", 0), share.getStringExtra("skill")));
    }

    @Test
    public void eachRewardNoticeShowsItsRewardAndLeadsOn() {
        Map<String, Object> user = TestApp.logIn("student");
        // The order screen is opened with the first goods record, serialised to JSON, as its
        // argument.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipOrderActivity.class)
                .putExtra(VipOrderActivity.ARG_GOOD_INFO, new Gson().toJson(TestApp.backend().collection("goods").get(0)));
        VipOrderActivity order = TestApp.open(VipOrderActivity.class, intent);
        // Three dialogs are shown at once on the order screen.
        DialogHelper.showPresentCoinDialog(order);
        DialogHelper.showPresentTicketDialog(order);
        RewardsDialog.newInstance("share").show(order.getSupportFragmentManager(), null);
        // Gives the fragment transactions time to commit before the dialogs are looked up.
        TestApp.run(Duration.ofMillis(100));
        assertEquals(List.of("恭喜升级，送你一份金币奖励"), TestApp.texts(dialog(order, "PresentCoinDialog").findViewById(R.id.tv_title)));
        assertEquals(List.of("送你一张抢先看券", "用它可以提前解锁一节解题技巧课"), Arrays.asList(
                TestApp.texts(dialog(order, "PresentCouponDialog").findViewById(R.id.tv_title)).get(0),
                TestApp.texts(dialog(order, "PresentCouponDialog").findViewById(R.id.tv_summary)).get(0)));
        assertTrue(TestApp.texts(dialog(order, "RewardsDialog").getWindow().getDecorView()).containsAll(List.of("感谢你的分享", "分享成功，奖励已发放到你的账户。")));
        dialog(order, "PresentCoinDialog").findViewById(R.id.btn_get_it).performClick();
        dialog(order, "PresentCouponDialog").findViewById(R.id.btn_get_it).performClick();
        dialog(order, "RewardsDialog").findViewById(R.id.action).performClick();
        TestApp.run(Duration.ofMillis(100));
        // Each button closed its own dialog.
        assertFalse(dialogs(order).contains("PresentCoinDialog") || dialogs(order).contains("PresentCouponDialog") || dialogs(order).contains("RewardsDialog"));

        // The payment reward leads to its form, and closes the order it was shown on.
        new PaymentRewardDialog().show(order.getSupportFragmentManager(), null);
        TestApp.run(Duration.ofMillis(100));
        assertEquals(List.of("恭喜你获得开通会员的豪礼，快去消息中心查看吧！"), TestApp.texts(dialog(order, "PaymentRewardDialog").findViewById(R.id.content)));
        dialog(order, "PaymentRewardDialog").findViewById(R.id.action).performClick();
        Intent form = TestApp.awaitNextScreen();
        assertEquals(WebViewActivity.class.getName(), form.getComponent().getClassName());
        // The form URL ends with the user's _id as x_field_1.
        assertTrue(form.getStringExtra(WebViewActivity.EXTRA_URL).endsWith("x_field_1=" + user.get("_id")));
        // Opening the form finishes the order screen it was shown on.
        assertTrue(order.isFinishing());
    }

    /**
     * Logs in, then opens a new book screen; one test calls it twice with a different coin
     * balance.
     */
    private static TreasuredBookActivity openBook(Map<String, Object> user) {
        TestApp.logIn(user);
        return TestApp.open(TreasuredBookActivity.class);
    }

    @Test
    public void theTreasuredBookDrawsAnItemOfThePoolForAFreeChanceThenForCoins() {
        Map<String, Object> user = TestApp.storeUser("student");
        // 250 coins, against a draw price of 100.
        user.put("coins", 250);
        // A worn item whose buff makes the rare level all but sure.
        TestApp.backend().collection("cosplayBuffs").add(Map.of("userId", user.get("_id"), "name", "幸运发箍", "bufferName", "稀有加成",
                "level", "a", "bufferType", "cloth", "bufferClothLevel", "s", "bufferProbability", 10000000, "bufferDescription", "稀有加成"));
        TreasuredBookActivity book = openBook(user);
        TextView button = book.findViewById(R.id.treasured_book_button);
        assertTrue(TestApp.awaitText(button, "免费抽1次"));
        // Balance, weekly draws left (3 of 3) and the free chance, read as they stand.
        assertEquals(List.of("250", "3/3次", "本周免费抽取1次"), List.of(text(book, R.id.coin_count), text(book, R.id.week_count), text(book, R.id.treasured_book_time)));

        button.performClick();
        assertTrue(TestApp.await(() -> dialogs(book).contains("TreasuredBookTakeOutDialog")));
        android.app.Dialog drawn = dialog(book, "TreasuredBookTakeOutDialog");
        // The buff makes the rare level all but sure, so the draw gives this garment.
        assertEquals("星空卫衣", TestApp.texts(drawn.findViewById(R.id.clothName)).get(0));
        // The rare level's badge is the Lottie animation of its asset.
        assertTrue(TestApp.await(() -> ((LottieAnimationView) drawn.findViewById(R.id.imgIcon)).getComposition() != null));
        // Once the free chance is used, the button shows the price of a draw, 100.
        assertTrue(TestApp.awaitText(button, "100"));
        // The free draw took no coins: still 250.
        assertEquals(250, ((Number) user.get("coins")).intValue());
        assertEquals(1, TestApp.backend().collection("cosplayClothes").stream()
                .filter(c -> user.get("_id").equals(c.get("userId")) && "cl-lot-01".equals(c.get("clothId"))).count());
        drawn.findViewById(R.id.share).performClick();
        Intent share = TestApp.awaitNextScreen();
        assertEquals(DressShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("星空卫衣", ((Map<?, ?>) share.getSerializableExtra(DressShareActivity.EXTRA_MAP_DATA)).get("name"));

        button.performClick();
        dialog(book, "CommonTwoButtonDialog").findViewById(R.id.button_positive).performClick();
        // The confirmed paid draw takes 100, so 250 - 100 = 150, and the weekly count drops to
        // 2/3.
        assertTrue(TestApp.await(() -> ((Number) user.get("coins")).intValue() == 150));
        assertTrue(TestApp.awaitText(book.findViewById(R.id.week_count), "2/3次"));

        book.findViewById(R.id.gold).performClick();
        // The gold privilege dialog's negative button opens PurchaseActivity.
        dialog(book, "CommonTwoButtonDialog").findViewById(R.id.button_negative).performClick();
        assertEquals(PurchaseActivity.class.getName(), TestApp.awaitNextScreen().getComponent().getClassName());
        shadowOf(book).clickMenuItem(R.id.problem);
        assertTrue(TestApp.await(() -> dialogs(book).contains("TreasuredBookIntroDialog")));

        // Too few coins for a draw: the book says so and draws nothing.
        user.put("coins", 50);
        // A new book screen for the same user with 50 coins, below the price of 100.
        TreasuredBookActivity poorer = openBook(user);
        assertTrue(TestApp.awaitText(poorer.findViewById(R.id.coin_count), "50"));
        ((TextView) poorer.findViewById(R.id.treasured_book_button)).performClick();
        assertEquals("金币不足，赚取更多金币再来抽取吧", TestApp.awaitToast("金币不足，赚取更多金币再来抽取吧"));
        // Two draws are stored, the free one and the paid one; the refused attempt adds none.
        assertEquals(2, TestApp.backend().collection("lotteryDraws").stream().filter(d -> user.get("_id").equals(d.get("userId"))).count());

        // Recreated with the screen, the gold privilege's dialog keeps its texts.
        poorer.findViewById(R.id.gold).performClick();
        dialog(poorer, "CommonTwoButtonDialog");
        // After recreation, the dialog shown must keep the gold privilege's texts.
        poorer.recreate();
        assertTrue(TestApp.texts(TestApp.awaitDialog().getWindow().getDecorView()).containsAll(List.of("金牌提分辅导特权", "我知道了")));
    }

    @Test
    public void theAgainBuffMakesTheNextDrawFree() {
        Map<String, Object> user = TestApp.storeUser("student");
        user.put("coins", 100);
        // An "again" buff with probability 100, so it comes with the draw.
        TestApp.backend().collection("cosplayBuffs").add(Map.of("userId", user.get("_id"), "name", "星空卫衣", "bufferName", "再来一次",
                "level", "s", "bufferType", "again", "bufferProbability", 100, "bufferDescription", "免费再抽一次"));
        TreasuredBookActivity book = openBook(user);
        assertTrue(TestApp.awaitText(book.findViewById(R.id.treasured_book_button), "免费抽1次"));
        book.findViewById(R.id.treasured_book_button).performClick();
        android.app.Dialog drawn = dialog(book, "TreasuredBookTakeOutDialog");
        assertEquals("免费再抽一次", TestApp.texts(drawn.findViewById(R.id.buffer_button)).get(0));
        // The buff's button draws a second time.
        drawn.findViewById(R.id.buffer_button).performClick();
        assertTrue(TestApp.await(() -> TestApp.backend().collection("lotteryDraws").stream().filter(d -> user.get("_id").equals(d.get("userId"))).count() == 2));
        // The stored costs in order: the first draw free, the second from the buff.
        assertEquals(List.of("free", "again"), TestApp.backend().collection("lotteryDraws").stream()
                .filter(d -> user.get("_id").equals(d.get("userId"))).map(d -> d.get("cost")).collect(java.util.stream.Collectors.toList()));
        // Neither draw touched the 100 coins.
        assertEquals(100, ((Number) user.get("coins")).intValue());
    }

    /**
     * Reads the current text of the TextView with that id.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A picture of one pixel, as the dress game hands its figure over (PNG, in Base64). */
    private static final String FIGURE = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    @Test
    @SuppressWarnings("unchecked")
    public void theDressGameShowsTheUsersFigureAndSharesTheDressThroughTheShareBoard() {
        Map<String, Object> user = TestApp.storeUser("student");
        user.put("cosplayGender", "female");
        // Two worn items, each with a buff named after it.
        for (String name : List.of("幸运发箍", "学霸眼镜")) {
            TestApp.backend().collection("cosplayBuffs").add(Map.of("userId", user.get("_id"), "name", name, "bufferName", name + "加成",
                    "level", "a", "bufferDescription", "抽宝典时更走运"));
        }
        TestApp.logIn(user);
        // The bridge is started before the game opens, so the game's start call is recorded.
        JsBridge js = JsBridge.start();
        DressMasterActivity game = TestApp.open(DressMasterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DressMasterActivity.class).putExtra("part", "clothes"));
        // The game starts with the part named in the intent.
        assertEquals("clothes", js.started("dressGame").get("part"));
        // The getUserInfo promise resolves with the user's name and gender.
        Map<?, ?> me = (Map<?, ?>) js.call("YCRCTCommunalModule", "getUserInfo", JsBridge.PROMISE).value();
        assertEquals(Arrays.asList(user.get("name"), "female"), Arrays.asList(me.get("name"), me.get("cosplayGender")));

        // The buffs of what the user wears, and the dialogs that show them.
        Map<String, Object> buffs = new CosplayBuffersRequest().setRunOnMain(false).load().blockingFirst();
        // The request's buff list is handed straight to the dialog helper.
        DialogHelper.showBuffsDialog(game, (List<Map<String, Object>>) buffs.get("buffers"));
        android.app.Dialog list = dialog(game, "BuffListDialog");
        // Two buffs, one per worn item.
        assertEquals("共2个", TestApp.texts(list.findViewById(R.id.size)).get(0));
        assertTrue(TestApp.texts(list.findViewById(R.id.recyclerView)).containsAll(List.of("幸运发箍", "幸运发箍加成", "学霸眼镜", "学霸眼镜加成")));
        list.findViewById(R.id.confirm).performClick();
        TakeOutBufferDialog.newInstance().show(game.getSupportFragmentManager(), null);
        dialog(game, "TakeOutBufferDialog").findViewById(R.id.confirm).performClick();
        TestApp.run(Duration.ofMillis(100));
        // After both confirms and 100 ms, no fragment whose name ends in "Dialog" remains.
        assertEquals(List.of(), dialogs(game).stream().filter(d -> d.endsWith("Dialog")).collect(java.util.stream.Collectors.toList()));

        // Calls shareDress with a title, the figure as a PNG data URI and the good ids, and waits
        // for its promise.
        js.call("YCRCTDressGameModule", "shareDress", "我的形象", "data:image/png;base64," + FIGURE, List.of("cl-lot-01"), JsBridge.PROMISE).value();
        // Read from Robolectric's record of started activities.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Arrays.asList(DressShareActivity.class.getName(), DressShareActivity.FROM_h5, List.of("cl-lot-01")), Arrays.asList(
                next.getComponent().getClassName(), next.getIntExtra(DressShareActivity.EXTRA_FROM, -1), next.getSerializableExtra(DressShareActivity.EXTRA_GOOD_IDS)));
        DressShareActivity share = TestApp.open(DressShareActivity.class, next);
        // The figure from the data URI is set as the share image.
        assertTrue(((ImageView) share.findViewById(R.id.h5_image)).getDrawable() != null);
        share.findViewById(R.id.h5_share_tv).performClick();
        android.app.AlertDialog board = (android.app.AlertDialog) TestApp.awaitDialog();
        // Choosing the share board's first item ends with the shared-cancelled toast.
        board.getListView().performItemClick(board.getListView().getChildAt(0), 0, 0);
        assertEquals("分享已取消", TestApp.awaitToast("分享已取消"));
    }
}
