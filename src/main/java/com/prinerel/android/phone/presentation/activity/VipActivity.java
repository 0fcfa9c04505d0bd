/*
 * Shows the VIP page by placing a VipContainerFragment into the layout's fragment container.
 * intentTo chooses between this activity and NoVipActivity based on the VIP flag held by
 * SettingsManager.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.SettingsManager;
import com.prinerel.android.phone.presentation.base.BaseActivity;
import com.prinerel.android.phone.presentation.fragment.VipContainerFragment;

public class VipActivity extends BaseActivity {

    public static void intentTo(Context context) {
        boolean isVip = SettingsManager.getInstance().isVip();
        // The VIP flag is read at launch time, so a non-VIP user is sent to NoVipActivity instead.
        Intent intent = new Intent(context, isVip ? VipActivity.class : NoVipActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
            ab.setDisplayShowTitleEnabled(false);
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace runs on every onCreate, so after recreation a new fragment takes the container's
        // place.
        ft.replace(R.id.fragment, new VipContainerFragment());
        ft.commit();
    }

}
