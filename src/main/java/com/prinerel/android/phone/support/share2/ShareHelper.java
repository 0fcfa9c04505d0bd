package com.prinerel.android.phone.support.share2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.webpage.bridge.YCBridgeWebView;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.Locale;
import java.util.Map;

/**
 * Shares links, pictures and videos. The social SDK that posted to each platform can't be had
 * here, so every share is handed to the system share sheet (ACTION_SEND), where the user picks
 * the app; the chosen platform only names the share for the listeners and the statistics. A
 * listener hears onStart, then onResult once the sheet has opened, or onError when no app can
 * take the share.
 */
public class ShareHelper {

    /**
     * Told which platform the user picked on the share board.
     */
    public interface ShareClickListener {
        void onClick(SHARE_MEDIA platform);
    }

    private static final SHARE_MEDIA[] BOARD_PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};
    private static final String[] BOARD_LABELS = {"微信", "QQ", "微博"};

    /**
     * Lets the user pick a platform, then hands it to the listener; closing the board picks none.
     */
    public static void openShareBoard(Activity activity, final ShareClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(BOARD_LABELS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onClick(BOARD_PLATFORMS[which]);
                    }
                })
                .show();
    }

    /**
     * The platform's name for statistics, e.g. "weixin"; "" for none.
     */
    public static String channelName(SHARE_MEDIA platform) {
        return platform == null ? "" : platform.name().toLowerCase(Locale.US);
    }

    public static void onShareError(SHARE_MEDIA platform, Throwable t) {
        Logger.error("share to " + channelName(platform) + " failed", t);
        Toaster.show("分享失败");
    }

    /**
     * Shares a link with the default text.
     */
    public static void share(Activity activity, String url, SHARE_MEDIA platform, UMShareListener listener) {
        send(activity, platform, textIntent(appName(activity), url), listener);
    }

    /**
     * Shares the page on which a parent pays for the child's order.
     */
    public static void shareFamilyPay(Activity activity, String url, SHARE_MEDIA platform, UMShareListener listener) {
        send(activity, platform, textIntent("请帮我购买" + appName(activity) + "的课程", url), listener);
    }

    /**
     * Shares a web page; the bridge callback hears whether the share sheet opened. The thumbnail
     * is not passed on, as the share sheet takes text only.
     */
    public static void shareShortenedWeb(Activity activity, SHARE_MEDIA platform, String title, String content,
                                         String url, Bitmap thumb, final YCBridgeWebView.BridgeCallback callback) {
        String text = TextUtils.isEmpty(content) ? title : title + "\n" + content;
        boolean sent = send(activity, platform, textIntent(text, url), null);
        if (callback != null) {
            callback.onResult(sent, null);
        }
    }

    /**
     * Shares a picture with a text and a link; the picture goes through the gallery so that
     * other apps can read it.
     */
    public static void shareImage(Activity activity, SHARE_MEDIA platform, Bitmap bitmap, String text, String link) {
        Intent intent = textIntent(text, link);
        String uri = null;
        try {
            uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "share", text);
        } catch (Exception e) {
            Logger.error(e);
        }
        if (uri != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        }
        send(activity, platform, intent, null);
    }

    /**
     * Shares a skill card: its title, description and picture link.
     */
    public static void shareLink(Activity activity, String title, String desc, String imgUrl) {
        send(activity, null, textIntent(title + "\n" + desc, imgUrl), null);
    }

    /**
     * Recommends the app through its web home page.
     */
    public static void shareApp(Activity activity) {
        send(activity, null, textIntent(appName(activity), AppConfig.WEB_HOME_URL), null);
    }

    /**
     * Shares the user's learning report page, where friends can like it.
     */
    public static void shareLearnReport(Activity activity) {
        String url = String.format(AppConfig.STUDY_REPORT_URL, CurrentUser.get().getId(), true);
        send(activity, null, textIntent("我的学情报告", url), null);
    }

    /**
     * Shares a video page. params: "type" ("topic" for a course video, "people" for a teacher's
     * show), "videoId", "videoName", "desc", and for a topic "chapterId" and "topicId".
     */
    public static void shareVideo(Activity activity, Map<String, Object> params) {
        CurrentUser user = CurrentUser.get();
        String url = String.format(AppConfig.SHARE_VIDEO_URL,
                emptyIfNull(MapUtils.getString("chapterId", params)),
                emptyIfNull(MapUtils.getString("topicId", params)),
                emptyIfNull(MapUtils.getString("videoId", params)),
                DeviceInfo.getDeviceId2(),
                user.isLoggedIn() ? user.getId() : "",
                user.isLoggedIn() ? user.getClientId() : "",
                emptyIfNull(MapUtils.getString("type", params)));
        String name = emptyIfNull(MapUtils.getString("videoName", params));
        String desc = MapUtils.getString("desc", params);
        String text = TextUtils.isEmpty(desc) ? name : name + "\n" + desc;
        send(activity, null, textIntent(text, url), null);
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    private static String appName(Activity activity) {
        return String.valueOf(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
    }

    private static Intent textIntent(String text, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, text);
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(url) ? text : text + " " + url);
        return intent;
    }

    /**
     * Opens the share sheet; true when it opened. The listener hears the start, then a cancel (or
     * the error).
     */
    private static boolean send(Activity activity, SHARE_MEDIA platform, Intent intent, UMShareListener listener) {
        if (listener != null) {
            listener.onStart(platform);
        }
        try {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, "分享到"));
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(platform, e);
            } else {
                onShareError(platform, e);
            }
            return false;
        }
        // The share sheet doesn't tell whether anything was shared, so it counts as not done.
        if (listener != null) {
            listener.onCancel(platform);
        }
        return true;
    }
}
