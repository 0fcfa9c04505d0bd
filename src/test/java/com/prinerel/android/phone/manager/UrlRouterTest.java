/*
 * Drives UrlRouter.openUrl from a logged-in main screen with one deep link per route and compares,
 * as one ordered list, the screen each link started and its extras. follow opens a link and
 * nextScreen turns the next started intent into a "Screen {key=value}" string, or into the latest
 * toast when no screen starts, so one assertEquals covers every route. The backend starts once per
 * class, and each test logs a user in before any link is followed, because the web link's expected
 * address is built from the current user's id and client id.
 */
package com.prinerel.android.phone.manager;

import android.content.Intent;
import android.os.Bundle;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.presentation.activity.MainActivity;
import com.prinerel.android.phone.presentation.activity.ThemeDetailActivity;
import com.prinerel.android.phone.utils.DeviceInfo;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;

/**
 * The deep links (ycmath://…/segment): each segment starts its screen with the extras that screen
 * reads; another scheme opens the web page screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlRouterTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @BeforeClass
    public static void startBackend() {
        // Runs once before any test of the class, so the backend exists before the first link is
        // followed.
        TestApp.backend();
    }

    /** The screen a link followed from the main screen starts, and its extras. */
    private static String follow(MainActivity main, String url) {
        UrlRouter.getInstance().openUrl(main, url);
        return nextScreen();
    }

    /** The screen started next and its extras, as "Screen {extra=value, ...}". */
    private static String nextScreen() {
        Intent next = TestApp.awaitNextScreen();
        // No screen was started, so the latest toast is reported instead; a link without a route
        // still yields a comparable string.
        if (next == null) {
            return "toast " + ShadowToast.getTextOfLatestToast();
        }
        // A TreeMap orders the extras by key, so the string does not depend on the bundle's
        // iteration order: for example arg.type and arg.homework.id always print as
        // arg.homework.id, arg.type.
        Map<String, Object> extras = new TreeMap<>();
        // An intent without extras gets an empty bundle and so prints as {}.
        Bundle bundle = next.getExtras() == null ? new Bundle() : next.getExtras();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // A ParamBean is flattened to its from, chapterId, themeId and topicId fields, in that
            // order, so it compares as a plain list such as [0, ch-01, th-01, null].
            if (value instanceof ThemeDetailActivity.ParamBean) {
                ThemeDetailActivity.ParamBean bean = (ThemeDetailActivity.ParamBean) value;
                value = Arrays.asList(bean.from, bean.chapterId, bean.themeId, bean.topicId);
            }
            extras.put(key, value);
        }
        // The regex drops everything up to the last dot and leaves the simple class name, so a
        // short name ending in .presentation.activity.MainActivity becomes MainActivity.
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + extras;
    }

    @Test
    public void eachLinkSegmentStartsItsScreenWithTheExtrasItReads() {
        Map<String, Object> user = TestApp.logIn("student");
        MainActivity main = TestApp.open(MainActivity.class);
        String base = "ycmath://app.example/";
        List<String> screens = new ArrayList<>();
        // These links must stay in the same order as the expected list below; the last one,
        // nowhere, has no route and yields the toast entry.
        for (String link : Arrays.asList("home?tab=ladder", "theme?chapterId=ch-01&themeId=th-01",
                "themeTopic?chapterId=ch-01&themeId=th-02&topicId=tp02-1", "vip", "vip?action=dialog", "service",
                "preview", "textBookPreview", "purchase?fromParents=1&goodsType=2-2", "familyPurchase", "tutorHome",
                "homeWork?index=1&homeworkId=hw-1&type=1", "homeWork?homeworkId=hw-1&type=1", "showVideo?videoId=hv-01-1", "showDetail?columnId=col-02",
                "changeClothes", "packageDetail?packageId=cp-01&ladderLevel=bronze&sectionId=sec-0101&index=0",
                "packageDetail?packageId=cp-01&ladderLevel=bronze&sectionId=sec-0101",
                "webViewH5?url=http%3A%2F%2F127.0.0.1%2Fmobile_faq_4.0.html", "nowhere")) {
            screens.add(follow(main, base + link));
        }
        // Setting cosplayGender and logging in again changes where changeClothes leads: before, it
        // selected main screen tab 2; after, it starts DressMasterActivity.
        user.put("cosplayGender", "male");
        TestApp.logIn(user);
        screens.add(follow(main, base + "changeClothes"));
        // A link outside the ycmath scheme opens the compatible web view, with userId, token (the
        // client id) and deviceId appended as query parameters.
        screens.add(follow(main, "https://m.studyapp.example/activity.html"));

        // Read after the last login, because the expected web address uses the current user's
        // client id.
        String token = CurrentUser.get().getClientId();
        assertEquals(Arrays.asList(
                "MainActivity {extra_goto_tab=1}",
                "ThemeDetailActivity {extra_bean=[0, ch-01, th-01, null]}",
                "ThemeDetailActivity {extra_bean=[5, ch-01, th-02, tp02-1]}",
                "VipIntroActivity {}",
                "PurchaseActivity {skip_type_key=0, tab_index_key=0}",
                "ZaldaRixActivity {}",
                "PreviewActivity {}",
                "PreviewActivity {}",
                "PurchaseActivity {skip_type_key=1, tab_index_key=1}",
                "FamilyPurchaseActivity {}",
                "TutorHomeActivity {}",
                "HomeworkDetailActivity {arg.homework.id=hw-1, arg.tab=1, arg.type=1}",
                "HomeworkDetailActivity {arg.homework.id=hw-1, arg.type=1}",
                "VideoCommentActivity {videoId=hv-01-1}",
                "ColumnDetailActivity {extra_column_id=col-02}",
                "MainActivity {extra_goto_tab=2}",
                "CoursePackDetailActivity {extra_course_pack_type=0, extra_from=5, extra_ladder_level=bronze, extra_stage_id=sec-0101, extra_subject_id=cp-01}",
                "CoursePackDetailActivity {extra_from=5, extra_ladder_level=bronze, extra_stage_id=sec-0101, extra_subject_id=cp-01}",
                "BaseBridgeWebViewActivity {extra.from=1, extra.is.show.loading=true, extra.title=, extra.url=http://127.0.0.1/mobile_faq_4.0.html}",
                "toast 不支持该类型跳转：nowhere",
                "DressMasterActivity {}",
                "BridgeWebViewCompatibleOldActivity {extra.from=1, extra.title=, extra.url=https://m.studyapp.example/activity.html?userId="
                        + user.get("_id") + "&token=" + token + "&deviceId=" + DeviceInfo.getDeviceId2() + "}"),
                screens);
    }

    @Test
    public void theMainScreenFollowsTheLinkItIsStartedWithAndAHomeLinkSelectsItsTab() {
        TestApp.logIn("student");
        // The main screen follows a link passed in EXTRA_NAVIGATE as soon as it is set up, before
        // any test code calls the router.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_NAVIGATE, "ycmath://app.example/showDetail?columnId=col-01");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, start).setup();
        assertEquals("ColumnDetailActivity {extra_column_id=col-01}", nextScreen());

        UrlRouter.getInstance().openUrl(main.get(), "ycmath://app.example/home?tab=show");
        // The router starts MainActivity again instead of switching tabs itself, so the started
        // intent is handed to the existing activity as a new intent before the selected tab is
        // checked.
        main.newIntent(TestApp.awaitNextScreen());
        assertEquals(MainActivity.TabId.SHOW.ordinal(), main.get().getBinding().tabs.getSelectedTabPosition());
    }
}
