/*
 * Holds one lazily created ReactInstanceManager for the app, built from the JavaScript bundle
 * shipped in assets, with developer support off and the native module packages registered.
 * getInstance creates it on first use under the class lock; destroy tears the manager down and
 * clears the singleton, so the next getInstance builds a fresh one.
 */
package com.prinerel.android.phone.reactnative;

import android.app.Application;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.reactnative.plugin.extradimensions.ExtraDimensionsPackage;

public class ReactManager {

  private static ReactManager instance;

  public static synchronized ReactManager getInstance() {
    if (instance == null) {
      instance = new ReactManager();
    }
    return instance;
  }

  private ReactInstanceManager reactInstanceManager;

  public ReactInstanceManager getReactInstanceManager() {
    return reactInstanceManager;
  }

  private ReactManager() {
    // Built on the application context, so the instance belongs to no single activity;
    // BEFORE_RESUME starts it paused until a host resumes it.
    reactInstanceManager = ReactInstanceManager.builder()
        .setApplication((Application) YCMathApplication.getContext())
        .setBundleAssetName("index.android.bundle")
        .setJSMainModuleName("src/index")
        .addPackage(new MainReactPackage())
        .addPackage(new AppReactPackage())
        .addPackage(new ExtraDimensionsPackage())
        .setUseDeveloperSupport(false)
        .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
        .build();

    reactInstanceManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener(){

      @Override public void onReactContextInitialized(ReactContext reactContext) {

      }
    });
  }

  public void destroy() {
    if (reactInstanceManager != null) {
      reactInstanceManager.onDestroy();
      // Anyone still holding the old ReactManager now gets null from getReactInstanceManager.
      reactInstanceManager = null;
    }
    instance = null;
  }
}
