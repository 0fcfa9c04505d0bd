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
import com.prinerel.android.phone.core.network.ApiRequest;
import com.prinerel.android.phone.core.network.ApiResponse;
import com.prinerel.android.phone.core.network.RequestManager;
import com.prinerel.android.phone.core.network.ResponseCallback;
import com.prinerel.android.phone.data.JsonHelper;
import com.prinerel.android.phone.data.RequestFactory;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.request.AvatarUseRequest;
import com.prinerel.android.phone.request.UpdateGenderRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserInfoEditActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

  private static final int MSG_UPDATE_GENDER = 10;
  private static final int MSG_UPDATE_AVATAR = 11;
  private TextView nameText;
  private RadioGroup genderGroup;
  private RadioButton boyRadio;
  private RadioButton girlRadio;
  private TextView logoutView;

  /**
   * Only gender results are acted on. The pair's ApiResponse holds the result code that
   * onGenderUpdated checks.
   */
  Handler resultHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      if (!resumed) {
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
    // Assigned before showUserName, which reads the user name through context.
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
    String name = AccountPrefs.getUserName(context);
    nameText.setText(name);
    logoutView.setOnClickListener(this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onResume() {
    super.onResume();
    restoreGender();
    Analytics.trackEvent("enterUserCenter", "site");
  }

  private void restoreGender() {
    // The listener is detached while the buttons are set from stored data, so restoring never
    // sends an update request. It is attached again at the end.
    genderGroup.setOnCheckedChangeListener(null);
    String gender = CurrentUser.get().getGender();
    // A stored value other than male or female leaves both buttons as they are.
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
    UpdateGenderRequest request = new UpdateGenderRequest(context, gender,
            new ResponseCallback<JSONObject>() {

              @Override
              public void onResponse(int resultCode, ApiResponse rr, JSONObject data) {
                JsonHelper.postResult(resultHandler, MSG_UPDATE_GENDER, resultCode, rr, data);
              }
            });
    String tag = RequestManager.getInstance().send(request);
    showProgress();
    trackRequest(tag);
  }

  private void onGenderUpdated(ApiResponse response) {
    setLoading(false);
    // Re-reads the stored gender, so the buttons match AccountPrefs again whatever the outcome.
    restoreGender();
    // 100 goes on to set the default avatar for the new gender. 300 goes to handleError, and 200
    // shows the network-unavailable message.
    if (response.getCode() == 100) {
      updateAvatar();
    } else if (response.getCode() == 300) {
      JsonHelper.handleError(context, response, 4);
    } else if (response.getCode() == 200) {
      Toaster.showStringRes(R.string.net_unavailable);
    }
  }

  private void updateAvatar() {
    String gender = CurrentUser.get().getGender();
    String path = null;
    if (TextUtils.equals(gender, "male")) {
      path = "/assets/studentm.png";
    } else if (TextUtils.equals(gender, "female")) {
      path = "/assets/studentf.png";
    }
    // No avatar request is sent when the stored gender maps to no picture.
    if (!TextUtils.isEmpty(path)) {
      RequestManager.getInstance().send(
              new AvatarUseRequest(context, path, new ResponseCallback<JSONObject>() {
                @Override
                public void onResponse(int resultCode, ApiResponse rr, JSONObject data) {
                  JsonHelper.postResult(resultHandler, MSG_UPDATE_AVATAR, resultCode, rr, data);
                }
              }));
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
    // The logout request is sent without a callback and its result is not awaited. The local
    // logged-out state is set straight away.
    ApiRequest request = RequestFactory.createLogoutRequest(this, null);
    RequestManager.getInstance().send(request);
    returnToMain();
  }

  private void returnToMain() {
    AccountPrefs.setLoggedOut(this, true);
    Analytics.trackEvent("clickLoginOut", "site");
    Intent intent = new Intent(this, MainActivity.class);
    intent.putExtra("return_from", 100);
    startActivity(intent);
    // finish() removes this screen, so going back from MainActivity does not return here after
    // logout.
    finish();
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // Fires only on user changes, since restoreGender detaches this listener. Each change sends
    // one update request.
    if (checkedId == R.id.rb_boy) {
      updateGender("male");
    } else if (checkedId == R.id.rb_girl) {
      updateGender("female");
    }
  }
}
