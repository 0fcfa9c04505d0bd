/*
 * Opens any React Native module by name in a full-screen root view and hands it an optional Bundle
 * as initial props. navigate stores the module name and the bundle in the intent under
 * "moduleName" and "params", and onCreate reads them back under the same keys, so the two must
 * stay in step.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactRootView;

public class SampleRNActivity extends BaseRCTActivity {

    public static void navigate(final Context context, String moduleName, Bundle params) {

        final Intent intent = new Intent(context, SampleRNActivity.class);
        intent.putExtra("params", params);
        intent.putExtra("moduleName", moduleName);

        context.startActivity(intent);
    }

    /**
     * Passes null params, so getBundleExtra in onCreate returns null and the module starts without
     * initial props.
     */
    public static void navigate(final Context context, String moduleName) {
        navigate(context, moduleName, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle params = getIntent().getBundleExtra("params");
        String moduleName = getIntent().getStringExtra("moduleName");


        reactRootView = new ReactRootView(this);
        // moduleName is only set when the activity is launched through navigate; the module must
        // be registered under that name on the JavaScript side.
        reactRootView.startReactApplication(reactInstanceManager, moduleName, params);
        setContentView(reactRootView);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
