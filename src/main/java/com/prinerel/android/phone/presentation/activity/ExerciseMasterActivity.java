/*
 * Hosts an exercise screen on a React Native instance shared through ReactManager. intentTo resets
 * recap state and launches with a copied data map. onCreate attaches an ExerciseFragment that
 * receives all intent extras. The lifecycle, menu-key and back-button callbacks are then forwarded
 * to the ReactInstanceManager. Back presses go to React Native first, and React Native calls
 * invokeDefaultOnBackPressed when the JavaScript side does not handle them.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.google.common.collect.Maps;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.fragment.ExerciseFragment;
import com.prinerel.android.phone.reactnative.ReactManager;
import com.prinerel.android.phone.recap.api.RecapUtils;

import java.util.Map;

/**
 * 主练习室，承载 React Native 练习页面。
 */
public class ExerciseMasterActivity extends BaseRCTActivity implements DefaultHardwareBackBtnHandler {

    /**
     * Extra key under which intentTo stores the data map; the fragment sees it because onCreate
     * passes on every intent extra.
     */
    public static final String ARG_DATA = "data";

    protected ReactRootView reactRootView;
    protected ReactInstanceManager reactInstanceManager;

    private ExerciseFragment fragment;

    public static void intentTo(Context context, Map<String, Object> data) {

        // RecapUtils is reset before the activity is started, so each launch begins from reset
        // recap state.
        RecapUtils.reset();

        Intent intent = new Intent(context, ExerciseMasterActivity.class);
        // Maps.newHashMap copies the entries into a HashMap, which is Serializable, so any Map
        // type the caller passes can travel as an intent extra.
        intent.putExtra(ARG_DATA, Maps.newHashMap(data));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The manager comes from the ReactManager singleton rather than being built here, and it
        // may be null, which the resume, pause, key and back handlers check.
        reactInstanceManager = ReactManager.getInstance().getReactInstanceManager();
        setContentView(R.layout.activity_exercise_master);

        fragment = new ExerciseFragment();
        // Handing over the whole extras bundle gives the fragment ARG_DATA without unpacking it
        // here.
        fragment.setArguments(getIntent().getExtras());

        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            // Passing this as the back-button handler is what lets React Native call
            // invokeDefaultOnBackPressed.
            reactInstanceManager.onResume(this, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the root view is detached; the shared manager itself is left alive for other
        // screens.
        if (reactRootView != null) {
            reactInstanceManager.detachRootView(reactRootView);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean didConsume = false;
        // The menu key opens the React Native developer options and is reported as consumed; all
        // other keys fall through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            didConsume = true;
        } else {
            didConsume = super.onKeyUp(keyCode, event);
        }

        return didConsume;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls the superclass directly, skipping the override below, so the default back action
        // does not loop back into React Native.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
