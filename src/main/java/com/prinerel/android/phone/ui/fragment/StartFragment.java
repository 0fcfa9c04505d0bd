/*
 * Three buttons each send one event to the host, which does the page switching; nothing is loaded
 * here. The start button packs what the grade check needs, the sign-in state and the stored
 * textbook id, both read at tap time.
 */
package com.prinerel.android.phone.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.AppConstants;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.presentation.callback.FragmentEventListener;
import com.prinerel.android.phone.ui.activity.AccountActivity;
import com.prinerel.android.phone.manager.PreferenceManager;

/**
 * The wizard's first page: start learning (the grade check), log in, or sign up.
 */
public class StartFragment extends Fragment implements View.OnClickListener {

    private FragmentEventListener listener;

    public void setActionListener(FragmentEventListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_start, container, false);
        view.findViewById(R.id.btn_start).setOnClickListener(this);
        view.findViewById(R.id.btn_login).setOnClickListener(this);
        view.findViewById(R.id.btn_register).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Without a listener every tap is ignored, since each branch does nothing but send an
        // event.
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_start:
                Bundle bundle = new Bundle();
                // Read when tapped, so a login made on another page before returning here is seen.
                bundle.putBoolean("logined", CurrentUser.get().isLoggedIn());
                // The textbook id stored by the textbook page, passed on as "cvId".
                bundle.putString("cvId", PreferenceManager.getString(AppConstants.KEY_CV_ID));
                listener.onFragmentEvent(AccountActivity.ACTION_GRADE_CHECK, bundle);
                break;
            case R.id.btn_login:
                listener.onFragmentEvent(AccountActivity.ACTION_ACCOUNT, null);
                break;
            case R.id.btn_register:
                listener.onFragmentEvent(AccountActivity.ACTION_SETTINGS, null);
                break;
        }
    }
}
