/*
 * Shows whether the current account has a QQ login bound and lets the user bind one. The bound
 * state comes from the thirdPartyOauths entries in CurrentUser data, found by findQqUid and drawn
 * by refreshBindView. Binding runs through UMShareAPI's QQ auth, whose result arrives through
 * onActivityResult. A non-empty uid then goes to BindQqRequest, and onRequestSuccess chains a
 * MeRequest, after which the view is redrawn. Request errors show a toast, with code 400 meaning
 * the QQ account is already in use.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.QqBindActivityBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.recap.component.DpActivity;
import com.prinerel.android.phone.recap.request.BindQqRequest;
import com.prinerel.android.phone.recap.request.MeRequest;
import com.prinerel.android.phone.recap.base.Fetchable;
import com.prinerel.android.phone.utils.CircleCropTransformation;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class QQBindActivity extends DpActivity {

    private QqBindActivityBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_qq_bind);
        binding.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkConnected()) {
                    Toaster.showStringRes(R.string.net_unavailable);
                } else {
                    bindQq();
                }
            }
        });
        refreshBindView();

        // The analytics property holds the bound QQ uid, or null when none is bound.
        String uid = findQqUid(CurrentUser.get().getData());
        Map<String, Object> properties = new HashMap<>();
        properties.put("oriQQBound", uid);
        Analytics.trackEvent("enterUCBindQQ", "setting", properties);
    }


    /**
     * Opens QQ auth through the share SDK; the listener runs only after the SDK gets the auth
     * result forwarded from onActivityResult.
     */
    private void bindQq() {
        final UMShareAPI shareAPI = UMShareAPI.get(this);
        shareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The SDK returns the platform data as a string map; an empty or missing "uid" is
                // treated as a failed auth.
                String uid = map.get("uid");
                if (TextUtils.isEmpty(uid)) {
                    // fail to get qq uid
                    Toaster.showStringRes(R.string.qq_bind_toast_exception);
                } else {
                    // The nickname sent with the bind is the current app user's nickname, not a
                    // value from the QQ result map.
                    String qqNickname = CurrentUser.get().getNickname();
                    enqueueRequest(new BindQqRequest(uid, qqNickname));
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Toaster.showStringRes(R.string.qq_bind_toast_exception);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });

        Map<String, Object> properties = new HashMap<>();
        properties.put("oriQQBound", false);
        Analytics.trackEvent("clickUCBQBind", "setting", properties);
    }

    /**
     * Draws one of two states from the current user data: with no QQ uid the action button is
     * enabled and the avatar hidden; with a uid the button is disabled, the avatar is shown, and
     * the nickname is looked up locally.
     */
    private void refreshBindView() {
        String qqUid = findQqUid(CurrentUser.get().getData());
        if (TextUtils.isEmpty(qqUid)) {
            binding.logo.setImageResource(R.drawable.account_manage_qq_unbind);
            binding.avatar.setVisibility(View.GONE);
            binding.action.setText(R.string.qq_bind_action_unbind);
            binding.action.setEnabled(true);
            binding.nickname.setText(R.string.qq_bind_nickname_default);
        } else {
            binding.logo.setImageResource(R.drawable.account_manage_qq_bind);
            binding.avatar.setVisibility(View.VISIBLE);
            binding.action.setText(R.string.qq_bind_action_bind);
            binding.action.setEnabled(false);

            try {
                // The nickname comes from a JSON object stored in preferences and keyed by QQ uid.
                // A missing preference, bad JSON or a missing uid key all land in the catch and
                // show the default nickname.
                String string = PreferenceManager.getString("qq_uid_nickname_map");
                JSONObject jsonObject = new JSONObject(string);
                String string1 = jsonObject.getString(qqUid);
                binding.nickname.setText(string1);
            } catch (Exception e) {
                binding.nickname.setText(R.string.qq_bind_nickname_default);
            }

            String url = CurrentUser.get().getAvatarUrl();
            // Loads the user's avatar into a circle crop, showing the rounded placeholder until it
            // arrives.
            Glide.with(this)
                    .load(url)
                    .placeholder(R.drawable.my_avatar_rounded)
                    .centerCrop()
                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(this)})
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.avatar);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result to UMShareAPI is what delivers the QQ auth outcome to the listener
        // set in bindQq.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 从个人数据中查找qq的uid
     */
    private String findQqUid(Map<String, Object> data) {
        // Returns the UID of the first entry whose OAuthType is "qq", or null when there is none.
        List<Map<String, Object>> list = MapUtils.getList("thirdPartyOauths", data);
        for (Map<String, Object> map : list) {
            if (TextUtils.equals(MapUtils.getString("OAuthType", map), "qq")) {
                return MapUtils.getString("UID", map);
            }
        }
        return null;
    }

    @Override
    protected void onRequestError(Fetchable request, ErrorInfo info) {
        // A 400 response gets its own message (the QQ account is already used); every other error
        // shares the generic exception toast.
        if (info.code == 400) {
            Toaster.showStringRes(R.string.qq_bind_toast_error_used);
        } else {
            Toaster.showStringRes(R.string.qq_bind_toast_exception);
        }
    }

    @Override
    protected void onRequestSuccess(Result result) {
        DialogHelper.closeWaitingDialog(this);
        if (result.request instanceof BindQqRequest) {
            enqueueRequest(new MeRequest());
        } else if (result.request instanceof MeRequest) {
            refreshBindView();
        } else {
            Logger.error("illegal state");
        }
    }
}
