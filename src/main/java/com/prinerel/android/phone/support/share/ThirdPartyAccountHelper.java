/*
 * Clears the WeChat and QQ authorizations held by the Umeng share SDK, and keeps a table of QQ
 * nicknames by openid, stored as one JSON object string in preferences. deleteAuthorizations sends
 * two separate deleteOauth requests that share a single listener, and that listener only logs
 * errors. saveQqNickname reads the stored object, sets the entry for the given openid, writes the
 * whole object back and then notifies the optional callback.
 */
package com.prinerel.android.phone.support.share;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.utils.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方帐号工具
 *
 */

public class ThirdPartyAccountHelper {
    /**
     * Preference key whose value is a JSON object string that maps each QQ openid to its nickname.
     */
    private static final String KEY_QQ_UID_NICKNAME_MAP = "qq_uid_nickname_map";

    public static void deleteAuthorizations(Activity activity) {
        UMAuthListener listener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Logger.error(t);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        };
        // Both removals share this listener, so a failure for either platform is only logged, and
        // nothing reports when they finish.
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, listener);
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.QQ, listener);
    }

    public interface Callback {
        void onSaved();
    }

    public static void saveQqNickname(String openid, String nickname, Callback callback) {
        try {
            String s = PreferenceManager.getString(KEY_QQ_UID_NICKNAME_MAP);
            // A missing or empty stored value starts a new empty object; a malformed stored string
            // throws JSONException, which is caught below, so nothing is written and the callback
            // is not called.
            JSONObject jo = new JSONObject(TextUtils.isEmpty(s) ? "{}" : s);
            // An openid already present has its nickname replaced, and with org.json a null
            // nickname removes that entry.
            jo.put(openid, nickname);
            PreferenceManager.putString(KEY_QQ_UID_NICKNAME_MAP, jo.toString());

            // Runs only after the updated object has been written back.
            if (callback != null) {
                callback.onSaved();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void saveQqNickname(String openid, String nickname) {
        saveQqNickname(openid, nickname, null);
    }
}
