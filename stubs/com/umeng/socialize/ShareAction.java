/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.ShareAction, which no registry serves.
 * Sharing to WeChat, QQ or Weibo is a service that can't be had here: a share is reported to its
 * callback as started, then as cancelled, as when the user backs out of the platform's screen,
 * unless a test's own call has said that the next share succeeds.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    /** Whether the next share answers success; else it answers cancelled. */
    private static boolean nextShareSucceeds;

    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /**
     * The text is dropped, and so are the media; nothing is shared.
     */
    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Only a test's own call: the next share answers success. */
    public static void answerNextShareDone() {
        nextShareSucceeds = true;
    }

    /**
     * The flag is static, so it covers the next share of any ShareAction, and the callback hears
     * before share returns rather than later as with Umeng's.
     */
    public void share() {
        boolean done = nextShareSucceeds;
        nextShareSucceeds = false;
        callback.onStart(platform);
        if (done) {
            callback.onResult(platform);
        } else {
            callback.onCancel(platform);
        }
    }
}
