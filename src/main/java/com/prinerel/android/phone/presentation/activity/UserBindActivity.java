/*
 * Lets a new user pick a student or teacher role and then creates their account, using one of
 * three kinds of request chosen by the auth type in the launch intent: phone registration, QQ or
 * WeChat. parseIntent copies the extras for that type into fields, and submitBind builds the
 * request from those fields and the checked role. The base activity's request callbacks then run
 * the rest of the flow. Phone signup stores a new-user flag, reports the result and opens the
 * account page. QQ or WeChat signup first sends a nickname update, and that update's success or
 * failure opens the account page.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.recap.base.Fetchable;
import com.prinerel.android.phone.recap.component.DpActivity;
import com.prinerel.android.phone.recap.request.QqSignupRequest;
import com.prinerel.android.phone.recap.request.SignUpRequest;
import com.prinerel.android.phone.recap.request.UserProfileUpdateRequest;
import com.prinerel.android.phone.recap.request.WeixinSignupRequest;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own listener for the bind button, both role toggles and cancelling the
 * waiting dialog.
 */
public class UserBindActivity extends DpActivity implements DialogInterface.OnCancelListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static final String EXTRA_PHONE  = "extra.phone";
    public static final String EXTRA_CODE = "extra.code";
    public static final String EXTRA_PASSWORD = "extra.password";

    /**
     * The value stored under this key decides which extras parseIntent reads and which request
     * submitBind sends.
     */
    public static final String EXTRA_AUTH_TYPE = "extra.type";
    public static final String AUTH_TYPE_WECHAT = "wx";
    public static final String AUTH_TYPE_QQ = "qq";
    public static final String AUTH_TYPE_REGISTER = "register";
    public static final String EXTRA_OPEN_ID = "extra_openId";

    private String code;
    private String authType;
    private String openId;
    private String nickName;
    private String phone;
    private String password;

    public static final String EXTRA_NICK_NAME = "extra.nickName";
    /**
     * Kept so that navigateToAccount can pass on every extra this screen was started with.
     */
    private Intent launchIntent;


    public static final int TYPE_STUDENT = 0;
    public static final int TYPE_TEACHER = 1;
    private CompoundButton studentRadio;
    private CompoundButton teacherRadio;
    private TextView studentLabel;
    private TextView teacherLabel;
    private ViewGroup studentLayout;
    private ViewGroup teacherLayout;


    /**
     * Indexed by TYPE_STUDENT and TYPE_TEACHER, so index 0 gives "student" and 1 gives "teacher";
     * the chosen string is the role sent with every signup request.
     */
    private String[] roles = {"student", "teacher"};



    /**
     * Sets only the registration extras, so a QQ or WeChat launch needs an intent that also
     * carries EXTRA_OPEN_ID and EXTRA_NICK_NAME.
     */
    public final static void intentTo(Context cxt, String type, String phone, String password, String code) {
        Intent intent = new Intent(cxt, UserBindActivity.class);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_CODE, code);
        intent.putExtra(EXTRA_PASSWORD, password);
        intent.putExtra(EXTRA_AUTH_TYPE, type);
        cxt.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bind);
        launchIntent = getIntent();
        init();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fires on every resume, including a return to this screen from the account page.
        Analytics.trackEvent("enterSPRole", "site");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels any waiting dialog still showing once the screen is no longer visible.
        DialogHelper.cancelWaitingDialog(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    private void init() {
        parseIntent();
        initViews();
    }

    /**
     * A missing extra only raises a toast: the field stays null and the screen carries on. A
     * non-empty type that matches none of the three values reads no extras, and submitBind then
     * sends nothing.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        authType = intent.getStringExtra(EXTRA_AUTH_TYPE);
        if (TextUtils.isEmpty(authType)) {
            Toaster.show("没有正确传递type");
        } else if (TextUtils.equals(AUTH_TYPE_REGISTER, authType)) {
            phone = intent.getStringExtra(EXTRA_PHONE);
            if (TextUtils.isEmpty(phone)) {
                Toaster.show("没有正确传递phone");
            }
            code = intent.getStringExtra(EXTRA_CODE);
            if (TextUtils.isEmpty(code)) {
                Toaster.show("没有正确传递code");
            }
            password = intent.getStringExtra(EXTRA_PASSWORD);
            if (TextUtils.isEmpty(password)) {
                Toaster.show("没有正确传递password");
            }
        } else if (TextUtils.equals(authType, AUTH_TYPE_WECHAT) || TextUtils.equals(authType, AUTH_TYPE_QQ)) {
            openId = intent.getStringExtra(EXTRA_OPEN_ID);
            if (TextUtils.isEmpty(openId)) {
                Toaster.show("没有正确传递openId");
            }
            nickName = intent.getStringExtra(EXTRA_NICK_NAME);
            // isEmpty is already true for null, so this condition is just a null check; an empty
            // nickname gets no toast and is later sent to the profile update unchanged.
            if (TextUtils.isEmpty(nickName) && nickName == null) {
                Toaster.show("没有正确传递nickName");
            }
        }
    }


    private void initViews() {
        setTitle();
        showBackNavigate(true);
        findViewById(R.id.button_bind).setOnClickListener(this);
        studentRadio = (CompoundButton) findViewById(R.id.rbStudent);
        teacherRadio = (CompoundButton) findViewById(R.id.rbTeacher);
        studentLabel = (TextView) findViewById(R.id.rbStudent_text);
        teacherLabel = (TextView) findViewById(R.id.rbTeacher_text);
        studentRadio.setOnCheckedChangeListener(this);
        teacherRadio.setOnCheckedChangeListener(this);

        studentLayout = (ViewGroup) findViewById(R.id.layout_rbStudent);
        // Tapping anywhere in the row checks its toggle, and onCheckedChanged then clears the
        // other one.
        studentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                studentRadio.setChecked(true);
            }
        });
        teacherLayout = (ViewGroup) findViewById(R.id.layout_rbTeacher);
        teacherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teacherRadio.setChecked(true);
            }
        });
    }


    @Override
    protected void onRequestSuccess(Result result) {
        // Social signup does not navigate here; it chains a nickname update, and that update's
        // success or failure opens the account page. The signup's waiting dialog stays up in the
        // meantime.
        if (result.request instanceof QqSignupRequest || result.request instanceof WeixinSignupRequest) {
            updateNickname(nickName);
            try {
                // If storing the new-user flag fails, the error is only logged and the flow
                // continues.
                PreferenceStore.putBoolean(ResourceHelper.getString2(R.string.sp_new_user_init4), true);
            } catch (Exception ex) {
                Logger.debug(ex);
            }
        } else if (result.request instanceof UserProfileUpdateRequest) {
            onUpdateNicknameSuccess(result);
        } else if (result.request instanceof SignUpRequest) {
            onRegisterSuccess((SignUpRequest) result.request);
        }
    }

    private void onUpdateNicknameSuccess(Result result) {
        DialogHelper.closeWaitingDialog(this);
        navigateToAccount();
    }

    private void onRegisterSuccess(SignUpRequest request) {
        DialogHelper.closeWaitingDialog(this);
        try {
            PreferenceStore.putBoolean(ResourceHelper.getString2(R.string.sp_new_user_init4), true);
            // This call is inside the try, so if storing the flag throws, the signup report is
            // skipped while navigation below still runs.
            reportSignupResult(phone, true);
        } catch (Exception ex) {
            Logger.debug(ex);
        }
        navigateToAccount();
    }

    private static void reportSignupResult(String userName, boolean success) {
        Map<String, Object> map = new HashMap<>();
        map.put("userName", userName);
        map.put("signupSuccess", success);
        Analytics.trackEvent("clickSPSignup", "site", map);
    }

    private void navigateToAccount() {
        // Copying the launch intent passes all its extras (type, phone, password, code) along with
        // "newIntent" set to 2. This activity is not finished, so it stays on the back stack.
        Intent intent = new Intent(launchIntent);
        intent.putExtra("newIntent", 2);
        intent.setClass(this, AccountActivity.class);
        startActivity(intent);
    }

    private void submitBind() {
        // The role is student unless teacher is checked, including when neither toggle has been
        // touched yet.
        String role = roles[TYPE_STUDENT];
        if (teacherRadio.isChecked()) {
            role = roles[TYPE_TEACHER];
        }
        if (TextUtils.equals(authType, AUTH_TYPE_QQ)) {
            // Social signups send a fixed display name; the nickname from the intent is applied
            // afterwards by updateNickname.
            enqueueRequest(new QqSignupRequest("示例用户", openId, role));
        } else if (TextUtils.equals(authType, AUTH_TYPE_WECHAT)) {
            enqueueRequest(new WeixinSignupRequest("示例用户", openId, role));
        } else if (TextUtils.equals(authType, AUTH_TYPE_REGISTER)) {
            enqueueRequest(new SignUpRequest(phone, password, role, code));
        }
    }

    private void updateNickname(String nickname) {
        // Without a nickname the update is skipped and the account page opens directly. parseIntent
        // only shows a toast for a missing nickname, so a null value can reach this point.
        if (nickname == null) {
            DialogHelper.closeWaitingDialog(this);
            navigateToAccount();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("nickname", nickname);
        enqueueRequest(new UserProfileUpdateRequest(map));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_bind:
                submitBind();
                Map<String, Object> map = new HashMap<>();
                // Sent on each click before any result arrives, so it records the tap and the
                // chosen role, not the outcome.
                map.put("signupSuccess", "Bool");
                map.put("button", teacherRadio.isChecked() ? "teacher" : "student");
                Analytics.trackEvent("clickSPROK", "site", map);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one toggle unchecks the other. That fires this method again with isChecked
        // false, but the first toggle is already checked by then, so the else branch does nothing.
        final int checkedId = buttonView.getId();
        if (isChecked) {
            if (checkedId == R.id.rbStudent) {
                teacherRadio.setChecked(false);
                updateBackNavigation(true);
                reportRoleButton("student");
            } else if (checkedId == R.id.rbTeacher) {
                studentRadio.setChecked(false);
                updateBackNavigation(false);
                reportRoleButton("teacher");
            }
        } else {
            // keep one role selected at all times
            if (!studentRadio.isChecked() && !teacherRadio.isChecked()) {
                buttonView.setChecked(true);
                updateBackNavigation(checkedId == R.id.rbStudent);
            }
        }
    }

    /**
     * True colours the student label blue and the teacher label grey; false does the reverse.
     * Nothing but label colours changes here.
     */
    private void updateBackNavigation(boolean isAutoJump) {
        studentLabel.setTextColor(ResourceHelper.getColor(isAutoJump ? R.color.yc_blue5 : R.color.yc_gray6));
        teacherLabel.setTextColor(ResourceHelper.getColor(isAutoJump ? R.color.yc_gray6 : R.color.yc_blue5));
    }

    @Override
    protected void onRequestStart(Fetchable request) {
        // The profile update is not in this list, so no dialog opens for it; it relies on the one
        // still open from the social signup.
        if (request instanceof QqSignupRequest || request instanceof WeixinSignupRequest || request instanceof SignUpRequest) {
            DialogHelper.showWaitingDialog(this, this);
        }
    }

    @Override
    protected void onRequestError(Fetchable request, final ErrorInfo errorInfo) {
        if (errorInfo != null) {
            Analytics.trackError(String.format("ResponseBean:%s, %s", errorInfo.message, errorInfo.code));
        }
        DialogHelper.closeWaitingDialog(this);
        // a QQ signup answered with 500 or a failed nickname update still goes on to the account page
        boolean requestFailedOfFound = ((request instanceof QqSignupRequest) && errorInfo != null && (errorInfo.code == 500));
        boolean updateNicknameFailed = request instanceof UserProfileUpdateRequest;

        if (requestFailedOfFound || updateNicknameFailed) {
            navigateToAccount();
        }
    }

    /**
     * Cancelling the waiting dialog does nothing here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * Reported each time a toggle becomes checked, including when onCheckedChanged re-checks one
     * the user tried to clear.
     */
    public static void reportRoleButton(String role) {
        Map<String, Object> map = new HashMap<>();
        map.put("button", role);
        Analytics.trackEvent("clickSPRRole", "site", map);
    }

}
