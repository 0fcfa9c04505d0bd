/*
 * Implements ReactPackage with factory methods that all return empty lists. Adding it to the
 * exercise page's instance manager contributes no native modules, JavaScript modules or view
 * managers.
 */
package com.prinerel.android.phone.reactnative.plugin.video;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The video plug-in package of the exercise page's own instance manager (ProblemDoingActivity),
 * for the native video view; that view is not in this tree (PivotPoint is all that is): it
 * registers none.
 */
public class VideoReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No view managers are returned, so no native view for the exercise page comes from this
        // package; the empty list is immutable.
        return Collections.emptyList();
    }
}
