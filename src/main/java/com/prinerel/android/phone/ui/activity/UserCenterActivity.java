/*
 * Shows the user center, choosing on every resume between a fragment for a logged-in user and one
 * for a guest by asking CurrentUser. Both fragments are created lazily, kept in fields and reused,
 * so logging in or out elsewhere swaps the fragment when this screen comes back.
 */
package com.prinerel.android.phone.ui.activity;

import com.prinerel.android.phone.presentation.base.BaseActivity;
import android.os.Bundle;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.ui.fragment.GuestFragment;
import com.prinerel.android.phone.ui.fragment.LoggedInFragment;

public class UserCenterActivity extends BaseActivity {

    private LoggedInFragment loggedInFragment;

    private GuestFragment guestFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackNavigate(true);
        setContentView(R.layout.activity_user_center);
    }

    @Override
    public void onResume() {
        super.onResume();
        showFragment();
    }

    private void showFragment() {
        if (CurrentUser.get().isLoggedIn()) {
            if (loggedInFragment == null) {
                loggedInFragment = new LoggedInFragment();
            }
            // replace is committed only when the wanted fragment is not already visible, so an
            // ordinary resume with the right fragment on screen adds no transaction.
            if (!loggedInFragment.isVisible()) {
                getFragmentManager().beginTransaction().replace(R.id.container, loggedInFragment).commit();
            }
        } else {
            if (guestFragment == null) {
                guestFragment = new GuestFragment();
            }
            if (!guestFragment.isVisible()) {
                getFragmentManager().beginTransaction().replace(R.id.container, guestFragment).commit();
            }
        }
    }
}
