/*
 * Shows the current user's name and gender and lets the user change the gender or log out.
 * Checking a gender radio sends a profile update under a cancellable waiting dialog. The reply
 * goes through resultHandler on the main thread, which resets the radios from CurrentUser and, on
 * success, sends an avatar path matching the stored gender. Logging out waits for the server's
 * answer before clearing the local user and opening AccountActivity.
 */
package com.prinerel.android.phone.ui.activity;

import com.prinerel.android.phone.presentation.base.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.recap.request.LogoutRequest;
import com.prinerel.android.phone.core.network.ApiResponse;
import com.prinerel.android.phone.core.network.RequestManager;
import com.prinerel.android.phone.core.network.ResponseCallback;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.recap.request.UserProfileUpdateRequest;
import android.content.DialogInterface;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserInfoEditActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

  /**
   * These are the what codes for resultHandler; only MSG_UPDATE_GENDER has a branch, so avatar
   * replies are unpacked and then dropped.
   */
  private static final int MSG_UPDATE_GENDER = 10;
  private static final int MSG_UPDATE_AVATAR = 11;
  private TextView nameText;
  private RadioGroup genderGroup;
  private RadioButton boyRadio;
  private RadioButton girlRadio;
  private TextView logoutView;

  /**
   * Each message carries a Pair of the response and the request data in msg.obj; the handler reads
   * the response code from the response object rather than from arg2.
   */
  Handler resultHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      if (holdUntilResumed(msg)) {
        return;
      }
      @SuppressWarnings("unchecked")
      Pair<ApiResponse, JSONObject> pair = (Pair<ApiResponse, JSONObject>) msg.obj;
      ApiResponse response = pair.first;
      switch (msg.what) {
        case MSG_UPDATE_GENDER:
          onGenderUpdated(response);
          break;
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    showBackNavigate(true);
    // context is set here because the waiting dialog's cancel listener uses it to cancel the
    // request.
    context = this;
    setContentView(R.layout.activity_user_info_edit);
    nameText = (TextView) findViewById(R.id.tv_user_name);
    genderGroup = (RadioGroup) findViewById(R.id.radio_group);
    boyRadio = (RadioButton) findViewById(R.id.rb_boy);
    girlRadio = (RadioButton) findViewById(R.id.rb_girl);
    logoutView = (TextView) findViewById(R.id.text_view_logout);
    showUserName();
  }

  private void showUserName() {
    String name = CurrentUser.get().getDisplayName();
    nameText.setText(name);
    logoutView.setOnClickListener(this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Returns true without adding any items to the options menu.
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onResume() {
    super.onResume();
    // This is called on every resume, so the radios follow the gender stored in CurrentUser, which
    // may have changed while the screen was away.
    restoreGender();
    Analytics.trackEvent("enterUserCenter", "site");
  }

  private void restoreGender() {
    // The listener is detached while the stored gender is applied; otherwise setChecked would fire
    // onCheckedChanged and send the same gender back to the server. A gender that is neither
    // "male" nor "female" leaves the radios as they are.
    genderGroup.setOnCheckedChangeListener(null);
    String gender = CurrentUser.get().getGender();
    if (TextUtils.equals("male", gender)) {
      boyRadio.setChecked(true);
    } else if (TextUtils.equals("female", gender)) {
      girlRadio.setChecked(true);
    }
    genderGroup.setOnCheckedChangeListener(this);
  }

  private void updateGender(String gender) {
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("scene", "userInfo");
    Analytics.trackEvent("clickSetUpdateGender", "site", params);
    // Only the gender key is sent; for example, checking the girl radio sends {gender=female}.
    UserProfileUpdateRequest request = new UserProfileUpdateRequest(Collections.<String, Object>singletonMap("gender", gender));
    ResponseCallback<Map<String, Object>> callback = new ResponseCallback<Map<String, Object>>() {

              @Override
              public void onResponse(int resultCode, ApiResponse rr, Map<String, Object> data) {
                resultHandler.obtainMessage(MSG_UPDATE_GENDER, resultCode, rr.getCode(), Pair.create(rr, data)).sendToTarget();
              }
            };
    // tag is final so the cancel listener below can cancel this request if the user dismisses the
    // waiting dialog.
    final String tag = RequestManager.getInstance().enqueue(request, callback);
    DialogHelper.showWaitingDialog(this, new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        RequestManager.getInstance().cancel(context, tag);
      }
    });
  }

  private void onGenderUpdated(ApiResponse response) {
    DialogHelper.closeWaitingDialog(this);
    // The radios are reset from CurrentUser after every reply, so they show the stored gender
    // whether or not the update went through.
    restoreGender();
    if (response.getCode() == 100) {
      updateAvatar();
    } else if (response.getCode() == 300) {
      Logger.warn(response.getMessage()); // the loaders' error handler has shown the error
    } else if (response.getCode() == 200) {
      Toaster.showStringRes(R.string.net_unavailable);
    }
  }

  private void updateAvatar() {
    // The path depends on the gender stored in CurrentUser, not on the value just sent: "male"
    // gives studentm.png, "female" gives studentf.png, and anything else sends nothing.
    String gender = CurrentUser.get().getGender();
    String path = null;
    if (TextUtils.equals(gender, "male")) {
      path = "/assets/studentm.png";
    } else if (TextUtils.equals(gender, "female")) {
      path = "/assets/studentf.png";
    }
    if (!TextUtils.isEmpty(path)) {
      // This request shows no dialog and keeps no tag, so nothing on this screen can cancel it.
      RequestManager.getInstance().enqueue(
              new UserProfileUpdateRequest(Collections.<String, Object>singletonMap("avatarUrl", path)), new ResponseCallback<Map<String, Object>>() {
                @Override
                public void onResponse(int resultCode, ApiResponse rr, Map<String, Object> data) {
                  resultHandler.obtainMessage(MSG_UPDATE_AVATAR, resultCode, rr.getCode(), Pair.create(rr, data)).sendToTarget();
                }
              });
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.text_view_logout:
        logout();
        break;
    }
  }

  private void logout() {
    // The request carries the session, so the local logged-out state is set once the server has
    // answered, whatever it answers (an empty object, or nothing).
    LogoutRequest request = new LogoutRequest();
    RequestManager.getInstance().enqueue(request, new ResponseCallback<Object>() {
      @Override
      public void onResponse(int state, ApiResponse response, Object data) {
        returnToMain();
      }
    });
  }

  private void returnToMain() {
    // CurrentUser.logout runs only while a user is still logged in, so a second call does not log
    // out again.
    if (CurrentUser.get().isLoggedIn()) CurrentUser.logout();
    Analytics.trackEvent("clickLoginOut", "site");
    Intent intent = new Intent(this, AccountActivity.class);
    intent.putExtra(AccountActivity.EXTRA_FRAGMENT_CODE, 1);
    startActivity(intent);
    // finish() removes this screen, so going back from AccountActivity does not return here after
    // logout.
    finish();
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // restoreGender's own radio changes never reach here because it detaches this listener first;
    // a checked id other than the two buttons sends nothing.
    if (checkedId == R.id.rb_boy) {
      updateGender("male");
    } else if (checkedId == R.id.rb_girl) {
      updateGender("female");
    }
  }
}
