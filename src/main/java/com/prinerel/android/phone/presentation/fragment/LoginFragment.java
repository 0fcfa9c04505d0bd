/*
 * Login screen with two pages in a ViewPager, one for a phone number with a country code and one
 * for a user name or e-mail, plus QQ and WeChat buttons handled by the third-party login base
 * class. onCreateView builds both pages, sets countryCode to its default, then refills the last
 * used page and input from a JSON string kept in preferences; submitLogin writes that string back
 * before queuing a LoginRequest. Outcomes return through onRequestSuccess, onRequestError and the
 * third-party callbacks, which log analytics and forward numbered events to host. The "init4"
 * preference is read and then set on each login outcome, so analytics marks only the first outcome
 * as first.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.activity.SelectCountryActivity;
import com.prinerel.android.phone.presentation.webpage.WebViewActivity;
import com.prinerel.android.phone.recap.component.DpFragment.ErrorInfo;
import com.prinerel.android.phone.recap.component.DpFragment.Result;
import com.prinerel.android.phone.recap.request.LoginRequest;
import com.prinerel.android.phone.recap.base.Fetchable;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.ChannelUtils;
import com.prinerel.android.phone.utils.KeyboardUtils;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.utils.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginFragment extends ThirdPartyLoginFragment implements
    View.OnClickListener {

    private ViewPager viewPager;
    private TextView countrySelectView;
    private EditText userNameInput, userPasswordInput;
    private EditText phoneInput, phonePasswordInput;
    /**
     * Tab labels, read by LoginPagerAdapter.getPageTitle by position, so their order must match
     * the pages list: phone page first, then the user-name page.
     */
    private String[] tabTitles = {"\u624b\u673a\u53f7\u767b\u5f55", "\u7528\u6237\u540d/\u90ae\u7bb1\u767b\u5f55"};
    /**
     * Country code sent with phone logins. resetCountryCode sets it to "CN", restoreLastLogin
     * replaces it with the stored code, and onActivityResult replaces it with the picker result.
     * User-name logins send null instead.
     */
    private String countryCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the framework calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from the forgot-password page or the country picker
        // counts as another page entry.
        trackLoginPageEnter();
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.fragment_login, null);
        setupViews(view);

        // Order matters: setupViews must run first because restoreLastLogin uses viewPager and the
        // inputs, and the default code is set before restoreLastLogin so that a stored phone login
        // can overwrite it.
        resetCountryCode();

        restoreLastLogin();

        return view;
    }

    /**
     * 重置初始值 为中国
     */
    private void resetCountryCode() {
        countryCode = "CN";
    }

    /**
     * setup view
     *
     * @param view
     */
    private void setupViews(View view) {

        // On these channels the QQ button is hidden and gets no click listener; the WeChat button
        // is wired in every case.
        if (ChannelUtils.isLypbFamilyChannel()) {
            view.findViewById(R.id.btn_login_qq).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.btn_login_qq).setOnClickListener(this);
        }
        view.findViewById(R.id.btn_login_wx).setOnClickListener(this);

        // Page order fixes the tab index, with 0 for phone and 1 for user name; submitLogin,
        // restoreLastLogin and onPageSelected all rely on it.
        List<View> views = new ArrayList<>();
        views.add(createPhoneLoginView());
        views.add(createOtherLoginView());

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPager.setAdapter(new LoginPagerAdapter(views));
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Fades pages by their distance from the center. Position 0 gives alpha 1, ±0.5
                // gives 0.5 and ±1 gives 0, so only the settled page is fully opaque.
                page.setAlpha(Math.abs(Math.abs(position) - 1));
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The country picker only applies to phone login, so it shows on page 0 alone.
                countrySelectView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setupWithViewPager takes the tab labels from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        view.findViewById(R.id.btnLogin).setOnClickListener(this);
        view.findViewById(R.id.tvForgetPwd).setOnClickListener(this);
        countrySelectView = (TextView) view.findViewById(R.id.tv_select_country);
        countrySelectView.setOnClickListener(this);
    }

    /**
     * 手机号登录
     *
     * @return
     */
    private View createPhoneLoginView() {
        final View view = getActivity().getLayoutInflater().inflate(R.layout.view_login_phone, null);
        phoneInput = (EditText) view.findViewById(R.id.et_phone);
        phonePasswordInput = (EditText) view.findViewById(R.id.et_psw);


        view.findViewById(R.id.btn_clear_phone).setOnClickListener(this);
        view.findViewById(R.id.btn_clear_phone_pwd).setOnClickListener(this);

        // Clear buttons start invisible, keeping their layout space, until the matching field has
        // text.
        ViewHelper.setVisibilityById(view, R.id.btn_clear_phone, View.INVISIBLE);
        ViewHelper.setVisibilityById(view, R.id.btn_clear_phone_pwd, View.INVISIBLE);

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even spaces, shows the clear button and the dark icon. On
                // empty text the icon turns light only if the field is unfocused, because a
                // focused field keeps the dark icon.
                if (!TextUtils.isEmpty(s)) {
                    ViewHelper.setVisibilityById(view, R.id.btn_clear_phone, View.VISIBLE);
                    ViewHelper.setImageResourceById(view, R.id.iv_phone_icon, R.drawable.login_phone_dark_gray);
                } else {
                    ViewHelper.setVisibilityById(view, R.id.btn_clear_phone, View.INVISIBLE);
                    if (!phoneInput.hasFocus()) {
                        ViewHelper.setImageResourceById(view, R.id.iv_phone_icon, R.drawable.login_phone_light_gray);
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
                // Focus gives the dark icon. Losing focus resets it to light only when the trimmed
                // text is empty, so a field holding only spaces turns light on blur while its
                // clear button stays visible.
                if (hasFocus) {
                    ViewHelper.setImageResourceById(view, R.id.iv_phone_icon, R.drawable.login_phone_dark_gray);
                } else {
                    if (TextUtils.isEmpty(((EditText) v).getText().toString().trim())) {
                        ViewHelper.setImageResourceById(view, R.id.iv_phone_icon, R.drawable.login_phone_light_gray);
                    }
                }
            }
        });

        // Same clear-button and icon scheme as the phone field, applied to the phone password
        // field and its own icon.
        phonePasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    ViewHelper.setVisibilityById(view, R.id.btn_clear_phone_pwd, View.VISIBLE);
                    ViewHelper.setImageResourceById(view, R.id.iv_phone_psw_icon, R.drawable.login_password_dark_gray);
                } else {
                    ViewHelper.setVisibilityById(view, R.id.btn_clear_phone_pwd, View.INVISIBLE);
                    if (!phonePasswordInput.hasFocus()) {
                        ViewHelper.setImageResourceById(view, R.id.iv_phone_psw_icon, R.drawable.login_password_light_gray);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        phonePasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ViewHelper.setImageResourceById(view, R.id.iv_phone_psw_icon, R.drawable.login_password_dark_gray);
                } else {
                    if (TextUtils.isEmpty(((EditText) v).getText().toString().trim())) {
                        ViewHelper.setImageResourceById(view, R.id.iv_phone_psw_icon, R.drawable.login_password_light_gray);
                    }
                }
            }
        });
        return view;
    }

    /**
     * 其他方式登录
     *
     * @return
     */
    private View createOtherLoginView() {
        final View view = getActivity().getLayoutInflater().inflate(R.layout.view_login_other, null);
        userNameInput = (EditText) view.findViewById(R.id.et_user_name);
        userPasswordInput = (EditText) view.findViewById(R.id.et_user_name_psw);

        view.findViewById(R.id.btn_clear_user_name).setOnClickListener(this);
        view.findViewById(R.id.btn_clear_user_name_pwd).setOnClickListener(this);

        ViewHelper.setVisibilityById(view, R.id.btn_clear_user_name, View.INVISIBLE);
        ViewHelper.setVisibilityById(view, R.id.btn_clear_user_name_pwd, View.INVISIBLE);

        // The user-name page repeats the phone page's clear-button and icon handling, using its
        // own views.
        userNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    ViewHelper.setVisibilityById(view, R.id.btn_clear_user_name, View.VISIBLE);
                    ViewHelper.setImageResourceById(view, R.id.iv_user_name_icon, R.drawable.login_user_dark_gray);
                } else {
                    ViewHelper.setVisibilityById(view, R.id.btn_clear_user_name, View.INVISIBLE);
                    if (!userNameInput.hasFocus()) {
                        ViewHelper.setImageResourceById(view, R.id.iv_user_name_icon, R.drawable.login_user_light_gray);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        userNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ViewHelper.setImageResourceById(view, R.id.iv_user_name_icon, R.drawable.login_user_dark_gray);
                } else {
                    if (TextUtils.isEmpty(((EditText) v).getText().toString().trim())) {
                        ViewHelper.setImageResourceById(view, R.id.iv_user_name_icon, R.drawable.login_user_light_gray);
                    }
                }
            }
        });

        userPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    ViewHelper.setVisibilityById(view, R.id.btn_clear_user_name_pwd, View.VISIBLE);
                    ViewHelper.setImageResourceById(view, R.id.iv_user_name_psw_icon, R.drawable.login_password_dark_gray);
                } else {
                    ViewHelper.setVisibilityById(view, R.id.btn_clear_user_name_pwd, View.INVISIBLE);
                    if (!userPasswordInput.hasFocus()) {
                        ViewHelper.setImageResourceById(view, R.id.iv_user_name_psw_icon, R.drawable.login_password_light_gray);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        userPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ViewHelper.setImageResourceById(view, R.id.iv_user_name_psw_icon, R.drawable.login_password_dark_gray);
                } else {
                    if (TextUtils.isEmpty(((EditText) v).getText().toString().trim())) {
                        ViewHelper.setImageResourceById(view, R.id.iv_user_name_psw_icon, R.drawable.login_password_light_gray);
                    }
                }
            }
        });
        return view;
    }

    private void restoreLastLogin() {
        // submitLogin stores this as JSON with the keys type ("phone" or "other"), code and input;
        // it holds no password.
        final String lastInput = PreferenceManager.getString("key_last_login_input");
        final Map<String, Object> data = AppUtils.fromJsonMap(lastInput);
        // Missing or empty data leaves the first page and the "CN" code in place, and an unknown
        // type changes nothing.
        if (data != null && data.size() > 0) {
            final String type = (String) data.get("type");
            final String code = (String) data.get("code");
            final String text = (String) data.get("input");
            if (TextUtils.equals(type, "phone")) {
                viewPager.setCurrentItem(0);
                phoneInput.setText(text);
                // The stored code replaces the "CN" default set just before; the cursor then moves
                // to the end of the restored text.
                countryCode = code;
                phoneInput.setSelection(phoneInput.length());
            } else if (TextUtils.equals(type, "other")) {
                viewPager.setCurrentItem(1);
                userNameInput.setText(text);
                userNameInput.setSelection(userNameInput.length());
            }
        }
    }

    private void submitLogin() {

        String phone = null;
        String pass = null;
        String type = "";
        String code = null;

        // The visible page decides which pair of inputs is read. Only the phone page carries a
        // country code, so code stays null for user-name logins.
        switch (viewPager.getCurrentItem()) {
            case 0:
                phone = phoneInput.getText().toString();
                pass = phonePasswordInput.getText().toString();
                code = countryCode;
                type = "phone";
                break;
            case 1:
                phone = userNameInput.getText().toString();
                pass = userPasswordInput.getText().toString();
                type = "other";
                break;
        }

        // 验证数据有效性
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pass)) {
            // A blank user name or password stops here with a toast, before anything is stored or
            // sent.
            Toaster.show(getString(R.string.login_input_null));
            return;
        }

        // The input is saved before the request is queued, so it is restored next time even if the
        // login fails.
        final HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("code", code);
        map.put("input", phone);
        PreferenceManager.putString("key_last_login_input", MapUtils.toJson(map));

        // The outcome comes back later through onRequestSuccess or onRequestError.
        enqueueRequest(new LoginRequest(phone, pass, code));
    }

    @Override
    protected void onRequestSuccess(Result result) {
        super.onRequestSuccess(result);

        if (result.request instanceof LoginRequest) {
            try {
                // isFirst is true only while "init4" is unset, and it is set right after. Example:
                // a first attempt that fails is reported as true, and a later success is reported
                // as false.
                boolean isFirst = !PreferenceManager.getBoolean("init4", false);
                // Tracking errors are caught and logged, so they cannot stop the dialog close and
                // host event below.
                trackLoginEvent(userNameInput.getText().toString(), true, isFirst);
                PreferenceManager.putBoolean("init4", true);
            } catch (Exception e) {
                Logger.debug(e);
            }

            DialogHelper.closeWaitingDialog(getActivity());
            if (null != host) {
                // Event 104 goes to host only when a host is attached.
                host.onFragmentEvent(104, null);
            }
        }
    }

    @Override
    protected void onRequestError(Fetchable request, ErrorInfo error) {
        super.onRequestError(request, error);

        // Failed password logins are only tracked here; beyond the base class call, no dialog
        // close or host event happens.
        if (request instanceof LoginRequest) {
            try {
                boolean isFirst = !PreferenceManager.getBoolean("init4", false);
                trackLoginEvent(userNameInput.getText().toString(), false, isFirst);
                PreferenceManager.putBoolean("init4", true);
            } catch (Exception e) {
                Logger.debug(e);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_register, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The register item tracks the click and passes event 102 to host. It returns true and
        // consumes the click even when host is null.
        if (item.getItemId() == R.id.register) {
            trackSignupClick();

            if (null != host) {
                host.onFragmentEvent(102, null);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Matches on result code 1235 alone. The "data" extra is a JSON map: its "code" becomes
        // countryCode, and its "prefix" replaces whatever was typed in the phone field, with the
        // cursor placed at the end.
        if (resultCode == 1235) {

            final Map<String, Object> result = AppUtils.fromJsonMap(data.getStringExtra("data"));
            final String code = MapUtils.getString("code", result);
            final String prefix = MapUtils.getString("prefix", result);

            countryCode = code;
            phoneInput.setText(prefix);
            phoneInput.setSelection(phoneInput.getText().length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 忘记密码
            case R.id.tvForgetPwd: {
                trackForgotPasswordClick();
                // 跳转到忘记密码界面
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("extra.title", "忘记密码");
                intent.putExtra("extra.url", AppConfig.FORGET_PASSWORD_URL);
                startActivity(intent);
                break;
            }
            case R.id.btnLogin:
                submitLogin();
                break;
            case R.id.tv_select_country: {
                Intent intent = new Intent(getActivity(), SelectCountryActivity.class);
                // Passes the current code to the picker; its answer comes back through
                // onActivityResult.
                intent.putExtra("code", countryCode);
                startActivityForResult(intent, 1234);
                trackForeignerClick();
                break;
            }
            // Clearing a field fires its TextWatcher, which hides that field's clear button again.
            case R.id.btn_clear_user_name:
                userNameInput.setText("");
                break;
            case R.id.btn_clear_user_name_pwd:
                userPasswordInput.setText("");
                break;
            case R.id.btn_clear_phone:
                phoneInput.setText("");
                break;
            case R.id.btn_clear_phone_pwd:
                phonePasswordInput.setText("");
                break;
            case R.id.btn_login_qq:
                // Both buttons start the base class's third-party login, and the callbacks below
                // report its outcome.
                login(SHARE_MEDIA.QQ);
                break;
            case R.id.btn_login_wx:
                login(SHARE_MEDIA.WEIXIN);
                break;
        }
    }

    @Override
    protected void onUserInfoReady(String openId, String userName, String type) {
        // Forwards the third-party identity to host as event 101 in a Bundle; without a host,
        // nothing happens.
        if (null != host) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_openId", openId);
            bundle.putString("extra.nickName", userName);
            bundle.putString("extra.type", type);

            host.onFragmentEvent(101, bundle);
        }
    }

    @Override
    protected void onOpenIdReady(String type) {
        // Success path for third-party login. It is tracked with the same "init4" first-time rule
        // as password login, then event 105 goes to host.
        boolean isFirst = !PreferenceManager.getBoolean("init4", false);
        trackThirdPartyLogin(true, isFirst, false, type);
        PreferenceManager.putBoolean("init4", true);

        // 登录成功
        if (null != host) {
            host.onFragmentEvent(105, null);
        }
    }

    @Override
    protected void onLoginResult(boolean isCancel, String type) {
        // Reports a failed or cancelled third-party login; no host event is sent.
        boolean isFirst = !PreferenceManager.getBoolean("init4", false);
        trackThirdPartyLogin(false, isFirst, isCancel, type);
        PreferenceManager.putBoolean("init4", true);
    }

    @Override
    public void onDestroyView() {
        // Hides the soft keyboard before the view is torn down, so it does not stay open over the
        // next screen.
        KeyboardUtils.hideKeyboard(getActivity());
        super.onDestroyView();
    }

    /**
     * Serves the two prebuilt page views directly. Each view is its own key object, which
     * isViewFromObject checks by identity.
     */
    class LoginPagerAdapter extends PagerAdapter {

        private List<View> pages;

        public LoginPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the container but keeps it in pages, so its text and listeners
            // survive when it is added again.
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Index 0 is the insert position in the container, not the page index; pages are never
            // rebuilt, only added again.
            container.addView(pages.get(position), 0);
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position indexes tabTitles, so getCount must not exceed its two entries.
            return tabTitles[position];
        }
    }

    /*====================== analytics events ===================*/
    private static void trackLoginPageEnter() {
        Analytics.trackEvent("enterLoginPage", "site");
    }

    private static void trackForgotPasswordClick() {
        Analytics.trackEvent("clickLPForgetPassword", "site");
    }

    /**
     * init4 carries whether this is the first recorded login outcome.
     */
    private static void trackLoginEvent(String userName, boolean loginSuccess, boolean init4) {
        final Map<String, Object> map = new HashMap<>();
        map.put("userName", userName);
        map.put("loginSuccess", loginSuccess);
        map.put("init4", init4);
        Analytics.trackEvent("clickLPLogin", "site", map);
    }

    private static void trackSignupClick() {
        Analytics.trackEvent("clickLPSignupNow", "site");
    }

    private static void trackForeignerClick() {
        Analytics.trackEvent("clickLPForeigner", "site");
    }

    private static void trackThirdPartyLogin(boolean loginSuccess, boolean init4, boolean cancelLogin, String type) {
        final Map<String, Object> map = new HashMap<>();
        map.put("loginSuccess", loginSuccess);
        map.put("cancelLogin", cancelLogin);
        map.put("init4", init4);

        // The user name is added only on success, read from the current user's data under "name".
        if (loginSuccess) {
            map.put("userName", MapUtils.getString("name", CurrentUser.get().getData()));
        }

        // The event name depends on type, "qq" or "wx"; any other type sends no event.
        if (TextUtils.equals(type, "qq")) {
            Analytics.trackEvent("clickLPQQLogin", "site", map);
        } else if (TextUtils.equals(type, "wx")) {
            Analytics.trackEvent("clickLPWeChatLogin", "site", map);
        }
    }
}
