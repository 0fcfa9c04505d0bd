/*
 * Activity that only sets the activity_physics layout when created, leaving everything else to
 * BaseActivity.
 */
package com.prinerel.android.phone.presentation.activity;

import android.os.Bundle;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.base.BaseActivity;

public class PhysicsActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physics);
    }
}
