/*
 * Collects the account and password from the inflated form, checks that both are filled, then runs
 * a LoginRequest while a waiting dialog blocks the screen. The host hears about success, or about
 * the switch to sign-up, only through the listener given to setActionListener. If no listener is
 * set, both taps still run here but the host is never told. The views are found once in
 * onCreateView and read on each tap, so login may only run while the view exists.
 */
package com.prinerel.android.phone.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.callback.FragmentEventListener;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.request.LoginRequest;
import com.prinerel.android.phone.ui.activity.AccountActivity;

import java.util.Map;

/**
 * The login page: account (phone, user name or e-mail) and password, POST /login. A logged-in
 * user goes on through the host (ACTION_LOGIN_SUCCEED); a failed login is shown by the loaders'
 * error handler. The sign-up page is one tap away (ACTION_SETTINGS).
 */
public class AccountFragment extends Fragment implements View.OnClickListener {

    /**
     * Set by the host and possibly still null, so every use of it is guarded.
     */
    private FragmentEventListener listener;
    private EditText nameInput;
    private EditText passwordInput;

    public void setActionListener(FragmentEventListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_login, container, false);
        nameInput = (EditText) view.findViewById(R.id.et_name);
        passwordInput = (EditText) view.findViewById(R.id.et_password);
        view.findViewById(R.id.btn_login).setOnClickListener(this);
        view.findViewById(R.id.btn_register).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.btn_register:
                if (listener != null) {
                    listener.onFragmentEvent(AccountActivity.ACTION_SETTINGS, null);
                }
                break;
        }
    }

    private void login() {
        // The name is trimmed, so blank input counts as empty. The password is sent exactly as
        // typed, spaces included.
        String name = nameInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            Toaster.showStringRes(R.string.login_input_null);
            return;
        }
        // Captured once, so both callbacks close the dialog on the activity that opened it without
        // asking the fragment again after it may have detached.
        final FragmentActivity activity = (FragmentActivity) getActivity();
        DialogHelper.showWaitingDialog(activity, null);
        new LoginRequest(name, password, null).load().subscribe(new SafeObserver<Map<String, Object>>() {
            @Override
            public void onNext(Map<String, Object> user) {
                DialogHelper.closeWaitingDialog(activity);
                if (listener != null) {
                    listener.onFragmentEvent(AccountActivity.ACTION_LOGIN_SUCCEED, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Closes the dialog first and then hands the failure to the base observer. Without
                // the close, the spinner would stay up.
                DialogHelper.closeWaitingDialog(activity);
                super.onError(e);
            }
        });
    }
}
