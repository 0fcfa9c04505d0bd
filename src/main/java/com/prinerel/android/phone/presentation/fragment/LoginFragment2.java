/*
 * Drives sign-up by phone. The user requests an SMS captcha and enters it; once the captcha is
 * verified, the host receives event 109 with the country code and the phone number. Requests go
 * through enqueueRequest, and their results return in onRequestSuccess and onRequestError, which
 * close the waiting dialog, start a 60-second resend countdown or hand off to the host.
 * countryCode is shared state: it starts as CN, is replaced by the SelectCountryActivity result
 * and is reset whenever the phone field becomes empty. QQ and WeChat login use the inherited login
 * method, whose callbacks forward data to the host and record analytics.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.activity.SelectCountryActivity;
import com.prinerel.android.phone.recap.component.DpFragment;
import com.prinerel.android.phone.recap.request.CaptchaRequest;
import com.prinerel.android.phone.recap.request.CaptchaVerifyRequest;
import com.prinerel.android.phone.recap.request.SignUpRequest;
import com.prinerel.android.phone.recap.base.Fetchable;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.ChannelUtils;
import com.prinerel.android.phone.utils.KeyboardUtils;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.utils.ViewHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录, 注册都用这个 fragment
 */
public class LoginFragment2 extends ThirdPartyLoginFragment implements View.OnClickListener {

    /**
     * Sent with both captcha requests and passed to the host after verification. It changes in
     * resetCountryCode, in onActivityResult and through the phone text watcher.
     */
    private String countryCode;
    private EditText phoneInput;
    private ImageView clearPhoneIcon;
    private EditText captchaInput;
    private Button postCodeButton, nextButton;
    /**
     * Held so onDestroyView can cancel it; it is replaced on each successful CaptchaRequest.
     */
    private CountDownTimer countDownTimer;
    private View oauthLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, so the login menu item appears.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View rootView = inflater.inflate(R.layout.fragment_register, null);
        // Listeners are wired before the view is returned; the country code is then set to its
        // default.
        bindViews(rootView);
        resetCountryCode();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        trackSignupPageEnter();
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden before super tears the view down. The timer is cancelled so that
        // onTick and onFinish stop writing to postCodeButton once its view is gone.
        KeyboardUtils.hideKeyboard(getActivity());
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Used at creation and whenever the phone field becomes empty, so a country picked earlier is
     * dropped together with the text.
     */
    private void resetCountryCode() {
        countryCode = "CN";
    }

    private void bindViews(final View rootView) {
        // The two channel checks are independent. On the 360 channel the oauth row is hidden, but
        // the second check can still set the QQ listener; on the Lypb family channel only the QQ
        // button is hidden, and the QQ listener is otherwise set again.
        if (ChannelUtils.is360Channel()) {
            // 该渠道不显示qq, 微信登录
            rootView.findViewById(R.id.layout_oauth).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.btn_login_qq).setOnClickListener(this);
            rootView.findViewById(R.id.btn_login_wx).setOnClickListener(this);
        }

        if(ChannelUtils.isLypbFamilyChannel()) {
            rootView.findViewById(R.id.btn_login_qq).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.btn_login_qq).setOnClickListener(this);
        }

        phoneInput = (EditText) rootView.findViewById(R.id.et_phone);
        clearPhoneIcon = (ImageView) rootView.findViewById(R.id.iv_clear_phone);
        captchaInput = (EditText) rootView.findViewById(R.id.et_captcha);
        postCodeButton = (Button) rootView.findViewById(R.id.btn_post_code);
        nextButton = (Button) rootView.findViewById(R.id.btn_next);

        rootView.findViewById(R.id.tv_select_country).setOnClickListener(this);
        clearPhoneIcon.setOnClickListener(this);
        // Hidden at start because the phone field starts empty; the text watcher toggles it
        // afterwards.
        clearPhoneIcon.setVisibility(View.GONE);
        nextButton.setOnClickListener(this);
        postCodeButton.setOnClickListener(this);

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text shows the clear icon and the dark phone icon. Empty text resets
                // the country code and hides the clear icon, and the icon turns light only if the
                // field has no focus; this matches the focus listener, which keeps the icon dark
                // while the field is focused.
                if (!TextUtils.isEmpty(s)) {
                    clearPhoneIcon.setVisibility(View.VISIBLE);
                    ViewHelper.setImageResourceById(rootView, R.id.iv_phone_icon, R.drawable.login_phone_dark_gray);
                } else {
                    resetCountryCode();
                    clearPhoneIcon.setVisibility(View.GONE);
                    if (!phoneInput.hasFocus()) {
                        ViewHelper.setImageResourceById(rootView, R.id.iv_phone_icon, R.drawable.login_phone_light_gray);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ViewHelper.setImageResourceById(rootView, R.id.iv_phone_icon, R.drawable.login_phone_dark_gray);
                } else if (TextUtils.isEmpty(((EditText) v).getText().toString().trim())) {
                    ViewHelper.setImageResourceById(rootView, R.id.iv_phone_icon, R.drawable.login_phone_light_gray);
                }
            }
        });
        captchaInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same icon rule as the phone field, but clearing the captcha neither resets the
                // country code nor toggles a clear icon.
                if (!TextUtils.isEmpty(s)) {
                    ViewHelper.setImageResourceById(rootView, R.id.iv_phone_psw_icon, R.drawable.login_code_dark_gray);
                } else if (!captchaInput.hasFocus()) {
                    ViewHelper.setImageResourceById(rootView, R.id.iv_phone_psw_icon, R.drawable.login_code_light_gray);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        captchaInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ViewHelper.setImageResourceById(rootView, R.id.iv_phone_psw_icon, R.drawable.login_code_dark_gray);
                } else if (TextUtils.isEmpty(((EditText) v).getText().toString().trim())) {
                    ViewHelper.setImageResourceById(rootView, R.id.iv_phone_psw_icon, R.drawable.login_code_light_gray);
                }
            }
        });
    }

    @Override
    protected void onRequestSuccess(DpFragment.Result result) {
        super.onRequestSuccess(result);
        // On a sent captcha, the app confirms with a toast and locks the send button for the
        // countdown.
        if (result.request instanceof CaptchaRequest) {
            DialogHelper.closeWaitingDialog(getActivity());
            Toaster.showWithDuration("验证码已发送", 1);
            startCountdown();

        } else if (result.request instanceof CaptchaVerifyRequest) {
            // On a verified captcha, the current country code and phone text are handed to the
            // host as event 109; nothing is sent if no host is attached.
            DialogHelper.closeWaitingDialog(getActivity());
            if (host != null) {
                final Bundle bundle = new Bundle();
                bundle.putString("code", countryCode);
                bundle.putString("phone", phoneInput.getText().toString());
                host.onFragmentEvent(109, bundle);
            }
        }
    }

    @Override
    protected void onRequestError(Fetchable request, DpFragment.ErrorInfo error) {
        super.onRequestError(request, error);
        // Only sign-up failures are tracked, with the phone text as userName and success false.
        // Any exception while tracking is logged and swallowed, so the error path still completes.
        if (request instanceof SignUpRequest) {
            try {
                trackSignupClick(phoneInput.getText().toString(), false);
            } catch (Exception e) {
                Logger.debug(e);
            }
        }
    }

    private void startCountdown() {
        // The button stays disabled for 60 s, with a tick every second; onFinish re-enables it and
        // restores its label.
        postCodeButton.setEnabled(false);
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, truncated by integer division: 59400 ms shows as 59s.
                postCodeButton.setText(String.valueOf(millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                postCodeButton.setEnabled(true);
                postCodeButton.setText("发送验证码");
            }
        }.start();
    }

    private void submitCaptcha() {
        final String mobile = phoneInput.getText().toString();
        final String captcha = captchaInput.getText().toString();
        // The phone is checked first, then the captcha. The verify request is queued and the click
        // tracked only when both are non-empty; the text is not trimmed.
        if (TextUtils.isEmpty(mobile)) {
            Toaster.showWithDuration("手机号码不能为空", 1);
        } else if (TextUtils.isEmpty(captcha)) {
            Toaster.showWithDuration("验证码不能为空", 1);
        } else {
            enqueueRequest(new CaptchaVerifyRequest(mobile, countryCode, captcha));
            Analytics.trackEvent("clickSPNext", "site");
        }
    }

    private void sendVerificationCode() {
        final String mobile = phoneInput.getText().toString();
        // Only the phone is needed here. The countdown starts on success, not on this click, so
        // the button stays enabled until the request succeeds.
        if (TextUtils.isEmpty(mobile)) {
            Toaster.showWithDuration("手机号码不能为空", 1);
        } else {
            enqueueRequest(new CaptchaRequest(mobile, countryCode));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_login, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes the login menu item and asks the host to switch via event 103; other items go
        // to the superclass.
        if (item.getItemId() == R.id.login) {
            trackLoginNowClick();
            if (host != null) {
                host.onFragmentEvent(103, null);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_country:
                // The current code is passed in, and the chosen country returns through
                // onActivityResult with result code 1235. Request code 1234 is not checked there.
                Intent intent = new Intent(getActivity(), SelectCountryActivity.class);
                intent.putExtra("code", countryCode);
                startActivityForResult(intent, 1234);
                trackForeignerClick();
                break;
            case R.id.iv_clear_phone:
                // Emptying the field also triggers the text watcher, which resets countryCode to
                // CN and hides the clear icon.
                phoneInput.setText("");
                break;
            case R.id.btn_post_code:
                // 发送验证码
                sendVerificationCode();
                Analytics.trackEvent("clickSPVerification", "site");
                break;
            case R.id.btn_next:
                submitCaptcha();
                break;
            case R.id.btn_login_qq:
                login(SHARE_MEDIA.QQ);
                break;
            case R.id.btn_login_wx:
                login(SHARE_MEDIA.WEIXIN);
                break;
        }
    }

    @Override
    protected void onUserInfoReady(String openId, String nickname, String type) {
        if (host != null) {
            // Keys are used exactly as written, mixing underscore and dot separators; the receiver
            // of event 101 must read the same strings.
            Bundle bundle = new Bundle();
            bundle.putString("extra_openId", openId);
            bundle.putString("extra.nickName", nickname);
            bundle.putString("extra.type", type);
            host.onFragmentEvent(101, bundle);
        }
    }

    @Override
    protected void onOpenIdReady(String type) {
        // The stored flag is read before it is set, so init4 is reported true only for the first
        // login result ever recorded. After that first callback, from either this method or
        // onLoginResult, every later report sends false.
        trackLoginResult(true, !PreferenceManager.getBoolean("init4", false), false, type);
        PreferenceManager.putBoolean("init4", true);

        if (host != null) {
            host.onFragmentEvent(105, null);
        }
    }

    @Override
    protected void onLoginResult(boolean cancelled, String type) {
        // Records a non-success result, cancelled or not, with the same first-time flag. The host
        // is not notified.
        trackLoginResult(false, !PreferenceManager.getBoolean("init4", false), cancelled, type);
        PreferenceManager.putBoolean("init4", true);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择国家/地区后的返回结果
        if (resultCode == 1235) {
            // Only the result code is checked. data is expected to carry a JSON string under the
            // key data, with code and prefix entries.
            final String jsonData = data.getStringExtra("data");
            final Map<String, Object> map = AppUtils.fromJsonMap(jsonData);
            countryCode = MapUtils.getString("code", map);
            // The prefix replaces the phone text, which runs the watcher; the cursor is moved to
            // the end so typing continues after the prefix.
            phoneInput.setText(MapUtils.getString("prefix", map));
            phoneInput.setSelection(phoneInput.getText().length());
        }
    }

    private static void trackSignupPageEnter(){
        Analytics.trackEvent("enterSignupPage", "site");
    }


    private static void trackSignupClick(String userName, boolean signupSuccess){
        // The userName property holds whatever is in the phone field, not a verified account name.
        Map<String,Object> properties = new HashMap<>();
        properties.put("userName",userName);
        properties.put("signupSuccess",signupSuccess);
        Analytics.trackEvent("clickSPSignup","site",properties);
    }

    private static void trackLoginNowClick(){
        Analytics.trackEvent("clickSPLoginNow", "site");
    }

    private static void trackForeignerClick(){
        Analytics.trackEvent("clickSPForeigner", "site");
    }

    private static void trackLoginResult(boolean success, boolean init4, boolean cancelled, String loginType){
        Map<String, Object> properties = new HashMap<>();
        properties.put("loginSuccess", success);
        properties.put("cancelLogin", cancelled);
        properties.put("init4", init4);
        // userName is added only on success, read from the current user's data map.
        if (success){
            Map user = CurrentUser.getInstance().getData();
            properties.put("userName", MapUtils.getString("name", user));
        }

        // Events are sent only for the login types qq and wx; any other type builds the properties
        // but sends nothing.
        if(android.text.TextUtils.equals(loginType, "qq")){
            Analytics.trackEvent("clickSPQQLogin","site",properties);
        }else if(android.text.TextUtils.equals(loginType, "wx")){
            Analytics.trackEvent("clickSPWeChatLogin","site",properties);

        }

    }
}
