/*
 * Starts itself through intentTo and, on first creation, puts FragmentPreview straight into
 * android.R.id.content without a layout of its own.
 */
package com.prinerel.android.phone.presentation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prinerel.android.phone.presentation.fragment.FragmentPreview;
import com.prinerel.android.phone.recap.component.RxActivity;

/**
 * 教材预览：hosts FragmentPreview (the VIP textbook slider, rules and buy buttons) full screen.
 */
public class PreviewActivity extends RxActivity {

    public static void intentTo(Context context) {
        Intent intent = new Intent(context, PreviewActivity.class);
        // UrlRouter may hand in a receiver's context.
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context without NEW_TASK makes
            // startActivity throw.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // replace rather than add, so the content view holds only this fragment.
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new FragmentPreview())
                    .commit();
        }
    }
}
