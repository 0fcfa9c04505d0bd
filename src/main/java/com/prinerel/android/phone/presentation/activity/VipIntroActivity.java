/*
 * Shows the VIP introduction screen: it inflates activity_no_vip, sets the action bar elevation to
 * zero on API 21 and later, and places a VipWebFragment in the R.id.fragment container.
 */
package com.prinerel.android.phone.presentation.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.base.BaseActivity;
import com.prinerel.android.phone.presentation.fragment.VipWebFragment;

public class VipIntroActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_no_vip);

    ActionBar actionBar = getSupportActionBar();
    if(actionBar != null && Build.VERSION.SDK_INT >= 21){
      actionBar.setElevation(0.0F);
    }

    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.replace(R.id.fragment, new VipWebFragment());
    // A plain commit is used because onCreate runs before any state is saved.
    fragmentTransaction.commit();

  }

}
