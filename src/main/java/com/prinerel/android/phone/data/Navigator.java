/*
 * Builds intents for the screens reached after the launch and account flows and starts them from
 * the given context.
 */
package com.prinerel.android.phone.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prinerel.android.phone.presentation.activity.MainActivity;
import com.prinerel.android.phone.presentation.activity.AccountManageActivity;

/**
 * Opens the screens that the launch and account screens go on to.
 */
public class Navigator {

    /**
     * The main screen, in a new task or on top of the one already running (its tab stays).
     */
    public static void openMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets a context that is not an activity start it; CLEAR_TOP removes the screens
        // above an existing MainActivity instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * The user's own information: nickname, gender, phone, e-mail, password.
     */
    public static void openUserInfo(Activity activity) {
        activity.startActivity(new Intent(activity, AccountManageActivity.class));
    }
}
