/*
 * Shows the tutor home layout and, on back, opens the main activity instead of the default back
 * handling.
 */
package com.prinerel.android.phone.presentation.activity;

import android.os.Bundle;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.base.BaseActivity;
import com.prinerel.android.phone.utils.IntentNavigator;

public class TutorHomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_home);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this screen is not finished here.
        IntentNavigator.openMainActivity(this);
    }
}
