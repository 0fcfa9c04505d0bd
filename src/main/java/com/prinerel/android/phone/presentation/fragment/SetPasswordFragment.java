/*
 * Handles the password step of phone registration. It reads the verification code and phone number
 * from its arguments and lets the user type a password twice. On register it hands all three
 * values to UserBindActivity in "register" mode. Each password field has a show/hide checkbox and
 * an icon that turns dark or light depending on the field's text and focus; these listeners all
 * use the view captured in onCreateView. Checks run only when register is tapped, and each failure
 * shows a toast and usually moves focus to the field at fault.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.activity.UserBindActivity;
import com.prinerel.android.phone.presentation.webpage.WebViewActivity;
import com.prinerel.android.phone.recap.base.Fetchable;
import com.prinerel.android.phone.recap.component.DpFragment;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.ViewHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetPasswordFragment extends DpFragment implements DialogInterface.OnCancelListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * pswEditText is the first password field and pswConfirmEditText the repeat; both must pass
     * the same checks.
     */
    private EditText pswEditText;
    private EditText pswConfirmEditText;
    private TextView tvProtocol;
    private Button btnRegister;
    private CheckBox imgShowPsw1;
    private CheckBox imgShowPsw2;
    /**
     * The verification code and phone number come from the arguments and are passed unchanged to
     * UserBindActivity.
     */
    private String code;
    private String mobile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is needed for onCreateOptionsMenu to be called, which hides the menu items.
        setHasOptionsMenu(true);
        // The fragment must be created with an arguments bundle holding "code" and "phone". Empty
        // values are only logged, and registration still goes ahead with them.
        code = getArguments().getString("code");
        mobile = getArguments().getString("phone");
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(mobile)) {
            Logger.error(" code or phone is null");
        }
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.fragment_set_password, null);
        pswEditText = (EditText) view.findViewById(R.id.et_psw1);
        pswConfirmEditText = (EditText) view.findViewById(R.id.et_psw2);
        imgShowPsw1 = (CheckBox) view.findViewById(R.id.cb_show_pwd1);
        imgShowPsw2 = (CheckBox) view.findViewById(R.id.cb_show_pwd2);
        // The show/hide toggles stay hidden until their field has text; the text watchers below
        // reveal them.
        imgShowPsw1.setVisibility(View.GONE);
        imgShowPsw2.setVisibility(View.GONE);
        imgShowPsw1.setOnCheckedChangeListener(this);
        imgShowPsw2.setOnCheckedChangeListener(this);
        tvProtocol = (TextView) view.findViewById(R.id.tv_agree_protocol);
        tvProtocol.setOnClickListener(this);
        btnRegister = (Button) view.findViewById(R.id.btn_register);
        btnRegister.setOnClickListener(this);
        pswEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When there is text, the toggle shows and the icon is dark. When the text is
                // cleared, the toggle hides, and the icon turns light only if the field has lost
                // focus, so a focused empty field keeps its dark icon.
                if (!TextUtils.isEmpty(s)) {
                    imgShowPsw1.setVisibility(View.VISIBLE);
                    ViewHelper.setImageResourceById(view, R.id.iv_password_icon1, R.drawable.login_password_dark_gray);
                } else {
                    imgShowPsw1.setVisibility(View.GONE);
                    if (!pswEditText.hasFocus()) {
                        ViewHelper.setImageResourceById(view, R.id.iv_password_icon1, R.drawable.login_password_light_gray);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pswEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus always darkens the icon. Losing focus lightens it only when the
                // trimmed text is empty, so a field holding only spaces also goes light.
                if (hasFocus) {
                    ViewHelper.setImageResourceById(view, R.id.iv_password_icon1, R.drawable.login_password_dark_gray);
                } else {
                    if (TextUtils.isEmpty(((EditText) v).getText().toString().trim())) {
                        ViewHelper.setImageResourceById(view, R.id.iv_password_icon1, R.drawable.login_password_light_gray);
                    }
                }
            }
        });

        // The confirm field follows the same toggle and icon rules, using the confirm drawables
        // and iv_password_icon2.
        pswConfirmEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    imgShowPsw2.setVisibility(View.VISIBLE);
                    ViewHelper.setImageResourceById(view, R.id.iv_password_icon2, R.drawable.login_password_confirm_dark_gray);
                } else {
                    imgShowPsw2.setVisibility(View.GONE);
                    if (!pswConfirmEditText.hasFocus()) {
                        ViewHelper.setImageResourceById(view, R.id.iv_password_icon2, R.drawable.login_password_confirm_light_gray);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pswConfirmEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ViewHelper.setImageResourceById(view, R.id.iv_password_icon2, R.drawable.login_password_confirm_dark_gray);
                } else {
                    if (TextUtils.isEmpty(((EditText) v).getText().toString().trim())) {
                        ViewHelper.setImageResourceById(view, R.id.iv_password_icon2, R.drawable.login_password_confirm_light_gray);
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This event is logged each time the fragment resumes, not only when it is first shown.
        Analytics.trackEvent("enterSPPassword", "site");
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This hides every item the host has already added to the menu; this fragment adds none of
        // its own.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(false);
        }
    }

    @Override
    protected void onRequestComplete(Fetchable request) {

    }

    @Override
    protected void onRequestSuccess(Result result) {

    }

    @Override
    protected void onRequestError(Fetchable request, ErrorInfo error) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The signup event is logged on every tap, whether or not the checks pass.
            case R.id.btn_register:
                submitRegistration();
                Analytics.trackEvent("clickSPPSignup", "site");
                break;
            case R.id.tv_agree_protocol:
                // Opens WebViewActivity with a title meaning "User Agreement" and the agreement
                // URL from AppConfig.
                final Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("extra.title", "用户协议");
                intent.putExtra("extra.url", AppConfig.USER_AGREEMENT_URL);
                getActivity().startActivity(intent);
                Analytics.trackEvent("clickSPPLicense", "site");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * Checks run in a fixed order and stop at the first failure: both fields non-empty, each
     * length from 6 to 20 (first field before second), only ASCII letters and digits, then both
     * equal. For example, "abc12" fails the minimum length and focuses the first field. "abc 1234"
     * passes the length check but fails the pattern because of the space.
     */
    private void submitRegistration() {
        if (!TextUtils.isEmpty(pswEditText.getText().toString()) &&
                !TextUtils.isEmpty(pswConfirmEditText.getText().toString())) {
            if (pswEditText.getText().length() < 6) {
                Toaster.show("密码位数不能少于6位");
                pswEditText.requestFocus();
            } else if (pswConfirmEditText.getText().length() < 6) {
                Toaster.show("密码位数不能少于6位");
                pswConfirmEditText.requestFocus();
            } else if (pswEditText.getText().length() > 20) {
                Toaster.show("密码位数不能超过20位");
                pswEditText.requestFocus();
            } else if (pswConfirmEditText.getText().length() > 20) {
                Toaster.show("密码位数不能超过20位");
                pswConfirmEditText.requestFocus();
            } else {
                // The pattern is anchored and uses +, so matches() needs the whole text to be
                // letters or digits; empty text was already rejected above.
                final Pattern pattern = Pattern.compile("^[a-zA-Z0-9]+$");
                final Matcher matcherP = pattern.matcher(pswEditText.getText());
                final Matcher matcherS = pattern.matcher(pswConfirmEditText.getText());
                if (!matcherP.matches()) {
                    Toaster.show("密码仅支持数字及字母");
                    pswEditText.requestFocus();
                } else if (!matcherS.matches()) {
                    Toaster.show("密码仅支持数字及字母");
                    pswConfirmEditText.requestFocus();
                } else if (!TextUtils.equals(pswEditText.getText().toString(), pswConfirmEditText.getText())) {
                    Toaster.show("两次密码输入不同");
                } else {
                    // Only the first field is sent, because at this point it equals the second.
                    UserBindActivity.intentTo(getContext(), "register", mobile, pswEditText.getText().toString(), code);
                }
            }
        } else {
            Toaster.show("密码不能为空");
        }
    }

    private static void reportLicenseClick() {
        Analytics.trackEvent("clickSPLicense", "site");
    }

    private static void reportUserLicenseEnter() {
        Analytics.trackEvent("enterUserLicense", "site");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When checked, the password shows as plain text through HideReturnsTransformationMethod;
        // when unchecked, PasswordTransformationMethod masks it.
        switch (buttonView.getId()) {
            case R.id.cb_show_pwd1:
                if (isChecked) {
                    pswEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pswEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the caret at the end of the text after the swap; an empty field is skipped
                // because there is nothing to place it after.
                int length = pswEditText.length();
                if (length > 0) {
                    pswEditText.setSelection(length);
                }
                break;
            case R.id.cb_show_pwd2:
                if (isChecked) {
                    pswConfirmEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pswConfirmEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                int length2 = pswConfirmEditText.length();
                if (length2 > 0) {
                    pswConfirmEditText.setSelection(length2);
                }
                break;
            default:
                break;
        }
    }
}
