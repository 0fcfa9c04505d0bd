/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.UMShareAPI, which no registry serves.
 * Signing in through QQ, WeChat or Weibo is a service that can't be had here: every sign-in is
 * reported to its listener as cancelled, unless a test's own call has given the profile that the
 * next sign-in answers with; no result ever comes back through onActivityResult.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** The action codes passed to UMAuthListener. */
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_INFO = 2;

    /** The platform's profile that the next sign-in answers with; null answers cancelled. */
    private static Map<String, String> nextProfile;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Only a test's own call: the next sign-in answers with this profile of the platform's. */
    public static void answerNextSignIn(Map<String, String> profile) {
        nextProfile = profile;
    }

    /**
     * Signs in through the platform to read the user's profile there: reported as cancelled, or
     * answered with the profile that a test has given.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        // Unlike Umeng's, whose answer comes later through the platform's screen, the listener
        // hears before this call returns. A given profile answers one sign-in only, on any
        // platform, because it is cleared before the listener is told.
        Map<String, String> profile = nextProfile;
        nextProfile = null;
        listener.onStart(platform);
        if (profile == null) {
            listener.onCancel(platform, ACTION_AUTHORIZE);
        } else {
            listener.onComplete(platform, ACTION_GET_INFO, profile);
        }
    }

    /**
     * Revokes the platform's authorisation; as none is ever given, this completes at once.
     */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
    }

    /**
     * Takes the result of a platform's sign-in screen; none is ever opened, so nothing is pending.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
