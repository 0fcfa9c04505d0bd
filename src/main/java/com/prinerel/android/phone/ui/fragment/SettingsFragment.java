/*
 * Mirrors the login page. The form views are found once, and a tap either validates and submits or
 * asks the host to switch pages. register reads the name, the password and the checked role, then
 * sends a SignUpRequest with a fixed country code while a waiting dialog blocks the screen.
 * Success is reported to the host; failure closes the dialog and falls through to the base
 * observer's handling. Every host event is guarded because the listener may not be set.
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
import android.widget.RadioGroup;

import com.prinerel.android.phone.AppConstants;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.callback.FragmentEventListener;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.request.SignUpRequest;
import com.prinerel.android.phone.ui.activity.AccountActivity;

import java.util.Map;

/**
 * The sign-up page: account, password and role (student or teacher), POST /signup. The new user
 * goes on through the host (ACTION_REGISTER_SUCCEED). From here one can log in instead
 * (ACTION_ACCOUNT).
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {

    /**
     * Sent with every sign-up; the form offers no country choice.
     */
    private static final String COUNTRY_CODE = "CN";

    private FragmentEventListener listener;
    private EditText nameInput;
    private EditText passwordInput;
    private RadioGroup roleGroup;

    public void setActionListener(FragmentEventListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_register, container, false);
        nameInput = (EditText) view.findViewById(R.id.et_name);
        passwordInput = (EditText) view.findViewById(R.id.et_password);
        roleGroup = (RadioGroup) view.findViewById(R.id.rg_role);
        view.findViewById(R.id.btn_register).setOnClickListener(this);
        view.findViewById(R.id.btn_login).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                register();
                break;
            case R.id.btn_login:
                if (listener != null) {
                    listener.onFragmentEvent(AccountActivity.ACTION_ACCOUNT, null);
                }
                break;
        }
    }

    private void register() {
        // As on the login page, the name is trimmed and the password kept as typed. An empty value
        // in either stops here with a toast.
        String name = nameInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            Toaster.showStringRes(R.string.login_input_null);
            return;
        }
        // Only the teacher button gives the teacher role. No selection (-1) or any other button
        // signs up a student.
        String role = roleGroup.getCheckedRadioButtonId() == R.id.rb_teacher
                ? AppConstants.ROLE_TEACHER : AppConstants.ROLE_STUDENT;
        // Captured once, so both callbacks close the dialog on the activity that opened it.
        final FragmentActivity activity = (FragmentActivity) getActivity();
        DialogHelper.showWaitingDialog(activity, null);
        new SignUpRequest(name, password, role, COUNTRY_CODE).load().subscribe(new SafeObserver<Map<String, Object>>() {
            @Override
            public void onNext(Map<String, Object> user) {
                DialogHelper.closeWaitingDialog(activity);
                if (listener != null) {
                    listener.onFragmentEvent(AccountActivity.ACTION_REGISTER_SUCCEED, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Closes the dialog before the base failure handling; otherwise the spinner would
                // stay up.
                DialogHelper.closeWaitingDialog(activity);
                super.onError(e);
            }
        });
    }
}
