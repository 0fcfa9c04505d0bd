/*
 * Hosts the account fragments in R.id.account_content and switches among them on their
 * onFragmentEvent callbacks. Every path that ends in a signed-in user calls openMain, which clears
 * the task and finishes, so no account screen stays behind. Fragments added after the first go
 * onto the back stack under their class name, which lets showFragment return to an existing page
 * instead of stacking a copy. The toolbar's back arrow and title follow the visible fragment
 * through updateActionBar, which runs after each change and, through the back stack listener,
 * after pops.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.base.BaseActivity;
import com.prinerel.android.phone.presentation.callback.FragmentEventListener;
import com.prinerel.android.phone.presentation.fragment.LoginFragment;
import com.prinerel.android.phone.presentation.fragment.LoginFragment2;
import com.prinerel.android.phone.presentation.fragment.SetPasswordFragment;
import com.prinerel.android.phone.presentation.fragment.VideoIntroFragment;

/**
 * The login host: the intro video, login, sign-up by phone and its password step, as the fragments
 * ask for them through their events. A signed-in user (login, third-party login, or a sign-up that
 * UserBindActivity brings back here with "newIntent") goes on to the main screen.
 */
public class AccountActivity extends BaseActivity implements FragmentEventListener {

    /**
     * Int extra choosing the first page; any value other than FRAGMENT_ACCOUNT, or no value, gives
     * the intro.
     */
    public static final String EXTRA_FRAGMENT_CODE = "extra_fragment_code";
    /**
     * The first page: the intro with its login and sign-up buttons (the default).
     */
    public static final int FRAGMENT_START = 1;
    /**
     * The first page: the login form, e.g. after the session expired.
     */
    public static final int FRAGMENT_ACCOUNT = 4;

    /**
     * Set by UserBindActivity when the new account is made and signed in.
     */
    public static final String EXTRA_NEW_INTENT = "newIntent";
    /**
     * The value of EXTRA_NEW_INTENT that isSignedUp looks for; a missing extra reads as 0.
     */
    public static final int NEW_INTENT_SIGNED_UP = 2;

    /**
     * Events of the fragments: a third-party account with no user yet (its "extra_openId",
     * "extra.nickName" and "extra.type"), open sign-up, open login, logged in, logged in by QQ or
     * WeChat, and the phone verified for sign-up (its "code" and "phone").
     */
    public static final int EVENT_BIND_THIRD_PARTY = 101;
    public static final int EVENT_OPEN_SIGN_UP = 102;
    public static final int EVENT_OPEN_LOGIN = 103;
    public static final int EVENT_LOGGED_IN = 104;
    public static final int EVENT_THIRD_PARTY_LOGGED_IN = 105;
    public static final int EVENT_PHONE_VERIFIED = 109;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_host);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // Registered before any fragment is added, so popping back, whether by the system back key
        // or by showFragment's pop, also resets the bar.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                updateActionBar(getSupportFragmentManager().findFragmentById(R.id.account_content));
            }
        });

        // Checked first so a signed-up user is not shown a fragment; the return is needed because
        // finish() in openMain does not stop the rest of onCreate.
        if (isSignedUp(getIntent())) {
            openMain();
            return;
        }

        // On restore the fragment manager brings back the fragments and the back stack, so adding
        // a page again would stack a duplicate; only the bar needs setting.
        if (savedInstanceState == null) {
            Fragment first = getIntent().getIntExtra(EXTRA_FRAGMENT_CODE, FRAGMENT_START) == FRAGMENT_ACCOUNT
                    ? new LoginFragment() : new VideoIntroFragment();
            // The first page has no back stack entry, so back from it leaves the activity.
            getSupportFragmentManager().beginTransaction().replace(R.id.account_content, first).commit();
            updateActionBar(first);
        } else {
            updateActionBar(getSupportFragmentManager().findFragmentById(R.id.account_content));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles an intent delivered to this existing instance instead of a new one; any other
        // intent is ignored.
        if (isSignedUp(intent)) {
            openMain();
        }
    }

    private static boolean isSignedUp(Intent intent) {
        // False for a null intent or a missing extra.
        return intent != null && intent.getIntExtra(EXTRA_NEW_INTENT, 0) == NEW_INTENT_SIGNED_UP;
    }

    @Override
    public void onFragmentEvent(int event, Bundle args) {
        switch (event) {
            case EVENT_BIND_THIRD_PARTY: {
                // The bundle's keys are UserBindActivity's extras; it signs the account up.
                Intent intent = new Intent(this, UserBindActivity.class);
                if (args != null) {
                    // Passed through unchanged; without args UserBindActivity starts with no
                    // extras.
                    intent.putExtras(args);
                }
                startActivity(intent);
                break;
            }
            case EVENT_OPEN_SIGN_UP:
                showFragment(new LoginFragment2());
                break;
            case EVENT_OPEN_LOGIN:
                showFragment(new LoginFragment());
                break;
            case EVENT_LOGGED_IN:
            case EVENT_THIRD_PARTY_LOGGED_IN:
                openMain();
                break;
            case EVENT_PHONE_VERIFIED: {
                SetPasswordFragment fragment = new SetPasswordFragment();
                // The bundle with "code" and "phone" becomes the fragment's arguments, which
                // survive the fragment being recreated.
                fragment.setArguments(args);
                showFragment(fragment);
                break;
            }
            // Unknown events are ignored.
            default:
                break;
        }
    }

    /**
     * Goes back to the page of the same kind when it is in the back stack (login and sign-up link
     * to each other), else puts the page on top of the stack.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        String name = fragment.getClass().getName();
        // Flag 0 pops the entries above the named one but keeps it, and true means it was found.
        // Example: with intro, sign-up and login shown in turn, opening sign-up pops login and
        // reveals the existing sign-up page.
        if (fm.popBackStackImmediate(name, 0)) {
            return;
        }
        Fragment current = fm.findFragmentById(R.id.account_content);
        // Catches the first page, which has no back stack entry: opening login while the login
        // form is the first page does nothing.
        if (current != null && current.getClass() == fragment.getClass()) {
            return;
        }
        fm.beginTransaction()
                .replace(R.id.account_content, fragment)
                .addToBackStack(name)
                .commit();
        // Set at once because commit runs later, and findFragmentById would still return the old
        // page.
        updateActionBar(fragment);
    }

    /**
     * The intro plays its video over the whole screen; the forms have the bar with their menu.
     */
    private void updateActionBar(Fragment fragment) {
        // A null fragment, meaning nothing has been added yet, is treated like the intro and hides
        // the back arrow.
        boolean intro = fragment == null || fragment instanceof VideoIntroFragment;
        showBackNavigate(!intro);
        if (fragment instanceof LoginFragment) {
            setTitle(R.string.account_title_login);
        } else if (fragment instanceof LoginFragment2) {
            setTitle(R.string.account_title_sign_up);
        } else if (fragment instanceof SetPasswordFragment) {
            setTitle(R.string.account_title_set_password);
        }
    }

    /**
     * The signed-in user starts afresh on the main screen; nothing of the account screens stays.
     */
    private void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity in the task, so back from the main
        // screen does not return here; finish() also ends this one at once.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
