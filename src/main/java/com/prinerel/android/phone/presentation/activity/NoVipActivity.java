/*
 * Shows VipWebFragment in the layout's fragment container, with the action bar shadow removed
 * where the platform supports it.
 */
package com.prinerel.android.phone.presentation.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.base.BaseActivity;
import com.prinerel.android.phone.presentation.fragment.VipWebFragment;

/**
 * Hosts VipWebFragment, the page for users without VIP, under an action bar without a shadow.
 */
public class NoVipActivity extends BaseActivity {


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_vip);

        ActionBar actionBar = getSupportActionBar();
        // Elevation is set only on API 21 and above, and only when an action bar exists.
        if (actionBar != null && Build.VERSION.SDK_INT >= 21) {
            actionBar.setElevation(0f);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // replace rather than add, so the container holds just this fragment; a new instance is
        // created on every onCreate.
        transaction.replace(R.id.fragment, new VipWebFragment());
        transaction.commit();
    }
}
