/*
 * Shows the activity_payment layout and nothing else; the static start method launches it from a
 * Context with an Intent that carries no extras.
 */
package com.prinerel.android.phone.presentation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prinerel.android.phone.R;

public class ActivityPayment extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityPayment.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
    }
}
