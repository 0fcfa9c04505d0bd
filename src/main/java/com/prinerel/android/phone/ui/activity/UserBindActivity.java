/*
 * Lets a user who signed in with QQ choose a student or teacher role and finish creating the
 * account. Two check buttons keep the chosen index into roles. The bind button sends a signup
 * carrying the openId from the launch intent and that role, and a success starts a QQ login whose
 * nickname is then sent in a bind request. Each network reply is posted to resultHandler and
 * handled on the main thread. The waiting dialog stays open from the signup until the chain ends
 * or fails, and a final success opens AccountActivity.
 */
package com.prinerel.android.phone.ui.activity;

import com.prinerel.android.phone.presentation.base.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.widget.CompoundButton;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.AppConstants;
import com.prinerel.android.phone.core.network.ApiResponse;
import com.prinerel.android.phone.core.network.RequestManager;
import com.prinerel.android.phone.core.network.ResponseCallback;
import io.reactivex.schedulers.Schedulers;
import com.prinerel.android.phone.recap.request.BindQqRequest;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.recap.request.QqSignupRequest;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBindActivity extends BaseActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

  /**
   * Values of roleIndex; each is also the index of its name in roles, so 0 gives "student" and 1
   * gives "teacher".
   */
  public static final int ROLE_STUDENT = 0;
  public static final int ROLE_TEACHER = 1;
  public static final String EXTRA_OPEN_ID = "extra_openId";
  /**
   * These are the what codes for resultHandler: 60 marks the signup reply and 61 the nickname bind
   * reply.
   */
  private static final int MSG_BIND_ROLE = 60;
  private static final int MSG_BIND_ACCOUNT = 61;

  /**
   * The intent this activity was started with; its extras are copied into the intent that opens
   * AccountActivity after a successful bind.
   */
  private Intent launchIntent;

  private int roleIndex = ROLE_STUDENT;
  private String[] roles = new String[] { "student", "teacher" };

  /**
   * The QQ openId read from EXTRA_OPEN_ID and sent in both the signup and the bind request; when
   * the extra is absent it stays null and only a toast is shown.
   */
  private String openId;

  /** Tags of the requests this screen started; the ones still running are cancelled on destroy. */
  private final List<String> requestTags = new ArrayList<String>();

  private CompoundButton studentRadio;
  private CompoundButton teacherRadio;

  /**
   * This handler is created on the main thread with no Looper given, so handleMessage runs there;
   * the request callbacks reach the UI only through messages posted to it.
   */
  private Handler resultHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      // Results that arrive after the activity stops being active are held until it resumes, so no
      // toast, loading change or navigation runs on a screen that is no longer active.
      if (holdUntilResumed(msg)) {
        return;
      }
      // Messages carry the callback's result code in arg1 and the response code in arg2, and both
      // handlers below branch on the second one, which they receive under the name resultCode.
      switch (msg.what) {
        case MSG_BIND_ROLE:
          onBindResult(msg.arg1, msg.arg2, msg.obj);
          break;
        case MSG_BIND_ACCOUNT:
          onBindAccountResult(msg.arg1, msg.arg2, msg.obj);
          break;
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_bind);
    launchIntent = getIntent();
    initData();
  }

  @Override
  public void onResume() {
    super.onResume();
    // This runs on every resume, so both events are sent again each time the screen comes back to
    // the front.
    reportLoginEvents();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    for (String tag : requestTags) {
      RequestManager.getInstance().cancel(this, tag);
    }
  }

  private void reportLoginEvents() {
    // The analytics calls run on an RxJava io thread, so they do not hold up the main thread
    // during resume.
    Schedulers.io().scheduleDirect(new Runnable() {
      @Override
      public void run() {
        Analytics.trackEvent(
            "firstUserQQLogin", "site");

        Analytics.trackEvent(
            "enterRoles", "site");
      }
    });
  }

  private void initData() {
    readOpenId();
    initViews();
  }

  private void readOpenId() {
    Intent intent = getIntent();
    // getStringExtra returns null when the extra is absent; the screen still opens after the
    // toast.
    openId = intent.getStringExtra(EXTRA_OPEN_ID);
    if (openId == null) {
      Toaster.show("没有正确传递openId");
    }
  }

  private void normalizeRoleIndex() {
    // roleIndex indexes roles, so any value outside 0..1 falls back to the student role; because
    // the field starts at ROLE_STUDENT, the check changes nothing unless the value was altered.
    if (roleIndex < 0 || roleIndex > 1) {
      roleIndex = ROLE_STUDENT;
    }
  }

  private void initViews() {
    normalizeRoleIndex();
    setTitle(getString(R.string.title_activity_user_bind));
    showBackNavigate(true);
    findViewById(R.id.button_bind).setOnClickListener(this);
    studentRadio = (CompoundButton) findViewById(R.id.rbStudent);
    teacherRadio = (CompoundButton) findViewById(R.id.rbTeacher);
    studentRadio.setOnCheckedChangeListener(this);
    teacherRadio.setOnCheckedChangeListener(this);
  }

  /**
   * Handles the signup reply. On response code 100 it keeps the waiting dialog open and moves on
   * to the QQ login; on 300 or 200 it logs or shows the network message, closes the dialog and
   * ends the chain.
   */
  private void onBindResult(int requestCode, int resultCode, Object data) {
    @SuppressWarnings("unchecked")
    Pair<ApiResponse, Map<String, Object>> pair = (Pair<ApiResponse, Map<String, Object>>) data;
    if (resultCode == 100) {
      loginWithQq();
      // The login method is recorded as soon as the QQ login is started, before QQ has answered.
      trackLoginMethod("bind");
    } else if (resultCode == 300) {
      Logger.warn(pair.first.getMessage()); // the loaders' error handler has shown the error
      DialogHelper.closeWaitingDialog(UserBindActivity.this);
    } else if (resultCode == 200) {
      Toaster.showStringRes(R.string.net_unavailable);
      DialogHelper.closeWaitingDialog(UserBindActivity.this);
    }
  }

  /**
   * Handles the nickname bind reply, which ends the chain, so the waiting dialog is closed first
   * whatever the code.
   */
  private void onBindAccountResult(int requestCode, int resultCode, Object data) {
    DialogHelper.closeWaitingDialog(UserBindActivity.this);
    @SuppressWarnings("unchecked")
    Pair<ApiResponse, Map<String, Object>> pair = (Pair<ApiResponse, Map<String, Object>>) data;
    if (resultCode == 100) {
      // Copying launchIntent keeps its extras, and setClass points the copy at AccountActivity;
      // for example, a launch with extra_openId set opens AccountActivity with the same extra.
      Intent intent = new Intent(launchIntent);
      intent.setClass(this, AccountActivity.class);
      startActivity(intent);
    } else if (resultCode == 300) {
      Logger.warn(pair.first.getMessage()); // the loaders' error handler has shown the error
    } else if (resultCode == 200) {
      Toaster.showStringRes(R.string.net_unavailable);
    }
  }

  /**
   * Starts the chain. The role name comes from roles[roleIndex], so with the teacher button
   * checked the request carries "teacher".
   */
  private void submitBind() {
    ResponseCallback<Map<String, Object>> callback = new ResponseCallback<Map<String, Object>>() {

      @Override
      public void onResponse(int resultCode, ApiResponse response, Map<String, Object> request) {
        // The request is passed along with the response, so the handler receives both as one Pair
        // in msg.obj.
        resultHandler.obtainMessage(MSG_BIND_ROLE, resultCode, response.getCode(), Pair.create(response, request)).sendToTarget();
      }
    };
    // Signs up with the QQ openId and the role; the QQ nickname is bound in the next step.
    String tag = RequestManager.getInstance().enqueue(new QqSignupRequest(null, openId, roles[roleIndex]),
        callback);
    // This dialog is not closed here; whichever later step ends the chain closes it.
    DialogHelper.showWaitingDialog(this, null);
    // The tag is kept so onDestroy can cancel the request if the activity goes away before it
    // answers.
    requestTags.add(tag);
  }

  private void bindNickname(String nickname) {
    ResponseCallback<Map<String, Object>> callback = new ResponseCallback<Map<String, Object>>() {

      @Override
      public void onResponse(int resultCode, ApiResponse response, Map<String, Object> request) {
        resultHandler.obtainMessage(MSG_BIND_ACCOUNT, resultCode, response.getCode(), Pair.create(response, request)).sendToTarget();
      }
    };
    // No dialog is shown here, because the one opened by submitBind is still up.
    String tag = RequestManager.getInstance().enqueue(new BindQqRequest(openId, nickname), callback);
    requestTags.add(tag);
  }

  private void loginWithQq() {
    // Opens the QQ login UI with scope "all". Each listener path either continues to bindNickname
    // or closes the waiting dialog, so the dialog does not outlive a failed or cancelled login.
    Tencent.createInstance(AppConstants.QQ_APP_ID, context).login(this, "all", new IUiListener() {

      @Override
      public void onError(UiError uiError) {
        DialogHelper.closeWaitingDialog(UserBindActivity.this);
        Toaster.show(uiError.errorMessage);
      }

      @Override
      public void onComplete(Object o) {
        Logger.log(o.toString());
        // Only a JSONObject carrying a nickname continues the chain; getString throws
        // JSONException when the key is missing, which ends the chain like any other unusable
        // reply.
        if (o instanceof JSONObject) {
          try {
            JSONObject jsonObject = (JSONObject) o;
            String nickname = jsonObject.getString("nickname");
            bindNickname(nickname);
          } catch (JSONException e) {
            e.printStackTrace();
            DialogHelper.closeWaitingDialog(UserBindActivity.this);
          }
        } else {
          DialogHelper.closeWaitingDialog(UserBindActivity.this);
        }
      }

      @Override
      public void onCancel() {
        DialogHelper.closeWaitingDialog(UserBindActivity.this);
      }
    });
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.button_bind:
        submitBind();
        break;
    }
  }

  // Keeps exactly one of the two role buttons checked.
  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    // Trace: with student checked, tapping teacher sets roleIndex to 1 and unchecks student; that
    // nested call arrives with isChecked false, finds teacher checked and does nothing. If a tap
    // unchecks the only checked button, neither is checked, so that button is checked again and
    // the nested call with true restores its role.
    if (!isChecked) {
      if (!(studentRadio.isChecked() || teacherRadio.isChecked())) {
        compoundButton.setChecked(true);
      }
    } else {
      switch (compoundButton.getId()) {
        case R.id.rbStudent:
          roleIndex = ROLE_STUDENT;
          teacherRadio.setChecked(false);
          break;
        case R.id.rbTeacher:
          roleIndex = ROLE_TEACHER;
          studentRadio.setChecked(false);
          break;
      }
    }
  }

  /**
   * Sends qqLoginSucceed with the given method as its only parameter.
   */
  private void trackLoginMethod(String method) {
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("method", method);
    Analytics.trackEvent("qqLoginSucceed", "site", params);
  }
}
