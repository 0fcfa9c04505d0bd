/*
 * Meets the ReactPackage contract with three factory methods that each return an empty list.
 * Adding it to an instance manager contributes no modules, JavaScript modules or view managers.
 */
package com.prinerel.android.phone.reactnative.plugin.common;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The common plug-in package of the exercise page's own instance manager (ProblemDoingActivity).
 * The modules and views it held are not in this tree: it registers none.
 */
public class CommonReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Collections.emptyList() is immutable and shared, so a caller that adds to the result
        // gets an UnsupportedOperationException instead of changing the package.
        return Collections.emptyList();
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
