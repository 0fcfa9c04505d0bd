/*
 * Builds and starts intents for shared destinations, mostly through start, which adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because Android needs a task to
 * start such a screen into. The account screens clear the whole task and the main screen is
 * brought back to the top. The chat and reward pages need data prepared first: the chat's user
 * info is saved, and the reward is copied or written as JSON into the intent.
 */
package com.prinerel.android.phone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvelix.init.UserInfo;
import com.cyvelix.utils.SDKPreference;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.presentation.activity.AccountActivity;
import com.prinerel.android.phone.presentation.activity.MainActivity;
import com.prinerel.android.phone.presentation.activity.ReceiveQQCoinsActivity;
import com.prinerel.android.phone.presentation.activity.UserSettingActivity;
import com.prinerel.android.phone.presentation.activity.VipServiceActivity;
import com.prinerel.android.phone.presentation.webpage.BindPhoneForRewardActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the screens that several places open. From a context that is not an Activity the screen
 * starts in a new task.
 */
public class IntentNavigator {

    /**
     * The online customer-service chat.
     */
    static final String CUSTOMER_SERVICE_ACTIVITY = "com.zaldarix.ui.ZaldaRixActivity";

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Intent accountIntent(Context context, int fragmentCode) {
        Intent intent = new Intent(context, AccountActivity.class);
        // The fragment code tells AccountActivity which page to show first; CLEAR_TASK works only
        // together with NEW_TASK, so both are set whatever the context, and start adds nothing
        // more.
        intent.putExtra(AccountActivity.EXTRA_FRAGMENT_CODE, fragmentCode);
        // Nothing from the signed-in session stays behind the account screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Opens the account screen at its start page, from which the user logs in or signs up.
     */
    public static void navigateToLogin(Context context) {
        start(context, accountIntent(context, AccountActivity.FRAGMENT_START));
    }

    /**
     * Opens the account screen at its account (login) page, e.g. after the session expired.
     */
    public static void openAccountFragment(Context context) {
        start(context, accountIntent(context, AccountActivity.FRAGMENT_ACCOUNT));
    }

    /**
     * The chat, on the help desk account of the app, where the user is known by an address made
     * from the user id.
     */
    public static void openCustomerService(Context context) {
        // The user info is saved before startActivity; it needs a signed-in CurrentUser, whose id
        // forms the user's address.
        SDKPreference.saveUserInfo(context, new UserInfo(AppConfig.APP_CODE,
                CurrentUser.get().getId() + "@users.studyapp.example", AppConfig.HELP_DESK_ADDRESS));
        Intent intent = new Intent();
        // The chat screen is named by a string, so it is not checked when compiling; if it is not
        // in the app, startActivity throws ActivityNotFoundException.
        intent.setClassName(context, CUSTOMER_SERVICE_ACTIVITY);
        start(context, intent);
    }

    /**
     * Back to the main screen already running, closing the screens above it; its tab stays.
     */
    public static void openMainActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP closes the screens above the main screen, and SINGLE_TOP hands the intent to
        // the running instance through onNewIntent instead of creating a new one, which is why its
        // tab stays.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Opens the page that pays out a reward (its "_id", "state", "type" and "prize"). A user
     * without a verified phone binds one first; that page goes on to the reward when done.
     */
    public static void openRewardPage(Activity activity, Map<String, Object> reward) {
        // An empty or null verified phone sends the user to the bind page first; that page gets a
        // HashMap copy of the reward, whatever Map type was passed in.
        if (TextUtils.isEmpty(CurrentUser.get().getVerifiedPhone())) {
            BindPhoneForRewardActivity.navigateTo(activity, new HashMap<>(reward));
        } else {
            Bundle extras = new Bundle();
            // The reward page gets the reward as a JSON string under ARG_REWARD.
            extras.putString(ReceiveQQCoinsActivity.ARG_REWARD, AppUtils.toJson(reward));
            ReceiveQQCoinsActivity.navigate(activity, extras);
        }
    }

    public static void openUserSettings(Activity activity) {
        // Started straight from the activity with no flags, so the settings screen stacks on top
        // of it.
        activity.startActivity(new Intent(activity, UserSettingActivity.class));
    }

    /**
     * The VIP service centre, or its introduction for a user who is not VIP.
     */
    public static void openVipService(Activity activity) {
        VipServiceActivity.intentTo(activity);
    }
}
