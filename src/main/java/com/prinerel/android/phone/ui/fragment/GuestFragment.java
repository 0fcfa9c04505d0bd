/*
 * Both buttons open AccountActivity with "from" 6 after tracking an analytics event. Only the
 * fragment code and the event name differ, chosen by which button was tapped.
 */
package com.prinerel.android.phone.ui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.ui.activity.AccountActivity;

/**
 * The user centre of someone not logged in: the way to the login and the sign-up pages of the
 * account screen.
 */
public class GuestFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center_guest, container, false);
        view.findViewById(R.id.btn_login).setOnClickListener(this);
        view.findViewById(R.id.btn_register).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), AccountActivity.class);
        intent.putExtra("from", 6);
        if (v.getId() == R.id.btn_login) {
            Analytics.trackEvent("clickForwardLogin", "site");
            intent.putExtra(AccountActivity.EXTRA_FRAGMENT_CODE, AccountActivity.FRAGMENT_ACCOUNT);
        } else {
            Analytics.trackEvent("clickForwardRegister", "site");
            intent.putExtra(AccountActivity.EXTRA_FRAGMENT_CODE, AccountActivity.FRAGMENT_SETTINGS);
        }
        startActivity(intent);
    }
}
