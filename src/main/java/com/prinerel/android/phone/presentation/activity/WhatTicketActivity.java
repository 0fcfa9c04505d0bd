/*
 * Displays the static activity_what_ticket layout, and intentTo starts it from any Context with no
 * extras.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.recap.component.RxActivity;

public class WhatTicketActivity extends RxActivity {

    public static void intentTo(Context context) {
        Intent intent = new Intent(context, WhatTicketActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_what_ticket);
    }

}
