/*
 * Opens the VIP area: intentTo sends users who hold any VIP to this screen, which hosts
 * VipServiceFragment under a titleless action bar with a white back arrow, and sends everyone else
 * to VipIntroActivity.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.base.BaseActivity;
import com.prinerel.android.phone.presentation.fragment.VipServiceFragment;
import com.prinerel.android.phone.recap.request.UserSession;

public class VipServiceActivity extends BaseActivity {

    public static void intentTo(Context context) {
        // The target class is chosen from the current UserSession, so the same call opens either
        // the service screen or the intro screen.
        Intent intent = new Intent(context, UserSession.current().hasAnyVip() ? VipServiceActivity.class : VipIntroActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the call work from a non-activity Context, and CLEAR_TOP
        // brings an existing instance forward by finishing the screens above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
            bar.setDisplayShowTitleEnabled(false);
        }
        VipServiceFragment servicesFragment = new VipServiceFragment();
        // Puts a fresh VipServiceFragment into the R.id.fragment container of activity_vip.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, servicesFragment).commit();
    }
}
