/*
 * Runs a third-party login in two stages. The Umeng API first fetches the account's platform info,
 * and then the openId and that info are sent in the app's own QQ or Weixin login request. Whether
 * that request returns an empty or a non-empty body decides which subclass callback runs. The
 * openId, nickname and loginType fields are set in the first stage and read in the second, so they
 * describe only the latest attempt. A waiting dialog covers the server request, and cancelling it
 * logs out the current user.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.recap.component.DpFragment;
import com.prinerel.android.phone.recap.request.QqLoginRequest;
import com.prinerel.android.phone.recap.request.WeixinLoginRequest;
import com.prinerel.android.phone.recap.base.Fetchable;
import com.prinerel.android.phone.support.share.ThirdPartyAccountHelper;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.NetworkUtils;

import java.util.Map;

/**
 * 第三方账号登录的基础类，
 * 使用了Umeng的登录API,
 * 使用 {@link #login(SHARE_MEDIA)} 执行登录操作后,
 * 使用以下回调方法获取结果:
 *     <li>{@link #onLoginResult(boolean, String)}: 登录失败或取消时返回登录结果。</li>
 *     <li>{@link #onOpenIdReady(String)}: 登录请求返回非空结果时调用，传入登录平台类型
 *     <li>onUserInfoReady()方法：登录请求返回空结果时调用，传入openId、昵称和登录平台类型
 */
public abstract class ThirdPartyLoginFragment extends DpFragment implements DialogInterface.OnCancelListener {

    private String openId;
    private String nickname;
    private String loginType;

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling on stop keeps the waiting dialog from staying up while the fragment is
        // stopped.
        DialogHelper.cancelWaitingDialog(getActivity());
    }

    /**
     * 发起登录请求
     * @param platform share_media
     */
    protected void login(SHARE_MEDIA platform) {
        // With no network, nothing is started and no result callback runs; the user only sees a
        // toast.
        if (!NetworkUtils.isNetworkConnected()){
            Toaster.showStringRes(R.string.net_unavailable);
        }else {
            fetchPlatformInfo(platform);
        }
    }

    private void fetchPlatformInfo(SHARE_MEDIA platform) {
        // 记录所选平台的类型
        switch (platform) {

            case QQ:
                loginType = "qq";
                break;

            case WEIXIN:
                loginType = "wx";
                break;
        }
        // The listener runs later, when Umeng calls back. Errors and cancellation report failure
        // through onLoginResult with the loginType recorded above.
        UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Logger.info(data.toString());

                // The two platforms return the id under different keys, uid for QQ and openid for
                // WEIXIN. Both store it in the shared openId field so that handleResponse can pass
                // it on later.
                switch (platform) {
                    case QQ:
                        openId = data.get("uid");
                        nickname = data.get("name");
                        if (TextUtils.isEmpty(openId)) {
                            Toaster.show("openId is null !!!");
                            onLoginResult(false, loginType);
                            return;
                        } else {
                            // The request is enqueued only if the fragment is resumed, so a
                            // callback that arrives while paused starts nothing and produces no
                            // result callback.
                            handleQqLogin(openId, data);
                        }
                        break;

                    case WEIXIN:
                        openId = data.get("openid");
                        nickname = data.get("name");
                        if (TextUtils.isEmpty(openId)) {
                            Toaster.show("openId is null !!!");
                            return;
                        } else {
                            handleWeixinLogin(openId, data);
                        }
                        break;
                }


                if (TextUtils.isEmpty(openId) && TextUtils.isEmpty(nickname)) {
                    ThirdPartyAccountHelper.saveQqNickname(openId, nickname);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable e) {
                String message = e.getMessage();
                // A WEIXIN error with action 0 shows a fixed prompt to install the app instead of
                // the exception message.
                Toaster.show(SHARE_MEDIA.WEIXIN == platform && action == 0 ? "请先安装微信APP" : message);
                onLoginResult(false, loginType);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

                Toaster.show("取消登录");
                onLoginResult(false, loginType);

            }
        });
    }

    /**
     * 使用qq账号的openId发起登录请求
     * @param openId   qq账号的openId
     * @param qqInfo   qq账号的info
     *
     */
    private void handleQqLogin(String openId, Map<String, String> qqInfo) {
        if (isResumed()) {
            enqueueRequest(new QqLoginRequest(openId, qqInfo));
        }
    }

    private void handleWeixinLogin(String openId, Map<String, String> info) {
        if (isResumed()) {
            enqueueRequest(new WeixinLoginRequest(openId, info));
        }
    }

    /**
     * Runs for any request this fragment enqueues. The fragment is passed as the dialog's cancel
     * listener, so cancelling the dialog reaches onCancel below.
     */
    @Override
    protected void onRequestStart(Fetchable oper) {
        if (isResumed()) {
            DialogHelper.showWaitingDialog(getActivity(), this);
        }
    }

    @Override
    protected void onRequestError(Fetchable oper, ErrorInfo errorInfo) {

        DialogHelper.closeWaitingDialog(getActivity());

        // Only the two login requests report failure; errors from other requests just close the
        // dialog.
        if (oper instanceof QqLoginRequest || oper instanceof WeixinLoginRequest) {

            onLoginResult(false, loginType);

        }
    }

    @Override
    protected void onRequestSuccess(Result result) {

        // Only login requests are handled here, and the dialog is closed inside handleResponse, so
        // successes of other requests leave it as it is.
        if (result.request instanceof QqLoginRequest || result.request instanceof WeixinLoginRequest) {

            handleResponse(result);

        }

    }


    /**
     * 处理登录请求的结果：
     * 返回的Map为空时，回调 onUserInfoReady；
     * 否则回调 onOpenIdReady。
     */
    private void handleResponse(Result result) {
        DialogHelper.closeWaitingDialog(getActivity());

        // Both branches act the same way. A null or empty body sends the openId and nickname kept
        // from the Umeng step, while any other body passes only loginType.
        if (result.request instanceof QqLoginRequest) {

            Map response = (Map) result.body;

            if (response == null || response.size() == 0) {

                onUserInfoReady(openId, nickname, loginType);

            } else {

                onOpenIdReady(loginType);
            }

        } else if (result.request instanceof WeixinLoginRequest) {

            Map response = (Map) result.body;

            if (response == null || response.size() == 0) {

                onUserInfoReady(openId, nickname, loginType);

            } else {

                onOpenIdReady(loginType);
            }
        }
    }

    protected abstract void onOpenIdReady(String loginType);

    protected abstract void onUserInfoReady(String openId, String nickname, String loginType);

    /**
     * Every call in this class passes false for the flag, together with the loginType of the
     * current attempt.
     */
    protected abstract void onLoginResult(boolean b, String loginType);

    /**
     * Reached when the waiting dialog shown in onRequestStart is cancelled. No onLoginResult call
     * follows.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // 等待框取消，则注销当前账号
        if (CurrentUser.get().isLoggedIn()) {
            CurrentUser.logout();
        }
    }
}
