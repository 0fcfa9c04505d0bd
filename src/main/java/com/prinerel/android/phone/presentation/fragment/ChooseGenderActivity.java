/*
 * Lets the user pick a gender and saves it on the server. Choosing any radio option enables OK. OK
 * sends a GenderRequest through the request queue of RequestControllableActivity. When that
 * request succeeds, dispatchResult stores a local flag, opens the store screen and closes this
 * one. Failures show an offline or a data-error toast.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.domain.Request;
import com.prinerel.android.phone.domain.event.RequestSuccessEvent;
import com.prinerel.android.phone.domain.request.GenderRequest;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.error.RequestError;
import com.prinerel.android.phone.presentation.activity.StoreActivity;
import com.prinerel.android.phone.presentation.base.RequestControllableActivity;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.NetworkUtils;
import com.prinerel.android.phone.utils.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

public class ChooseGenderActivity extends RequestControllableActivity implements
    View.OnClickListener, RadioGroup.OnCheckedChangeListener {

  /**
   * Bound in onCreate; the listeners need all three to be present.
   */
  private RadioGroup genderGroup;
  private View       okButton;
  private Toolbar    toolbar;

  /**
   * 设置性别引导
   */
  public static void navigate(Context context) {
    context.startActivity(new Intent(context, ChooseGenderActivity.class));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_choose_gender);

    genderGroup = (RadioGroup) findViewById(R.id.layoutSex);
    okButton = findViewById(R.id.btnOk);
    toolbar = (Toolbar) findViewById(R.id.toolbar);

    bindListeners();
  }

  private void bindListeners() {
    genderGroup.setOnCheckedChangeListener(this);
    okButton.setOnClickListener(this);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });
  }

  /**
   * Turns the checked radio id into "female" or "male"; with nothing checked the id is -1, gender
   * stays null, and no request is sent.
   */
  @Override public void onClick(View v) {
    int checkedRadioButtonId = genderGroup.getCheckedRadioButtonId();
    String gender = null;
    switch (checkedRadioButtonId) {
      case R.id.rbGirl:
        gender = "female";
        break;
      case R.id.rbBoy:
        gender = "male";
        break;
    }

    // TextUtils.isEmpty is true for null, so this check also catches an unrecognised id.
    if (!TextUtils.isEmpty(gender)) {
      Map<String, Object> params = new HashMap<>();
      params.put("gender", gender);
      enqueueRequest(new GenderRequest(params));
    }

  }

  /**
   * Any check enables OK; it is never disabled again here, and its first state comes from the
   * layout.
   */
  @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
    okButton.setEnabled(true);
  }

  @Override protected void onRequestStarted(Request request) {

  }

  /**
   * An offline device gets only the network toast. Otherwise the data-error toast is shown and the
   * error message is logged.
   */
  @Override protected void onRequestFailed(Request request, RequestError error) {
    if (!NetworkUtils.isNetworkConnected()) {
      Toaster.showStringRes(R.string.net_unavailable);
    } else {
      Toaster.showStringRes(R.string.data_error);
      Logger.error(error.getMessage());
    }
  }

  @Override protected void dispatchResult(RequestSuccessEvent response) {
    // Other request types that reach this screen are ignored.
    if (response.request instanceof GenderRequest) {
      onGenderSaved();
    }
  }

  private void onGenderSaved() {
    // The flag is stored before moving on, then the store screen opens and this one finishes.
    PreferenceStore.putBoolean("key_has_choose_gender", true);
    StoreActivity.navigate(this);
    finish();
  }
}
