/*
 * Web view screen that adds nothing to WebViewActivity's own creation steps.
 */
package com.prinerel.android.phone.presentation.activity;

import android.os.Bundle;

import com.prinerel.android.phone.presentation.webpage.WebViewActivity;

public class NonoTestActivity  extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
