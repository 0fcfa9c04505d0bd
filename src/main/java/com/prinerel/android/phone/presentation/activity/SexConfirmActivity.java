/*
 * Shows GenderSelectFragment2 in the R.id.fragment container of a plain screen; intentTo starts
 * the screen with no extras.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.base.BaseActivity;
import com.prinerel.android.phone.presentation.fragment.GenderSelectFragment2;

public class SexConfirmActivity extends BaseActivity {
    public static void intentTo(Context context){
        context.startActivity(new Intent(context, SexConfirmActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sex_confirm);
        // replace removes whatever fragment is in the container, so after a recreation the
        // restored fragment is swapped for a new instance.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment, new GenderSelectFragment2());
        fragmentTransaction.commit();
    }

}
