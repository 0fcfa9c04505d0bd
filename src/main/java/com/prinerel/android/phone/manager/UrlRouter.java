/*
 * Routes in-app jump links. openUrl sends links with the "ycmath" scheme through an ordered chain
 * of handlers and opens everything else in a bridge web view. Each handler first lets the base
 * UrlHandler parse the url into its uri and lastSegment fields. It acts only when the last path
 * segment equals its own path key, reading query parameters and starting an activity. The first
 * handler to return true ends dispatch; if none does, a toast names the unsupported segment. This
 * parse state lives in fields of handler instances shared by every caller of the singleton.
 */
package com.prinerel.android.phone.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.prinerel.android.phone.DressMasterActivity;
import com.prinerel.android.phone.presentation.activity.BridgeWebViewCompatibleOldActivity;
import com.prinerel.android.phone.presentation.activity.ColumnDetailActivity;
import com.prinerel.android.phone.presentation.activity.CoursePackDetailActivity;
import com.prinerel.android.phone.presentation.activity.FamilyPurchaseActivity;
import com.prinerel.android.phone.presentation.activity.HomeworkDetailActivity;
import com.prinerel.android.phone.presentation.activity.MainActivity;
import com.prinerel.android.phone.presentation.activity.PreviewActivity;
import com.prinerel.android.phone.presentation.activity.PurchaseActivity;
import com.prinerel.android.phone.presentation.activity.ThemeDetailActivity;
import com.prinerel.android.phone.presentation.activity.TutorHomeActivity;
import com.prinerel.android.phone.presentation.activity.VideoCommentActivity;
import com.prinerel.android.phone.presentation.activity.VipServiceActivity;
import com.prinerel.android.phone.presentation.webpage.bridge.BaseBridgeWebViewActivity;
import com.prinerel.android.phone.utils.IntentNavigator;
import com.prinerel.android.phone.utils.Logger;

import java.util.List;

public class UrlRouter {
    /**
     * Created lazily under the lock of getInstance.
     */
    private static UrlRouter instance;

    private UrlRouter() {
    }

    public static synchronized UrlRouter getInstance() {
        if (instance == null) {
            instance = new UrlRouter();
        }
        return instance;
    }

    public void openUrl(Context context, String url) {
        // A null or empty url is logged as a warning and otherwise ignored.
        if (TextUtils.isEmpty(url)) {
            Logger.warn(new IllegalStateException("jump url is null"));
            return;
        }
        if (TextUtils.equals("ycmath", Uri.parse(url).getScheme())) {
            for (UrlHandler handler : handlers) {
                if (handler.handle(context, url)) return;
            }
            // Reached whenever no handler claims the link, including "home" with an unknown tab.
            Toaster.show("不支持该类型跳转：" + Uri.parse(url).getLastPathSegment());
        } else {
            // Every non-ycmath url, including http(s) links and urls with no scheme, opens in the
            // compatible web view.
            BridgeWebViewCompatibleOldActivity.navigateToCompatibleWithBaseParam(context, url, 1);
        }
    }

    /**
     * 判断 url 与指定 path 拼成的 ycmath 链接是否匹配（比较最后一段路径和查询参数）
     */
    public boolean matchesUrl(String url, String path) {
        boolean eq = false;
        if (TextUtils.isEmpty(url)) {
            new IllegalStateException("jump url is null");
        }
        Uri parse = Uri.parse(url);
        if (TextUtils.equals("ycmath", parse.getScheme())) {
            // Any fixed host works here, because only the last segment and the query of the target
            // are used.
            Uri target = Uri.parse("ycmath://app.example/" + path);
            boolean b1 = TextUtils.equals(parse.getLastPathSegment(), target.getLastPathSegment());
            boolean b2 = TextUtils.equals(parse.getQuery(), target.getQuery());
            eq = b1 && b2;
        }
        return eq;
    }

    /**
     * Tried in this order, and the first handler returning true wins, so two handlers on the same
     * segment would resolve to the earlier one.
     */
    UrlHandler[] handlers = new UrlHandler[]{
        new HomeHandler()
        , new ThemeHandler()
        , new ThemeTopicHandler()
        , new VipHandler()
        , new ServiceHandler()
        , new PreviewHandler()
        , new PurchaseHandler()
        , new FamilyPurchaseHandler()
        , new TutorHandler()
        , new HomeworkHandler()
        , new VideoHandler()
        , new ColumnHandler()
        , new ChangeClothesHandler()
        , new CoursePackHandler()
        , new WebViewHandler()
    };

    static class WebViewHandler extends UrlHandler {
        /**
         * 路径：webViewH5
         * 参数：url 跳转地址
         */
        String pathKey = "webViewH5";
        String urlKey = "url";

        @Override
        boolean handle(Context context, String url) {
            super.handle(context, url);
            if (matchesSegment(pathKey)) {
                BaseBridgeWebViewActivity.navigateFromJumpTo(context, uri.getQueryParameter(urlKey));
                return true;
            }
            return false;
        }
    }

    static class CoursePackHandler extends UrlHandler {
        /**
         * 路径：packageDetail
         * 参数：packageId 课包id；ladderLevel 梯度；index 课包类型，sectionId
         */
        String pathKey = "packageDetail";
        String packageIdKey = "packageId";
        String ladderLevelKey = "ladderLevel";
        String sectionIdKey = "sectionId";
        String indexKey = "index";

        @Override
        boolean handle(Context context, String url) {
            super.handle(context, url);
            if (matchesSegment(pathKey)) {
                String packageId = uri.getQueryParameter(packageIdKey);
                String ladderLevel = uri.getQueryParameter(ladderLevelKey);
                String sectionId = uri.getQueryParameter(sectionIdKey);
                String index = uri.getQueryParameter(indexKey);
                Intent intent = new Intent(context, CoursePackDetailActivity.class);
                // The extra names differ from the parameter names: packageId goes into
                // extra_subject_id and sectionId into extra_stage_id.
                intent.putExtra("extra_subject_id", packageId);
                intent.putExtra("extra_ladder_level", ladderLevel);
                intent.putExtra("extra_stage_id", sectionId);
                // A missing or non-numeric index throws NumberFormatException
                // (Integer.valueOf(null) included). It is logged, the extra is left out, and the
                // activity still starts.
                try {
                    intent.putExtra("extra_course_pack_type", Integer.valueOf(index));
                } catch (NumberFormatException e) {
                    Logger.warn(e);
                }
                intent.putExtra("extra_from", 5);
                // A push hands in the receiver's context.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
            return false;
        }
    }

    static class ChangeClothesHandler extends UrlHandler {
        /**
         * 路径：changeClothes
         */
        String pathKey = "changeClothes";

        @Override
        boolean handle(Context context, String url) {
            super.handle(context, url);
            if (matchesSegment(pathKey)) {
                // Users with a cosplay gender go straight to DressMasterActivity. Everyone else
                // lands on MainActivity's GROWTH tab.
                if (CurrentUser.get().hasCosplayGender()) {
                    DressMasterActivity.navigate(context);
                } else {
                    Intent intent = new Intent(context, MainActivity.class);
                    // The tab is passed as an enum ordinal, so reordering MainActivity.TabId
                    // changes which tab opens.
                    intent.putExtra("extra_goto_tab", MainActivity.TabId.GROWTH.ordinal());
                    // startActivity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK to
                    // create a task for the new activity.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
                return true;
            }
            return false;
        }
    }

    /**
     * 专栏
     */
    static class ColumnHandler extends UrlHandler {
        /**
         * 路径：showDetail
         * 参数：columnId
         */
        String pathKey = "showDetail";
        String columnIdKey = "columnId";

        @Override
        boolean handle(Context context, String url) {
            super.handle(context, url);
            if (matchesSegment(pathKey)) {
                // Passed as is; it is null when the link has no columnId.
                String columnId = uri.getQueryParameter(columnIdKey);
                Intent intent = new Intent(context, ColumnDetailActivity.class);
                intent.putExtra(ColumnDetailActivity.EXTRA_COLUMN_ID, columnId);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
            return false;
        }
    }

    /**
     * 视频
     */
    static class VideoHandler extends UrlHandler {
        /**
         * 路径：showVideo
         * 参数：videoId
         */
        String pathKey = "showVideo";
        String videoIdKey = "videoId";

        @Override
        boolean handle(Context context, String url) {
            super.handle(context, url);
            if (matchesSegment(pathKey)) {
                // The videoId is forwarded even when absent, in which case it is null.
                VideoCommentActivity.intentTo(context, uri.getQueryParameter(videoIdKey));
                return true;
            }
            return false;
        }
    }

    /**
     * 作业
     */
    static class HomeworkHandler extends UrlHandler {

        /**
         * 路径：homeWork
         * 参数：index 页签
         * homeworkId
         * type
         */
        String pathKey = "homeWork";
        String indexKey = "index";
        String homeworkIdKey = "homeworkId";
        String typeKey = "type";

        @Override
        boolean handle(Context context, String url) {
            super.handle(context, url);
            if (matchesSegment(pathKey)) {
                String tab = uri.getQueryParameter(indexKey);
                String homeworkId = uri.getQueryParameter(homeworkIdKey);
                String typeValue = uri.getQueryParameter(typeKey);
                Bundle data = new Bundle();
                // arg.tab is written only when index is present, so the detail screen keeps its
                // own default tab otherwise.
                if (!TextUtils.isEmpty(tab)) {
                    data.putInt("arg.tab", Integer.valueOf(tab));
                }
                data.putString("arg.homework.id", homeworkId);
                // type defaults to 0. For example, "?homeworkId=h1" gives arg.type 0 and no
                // arg.tab. A non-numeric index or type throws NumberFormatException out of handle
                // and openUrl.
                int type = 0;
                if (!TextUtils.isEmpty(typeValue)) {
                    type = Integer.valueOf(typeValue);
                }
                data.putInt("arg.type", type);
                HomeworkDetailActivity.navigate(context, data);
                return true;
            }
            return false;
        }
    }

    /**
     * 家教
     */
    static class TutorHandler extends UrlHandler {
        /**
         * 路径：tutorHome
         */
        String pathKey = "tutorHome";

        @Override
        boolean handle(Context context, String url) {
            super.handle(context, url);
            if (matchesSegment(pathKey)) {
                // Takes no parameters; the flag below makes it startable from a push context too.
                Intent intent = new Intent(context, TutorHomeActivity.class);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
            return false;
        }
    }

    /**
     * 家长购买页面
     */
    static class FamilyPurchaseHandler extends UrlHandler {
        /**
         * 路径：familyPurchase
         */
        String pathKey = "familyPurchase";

        @Override
        boolean handle(Context context, String url) {
            super.handle(context, url);
            if (matchesSegment(pathKey)) {
                FamilyPurchaseActivity.intentTo(context);
                return true;
            }

            return false;
        }
    }

    static class PurchaseHandler extends UrlHandler {
        /**
         * 路径：purchase
         * 参数：fromParents 是否家长购买
         * goodsType 商品类型：2-1，2-2，3-1
         */
        String pathKey = "purchase";

        @Override
        boolean handle(Context context, String url) {
            super.handle(context, url);
            if (matchesSegment(pathKey)) {
                // goodsType becomes its index in this list: "2-1" gives 0, "2-2" gives 1, "3-1"
                // gives 2, and anything else or absent gives -1.
                List<String> schemes = Lists.newArrayList("2-1", "2-2", "3-1");
                String fromParents = uri.getQueryParameter("fromParents");
                int goodsTypeIndex = schemes.indexOf(uri.getQueryParameter("goodsType"));
                // Only the exact value "1" counts as a parent purchase; anything else, including
                // absent, gives 0.
                int intFromParents = TextUtils.equals(fromParents, "1") ? 1 : 0;
                PurchaseActivity.intentTo(context, intFromParents, goodsTypeIndex);
                return true;
            }

            return false;
        }
    }

    /**
     * 教材预览
     */
    static class PreviewHandler extends UrlHandler {
        /**
         * 路径：preview 或 textBookPreview
         */
        String pathKey = "preview";

        @Override
        boolean handle(Context context, String url) {
            super.handle(context, url);
            // Two segment names reach the same screen; pathKey alone covers only "preview".
            if (matchesSegment(pathKey) || matchesSegment("textBookPreview")) {
                PreviewActivity.intentTo(context);
                return true;
            }

            return false;
        }
    }

    /**
     * 联系客服
     */
    static class ServiceHandler extends UrlHandler {
        /**
         * 路径：service
         */
        String pathKey = "service";

        @Override
        boolean handle(Context context, String url) {
            super.handle(context, url);
            if (matchesSegment(pathKey)) {
                IntentNavigator.openCustomerService(context);
                return true;
            }
            return false;
        }
    }

    /**
     * 会员中心
     */
    static class VipHandler extends UrlHandler {

        /**
         * 路径：vip
         * 参数
         * action;
         * 取值：
         * none；
         * scroll；
         * dialog 打开购买页面。
         */
        String pathKey = "vip";
        String actionKey = "action";

        Object[] actionValues = new Object[]{"none", "scroll", "dialog"};

        @Override
        boolean handle(Context context, String url) {
            super.handle(context, url);
            if (matchesSegment(pathKey)) {
                String action = uri.getQueryParameter(actionKey);
                // Only "dialog" opens the purchase page. "none", "scroll", a missing action or any
                // other value opens VipServiceActivity, and the action itself is not forwarded.
                if (TextUtils.equals(action, (CharSequence) actionValues[2])) {
                    PurchaseActivity.intentTo(context);
                } else {
                    VipServiceActivity.intentTo(context);
                }
                return true;
            }

            return false;
        }
    }

    static class ThemeTopicHandler extends UrlHandler {
        /**
         * 路径：themeTopic
         * 参数：
         * chapterId 章节id
         * themeId 主题id
         * topicId: 专题id
         */
        String pathKey = "themeTopic";
        String chapterIdKey = "chapterId";
        String themeIdKey = "themeId";
        String topicIdKey = "topicId";

        @Override
        boolean handle(Context context, String url) {
            super.handle(context, url);
            if (matchesSegment(pathKey)) {
                // Segments are matched exactly, so "themeTopic" never reaches ThemeHandler's
                // "theme". Each id is null when its parameter is absent.
                ThemeDetailActivity.intentTo(context, 5,
                    uri.getQueryParameter(chapterIdKey),
                    uri.getQueryParameter(themeIdKey),
                    uri.getQueryParameter(topicIdKey));
                return true;
            }
            return false;
        }
    }

    /**
     * 主题
     */
    static class ThemeHandler extends UrlHandler {
        /**
         * 路径：theme
         * 参数：
         * chapterId 章节id
         * themeId 主题id
         */
        String pathKey = "theme";
        String chapterIdKey = "chapterId";
        String themeIdKey = "themeId";

        @Override
        boolean handle(Context context, String url) {
            super.handle(context, url);
            if (matchesSegment(pathKey)) {
                // Reads the same chapterId and themeId parameters as ThemeTopicHandler but passes
                // no topic id.
                ThemeDetailActivity.intentTo(context, 0, uri.getQueryParameter(chapterIdKey), uri.getQueryParameter(themeIdKey));
                return true;
            }
            return false;
        }
    }

    /**
     * main activity
     */
    static class HomeHandler extends UrlHandler {
        /**
         * 路径：home
         * 参数：
         * tab 切换到指定位置
         * learn
         * ladder
         * growth
         * show
         * vip
         * teacher
         */
        String tabKey = "tab";
        String pathKey = "home";
        /**
         * Pairs each tab name with a MainActivity tab ordinal. Both values are stored as Object,
         * so they are cast when used.
         */
        Object[][] tabMappings = new Object[][]{
            {"learn", MainActivity.TabId.HOME.ordinal()},
            {"ladder", MainActivity.TabId.LADDER.ordinal()},
            {"growth", MainActivity.TabId.GROWTH.ordinal()},
            {"show", MainActivity.TabId.SHOW.ordinal()},
            {"vip", MainActivity.TabId.VIP.ordinal()},
            {"teacher", MainActivity.TabId.TEACHER.ordinal()}};

        @Override
        boolean handle(Context context, String url) {
            super.handle(context, url);
            if (matchesSegment(pathKey)) {
                String tab = uri.getQueryParameter(tabKey);
                // Linear search by exact name. A missing or unknown tab returns false, so dispatch
                // goes on and, with no other "home" handler, ends in the unsupported toast.
                for (Object[] objs : tabMappings) {
                    if (TextUtils.equals((CharSequence) objs[0], tab)) {
                        Intent intent = new Intent(context, MainActivity.class);
                        // setFlags replaces any flags. NEW_TASK lets this start from any context,
                        // and CLEAR_TOP brings an existing MainActivity forward, removing
                        // activities above it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("extra_goto_tab", (int) objs[1]);
                        context.startActivity(intent);
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
    }

    /**
     * Holds the parse state for the current call. Subclasses must call super.handle before using
     * uri or matchesSegment, or they read the previous url or null.
     */
    static class UrlHandler {
        Uri uri;
        String lastSegment;

        @CallSuper
        boolean handle(Context context, String url) {
            uri = Uri.parse(url);
            lastSegment = uri.getLastPathSegment();
            return false;
        }

        boolean matchesSegment(String aim) {
            // Exact, case-sensitive comparison. A url with no path has a null segment and matches
            // no handler.
            return TextUtils.equals(lastSegment, aim);
        }
    }
}
