/*
 * Builds a share from a text, an optional web link, thumbnail or picture, and a platform, and
 * fires it through the social SDK's ShareAction. Every public method funnels into send. With a
 * platform, send shares at once; without one, it opens a dialog of three platforms and re-enters
 * itself with the user's choice. Outcomes go to the caller's listener or, when none is given, to
 * TOASTING_LISTENER; shareShortenedWeb instead reduces them to a boolean for a web bridge
 * callback.
 */
package com.prinerel.android.phone.support.share2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.webpage.bridge.YCBridgeWebView;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.Locale;
import java.util.Map;

/**
 * Shares links, pictures and videos to a platform through the social SDK. A share without a
 * platform first lets the user pick one on the share board. A listener hears onStart, then
 * onResult, onError or onCancel; a share without one shows its error or cancel as a toast.
 */
public class ShareHelper {

    /**
     * Told which platform the user picked on the share board.
     */
    public interface ShareClickListener {
        void onClick(SHARE_MEDIA platform);
    }

    /**
     * The two arrays are parallel: the label at index i names the platform at index i. Adding a
     * platform means adding it to both arrays at the same position.
     */
    private static final SHARE_MEDIA[] BOARD_PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};
    private static final String[] BOARD_LABELS = {"微信", "QQ", "微博"};

    /**
     * Lets the user pick a platform, then hands it to the listener; closing the board picks none.
     */
    public static void openShareBoard(Activity activity, final ShareClickListener listener) {
        // which is the tapped row and indexes BOARD_PLATFORMS. Closing the dialog any other way
        // never calls the listener, so a pending send is dropped.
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
        // Locale.US keeps the lowercasing independent of the device language, so WEIXIN always
        // becomes "weixin".
        return platform == null ? "" : platform.name().toLowerCase(Locale.US);
    }

    public static void onShareError(SHARE_MEDIA platform, Throwable t) {
        // Both the default listener and the web bridge listener use this, so both log the failure
        // with its platform and show the same toast.
        Logger.error("share to " + channelName(platform) + " failed", t);
        Toaster.show("分享失败");
    }

    /**
     * Shares a link with the default text.
     */
    public static void share(Activity activity, String url, SHARE_MEDIA platform, UMShareListener listener) {
        // The app's label is the whole text. With a null platform the share board is shown first.
        send(activity, platform, appName(activity), url, null, null, listener);
    }

    /**
     * Shares the page on which a parent pays for the child's order.
     */
    public static void shareFamilyPay(Activity activity, String url, SHARE_MEDIA platform, UMShareListener listener) {
        send(activity, platform, "请帮我购买" + appName(activity) + "的课程", url, null, null, listener);
    }

    /**
     * Shares a web page with its thumbnail; the bridge callback hears whether it was shared.
     */
    public static void shareShortenedWeb(Activity activity, SHARE_MEDIA platform, String title, String content,
                                         String url, Bitmap thumb, final YCBridgeWebView.BridgeCallback callback) {
        // Title "A" with content "B" gives "A\nB"; empty or null content leaves just "A".
        String text = TextUtils.isEmpty(content) ? title : title + "\n" + content;
        send(activity, platform, text, url, thumb, null, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                answer(true);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                onShareError(platform, t);
                answer(false);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                answer(false);
            }

            // onStart is ignored; success answers true, and error or cancel answer false. The
            // callback may be null, in which case nothing is answered.
            private void answer(boolean shared) {
                if (callback != null) {
                    callback.onResult(shared, null);
                }
            }
        });
    }

    /**
     * Shares a picture with a text and a link.
     */
    public static void shareImage(Activity activity, SHARE_MEDIA platform, Bitmap bitmap, String text, String link) {
        // Text "Hi" with link "L" gives "Hi L". The link stays in the text, and url is null, so
        // send attaches the bitmap as the picture.
        send(activity, platform, TextUtils.isEmpty(link) ? text : text + " " + link, null, null, bitmap, null);
    }

    /**
     * Shares a skill card: its title, description and picture link.
     */
    public static void shareLink(Activity activity, String title, String desc, String imgUrl) {
        // imgUrl is passed as the url, so it is shared as a web link titled with the text, not as
        // a picture.
        send(activity, null, title + "\n" + desc, imgUrl, null, null, null);
    }

    /**
     * Recommends the app through its web home page.
     */
    public static void shareApp(Activity activity) {
        send(activity, null, appName(activity), AppConfig.WEB_HOME_URL, null, null, null);
    }

    /**
     * Shares the user's learning report page, where friends can like it.
     */
    public static void shareLearnReport(Activity activity) {
        // STUDY_REPORT_URL is formatted with the user's id and true. CurrentUser.get().getId() is
        // read without the login check that shareVideo makes.
        String url = String.format(AppConfig.STUDY_REPORT_URL, CurrentUser.get().getId(), true);
        send(activity, null, "我的学情报告", url, null, null, null);
    }

    /**
     * Shares a video page. params: "type" ("topic" for a course video, "people" for a teacher's
     * show), "videoId", "videoName", "desc", and for a topic "chapterId" and "topicId".
     */
    public static void shareVideo(Activity activity, Map<String, Object> params) {
        CurrentUser user = CurrentUser.get();
        // The format receives, in order: chapterId, topicId, videoId, the device id, the user id,
        // the client id and the type. Missing keys become "", and a logged-out user leaves the two
        // user fields empty.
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
        send(activity, null, TextUtils.isEmpty(desc) ? name : name + "\n" + desc, url, null, null, null);
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    private static String appName(Activity activity) {
        // loadLabel gives a CharSequence, which is turned into a String for the share text.
        return String.valueOf(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
    }

    /**
     * Shares the text with the web page at url, or with the picture, to the platform; without a
     * platform the user picks one on the share board first.
     */
    private static void send(final Activity activity, SHARE_MEDIA platform, final String text, final String url,
                             final Bitmap thumb, final Bitmap image, final UMShareListener listener) {
        // The board's choice comes back into send with a platform, so the second pass takes the
        // sharing branch. The parameters are final so the anonymous listener can capture them.
        if (platform == null) {
            openShareBoard(activity, new ShareClickListener() {
                @Override
                public void onClick(SHARE_MEDIA platform) {
                    send(activity, platform, text, url, thumb, image, listener);
                }
            });
            return;
        }
        ShareAction action = new ShareAction(activity).setPlatform(platform).withText(text)
                .setCallback(listener != null ? listener : TOASTING_LISTENER);
        // A url wins: when both a url and an image are given, the image is dropped. thumb is used
        // only as the web page's thumbnail.
        if (!TextUtils.isEmpty(url)) {
            UMWeb web = new UMWeb(url);
            web.setTitle(text);
            web.setDescription(text);
            if (thumb != null) {
                web.setThumb(new UMImage(activity, thumb));
            }
            action.withMedia(web);
        } else if (image != null) {
            action.withMedia(new UMImage(activity, image));
        }
        action.share();
    }

    /**
     * Serves every share that has no listener of its own. Start and success are silent, errors go
     * to onShareError, and a cancel shows the share_cancel string.
     */
    private static final UMShareListener TOASTING_LISTENER = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            onShareError(platform, t);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toaster.showStringRes(R.string.share_cancel);
        }
    };
}
