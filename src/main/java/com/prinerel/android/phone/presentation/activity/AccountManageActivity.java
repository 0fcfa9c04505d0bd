/*
 * Shows the CurrentUser fields as SettingItem summaries and opens the page that edits each one;
 * only gender is changed here, through UserProfileUpdateRequest. render reads the locally stored
 * user and runs on resume, again after the /me refresh and after a gender update, so edits made on
 * other pages show once this page comes back. Most rows need a network connection and put the
 * client id, device id and user id into an H5 URL. Logout tells the server, then ends the local
 * session whatever the answer and returns to login.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ActivityAccountManageBinding;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.webpage.EditSchoolWebViewActivity;
import com.prinerel.android.phone.presentation.webpage.InteractiveWebViewActivity;
import com.prinerel.android.phone.presentation.webpage.handle.Type;
import com.prinerel.android.phone.presentation.widget.SettingItem;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.request.LogoutRequest;
import com.prinerel.android.phone.recap.request.MeRequest;
import com.prinerel.android.phone.recap.request.PasswordExistsRequest;
import com.prinerel.android.phone.recap.request.UserProfileUpdateRequest;
import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.utils.IntentNavigator;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's account: nickname, gender, school, phone, e-mail, password and QQ, each
 * changed on its own page (the H5 forms, the school page, the QQ binding) or here (gender), and
 * logging out.
 */
public class AccountManageActivity extends RxActivity implements View.OnClickListener {

    /**
     * Server values, in the same order as the gender dialog's labels, so the chosen index maps
     * straight to the value sent.
     */
    private static final String[] GENDERS = {"male", "female"};

    /**
     * Set in onCreate; every other method assumes it is set.
     */
    private ActivityAccountManageBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_manage);
        setSupportActionBar(binding.toolbar);
        showBackNavigate(true);
        setTitle(R.string.account_manage_title);

        // The guide layer is not used on this page.
        binding.userGuideLayout.setVisibility(View.GONE);
        binding.maskView.setVisibility(View.GONE);

        // All rows share this activity's onClick, which tells them apart by view identity.
        binding.nicknameItem.setOnClickListener(this);
        binding.genderItem.setOnClickListener(this);
        binding.schoolItem.setOnClickListener(this);
        binding.phoneItem.setOnClickListener(this);
        binding.emailItem.setOnClickListener(this);
        binding.passwordItem.setOnClickListener(this);
        binding.qqItem.setOnClickListener(this);
        binding.logoutButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drawn from the stored user first, so the page is filled before the network answers.
        render();
        // The pages opened from here change the user on the server; /me brings the changes back.
        new MeRequest().bindToActivity(this).load().subscribe(new SafeObserver<Map<String, Object>>() {
            @Override
            public void onNext(Map<String, Object> me) {
                // Redraws from CurrentUser, not from the map passed in.
                render();
            }
        });
        // Whether a password exists is not part of the rendered user, so it is fetched on its own.
        new PasswordExistsRequest().bindToActivity(this).load().subscribe(new SafeObserver<Boolean>() {
            @Override
            public void onNext(Boolean exists) {
                // false sets null, which setSummary shows as the unset text.
                setSummary(binding.passwordItem, exists ? getString(R.string.account_manage_password_set) : null);
            }
        });
    }

    private void render() {
        CurrentUser user = CurrentUser.get();
        // Nothing is drawn for a signed-out user.
        if (!user.isLoggedIn()) {
            return;
        }
        // The item's inner binding may be null, so each use is guarded; setSummary does the same.
        if (binding.avatarItem.getBinding() != null) {
            Glide.with(this).load(user.getAvatarUrl()).placeholder(R.drawable.my_avatar_rounded)
                    .into(binding.avatarItem.getBinding().icon);
        }
        setSummary(binding.nicknameItem, user.getNickname());
        String gender = user.getGender();
        // Example: "female" shows the female label; any other value, or null, gives null and thus
        // the unset text.
        setSummary(binding.genderItem, TextUtils.equals(gender, GENDERS[0]) ? getString(R.string.account_manage_male)
                : TextUtils.equals(gender, GENDERS[1]) ? getString(R.string.account_manage_female) : null);
        String school = user.getCustomSchool();
        // A custom school typed by the user takes precedence; otherwise the "name" of the school
        // object is used.
        if (TextUtils.isEmpty(school)) {
            school = MapUtils.getString("name", user.getSchool());
        }
        setSummary(binding.schoolItem, school);
        setSummary(binding.phoneItem, user.getVerifiedPhone());
        setSummary(binding.emailItem, user.getEmail());
    }

    /**
     * An empty value reads "未设置".
     */
    private void setSummary(SettingItem item, String value) {
        if (item.getBinding() != null) {
            item.getBinding().summary.setText(TextUtils.isEmpty(value) ? getString(R.string.account_manage_unset) : value);
        }
    }

    @Override
    public void onClick(View v) {
        // Logout is handled before the network check so that a user who is offline can still log
        // out; endSession runs even when the request fails.
        if (v == binding.logoutButton) {
            confirmLogout();
            return;
        }
        // Every other row is blocked while offline, with a toast.
        if (!NetworkUtils.isNetworkConnected()) {
            Toaster.showStringRes(R.string.net_unavailable);
            return;
        }
        CurrentUser user = CurrentUser.get();
        // The client id is passed as the token of each H5 URL; the argument order must match each
        // format string in AppConfig.
        String token = user.getClientId();
        String deviceId = DeviceInfo.getDeviceId2();
        String userId = user.getId();
        if (v == binding.nicknameItem) {
            // The current nickname is Uri-encoded because it sits inside the URL; the other
            // formats take only the token, device id and user id.
            InteractiveWebViewActivity.navigateTo(this, getString(R.string.account_manage_nickname),
                    String.format(AppConfig.NICKNAME_URL, token, Uri.encode(user.getNickname()), deviceId, userId), Type.EDIT_NICKNAME);
        } else if (v == binding.genderItem) {
            chooseGender();
        } else if (v == binding.schoolItem) {
            EditSchoolWebViewActivity.navigateTo(this);
        } else if (v == binding.phoneItem) {
            InteractiveWebViewActivity.navigateTo(this, getString(R.string.account_manage_phone),
                    String.format(AppConfig.BIND_PHONE_URL, token, deviceId, userId), Type.BIND_PHONE);
        } else if (v == binding.emailItem) {
            InteractiveWebViewActivity.navigateTo(this, getString(R.string.account_manage_email),
                    String.format(AppConfig.MAIL_URL, token, deviceId, userId), Type.EDIT_EMAIL);
        } else if (v == binding.passwordItem) {
            InteractiveWebViewActivity.navigateTo(this, getString(R.string.account_manage_password),
                    String.format(AppConfig.PASSWORD_URL, token, deviceId, userId), Type.EDIT_PASSWORD);
        } else if (v == binding.qqItem) {
            startActivity(new Intent(this, QQBindActivity.class));
        }
    }

    /**
     * The choice is saved with PUT /me, which stores the returned user.
     */
    private void chooseGender() {
        String[] labels = {getString(R.string.account_manage_male), getString(R.string.account_manage_female)};
        // Preselects the current gender; -1 leaves nothing checked when it is unset.
        int checked = TextUtils.equals(CurrentUser.get().getGender(), GENDERS[1]) ? 1
                : TextUtils.equals(CurrentUser.get().getGender(), GENDERS[0]) ? 0 : -1;
        new AlertDialog.Builder(this, R.style.AppAlertDialogStyle)
                .setTitle(R.string.account_manage_gender)
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissed on the first tap; the request runs after the dialog is gone.
                        dialog.dismiss();
                        Map<String, Object> profile = new HashMap<>();
                        // which is 0 or 1, the same index as the labels, so it picks the matching
                        // server value.
                        profile.put("gender", GENDERS[which]);
                        new UserProfileUpdateRequest(profile).bindToActivity(AccountManageActivity.this).load()
                                .subscribe(new SafeObserver<Map<String, Object>>() {
                                    @Override
                                    public void onNext(Map<String, Object> me) {
                                        // Redraws from CurrentUser, not from the returned map.
                                        render();
                                    }
                                });
                    }
                })
                .show();
    }

    private void confirmLogout() {
        new AlertDialog.Builder(this, R.style.AppAlertDialogStyle)
                .setMessage(R.string.account_manage_logout_confirm)
                .setNegativeButton(R.string.account_manage_cancel, null)
                .setPositiveButton(R.string.account_manage_logout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                })
                .show();
    }

    /**
     * The server is told first (POST /logout, while the session still holds); the local session
     * ends whatever it answers, and the account screen opens in place of every screen.
     */
    private void logout() {
        new LogoutRequest().load().subscribe(new SafeObserver<DataLoader.NullMarker>() {
            @Override
            public void onError(Throwable e) {
                // super keeps SafeObserver's own error handling; the session still ends
                // afterwards.
                super.onError(e);
                endSession();
            }

            @Override
            public void onComplete() {
                // onComplete rather than onNext, since the request carries only a null marker.
                endSession();
            }
        });
    }

    private void endSession() {
        // Guarded so that a session that has already ended is not logged out twice.
        if (CurrentUser.get().isLoggedIn()) {
            CurrentUser.logout();
        }
        IntentNavigator.navigateToLogin(this);
        finish();
    }
}
