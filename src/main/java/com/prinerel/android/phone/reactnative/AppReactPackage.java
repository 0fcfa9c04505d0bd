/*
 * Supplies the app's React Native bridge with its nine native modules and nothing else. The bridge
 * calls createNativeModules with the context of the instance being built, and each call makes
 * fresh module objects bound to that context. The other two factory methods return empty lists, so
 * the package adds no JavaScript modules and no views.
 */
package com.prinerel.android.phone.reactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.prinerel.android.phone.reactnative.nativemodules.YCRCTAbilityModule;
import com.prinerel.android.phone.reactnative.nativemodules.YCRCTCommunalModule;
import com.prinerel.android.phone.reactnative.nativemodules.YCRCTDressGameModule;
import com.prinerel.android.phone.reactnative.nativemodules.YCRCTExerciseModule;
import com.prinerel.android.phone.reactnative.nativemodules.YCRCTExerciseScoreModule;
import com.prinerel.android.phone.reactnative.nativemodules.YCRCTRankingListModule;
import com.prinerel.android.phone.reactnative.nativemodules.YCRCTReceiveQQCoinsModule;
import com.prinerel.android.phone.reactnative.nativemodules.YCRCTShopModule;
import com.prinerel.android.phone.reactnative.nativemodules.YCRCTTeacherShowModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's own native modules, which its React Native screens call. The exercise module is the
 * one of nativemodules, which hands its calls on as BridgeRequests; the two share a JS name, so
 * only one can be registered.
 */
public class AppReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The list is built anew on every call, so two instance managers never share module
        // objects. Each module keeps the context passed in here.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new YCRCTCommunalModule(reactContext));
        modules.add(new YCRCTAbilityModule(reactContext));
        modules.add(new YCRCTDressGameModule(reactContext));
        modules.add(new YCRCTExerciseModule(reactContext));
        modules.add(new YCRCTExerciseScoreModule(reactContext));
        modules.add(new YCRCTRankingListModule(reactContext));
        modules.add(new YCRCTReceiveQQCoinsModule(reactContext));
        modules.add(new YCRCTShopModule(reactContext));
        modules.add(new YCRCTTeacherShowModule(reactContext));
        return modules;
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        // Collections.emptyList() is immutable: the package declares no JavaScript-side modules
        // for the bridge to bind.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // This list is also empty and immutable, so none of the screens' native views come from
        // this package.
        return Collections.emptyList();
    }
}
